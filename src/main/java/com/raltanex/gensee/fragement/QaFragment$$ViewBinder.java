/*
 * Binds QaFragment's views. bind looks up each required view by id in source, casts it into the
 * matching package-visible field of the fragment, and gives the send button a click listener that
 * calls sendQa. unbind sets the same seven fields to null, so the two methods must list the same
 * fields.
 */
package com.raltanex.gensee.fragement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class QaFragment$$ViewBinder<T extends QaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("UnusedParameters")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gsQaListView, "field 'mGsQaListView'");
    target.mGsQaListView = finder.castView(view, R.id.gsQaListView, "field 'mGsQaListView'");
    view = finder.findRequiredView(source, R.id.gsQaEdit, "field 'mGsQaEdit'");
    target.mGsQaEdit = finder.castView(view, R.id.gsQaEdit, "field 'mGsQaEdit'");
    // The description names both the field and the sendQa method, since a missing gsQaSend view
    // breaks both.
    view = finder.findRequiredView(source, R.id.gsQaSend, "field 'mGsQaSend' and method 'sendQa'");
    target.mGsQaSend = finder.castView(view, R.id.gsQaSend, "field 'mGsQaSend'");
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a quick double tap sends only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendQa();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.ly_loadingBar, "field 'mLyLoadingBar'");
    target.mLyLoadingBar = finder.castView(view, R.id.ly_loadingBar, "field 'mLyLoadingBar'");
    view = finder.findRequiredView(source, R.id.rl_tip, "field 'mRlTip'");
    target.mRlTip = finder.castView(view, R.id.rl_tip, "field 'mRlTip'");
  }

  @Override
  public void unbind(T target) {
    target.mGsQaListView = null;
    target.mGsQaEdit = null;
    target.mGsQaSend = null;
    target.mProgressBar = null;
    target.mTvTip = null;
    target.mLyLoadingBar = null;
    target.mRlTip = null;
  }
}
