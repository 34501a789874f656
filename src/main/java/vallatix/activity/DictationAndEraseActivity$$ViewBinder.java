/*
 * Wires the dictation screen's views into the activity's fields and attaches three click handlers,
 * then clears those fields again on unbind. bind looks up each view in the source by resource id
 * and casts it into the matching field of the target. For the back icon, the right icon and the
 * next layout, it also installs a debouncing listener that calls goBack, goSetting or go2Next.
 * unbind nulls the same nine fields, so none of them may be used before bind or after unbind.
 */
package vallatix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class DictationAndEraseActivity$$ViewBinder<T extends vallatix.activity.DictationAndEraseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming this field and method when the id is missing
    // from the layout, so removing titlebar_back_iv from the layout breaks binding as soon as the
    // activity binds.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mTitlebarBackIv' and method 'goBack'");
    target.mTitlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'mTitlebarBackIv'");
    // The debouncing listener collapses rapid repeat taps, so one burst of taps does not call
    // goBack several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'mTitlebarRightIv' and method 'goSetting'");
    target.mTitlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'mTitlebarRightIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    target.mTitlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    // This view both fills a field and routes clicks to go2Next; the activity keeps it disabled
    // until a fragment reports progress, and a disabled view receives no clicks.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'go2Next'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Next();
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
  }

  /**
   * Nulls exactly the fields assigned in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.mTitlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.mTitlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.mToolbar = null;
    target.mNextTv = null;
    target.mNextLayout = null;
    target.viewpager = null;
    target.mContentLayout = null;
  }
}
