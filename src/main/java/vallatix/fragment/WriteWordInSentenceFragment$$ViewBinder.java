/*
 * Finds the four views the fragment uses in the inflated layout, stores them in its
 * package-visible fields, and nulls those fields again on unbind. Each findRequiredView fails if
 * the id is missing from the layout. castView converts the view to the field's declared type, and
 * the quoted text names the field in any error message.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import vallatix.view.ObservableScrollView;

public class WriteWordInSentenceFragment$$ViewBinder<T extends vallatix.fragment.WriteWordInSentenceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run before the fragment reads any of these fields. The view variable is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_tv, "field 'myTv'");
    target.myTv = finder.castView(view, R.id.my_tv, "field 'myTv'");
    view = finder.findRequiredView(source, R.id.my_layout, "field 'myLayout'");
    target.myLayout = finder.castView(view, R.id.my_layout, "field 'myLayout'");
    view = finder.findRequiredView(source, R.id.observableScrollView_write_word_in_sentence, "field 'observableScrollView'");
    target.observableScrollView = finder.castView(view, R.id.observableScrollView_write_word_in_sentence, "field 'observableScrollView'");
    view = finder.findRequiredView(source, R.id.contentTextLayout_relLayout, "field 'contentTextLayout_relLayout'");
    target.contentTextLayout_relLayout = finder.castView(view, R.id.contentTextLayout_relLayout, "field 'contentTextLayout_relLayout'");
  }

  /**
   * Clears exactly the four fields set by bind, so the fragment no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.myTv = null;
    target.myLayout = null;
    target.observableScrollView = null;
    target.contentTextLayout_relLayout = null;
  }
}
