/*
 * Binds the three views of a PracticeFocusOfSentenceFragment from its layout into the fragment's
 * fields, and unbind clears them again.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class PracticeFocusOfSentenceFragment$$ViewBinder<T extends PracticeFocusOfSentenceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and cast to its field's type; the quoted field name
   * labels the error raised when a required view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_tv, "field 'myTv'");
    target.myTv = finder.castView(view, R.id.my_tv, "field 'myTv'");
    view = finder.findRequiredView(source, R.id.my_layout, "field 'myLayout'");
    target.myLayout = finder.castView(view, R.id.my_layout, "field 'myLayout'");
    view = finder.findRequiredView(source, R.id.contentTextLayout_relLayout, "field 'contentTextLayout_relLayout'");
    target.contentTextLayout_relLayout = finder.castView(view, R.id.contentTextLayout_relLayout, "field 'contentTextLayout_relLayout'");
  }

  /**
   * Setting the fields to null drops the fragment's references to the views once binding ends.
   */
  @Override public void unbind(T target) {
    target.myTv = null;
    target.myLayout = null;
    target.contentTextLayout_relLayout = null;
  }
}
