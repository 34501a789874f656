/*
 * Wires the five views of TranslationFragment: for each one it finds the view with the required id
 * in the source and casts it into the matching target field. findRequiredView fails with an error
 * naming the field from the given description when the id is absent, so the layout must contain
 * every listed id.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class TranslationFragment$$ViewBinder<T extends TranslationFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.flow_tag_layout_word, "field 'flow_tag_layout_word'");
        target.flow_tag_layout_word = finder.castView(view, R.id.flow_tag_layout_word, "field 'flow_tag_layout_word'");
        view = finder.findRequiredView(source, R.id.flow_tag_layout_sentences, "field 'flow_tag_layout_sentences'");
        target.flow_tag_layout_sentences = finder.castView(view, R.id.flow_tag_layout_sentences, "field 'flow_tag_layout_sentences'");
        view = finder.findRequiredView(source, R.id.sentences_end_success_image, "field 'sentences_end_success_image'");
        target.sentences_end_success_image = finder.castView(view, R.id.sentences_end_success_image, "field 'sentences_end_success_image'");
        view = finder.findRequiredView(source, R.id.translation_text_zh, "field 'mTranslationTextZh'");
        target.mTranslationTextZh = finder.castView(view, R.id.translation_text_zh, "field 'mTranslationTextZh'");
        view = finder.findRequiredView(source, R.id.complete_image, "field 'mCompleteImage'");
        target.mCompleteImage = finder.castView(view, R.id.complete_image, "field 'mCompleteImage'");
    }

    /**
     * Sets all five fields to null, so the fragment keeps no reference to views of a destroyed
     * layout.
     */
    @Override public void unbind(T target) {
        target.flow_tag_layout_word = null;
        target.flow_tag_layout_sentences = null;
        target.sentences_end_success_image = null;
        target.mTranslationTextZh = null;
        target.mCompleteImage = null;
    }
}
