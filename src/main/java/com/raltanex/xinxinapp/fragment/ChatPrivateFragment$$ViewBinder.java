/*
 * Connects the chat fragment's five views from its inflated layout to the target's fields, and
 * hooks the send and share views to the target's send() and share() methods. Each lookup uses
 * findRequiredView, so if the layout lacks one of these ids, bind fails with the quoted field name
 * in its message. unbind clears the fields afterwards.
 */
package com.raltanex.xinxinapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

import com.gensee.view.ChatEditText;

public class ChatPrivateFragment$$ViewBinder<T extends ChatPrivateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittalking, "field 'edittalking'");
    target.edittalking = finder.castView(view, R.id.edittalking, "field 'edittalking'");
    view = finder.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'send'");
    target.sendTv = finder.castView(view, R.id.send_tv, "field 'sendTv'");
    // The debouncing listener ignores further clicks until the main thread has posted back after
    // the first one, so a fast double tap calls send() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'share'");
    target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.edittalking = null;
    target.sendTv = null;
    target.bottomLayout = null;
    target.listview = null;
    target.shareBtn = null;
  }
}
