/*
 * Wires the list fragment's two views. bind looks up each id in source as a required view, casts
 * it to the field's type and stores it on the target. unbind sets the same two fields back to null
 * so the destroyed view is no longer held.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class NewEnglishWordsFragment$$ViewBinder<T extends NewEnglishWordsFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.new_english_words_list, "field 'mNewEnglishWordsList'");
		target.mNewEnglishWordsList = finder.castView(view, R.id.new_english_words_list, "field 'mNewEnglishWordsList'");
		view = finder.findRequiredView(source, R.id.layout_new_words_list, "field 'layout_new_words_list'");
		target.layout_new_words_list = finder.castView(view, R.id.layout_new_words_list, "field 'layout_new_words_list'");
	}

	@Override public void unbind(T target) {
		target.mNewEnglishWordsList = null;
		target.layout_new_words_list = null;
	}
}
