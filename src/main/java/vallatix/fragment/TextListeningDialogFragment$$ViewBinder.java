/*
 * Connects TextListeningDialogFragment to its layout through ButterKnife: bind assigns the
 * required lvGroup view to lv_group, and unbind clears the field. A layout without lvGroup makes
 * binding fail.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class TextListeningDialogFragment$$ViewBinder<T extends TextListeningDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvGroup, "field 'lv_group'");
    target.lv_group = finder.castView(view, R.id.lvGroup, "field 'lv_group'");
  }

  @Override public void unbind(T target) {
    target.lv_group = null;
  }
}
