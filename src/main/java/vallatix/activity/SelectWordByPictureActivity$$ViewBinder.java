/*
 * Binds the views of SelectWordByPictureActivity's layout to its fields, wires two click handlers,
 * and clears those fields again on unbind. bind looks up each view by resource id in the given
 * source and casts it to the field's type. For the back icon and the next layout it also attaches
 * a DebouncingOnClickListener that forwards to goBack and go2Next. unbind nulls the same eight
 * fields, so it has to mirror every field that bind sets.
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

public class SelectWordByPictureActivity$$ViewBinder<T extends SelectWordByPictureActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with the description string when the id is not in the source, so every
   * listed view must exist in the layout. The single local view is reused for each lookup and then
   * for attaching the listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // The debouncing listener keeps a burst of rapid taps on the back icon from calling goBack
    // more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'");
    target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
    view = finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'go2Next'");
    target.nextLayout = finder.castView(view, R.id.next_layout, "field 'nextLayout'");
    // Tapping the next layout reaches go2Next through the same kind of listener, so quick double
    // taps advance at most one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.go2Next();
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so none are kept after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.toolbar = null;
    target.nextTv = null;
    target.nextLayout = null;
    target.viewpager = null;
    target.container = null;
  }
}
