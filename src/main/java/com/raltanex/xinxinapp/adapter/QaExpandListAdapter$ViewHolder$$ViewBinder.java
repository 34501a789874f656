/*
 * Wires the five views of one question-and-answer row into a QaExpandListAdapter.ViewHolder by
 * resource id, and clears them again. bind runs when the holder's constructor calls
 * ButterKnife.bind. Each lookup is a required one, so a layout without one of the ids fails during
 * binding rather than leaving that field null. unbind resets the same five fields to null.
 */
package com.raltanex.xinxinapp.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class QaExpandListAdapter$ViewHolder$$ViewBinder<T extends QaExpandListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the target field, so a failed lookup or cast can report which
    // field it was filling.
    view = finder.findRequiredView(source, R.id.txtQTag, "field 'mTxtQTag'");
    target.mTxtQTag = finder.castView(view, R.id.txtQTag, "field 'mTxtQTag'");
    view = finder.findRequiredView(source, R.id.txtQContent, "field 'mTxtQContent'");
    target.mTxtQContent = finder.castView(view, R.id.txtQContent, "field 'mTxtQContent'");
    view = finder.findRequiredView(source, R.id.txtQUser, "field 'mTxtQUser'");
    target.mTxtQUser = finder.castView(view, R.id.txtQUser, "field 'mTxtQUser'");
    view = finder.findRequiredView(source, R.id.txtQTime, "field 'mTxtQTime'");
    target.mTxtQTime = finder.castView(view, R.id.txtQTime, "field 'mTxtQTime'");
    view = finder.findRequiredView(source, R.id.relQuestion, "field 'mRelQuestion'");
    target.mRelQuestion = finder.castView(view, R.id.relQuestion, "field 'mRelQuestion'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTxtQTag = null;
    target.mTxtQContent = null;
    target.mTxtQUser = null;
    target.mTxtQTime = null;
    target.mRelQuestion = null;
  }
}
