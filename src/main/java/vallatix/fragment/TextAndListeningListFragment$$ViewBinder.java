/*
 * Connects TextAndListeningListFragment to its layout through ButterKnife: bind looks up the
 * required view with id listview and assigns it to the field, and unbind sets the field back to
 * null.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class TextAndListeningListFragment$$ViewBinder<T extends TextAndListeningListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
