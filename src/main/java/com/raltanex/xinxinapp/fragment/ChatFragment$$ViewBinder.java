/*
 * Wires ChatFragment to its layout. bind looks up seven views by ID in the given source, casts
 * each into the matching field of the target, and attaches click listeners that call send and
 * share. unbind sets the same seven fields back to null. bind must run after the layout is
 * inflated and before any field is used, and the fields must not be touched after unbind.
 */
package com.raltanex.xinxinapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class ChatFragment$$ViewBinder<T extends com.raltanex.xinxinapp.fragment.ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is absent from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.edittalking, "field 'edittalking'");
    target.edittalking = finder.castView(view, R.id.edittalking, "field 'edittalking'");
    view = finder.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'send'");
    target.sendTv = finder.castView(view, R.id.send_tv, "field 'sendTv'");
    // The debouncing listener drops taps that arrive before the main thread has run once since the
    // previous tap, so a quick double tap calls send only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.send();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'share'");
    target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share();
        }
      });
    view = finder.findRequiredView(source, R.id.float_action_button, "field 'mFloatActionButton'");
    target.mFloatActionButton = finder.castView(view, R.id.float_action_button, "field 'mFloatActionButton'");
    view = finder.findRequiredView(source, R.id.upload_log_bt, "field 'mUploadLogBt'");
    target.mUploadLogBt = finder.castView(view, R.id.upload_log_bt, "field 'mUploadLogBt'");
  }

  /**
   * Setting the fields to null lets the fragment's callbacks detect a destroyed view by checking a
   * field for null.
   */
  @Override public void unbind(T target) {
    target.edittalking = null;
    target.sendTv = null;
    target.bottomLayout = null;
    target.listview = null;
    target.shareBtn = null;
    target.mFloatActionButton = null;
    target.mUploadLogBt = null;
  }
}
