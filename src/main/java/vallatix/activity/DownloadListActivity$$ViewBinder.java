/*
 * Binds the download list screen's six title-bar and container views into the activity's fields
 * and sends back-icon taps to goBack through a debouncing listener. Only the back icon gets a
 * click handler; the right icon, the right text and the toolbar are bound as fields only. unbind
 * nulls the same six fields, so none of them may be used after it runs.
 */
package vallatix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class DownloadListActivity$$ViewBinder<T extends vallatix.activity.DownloadListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with a message naming this field and method if the layout lacks
    // titlebar_back_iv.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // The container is where the activity places DownloadListFragment, so its id must match the
    // one used in the fragment transaction.
    view = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.container_layout, "field 'containerLayout'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.containerLayout = null;
  }
}
