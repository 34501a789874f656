/*
 * Connects the activity's layout views to its fields and wires three click handlers. bind looks up
 * each view by id in source, casts it to the field's type and stores it on target. For the back
 * icon, the speed layout and the next layout it also attaches a listener that calls goBack,
 * showChangeSpeed or goNextPager. unbind sets each of those fields back to null. The string passed
 * with each lookup names the field, and the method where there is one, for the error raised when a
 * required view is absent.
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

public class WriteWordInSentenceActivity$$ViewBinder<T extends vallatix.activity.WriteWordInSentenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous tap has been
    // handled, so a quick double tap on back calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.correct_tv, "field 'correctTv'");
    target.correctTv = finder.castView(view, R.id.correct_tv, "field 'correctTv'");
    view = finder.findRequiredView(source, R.id.incorrect_tv, "field 'incorrectTv'");
    target.incorrectTv = finder.castView(view, R.id.incorrect_tv, "field 'incorrectTv'");
    view = finder.findRequiredView(source, R.id.cost_time_tv, "field 'costTimeTv'");
    target.costTimeTv = finder.castView(view, R.id.cost_time_tv, "field 'costTimeTv'");
    // The field and the click handler come from one lookup, so the layout stored in
    // changeSpeedLayout is also the tap target that opens the speed popup.
    view = finder.findRequiredView(source, R.id.change_speed_layout, "field 'changeSpeedLayout' and method 'showChangeSpeed'");
    target.changeSpeedLayout = finder.castView(view, R.id.change_speed_layout, "field 'changeSpeedLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeSpeed();
      }
    });
    view = finder.findRequiredView(source, R.id.speed_tv, "field 'speedTv'");
    target.speedTv = finder.castView(view, R.id.speed_tv, "field 'speedTv'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    // Paging is driven by taps on the whole next layout, not on mNextTv inside it. The activity
    // enables or disables this layout to allow or block those taps.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'goNextPager'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNextPager();
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.stateLayout = null;
    target.bottomLayout = null;
    target.viewpager = null;
    target.correctTv = null;
    target.incorrectTv = null;
    target.costTimeTv = null;
    target.changeSpeedLayout = null;
    target.speedTv = null;
    target.mNextTv = null;
    target.mNextLayout = null;
    target.mContainer = null;
  }
}
