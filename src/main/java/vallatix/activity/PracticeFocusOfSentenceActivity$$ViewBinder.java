/*
 * Connects the practice activity to its layout: bind looks up each view by resource id through the
 * finder, casts it into the matching field of the target, and for six of those views attaches a
 * click listener that calls one of the activity's handlers. unbind clears the same nineteen
 * fields, so the activity keeps no view references once it is unbound. bind has to run after the
 * layout is set, since every lookup is required and fails when its id is absent.
 */
package vallatix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class PracticeFocusOfSentenceActivity$$ViewBinder<T extends vallatix.activity.PracticeFocusOfSentenceActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method tied to this id, and is what the finder
    // reports if the view is not in the layout.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mTitlebarBackIv' and method 'goBack'");
    // castView converts the found view to the field's declared type, here an ImageView, naming the
    // field if the view is of another type.
    target.mTitlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'mTitlebarBackIv'");
    // The debouncing listener folds taps that come in together into one call, so a double tap on
    // back does not call goBack twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // target is final so the anonymous listener can call the same activity whenever the view
          // is tapped.
          target.goBack();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'mTitlebarTitleTv'");
    target.mTitlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'mTitlebarTitleTv'");
    // The title-bar right icon plays or pauses the question audio; the right text next to it opens
    // the speed menu.
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'mTitlebarRightIv' and method 'playTitleAudio'");
    target.mTitlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'mTitlebarRightIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.playTitleAudio();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitlebarRightTv' and method 'showChangeSpeed'");
    target.mTitlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showChangeSpeed();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // Views bound with no listener are only held so the activity can change their text, visibility
    // or animation.
    view = finder.findRequiredView(source, R.id.cost_time_tv, "field 'mCostTimeTv'");
    target.mCostTimeTv = finder.castView(view, R.id.cost_time_tv, "field 'mCostTimeTv'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
    target.mStateLayout = finder.castView(view, R.id.state_layout, "field 'mStateLayout'");
    view = finder.findRequiredView(source, R.id.record_iv, "field 'mRecordIv'");
    target.mRecordIv = finder.castView(view, R.id.record_iv, "field 'mRecordIv'");
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
    target.mLvCircularring = finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
    view = finder.findRequiredView(source, R.id.recording_status_text, "field 'mRecordingStatusText'");
    target.mRecordingStatusText = finder.castView(view, R.id.recording_status_text, "field 'mRecordingStatusText'");
    // The record area, not the record icon inside it, receives taps, so the whole area toggles
    // recording.
    view = finder.findRequiredView(source, R.id.record_layout, "field 'mRecordLayout' and method 'recordOrStop'");
    target.mRecordLayout = finder.castView(view, R.id.record_layout, "field 'mRecordLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.recordOrStop();
        }
      });
    view = finder.findRequiredView(source, R.id.play_iv, "field 'mPlayIv'");
    target.mPlayIv = finder.castView(view, R.id.play_iv, "field 'mPlayIv'");
    view = finder.findRequiredView(source, R.id.play_layout, "field 'mPlayLayout' and method 'playAudio'");
    target.mPlayLayout = finder.castView(view, R.id.play_layout, "field 'mPlayLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.playAudio();
        }
      });
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    // Next is bound on its layout; mNextTv is held apart so its text and color can change.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'nextPager'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.nextPager();
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_sentences_layout, "field 'mDialogSentencesLayout'");
    target.mDialogSentencesLayout = finder.castView(view, R.id.dialog_sentences_layout, "field 'mDialogSentencesLayout'");
    view = finder.findRequiredView(source, R.id.bottom_image, "field 'mBottomImage'");
    target.mBottomImage = finder.castView(view, R.id.bottom_image, "field 'mBottomImage'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; listeners set in bind stay on the views, which keep the
    // target reachable until the views themselves go away.
    target.mTitlebarBackIv = null;
    target.mTitlebarTitleTv = null;
    target.mTitlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.mToolbar = null;
    target.mCostTimeTv = null;
    target.mViewpager = null;
    target.mStateLayout = null;
    target.mRecordIv = null;
    target.mLvCircularring = null;
    target.mRecordingStatusText = null;
    target.mRecordLayout = null;
    target.mPlayIv = null;
    target.mPlayLayout = null;
    target.mNextTv = null;
    target.mNextLayout = null;
    target.mDialogSentencesLayout = null;
    target.mBottomImage = null;
    target.mContainer = null;
  }
}
