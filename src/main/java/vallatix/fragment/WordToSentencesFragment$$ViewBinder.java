/*
 * Connects WordToSentencesFragment's four view fields to the views with matching ids in an
 * inflated layout, and nulls them on unbind; bind must complete before the fragment's
 * initialization reads any of them.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import vallatix.view.FlowTagLayout;

public class WordToSentencesFragment$$ViewBinder<T extends WordToSentencesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes binding fail with the quoted field name, so the
    // layout must define all four views.
    view = finder.findRequiredView(source, R.id.flow_tag_layout_word, "field 'flow_tag_layout_word'");
    target.flow_tag_layout_word = finder.castView(view, R.id.flow_tag_layout_word, "field 'flow_tag_layout_word'");
    view = finder.findRequiredView(source, R.id.flow_tag_layout_sentences, "field 'flow_tag_layout_sentences'");
    target.flow_tag_layout_sentences = finder.castView(view, R.id.flow_tag_layout_sentences, "field 'flow_tag_layout_sentences'");
    view = finder.findRequiredView(source, R.id.sentences_end_success_image, "field 'sentences_end_success_image'");
    target.sentences_end_success_image = finder.castView(view, R.id.sentences_end_success_image, "field 'sentences_end_success_image'");
    view = finder.findRequiredView(source, R.id.complete_image, "field 'mCompleteImage'");
    target.mCompleteImage = finder.castView(view, R.id.complete_image, "field 'mCompleteImage'");
  }

  /**
   * Nulling the fields drops the references to the view hierarchy, so they must not be read after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.flow_tag_layout_word = null;
    target.flow_tag_layout_sentences = null;
    target.sentences_end_success_image = null;
    target.mCompleteImage = null;
  }
}
