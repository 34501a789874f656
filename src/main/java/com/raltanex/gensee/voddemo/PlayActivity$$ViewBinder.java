/*
 * Binds the views of PlayActivity's content view to the activity's package-visible fields, and
 * later detaches them. bind looks up each id through the Finder, casts the view to the field's
 * declared type and stores it on the target. Seven of the eighteen views also get a click listener
 * that forwards to target.onClick, matching the ids in the activity's @OnClick list. unbind clears
 * the same eighteen fields.
 */
package com.raltanex.gensee.voddemo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

import com.raltanex.xinxinapp.view.EasySlidingTabs;

/**
 * The type parameter lets the same binder fill a PlayActivity or any subclass, whose inherited
 * fields are assigned directly because they are package-visible.
 */
public class PlayActivity$$ViewBinder<T extends PlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches, here the activity given to ButterKnife.bind.
   * findRequiredView throws when an id is absent, naming the quoted field, so every id below must
   * exist in the content view or binding stops at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.LayoutOne_big_WINDOW, "field 'LayoutOneBigWINDOW'");
    // castView converts to the field's type and reports the quoted field if the layout element is
    // of another class, so type mismatches surface at bind time rather than at first use.
    target.LayoutOneBigWINDOW = finder.castView(view, R.id.LayoutOne_big_WINDOW, "field 'LayoutOneBigWINDOW'");
    // The description names both the field and onClick because this view serves both roles, so a
    // missing id is reported against both uses.
    view = finder.findRequiredView(source, R.id.go_back_iv, "field 'goBackIv' and method 'onClick'");
    target.goBackIv = finder.castView(view, R.id.go_back_iv, "field 'goBackIv'");
    // Every clickable view is routed to onClick, which switches on the view id. The debouncing
    // listener ignores further clicks until the main thread has handled the pending one, so a
    // double tap does not flip a toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, and onClick tells the seven views apart only by getId,
        // which is why every listener can share this identical body.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.on_line_people_tv, "field 'onLinePeopleTv'");
    target.onLinePeopleTv = finder.castView(view, R.id.on_line_people_tv, "field 'onLinePeopleTv'");
    view = finder.findRequiredView(source, R.id.on_line_people, "field 'onLinePeople'");
    target.onLinePeople = finder.castView(view, R.id.on_line_people, "field 'onLinePeople'");
    view = finder.findRequiredView(source, R.id.mic_iv, "field 'micIv'");
    target.micIv = finder.castView(view, R.id.mic_iv, "field 'micIv'");
    view = finder.findRequiredView(source, R.id.hand_up_or_down_tv, "field 'handUpOrDownTv' and method 'onClick'");
    target.handUpOrDownTv = finder.castView(view, R.id.hand_up_or_down_tv, "field 'handUpOrDownTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_gs_tv, "field 'switchGsTv' and method 'onClick'");
    target.switchGsTv = finder.castView(view, R.id.switch_gs_tv, "field 'switchGsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zoom_gs_tv, "field 'zoomGsTv' and method 'onClick'");
    target.zoomGsTv = finder.castView(view, R.id.zoom_gs_tv, "field 'zoomGsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btns_of_gs_layout, "field 'btnsOfGsLayout' and method 'onClick'");
    target.btnsOfGsLayout = finder.castView(view, R.id.btns_of_gs_layout, "field 'btnsOfGsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LayoutTwo_small_WINDOW, "field 'LayoutTwoSmallWINDOW'");
    // The field is the custom touch layout type, so the element with this id must be that class or
    // a subclass, or the cast above fails.
    target.LayoutTwoSmallWINDOW = finder.castView(view, R.id.LayoutTwo_small_WINDOW, "field 'LayoutTwoSmallWINDOW'");
    view = finder.findRequiredView(source, R.id.palylist, "field 'palylist'");
    target.palylist = finder.castView(view, R.id.palylist, "field 'palylist'");
    view = finder.findRequiredView(source, R.id.pauseresumeplay_iv, "field 'pauseresumeplayIv' and method 'onClick'");
    target.pauseresumeplayIv = finder.castView(view, R.id.pauseresumeplay_iv, "field 'pauseresumeplayIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seekbarpalyviedo, "field 'seekbarpalyviedo'");
    target.seekbarpalyviedo = finder.castView(view, R.id.seekbarpalyviedo, "field 'seekbarpalyviedo'");
    view = finder.findRequiredView(source, R.id.easy_sliding_tabs, "field 'easySlidingTabs'");
    target.easySlidingTabs = finder.castView(view, R.id.easy_sliding_tabs, "field 'easySlidingTabs'");
    view = finder.findRequiredView(source, R.id.easy_vp, "field 'easyVp'");
    target.easyVp = finder.castView(view, R.id.easy_vp, "field 'easyVp'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout' and method 'onClick'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.total_time_tv, "field 'totalTimeTv'");
    target.totalTimeTv = finder.castView(view, R.id.total_time_tv, "field 'totalTimeTv'");
    view = finder.findRequiredView(source, R.id.current_time_tv, "field 'currentTimeTv'");
    target.currentTimeTv = finder.castView(view, R.id.current_time_tv, "field 'currentTimeTv'");
  }

  /**
   * Nulls each field that bind set, in the same order. The click listeners stay on the views and
   * still capture the target.
   */
  @Override public void unbind(T target) {
    target.LayoutOneBigWINDOW = null;
    target.goBackIv = null;
    target.onLinePeopleTv = null;
    target.onLinePeople = null;
    target.micIv = null;
    target.handUpOrDownTv = null;
    target.switchGsTv = null;
    target.zoomGsTv = null;
    target.btnsOfGsLayout = null;
    target.LayoutTwoSmallWINDOW = null;
    target.palylist = null;
    target.pauseresumeplayIv = null;
    target.seekbarpalyviedo = null;
    target.easySlidingTabs = null;
    target.easyVp = null;
    target.bottomLayout = null;
    target.totalTimeTv = null;
    target.currentTimeTv = null;
  }
}
