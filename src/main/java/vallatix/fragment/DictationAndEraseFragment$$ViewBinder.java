/*
 * Fills the view fields of a DictationAndEraseFragment from a view hierarchy and wires its two
 * click handlers, while unbind clears the same fields so the views are no longer held. Each lookup
 * goes through findRequiredView, so a layout that lacks any of the eight ids fails the bind
 * instead of leaving a field null.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

import vallatix.view.BottomView;
import vallatix.view.RoundBallView;
import vallatix.view.ScratchView;

public class DictationAndEraseFragment$$ViewBinder<T extends DictationAndEraseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the message raised when the id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.answer_et, "field 'mAnswerEt'");
    target.mAnswerEt = finder.castView(view, R.id.answer_et, "field 'mAnswerEt'");
    view = finder.findRequiredView(source, R.id.scratchView, "field 'mScratchView'");
    target.mScratchView = finder.castView(view, R.id.scratchView, "field 'mScratchView'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mBottomView = finder.castView(view, R.id.bottom_view, "field 'mBottomView'");
    view = finder.findRequiredView(source, R.id.erase_layout, "field 'mEraseLayout'");
    target.mEraseLayout = finder.castView(view, R.id.erase_layout, "field 'mEraseLayout'");
    view = finder.findRequiredView(source, R.id.btn_clean_image, "field 'mBtnCleanImage' and method 'startClean'");
    target.mBtnCleanImage = finder.castView(view, R.id.btn_clean_image, "field 'mBtnCleanImage'");
    // The listener goes on the view just found for the field, so taps reach startClean, and the
    // debouncing base class drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startClean();
      }
    });
    view = finder.findRequiredView(source, R.id.play_image, "field 'mPlayImage' and method 'StopOrContinePlay'");
    target.mPlayImage = finder.castView(view, R.id.play_image, "field 'mPlayImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.StopOrContinePlay();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
    target.mLvCircularring = finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
    view = finder.findRequiredView(source, R.id.answer_tv, "field 'mAnswerTv'");
    target.mAnswerTv = finder.castView(view, R.id.answer_tv, "field 'mAnswerTv'");
  }

  /**
   * Only the fields are cleared here, and the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mAnswerEt = null;
    target.mScratchView = null;
    target.mBottomView = null;
    target.mEraseLayout = null;
    target.mBtnCleanImage = null;
    target.mPlayImage = null;
    target.mLvCircularring = null;
    target.mAnswerTv = null;
  }
}
