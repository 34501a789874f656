/*
 * Sets the five view fields of the word explanation fragment from its view: the word, the UK and
 * US phonetic lines, the explanation text and the web explanation text. Each id is looked up as a
 * required view, so a missing id fails during bind with the quoted field name, and the view is
 * then cast to the field's type. unbind clears all five fields, so they must not be used after the
 * view is destroyed.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class NewWordsYouDaoExplainFragment$$ViewBinder<T extends NewWordsYouDaoExplainFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
		target.mNewWordsEnTv = finder.castView(view, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
		view = finder.findRequiredView(source, R.id.new_words_voice_uk_tv, "field 'mNewWordsVoiceUkTv'");
		target.mNewWordsVoiceUkTv = finder.castView(view, R.id.new_words_voice_uk_tv, "field 'mNewWordsVoiceUkTv'");
		view = finder.findRequiredView(source, R.id.new_words_voice_us_tv, "field 'mNewWordsVoiceUsTv'");
		target.mNewWordsVoiceUsTv = finder.castView(view, R.id.new_words_voice_us_tv, "field 'mNewWordsVoiceUsTv'");
		view = finder.findRequiredView(source, R.id.new_words_explain_tv, "field 'mNewWordsExplainTv'");
		target.mNewWordsExplainTv = finder.castView(view, R.id.new_words_explain_tv, "field 'mNewWordsExplainTv'");
		view = finder.findRequiredView(source, R.id.new_words_explain_web_tv, "field 'mNewWordsExplainWebTv'");
		target.mNewWordsExplainWebTv = finder.castView(view, R.id.new_words_explain_web_tv, "field 'mNewWordsExplainWebTv'");
	}

	@Override public void unbind(T target) {
		target.mNewWordsEnTv = null;
		target.mNewWordsVoiceUkTv = null;
		target.mNewWordsVoiceUsTv = null;
		target.mNewWordsExplainTv = null;
		target.mNewWordsExplainWebTv = null;
	}
}
