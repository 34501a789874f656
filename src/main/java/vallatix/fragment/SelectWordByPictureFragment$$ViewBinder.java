/*
 * Finds the option container and the picture view by id in the given view tree, casts each and
 * assigns it to the picture fragment's fields, then nulls both again on unbind.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class SelectWordByPictureFragment$$ViewBinder<T extends SelectWordByPictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    target.selectWordContainerLayout = finder.castView(view, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    view = finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.pic_iv, "field 'picIv'");
  }

  @Override public void unbind(T target) {
    // Reached through ButterKnife.unbind in onDestroyView.
    target.selectWordContainerLayout = null;
    target.picIv = null;
  }
}
