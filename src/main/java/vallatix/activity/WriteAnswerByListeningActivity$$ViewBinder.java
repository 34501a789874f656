/*
 * Binds the listening-dictation screen's views into the activity's fields through ButterKnife.
 * bind looks up each view by resource id, casts it to the field's type and stores it, and attaches
 * click handlers that forward to the activity's goBack, doStartOrPause, showChangeSpeed and
 * nextPager methods. unbind clears the same thirteen fields. ButterKnife.bind in the activity's
 * onCreate triggers bind, so it has to run after setContentView, or none of the ids can be found.
 */
package vallatix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class WriteAnswerByListeningActivity$$ViewBinder<T extends WriteAnswerByListeningActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if its id is absent from the source, and the message names
   * the field and any wired method, so a layout missing any one of these ids stops binding at that
   * point. The single view variable is reused for every lookup, and each listener is attached to
   * whichever view it holds at that moment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // DebouncingOnClickListener ignores taps that arrive before it has re-enabled itself after the
    // previous one, so a quick double tap on back calls goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    // Only four views get click handlers: back, start/pause, the speed layout and the next layout.
    // The rest are bound only so the activity can read and update them.
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.titlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.start_or_pause_iv, "field 'startOrPauseIv' and method 'doStartOrPause'");
    target.startOrPauseIv = finder.castView(view, R.id.start_or_pause_iv, "field 'startOrPauseIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doStartOrPause();
      }
    });
    view = finder.findRequiredView(source, R.id.speed_tv, "field 'speedTv'");
    target.speedTv = finder.castView(view, R.id.speed_tv, "field 'speedTv'");
    view = finder.findRequiredView(source, R.id.change_speed_layout, "field 'changeSpeedLayout' and method 'showChangeSpeed'");
    target.changeSpeedLayout = finder.castView(view, R.id.change_speed_layout, "field 'changeSpeedLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showChangeSpeed();
      }
    });
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'nextPager'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextPager();
      }
    });
  }

  /**
   * Sets every field filled in bind back to null. The click listeners attached in bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.startOrPauseIv = null;
    target.speedTv = null;
    target.changeSpeedLayout = null;
    target.stateLayout = null;
    target.viewpager = null;
    target.mContainer = null;
    target.mNextTv = null;
    target.mNextLayout = null;
  }
}
