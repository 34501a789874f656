/*
 * Binds WordToSentencesActivity's views to its fields and click handlers through ButterKnife's
 * Finder, and clears those fields again in unbind. bind looks up each view by id with
 * findRequiredView and casts it to the field's type with castView. For the back, record, play and
 * next views it also attaches a click listener that forwards to goBack, recordOrStop, playAudio or
 * nextPager. The description strings passed to the finder name the field, and the method where
 * there is one, for the error raised when a required view is missing.
 */
package vallatix.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

import pl.droidsonroids.gif.GifImageView;

import vallatix.view.NoSlideViewpager;
import vallatix.view.RoundLightBarView;

public class WordToSentencesActivity$$ViewBinder<T extends WordToSentencesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can call its methods later; source is the object
   * searched for views, which is the activity itself when the activity calls
   * ButterKnife.bind(this).
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener goes on the same View object that was
    // just cast into the field, so the field and the click target are always one view.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on back
    // calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.titlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.bottom_image, "field 'bottom_image'");
    target.bottom_image = finder.castView(view, R.id.bottom_image, "field 'bottom_image'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.record_iv, "field 'mRecordIv'");
    target.mRecordIv = finder.castView(view, R.id.record_iv, "field 'mRecordIv'");
    // The record layout both fills mRecordLayout and gets the recordOrStop handler. Debouncing
    // matters here because every call flips the activity's recording state.
    view = finder.findRequiredView(source, R.id.record_layout, "field 'mRecordLayout' and method 'recordOrStop'");
    target.mRecordLayout = finder.castView(view, R.id.record_layout, "field 'mRecordLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordOrStop();
      }
    });
    view = finder.findRequiredView(source, R.id.play_iv, "field 'playIv'");
    target.playIv = finder.castView(view, R.id.play_iv, "field 'playIv'");
    // A tap on the play layout toggles replay of the last recording through playAudio.
    view = finder.findRequiredView(source, R.id.play_layout, "field 'playLayout' and method 'playAudio'");
    target.playLayout = finder.castView(view, R.id.play_layout, "field 'playLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playAudio();
      }
    });
    // The next layout's handler either advances the pager or opens the finish dialog. The activity
    // keeps this view disabled until a recording has been stopped.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'nextPager'");
    target.nextLayout = finder.castView(view, R.id.next_layout, "field 'nextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextPager();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
    target.mLvCircularring = finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
    view = finder.findRequiredView(source, R.id.recording_status_text, "field 'mRecordingStatusText'");
    target.mRecordingStatusText = finder.castView(view, R.id.recording_status_text, "field 'mRecordingStatusText'");
    view = finder.findRequiredView(source, R.id.dialog_sentences_layout, "field 'mDialogSentencesLayout'");
    target.mDialogSentencesLayout = finder.castView(view, R.id.dialog_sentences_layout, "field 'mDialogSentencesLayout'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
  }

  /**
   * unbind nulls the same seventeen fields that bind assigns, so the target holds no view
   * references afterwards. Listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.mViewpager = null;
    target.bottom_image = null;
    target.mContainer = null;
    target.mRecordIv = null;
    target.mRecordLayout = null;
    target.playIv = null;
    target.playLayout = null;
    target.nextLayout = null;
    target.mLvCircularring = null;
    target.mRecordingStatusText = null;
    target.mDialogSentencesLayout = null;
    target.mNextTv = null;
  }
}
