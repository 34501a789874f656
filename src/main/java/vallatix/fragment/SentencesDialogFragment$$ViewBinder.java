/*
 * Looks up the recording dialog's views in the inflated layout, stores them in the fragment's
 * bound fields and attaches click handlers to three of them, and unbind later clears those fields.
 * The record, play and next layouts each get a debounced listener that calls recordOrStop,
 * playAudio or closeDialog on the target. bind must run before any of those fragment methods touch
 * their views, and unbind leaves the fields null once the view is torn down.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

/** Generated class from Butter Knife. Do not modify! */
public class SentencesDialogFragment$$ViewBinder<T extends vallatix.fragment.SentencesDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView searches under source for the id and fails with the quoted field
   * description when the layout lacks it, so a renamed or removed id breaks binding at once rather
   * than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_iv, "field 'mRecordIv'");
    target.mRecordIv = finder.castView(view, R.id.record_iv, "field 'mRecordIv'");
    view = finder.findRequiredView(source, R.id.record_layout, "field 'mRecordLayout' and method 'recordOrStop'");
    target.mRecordLayout = finder.castView(view, R.id.record_layout, "field 'mRecordLayout'");
    // The listener goes on the same layout view that was just cast, so the whole record area is
    // the tap target; DebouncingOnClickListener ignores a second tap that arrives before the first
    // has been handled, which keeps a double tap from starting and stopping a recording in one go.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.recordOrStop();
        }
      });
    view = finder.findRequiredView(source, R.id.play_iv, "field 'playIv'");
    target.playIv = finder.castView(view, R.id.play_iv, "field 'playIv'");
    view = finder.findRequiredView(source, R.id.play_layout, "field 'playLayout' and method 'playAudio'");
    target.playLayout = finder.castView(view, R.id.play_layout, "field 'playLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.playAudio();
        }
      });
    view = finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'closeDialog'");
    target.nextLayout = finder.castView(view, R.id.next_layout, "field 'nextLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closeDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
    target.mLvCircularring = finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
    view = finder.findRequiredView(source, R.id.recording_status_text, "field 'mRecordingStatusText'");
    target.mRecordingStatusText = finder.castView(view, R.id.recording_status_text, "field 'mRecordingStatusText'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views, which are discarded
   * along with the fragment's view.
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
