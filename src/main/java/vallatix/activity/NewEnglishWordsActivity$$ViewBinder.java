/*
 * Connects NewEnglishWordsActivity to its layout. bind finds the title bar views, the toolbar and
 * the container by id, casts each into its field on the target, and sends back-icon taps to
 * goBack. unbind sets the same six fields to null, so they hold views only between bind and
 * unbind.
 */
package vallatix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class NewEnglishWordsActivity$$ViewBinder<T extends NewEnglishWordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails with the quoted field and method
    // description.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mTitlebarBackIv' and method 'goBack'");
    target.mTitlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'mTitlebarBackIv'");
    // The debounced listener drops taps in quick succession. goBack then either pops a fragment or
    // finishes the activity.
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

  @Override public void unbind(T target) {
    target.mTitlebarBackIv = null;
    target.mTitlebarTitleTv = null;
    target.mTitlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.mToolbar = null;
    target.mContainerLayout = null;
  }
}
