/*
 * Copies the two views the fragment's layout must contain into its questionTv and
 * selectWordContainerLayout fields, then clears them again. bind runs after the layout is
 * inflated, and unbind runs when the view is torn down.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class AnswerQuestionByListeningFragment$$ViewBinder<T extends AnswerQuestionByListeningFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'");
        target.questionTv = finder.castView(view, R.id.question_tv, "field 'questionTv'");
        view = finder.findRequiredView(source, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
        target.selectWordContainerLayout = finder.castView(view, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment outlive its view without keeping the old views
        // reachable.
        target.questionTv = null;
        target.selectWordContainerLayout = null;
    }
}
