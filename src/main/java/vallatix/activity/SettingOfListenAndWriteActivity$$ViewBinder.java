/*
 * Binds the title bar views and the container layout of SettingOfListenAndWriteActivity to its
 * fields, and clears them again in unbind. bind looks up each of the six views by id and casts it
 * to the field's type. On the back icon it also attaches a debouncing click listener that calls
 * goBack. unbind nulls the same six fields.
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

public class SettingOfListenAndWriteActivity$$ViewBinder<T extends SettingOfListenAndWriteActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing back icon reports which
    // binding needed it.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mTitlebarBackIv' and method 'goBack'");
    target.mTitlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'mTitlebarBackIv'");
    // Debouncing keeps repeated taps from calling goBack, and with it finish, more than once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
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
  }

  /**
   * Every field that bind sets is nulled here, so adding a binding means adding a matching line.
   */
  @Override public void unbind(T target) {
    target.mTitlebarBackIv = null;
    target.mTitlebarTitleTv = null;
    target.mTitlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.mToolbar = null;
    target.mContainerLayout = null;
  }
}
