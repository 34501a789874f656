/*
 * Fills the nine view fields of a list row's ViewHolder from the row layout through ButterKnife
 * and nulls them again on unbind. The ViewHolder constructor calls bind once per inflated row, and
 * the holder is kept as the row's tag, so a recycled row reuses the same view references.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class TextAndListeningListFragment$TextAndListenListAdapter$ViewHolder$$ViewBinder<T extends TextAndListeningListFragment.TextAndListenListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a lookup and then a cast. findRequiredView fails when source lacks the id,
   * naming the field in its message. castView turns the result into the field's declared type. A
   * layout with a missing id or a different widget type therefore stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scene_kind_text, "field 'sceneKindText'");
    target.sceneKindText = finder.castView(view, R.id.scene_kind_text, "field 'sceneKindText'");
    view = finder.findRequiredView(source, R.id.scene_kind_text_en, "field 'sceneKindTextEn'");
    target.sceneKindTextEn = finder.castView(view, R.id.scene_kind_text_en, "field 'sceneKindTextEn'");
    view = finder.findRequiredView(source, R.id.practice_tv, "field 'practiceTv'");
    target.practiceTv = finder.castView(view, R.id.practice_tv, "field 'practiceTv'");
    view = finder.findRequiredView(source, R.id.done_iv, "field 'doneIv'");
    target.doneIv = finder.castView(view, R.id.done_iv, "field 'doneIv'");
    view = finder.findRequiredView(source, R.id.done_layout, "field 'doneLayout'");
    target.doneLayout = finder.castView(view, R.id.done_layout, "field 'doneLayout'");
    view = finder.findRequiredView(source, R.id.go2test_tv, "field 'go2testTv'");
    target.go2testTv = finder.castView(view, R.id.go2test_tv, "field 'go2testTv'");
    view = finder.findRequiredView(source, R.id.again_tv, "field 'againTv'");
    target.againTv = finder.castView(view, R.id.again_tv, "field 'againTv'");
    view = finder.findRequiredView(source, R.id.expand_layout, "field 'expandLayout'");
    target.expandLayout = finder.castView(view, R.id.expand_layout, "field 'expandLayout'");
    view = finder.findRequiredView(source, R.id.item_container_layout, "field 'itemContainerLayout'");
    target.itemContainerLayout = finder.castView(view, R.id.item_container_layout, "field 'itemContainerLayout'");
  }

  /**
   * Clears the same nine fields that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.sceneKindText = null;
    target.sceneKindTextEn = null;
    target.practiceTv = null;
    target.doneIv = null;
    target.doneLayout = null;
    target.go2testTv = null;
    target.againTv = null;
    target.expandLayout = null;
    target.itemContainerLayout = null;
  }
}
