package vallatix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

import pl.droidsonroids.gif.GifImageView;

import vallatix.view.RoundLightBarView;

/** Generated class from Butter Knife. Do not modify! */
public class SentencesDialogFragment$$ViewBinder<T extends vallatix.fragment.SentencesDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.record_iv, "field 'mRecordIv'");
    target.mRecordIv = (GifImageView) finder.castView(view, R.id.record_iv, "field 'mRecordIv'");
    view = (View) finder.findRequiredView(source, R.id.record_layout, "field 'mRecordLayout' and method 'recordOrStop'");
    target.mRecordLayout = (LinearLayout) finder.castView(view, R.id.record_layout, "field 'mRecordLayout'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs its posted
    // re-enable. A quick double tap therefore calls recordOrStop only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.recordOrStop();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.play_iv, "field 'playIv'");
    target.playIv = (GifImageView) finder.castView(view, R.id.play_iv, "field 'playIv'");
    view = (View) finder.findRequiredView(source, R.id.play_layout, "field 'playLayout' and method 'playAudio'");
    target.playLayout = (LinearLayout) finder.castView(view, R.id.play_layout, "field 'playLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.playAudio();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'closeDialog'");
    target.nextLayout = (LinearLayout) finder.castView(view, R.id.next_layout, "field 'nextLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closeDialog();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
    target.mLvCircularring = (RoundLightBarView) finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
    view = (View) finder.findRequiredView(source, R.id.recording_status_text, "field 'mRecordingStatusText'");
    target.mRecordingStatusText = (TextView) finder.castView(view, R.id.recording_status_text, "field 'mRecordingStatusText'");
  }

  /**
   * Clears only the view fields. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRecordIv = null;
    target.mRecordLayout = null;
    target.playIv = null;
    target.playLayout = null;
    target.nextLayout = null;
    target.mLvCircularring = null;
    target.mRecordingStatusText = null;
  }
}
