/*
 * Binds GSPlayerActivity's view fields to the views of its inflated layout and clears them again.
 * bind() looks up each id in source through the Finder, casts the view to the field's type and
 * stores it on target. Five of those views also get a click listener that forwards to
 * target.onClick(View). unbind() sets the same 22 fields back to null, so it belongs after bind()
 * once the views are no longer used.
 */
package com.raltanex.xinxinapp.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class GSPlayerActivity$$ViewBinder<T extends GSPlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView is used for every id, so a layout that lacks any of them makes bind() fail at
   * that lookup instead of leaving a null field. The quoted description only names the field or
   * method in that failure message. The local view is reused for each lookup, so each
   * setOnClickListener call must come right after the lookup of the view it belongs to.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_big, "field 'fragmentBig'");
    target.fragmentBig = finder.castView(view, R.id.fragment_big, "field 'fragmentBig'");
    // This description names both the field and onClick because the same view is bound to the
    // field and then wired to the click handler.
    view = finder.findRequiredView(source, R.id.go_back_iv, "field 'goBackIv' and method 'onClick'");
    target.goBackIv = finder.castView(view, R.id.go_back_iv, "field 'goBackIv'");
    // Clicks on the back, hand, switch and zoom buttons and on the video/doc area all go to
    // onClick(). The debouncing listener drops a click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is captured as final, so every click listener forwards the clicked view itself,
          // and onClick tells the five sources apart by view id.
          target.onClick(p0);
        }
      });
    // The next views are bound to fields only and get no listener, so their clicks are not routed
    // to onClick.
    view = finder.findRequiredView(source, R.id.on_line_people_tv, "field 'onLinePeopleTv'");
    target.onLinePeopleTv = finder.castView(view, R.id.on_line_people_tv, "field 'onLinePeopleTv'");
    view = finder.findRequiredView(source, R.id.on_line_people, "field 'onLinePeople'");
    target.onLinePeople = finder.castView(view, R.id.on_line_people, "field 'onLinePeople'");
    view = finder.findRequiredView(source, R.id.mic_iv, "field 'micIv'");
    target.micIv = finder.castView(view, R.id.mic_iv, "field 'micIv'");
    view = finder.findRequiredView(source, R.id.hand_up_or_down_tv, "field 'handUpOrDownTv' and method 'onClick'");
    target.handUpOrDownTv = finder.castView(view, R.id.hand_up_or_down_tv, "field 'handUpOrDownTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_gs_tv, "field 'switchGsTv' and method 'onClick'");
    target.switchGsTv = finder.castView(view, R.id.switch_gs_tv, "field 'switchGsTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zoom_gs_tv, "field 'zoomGsTv' and method 'onClick'");
    target.zoomGsTv = finder.castView(view, R.id.zoom_gs_tv, "field 'zoomGsTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btns_of_gs_layout, "field 'btnsOfGsLayout'");
    target.btnsOfGsLayout = finder.castView(view, R.id.btns_of_gs_layout, "field 'btnsOfGsLayout'");
    view = finder.findRequiredView(source, R.id.fragment_tiny, "field 'fragmentTiny'");
    target.fragmentTiny = finder.castView(view, R.id.fragment_tiny, "field 'fragmentTiny'");
    view = finder.findRequiredView(source, R.id.custom_touch_layout, "field 'customTouchLayout'");
    target.customTouchLayout = finder.castView(view, R.id.custom_touch_layout, "field 'customTouchLayout'");
    view = finder.findRequiredView(source, R.id.default_iv, "field 'defaultIv'");
    target.defaultIv = finder.castView(view, R.id.default_iv, "field 'defaultIv'");
    // A tap on the video/doc area itself shows or hides the overlay controls through onClick().
    view = finder.findRequiredView(source, R.id.video_and_doc_layout, "field 'videoAndDocLayout' and method 'onClick'");
    target.videoAndDocLayout = finder.castView(view, R.id.video_and_doc_layout, "field 'videoAndDocLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.easy_sliding_tabs, "field 'easySlidingTabs'");
    target.easySlidingTabs = finder.castView(view, R.id.easy_sliding_tabs, "field 'easySlidingTabs'");
    view = finder.findRequiredView(source, R.id.easy_vp, "field 'easyVp'");
    target.easyVp = finder.castView(view, R.id.easy_vp, "field 'easyVp'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.ly_loadingBar, "field 'lyLoadingBar'");
    target.lyLoadingBar = finder.castView(view, R.id.ly_loadingBar, "field 'lyLoadingBar'");
    view = finder.findRequiredView(source, R.id.rl_tip, "field 'rlTip'");
    target.rlTip = finder.castView(view, R.id.rl_tip, "field 'rlTip'");
    // The field name differs from the id here: R.id.locVideo fills localVideoView.
    view = finder.findRequiredView(source, R.id.locVideo, "field 'localVideoView'");
    target.localVideoView = finder.castView(view, R.id.locVideo, "field 'localVideoView'");
    view = finder.findRequiredView(source, R.id.custom_touch_layout_local, "field 'mCustomTouchLayoutLocal'");
    target.mCustomTouchLayoutLocal = finder.castView(view, R.id.custom_touch_layout_local, "field 'mCustomTouchLayoutLocal'");
    // goBackIvAbove gets no listener here; the activity sets its own listener on it in onCreate.
    view = finder.findRequiredView(source, R.id.go_back_iv_above, "field 'goBackIvAbove'");
    target.goBackIvAbove = finder.castView(view, R.id.go_back_iv_above, "field 'goBackIvAbove'");
  }

  /**
   * Fields are nulled in the same order bind() filled them. The click listeners set in bind() are
   * not removed here, and clearing target's fields does not clear them.
   */
  @Override public void unbind(T target) {
    target.fragmentBig = null;
    target.goBackIv = null;
    target.onLinePeopleTv = null;
    target.onLinePeople = null;
    target.micIv = null;
    target.handUpOrDownTv = null;
    target.switchGsTv = null;
    target.zoomGsTv = null;
    target.btnsOfGsLayout = null;
    target.fragmentTiny = null;
    target.customTouchLayout = null;
    target.defaultIv = null;
    target.videoAndDocLayout = null;
    target.easySlidingTabs = null;
    target.easyVp = null;
    target.progressBar = null;
    target.tvTip = null;
    target.lyLoadingBar = null;
    target.rlTip = null;
    target.localVideoView = null;
    target.mCustomTouchLayoutLocal = null;
    target.goBackIvAbove = null;
  }
}
