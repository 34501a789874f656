/*
 * Fills the three view fields of one list row holder from its item view. Each id is fetched as a
 * required view, so a missing id fails at bind time with the quoted field name in the message, and
 * the view is then cast to the field's type. unbind nulls the same three fields.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class NewEnglishWordsFragment$NewWordsRecylerListAdapter$ViewHolder$$ViewBinder<T extends NewEnglishWordsFragment.NewWordsRecylerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
		target.mNewWordsEnTv = finder.castView(view, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
		view = finder.findRequiredView(source, R.id.new_words_zh_tv, "field 'mNewWordsZhTv'");
		target.mNewWordsZhTv = finder.castView(view, R.id.new_words_zh_tv, "field 'mNewWordsZhTv'");
		view = finder.findRequiredView(source, R.id.layout_item_new_words, "field 'mLayoutItemNewWords'");
		target.mLayoutItemNewWords = finder.castView(view, R.id.layout_item_new_words, "field 'mLayoutItemNewWords'");
	}

	@Override public void unbind(T target) {
		target.mNewWordsEnTv = null;
		target.mNewWordsZhTv = null;
		target.mLayoutItemNewWords = null;
	}
}
