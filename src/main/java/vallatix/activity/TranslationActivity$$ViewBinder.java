/*
 * Connects TranslationActivity to its layout. bind looks up ten views by id, stores each one in
 * the matching field of the target, and makes the back and next buttons call goBack and go2Next;
 * unbind clears those fields.
 */
package vallatix.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class TranslationActivity$$ViewBinder<T extends vallatix.activity.TranslationActivity>
	implements ButterKnife.ViewBinder<T> {
		/**
		 * Each findRequiredView call throws if the id is absent from source and uses the quoted
		 * text in the error, so the layout must contain every id listed here. castView returns the
		 * found view as the field's declared type.
		 */
		@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // The debouncing listener filters repeated rapid taps, so a burst of taps on back does not
    // reach goBack once per tap.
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
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    target.mTitlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bottom_image, "field 'mBottomImage'");
    target.mBottomImage = finder.castView(view, R.id.bottom_image, "field 'mBottomImage'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    // The next button both fills mNextLayout and gets a listener that forwards clicks to go2Next,
    // where the activity chooses between paging and finishing.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'go2Next'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.go2Next();
        }
      });
  }

  /**
   * Only the field references are dropped; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.toolbar = null;
    target.mBottomImage = null;
    target.mContainer = null;
    target.mViewpager = null;
    target.mNextTv = null;
    target.mNextLayout = null;
  }
}
