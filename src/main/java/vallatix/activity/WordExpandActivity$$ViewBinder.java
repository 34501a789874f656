/*
 * Connects WordExpandActivity to its layout. bind looks up nine views by id, stores each one in
 * the matching target field, and makes the back and next buttons call goBack and nextPager; unbind
 * clears the fields.
 */
package vallatix.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class WordExpandActivity$$ViewBinder<T extends vallatix.activity.WordExpandActivity>
	implements ButterKnife.ViewBinder<T> {
		/**
		 * findRequiredView throws when an id is missing from source, naming the field from the
		 * quoted text, so the layout must contain every id listed here. castView returns the view
		 * as the field's declared type.
		 */
		@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // Debouncing filters repeated rapid taps, so quick taps on back do not each reach goBack.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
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
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'");
    target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
    // Clicks on the next button go to nextPager, which advances only when a later page exists.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'nextPager'");
    target.nextLayout = finder.castView(view, R.id.next_layout, "field 'nextLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.nextPager();
        }
      });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.nextTv = null;
    target.nextLayout = null;
    target.viewpager = null;
    target.container = null;
  }
}
