/*
 * Connects EvaluatingFragment to its layout: bind finds the required ListView with id listview and
 * stores it in mListView, and unbind sets that field back to null.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class EvaluatingFragment$$ViewBinder<T extends EvaluatingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
