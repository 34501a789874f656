/*
 * Fills the view fields of a MyWebViewActivity from its layout and clears them again. ButterKnife
 * calls bind with a Finder that looks each id up in source and casts the view to the field's type.
 * unbind sets the same eight fields back to null, so the activity no longer holds those views.
 * bind must run before the activity reads any of these fields, and after unbind they are all null.
 */
package com.raltanex.xinxinapp.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class MyWebViewActivity$$ViewBinder<T extends MyWebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the progress bar, the title bar views and the web view by id; none has a click method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of calls first finds a required id, which
    // fails with the quoted field description if the layout lacks it, then casts the view to the
    // field's type.
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar_horizontal, "field 'progressBarHorizontal'");
    target.progressBarHorizontal = finder.castView(view, R.id.progress_bar_horizontal, "field 'progressBarHorizontal'");
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.titlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.bar_horizontal, "field 'barHorizontal'");
    target.barHorizontal = finder.castView(view, R.id.bar_horizontal, "field 'barHorizontal'");
  }

  /**
   * Clears exactly the fields that bind sets, so a field added to bind must also be nulled here or
   * the activity keeps holding that view.
   */
  @Override public void unbind(T target) {
    target.progressBarHorizontal = null;
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightTv = null;
    target.titlebarRightIv = null;
    target.toolbar = null;
    target.webview = null;
    target.barHorizontal = null;
  }
}
