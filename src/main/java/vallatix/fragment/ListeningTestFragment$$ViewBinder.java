/*
 * Binds the question TextView and the options list of ListeningTestFragment from the layout source
 * into its fields, failing through findRequiredView if either id is missing. unbind sets both
 * fields back to null. No click listeners are attached here.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class ListeningTestFragment$$ViewBinder<T extends ListeningTestFragment> implements ButterKnife.ViewBinder<T> {
  
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'");
    target.questionTv = finder.castView(view, R.id.question_tv, "field 'questionTv'");
    view = finder.findRequiredView(source, R.id.listview_choose, "field 'listview_choose'");
    target.listview_choose = finder.castView(view, R.id.listview_choose, "field 'listview_choose'");
  }

  @Override public void unbind(T target) {
    target.questionTv = null;
    target.listview_choose = null;
  }
}
