/*
 * Connects WordExpandFragment's two annotated view fields to views with matching ids in an
 * inflated layout, and unbind nulls them; the fragment must not read either field outside that
 * window.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import vallatix.view.FlowTagLayout;

public class WordExpandFragment$$ViewBinder<T extends WordExpandFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails binding with the quoted field name.
    view = finder.findRequiredView(source, R.id.flow_tag_layout, "field 'flowTagLayout'");
    target.flowTagLayout = finder.castView(view, R.id.flow_tag_layout, "field 'flowTagLayout'");
    view = finder.findRequiredView(source, R.id.match_gv, "field 'matchGv'");
    target.matchGv = finder.castView(view, R.id.match_gv, "field 'matchGv'");
  }

  @Override public void unbind(T target) {
    target.flowTagLayout = null;
    target.matchGv = null;
  }
}
