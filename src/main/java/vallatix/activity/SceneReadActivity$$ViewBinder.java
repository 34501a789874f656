/*
 * Wires SceneReadActivity's view fields to its layout. bind looks up each required view by its
 * resource id in source through the Finder, casts it to the field's type and stores it on the
 * target, and unbind sets those same fields back to null. Two views, the back icon and the next
 * layout, also get click listeners that call the target's goBack and nextPager. bind has to run
 * after the layout exists, because every lookup is required.
 */
package vallatix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class SceneReadActivity$$ViewBinder<T extends SceneReadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and the method where one is attached.
   * ButterKnife uses it in the error raised when the id is not found, so one missing view stops
   * binding and the later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap on back calls goBack only once.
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
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.talk_tv, "field 'talkTv'");
    target.talkTv = finder.castView(view, R.id.talk_tv, "field 'talkTv'");
    view = finder.findRequiredView(source, R.id.record_layout, "field 'recordLayout'");
    target.recordLayout = finder.castView(view, R.id.record_layout, "field 'recordLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'nextPager'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    // Uses the same debounced wiring: tapping the next layout calls nextPager, which advances only
    // when a later page exists.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextPager();
      }
    });
    view = finder.findRequiredView(source, R.id.container_bottom_layout, "field 'mContainerBottomLayout'");
    target.mContainerBottomLayout = finder.castView(view, R.id.container_bottom_layout, "field 'mContainerBottomLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.viewpager = null;
    target.talkTv = null;
    target.recordLayout = null;
    target.bottomLayout = null;
    target.mNextTv = null;
    target.mNextLayout = null;
    target.mContainerBottomLayout = null;
    target.mContainer = null;
  }
}
