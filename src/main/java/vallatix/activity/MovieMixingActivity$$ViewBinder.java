/*
 * Connects MovieMixingActivity to its layout. bind looks up the title bar views, the toolbar and
 * the fragment container by id, casts each into the matching field on the target, and routes
 * back-icon taps to goBack. unbind nulls the six fields it set, so the fields hold views only
 * between the two calls.
 */
package vallatix.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class MovieMixingActivity$$ViewBinder<T extends MovieMixingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so the inflated layout
    // must contain each id.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // Attached to the back icon before view is reassigned. Debouncing drops rapid repeat taps, so
    // goBack is not called twice in a row.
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
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.titlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.container_layout, "field 'containerLayout'");
  }

  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.containerLayout = null;
  }
}
