/*
 * Binds the two text views of an ExplainWordsDialogFragment: bind looks up each id in the source,
 * fails if it is absent, casts the view and stores it in the target's field, and unbind sets both
 * fields back to null.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class ExplainWordsDialogFragment$$ViewBinder<T extends ExplainWordsDialogFragment>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.words_tv, "field 'mWordsTv'");
		target.mWordsTv = finder.castView(view, R.id.words_tv, "field 'mWordsTv'");
		view = finder.findRequiredView(source, R.id.words_explain_tv, "field 'mWordsExplainTv'");
		target.mWordsExplainTv = finder.castView(view, R.id.words_explain_tv, "field 'mWordsExplainTv'");
	}

	@Override
	public void unbind(T target) {
		target.mWordsTv = null;
		target.mWordsExplainTv = null;
	}
}
