/*
 * Fills the four view fields of a ChatListVodAdapter.ViewHolder from a row view and clears them
 * again. Each ID is found through the Finder and cast to the field's declared type. The quoted
 * field name only appears in the error raised when a required view is missing or has the wrong
 * type.
 */
package com.raltanex.xinxinapp.adapter;

import android.view.View;

import cn.calmeria.tiger.R;

public class ChatListVodAdapter$ViewHolder$$ViewBinder<T extends com.raltanex.xinxinapp.adapter.ChatListVodAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.icon_iv, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.icon_iv, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.chat_context, "field 'chatContext'");
    target.chatContext = finder.castView(view, R.id.chat_context, "field 'chatContext'");
    view = finder.findRequiredView(source, R.id.iconAndTextLayout, "field 'iconAndTextLayout'");
    target.iconAndTextLayout = finder.castView(view, R.id.iconAndTextLayout, "field 'iconAndTextLayout'");
  }

  /**
   * Nulling the fields lets the holder release the row's views.
   */
  @Override public void unbind(T target) {
    target.timeTv = null;
    target.iconIv = null;
    target.chatContext = null;
    target.iconAndTextLayout = null;
  }
}
