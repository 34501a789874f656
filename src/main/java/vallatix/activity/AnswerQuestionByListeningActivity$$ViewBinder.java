/*
 * Connects the listening-quiz activity's fields to the views in its inflated layout and routes two
 * button clicks to its methods. bind must run before the activity touches any of these fields. For
 * each id it looks the view up through the Finder, which throws with the given description if the
 * view is absent, casts it to the field's type and stores it. The back icon calls goBack and the
 * next layout calls nextPager. unbind sets all seventeen fields back to null.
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

public class AnswerQuestionByListeningActivity$$ViewBinder<T extends vallatix.activity.AnswerQuestionByListeningActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order and each one is required. A single missing id in the layout stops
   * binding at that point, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // The same view object serves as the titlebarBackIv field and as the click source.
    // DebouncingOnClickListener passes clicks to doClick, and here that only calls goBack on the
    // target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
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
    view = finder.findRequiredView(source, R.id.correct_tv, "field 'correctTv'");
    target.correctTv = finder.castView(view, R.id.correct_tv, "field 'correctTv'");
    view = finder.findRequiredView(source, R.id.incorrect_tv, "field 'incorrectTv'");
    target.incorrectTv = finder.castView(view, R.id.incorrect_tv, "field 'incorrectTv'");
    view = finder.findRequiredView(source, R.id.cost_time_tv, "field 'cost_time_tv'");
    target.cost_time_tv = finder.castView(view, R.id.cost_time_tv, "field 'cost_time_tv'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.talk_tv, "field 'talkTv'");
    target.talkTv = finder.castView(view, R.id.talk_tv, "field 'talkTv'");
    view = finder.findRequiredView(source, R.id.record_layout, "field 'recordLayout'");
    target.recordLayout = finder.castView(view, R.id.record_layout, "field 'recordLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    // next_layout is bound as a field and also wired to nextPager. The activity can hide or show
    // it, and clicks still arrive through this listener.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'nextPager'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.nextPager();
        }
      });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.bottom_image, "field 'mBottomImage'");
    target.mBottomImage = finder.castView(view, R.id.bottom_image, "field 'mBottomImage'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on their views,
   * and after this call the target must not touch any bound field until bind runs again.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.correctTv = null;
    target.incorrectTv = null;
    target.cost_time_tv = null;
    target.stateLayout = null;
    target.talkTv = null;
    target.recordLayout = null;
    target.bottomLayout = null;
    target.mNextTv = null;
    target.mNextLayout = null;
    target.viewpager = null;
    target.mBottomImage = null;
    target.mContainer = null;
  }
}
