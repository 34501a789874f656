/*
 * Binds the Q&A fragment's list view to its listview field, failing when the layout lacks that id,
 * and nulls the field again on unbind.
 */
package com.raltanex.xinxinapp.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class GSQAFragment$$ViewBinder<T extends GSQAFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
