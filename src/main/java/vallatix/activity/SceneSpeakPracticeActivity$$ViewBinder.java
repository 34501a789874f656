/*
 * Binds seven views from the layout onto fields of SceneSpeakPracticeActivity and makes the back
 * icon call goBack. bind looks each id up through the finder, which throws when a required view is
 * absent, casts it to the field's type and stores it on the target. unbind nulls the same seven
 * fields so the activity keeps no view references after teardown. The activity calls
 * ButterKnife.bind(this) after setContentView, so every id must exist in that inflated layout.
 */
package vallatix.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class SceneSpeakPracticeActivity$$ViewBinder<T extends vallatix.activity.SceneSpeakPracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only goes into the error message thrown when this id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mTitlebarBackIv' and method 'goBack'");
    target.mTitlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'mTitlebarBackIv'");
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap runs goBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'mTitlebarTitleTv'");
    target.mTitlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'mTitlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'mTitlebarRightIv'");
    target.mTitlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'mTitlebarRightIv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    target.mTitlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainerLayout'");
    target.mContainerLayout = finder.castView(view, R.id.container_layout, "field 'mContainerLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind so that the views can be collected once the activity is gone.
    target.mTitlebarBackIv = null;
    target.mTitlebarTitleTv = null;
    target.mTitlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.mToolbar = null;
    target.mContainerLayout = null;
    target.mContainer = null;
  }
}
