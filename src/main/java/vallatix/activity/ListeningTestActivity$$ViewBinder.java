/*
 * Connects the listening-test screen's view fields to the views in its layout and attaches three
 * click handlers. `bind` looks up each id with `findRequiredView`, casts the view into the
 * matching field of the target, and attaches a listener where a method is named. `unbind` sets the
 * same eighteen fields back to null. `bind` needs the layout to be in place already, which is why
 * the activity calls `ButterKnife.bind` after `setContentView`.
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

import vallatix.view.NoSlideViewpager;

/**
 * The type parameter lets this binder serve `ListeningTestActivity` or any subclass of it. It
 * writes the target's fields directly, so those fields must be visible from this package.
 */
public class ListeningTestActivity$$ViewBinder<T extends vallatix.activity.ListeningTestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is what the finder searches for views. `findRequiredView` throws an error carrying
   * the description text when an id is absent, so every field assigned here ends up non-null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a lookup failure points at both uses
    // of this view.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // `DebouncingOnClickListener` drops taps that arrive before the previous click has been
    // handled, so a quick double tap calls `goBack` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    // From here down, each pair of lines is a plain field binding with no listener.
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.titlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.record_layout, "field 'recordLayout'");
    target.recordLayout = finder.castView(view, R.id.record_layout, "field 'recordLayout'");
    view = finder.findRequiredView(source, R.id.correct_tv, "field 'correctTv'");
    target.correctTv = finder.castView(view, R.id.correct_tv, "field 'correctTv'");
    view = finder.findRequiredView(source, R.id.incorrect_tv, "field 'incorrectTv'");
    target.incorrectTv = finder.castView(view, R.id.incorrect_tv, "field 'incorrectTv'");
    view = finder.findRequiredView(source, R.id.cost_time_tv, "field 'cost_time_tv'");
    target.cost_time_tv = finder.castView(view, R.id.cost_time_tv, "field 'cost_time_tv'");
    // The speed-selector layout is both stored and made clickable; each tap opens the speed popup
    // through `showChangeSpeed`.
    view = finder.findRequiredView(source, R.id.change_speed_layout, "field 'changeSpeedLayout' and method 'showChangeSpeed'");
    target.changeSpeedLayout = finder.castView(view, R.id.change_speed_layout, "field 'changeSpeedLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showChangeSpeed();
      }
    });
    view = finder.findRequiredView(source, R.id.talk_tv, "field 'talkTv'");
    target.talkTv = finder.castView(view, R.id.talk_tv, "field 'talkTv'");
    view = finder.findRequiredView(source, R.id.speed_tv, "field 'speedTv'");
    target.speedTv = finder.castView(view, R.id.speed_tv, "field 'speedTv'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    // The next button calls `nextPager`, which moves forward only when the current page is not the
    // last one.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'nextPager'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextPager();
      }
    });
  }

  /**
   * Clears only the field references, in the same order as `bind`; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.stateLayout = null;
    target.bottomLayout = null;
    target.viewpager = null;
    target.recordLayout = null;
    target.correctTv = null;
    target.incorrectTv = null;
    target.cost_time_tv = null;
    target.changeSpeedLayout = null;
    target.talkTv = null;
    target.speedTv = null;
    target.mContainer = null;
    target.mNextTv = null;
    target.mNextLayout = null;
  }
}
