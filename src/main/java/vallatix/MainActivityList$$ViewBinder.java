/*
 * Binds the six views of MainActivityList for ButterKnife. bind looks up each id in source, casts
 * it into the matching field, and attaches a debounced click listener to the back icon that calls
 * goBack. unbind clears the same six fields. If any id is missing from the layout, bind fails with
 * the given description, so the layout must contain all six.
 */
package vallatix;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class MainActivityList$$ViewBinder<T extends MainActivityList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mTitlebarBackIv' and method 'goBack'");
    target.mTitlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'mTitlebarBackIv'");
    // The listener is attached before view is reused for the next lookup, so it lands on the back
    // icon.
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
    view = finder.findRequiredView(source, R.id.main_layout_list, "field 'mMainLayoutList'");
    target.mMainLayoutList = finder.castView(view, R.id.main_layout_list, "field 'mMainLayoutList'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the references; the click listener stays set on the view.
    target.mTitlebarBackIv = null;
    target.mTitlebarTitleTv = null;
    target.mTitlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.mToolbar = null;
    target.mMainLayoutList = null;
  }
}
