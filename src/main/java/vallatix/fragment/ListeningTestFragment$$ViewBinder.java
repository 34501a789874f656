package vallatix.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import vallatix.view.MyListView;

/**
 * Binds only the two views. Item clicks are set in LoadDate.
 */
public class ListeningTestFragment$$ViewBinder<T extends ListeningTestFragment> implements ButterKnife.ViewBinder<T> {
  
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'");
    target.questionTv = (TextView) finder.castView(view, R.id.question_tv, "field 'questionTv'");
    view = (View) finder.findRequiredView(source, R.id.listview_choose, "field 'listview_choose'");
    target.listview_choose = (MyListView) finder.castView(view, R.id.listview_choose, "field 'listview_choose'");
  }

  /**
   * Clears the bound fields on unbind.
   */
  @Override public void unbind(T target) {
    target.questionTv = null;
    target.listview_choose = null;
  }
}
