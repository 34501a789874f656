/*
 * Looks up the option container and the animated listening icon by id in the given view tree,
 * casts each to its field's type and stores it on the fragment. The finder reports the named field
 * if either id is missing.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import pl.droidsonroids.gif.GifImageView;

public class SelectWordByListeningFragment$$ViewBinder<T extends SelectWordByListeningFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    target.selectWordContainerLayout = finder.castView(view, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    view = finder.findRequiredView(source, R.id.listening_iv, "field 'listeningIv'");
    target.listeningIv = finder.castView(view, R.id.listening_iv, "field 'listeningIv'");
  }

  /**
   * Nulls both fields so the fragment keeps no view references once ButterKnife.unbind runs in
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.selectWordContainerLayout = null;
    target.listeningIv = null;
  }
}
