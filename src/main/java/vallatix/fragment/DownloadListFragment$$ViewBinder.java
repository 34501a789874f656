/*
 * Connects DownloadListFragment to its inflated layout: bind finds the required RecyclerView with
 * id loadLists_view and stores it in mLoadListsView, and unbind clears that field again.
 */
package vallatix.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class DownloadListFragment$$ViewBinder<T extends DownloadListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadLists_view, "field 'mLoadListsView'");
    target.mLoadListsView = finder.castView(view, R.id.loadLists_view, "field 'mLoadListsView'");
  }

  @Override public void unbind(T target) {
    target.mLoadListsView = null;
  }
}
