/*
 * Binds the dialog's views to the fragment's fields and wires four of them to its click handlers.
 * bind looks up each view by id in source, casts it to the field's type and stores it on the
 * target. unbind clears the same eleven fields, and the fragment calls it from onDestroyView.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

import pl.droidsonroids.gif.GifImageView;

import vallatix.view.RoundBallView;

public class ScenePracticeDialogFragment$$ViewBinder<T extends ScenePracticeDialogFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup, and each listener is attached to whichever view it
    // holds at that point.
    View view;
    view = finder.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'closeDialog'");
    target.closeIv = finder.castView(view, R.id.close_iv, "field 'closeIv'");
    // The debouncing listener drops further clicks until the next frame, so a quick double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    // These views have no handler and are only stored, for the fragment to read or update.
    view = finder.findRequiredView(source, R.id.left_iv, "field 'leftIv'");
    target.leftIv = finder.castView(view, R.id.left_iv, "field 'leftIv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
    target.mLvCircularring = finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
    view = finder.findRequiredView(source, R.id.record_iv, "field 'recordIv'");
    target.recordIv = finder.castView(view, R.id.record_iv, "field 'recordIv'");
    view = finder.findRequiredView(source, R.id.record_layout, "field 'recordLayout' and method 'recordOrStop'");
    target.recordLayout = finder.castView(view, R.id.record_layout, "field 'recordLayout'");
    // The record, play and soundtrack handlers all stop one another first, so any click order
    // leaves a single activity running.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordOrStop();
      }
    });
    view = finder.findRequiredView(source, R.id.play_iv, "field 'playIv'");
    target.playIv = finder.castView(view, R.id.play_iv, "field 'playIv'");
    view = finder.findRequiredView(source, R.id.play_layout, "field 'playLayout' and method 'playAudio'");
    target.playLayout = finder.castView(view, R.id.play_layout, "field 'playLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAudio();
      }
    });
    view = finder.findRequiredView(source, R.id.soundtrack_iv, "field 'mSoundtrackIv' and method 'playSoundtrack'");
    target.mSoundtrackIv = finder.castView(view, R.id.soundtrack_iv, "field 'mSoundtrackIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playSoundtrack();
      }
    });
    view = finder.findRequiredView(source, R.id.recording_status_text, "field 'mRecordingStatusText'");
    target.mRecordingStatusText = finder.castView(view, R.id.recording_status_text, "field 'mRecordingStatusText'");
  }

  @Override
  public void unbind(T target) {
    target.closeIv = null;
    target.leftIv = null;
    target.contentTv = null;
    target.rightIv = null;
    target.mLvCircularring = null;
    target.recordIv = null;
    target.recordLayout = null;
    target.playIv = null;
    target.playLayout = null;
    target.mSoundtrackIv = null;
    target.mRecordingStatusText = null;
  }
}
