/*
 * Connects WriteAnswerByListeningFragment's eight view fields to the views with matching ids and
 * routes clicks on the done button to doDone; unbind clears all the fields but leaves the click
 * listener on the view.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class WriteAnswerByListeningFragment$$ViewBinder<T extends WriteAnswerByListeningFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so every listed
    // view must exist in the layout.
    view = finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'");
    target.questionTv = finder.castView(view, R.id.question_tv, "field 'questionTv'");
    view = finder.findRequiredView(source, R.id.answer_et, "field 'answerEt'");
    target.answerEt = finder.castView(view, R.id.answer_et, "field 'answerEt'");
    view = finder.findRequiredView(source, R.id.answer_tv, "field 'answerTv'");
    target.answerTv = finder.castView(view, R.id.answer_tv, "field 'answerTv'");
    // The description names both the field and the method, for the error raised if the view is
    // missing.
    view = finder.findRequiredView(source, R.id.done_tv, "field 'doneTv' and method 'doDone'");
    target.doneTv = finder.castView(view, R.id.done_tv, "field 'doneTv'");
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so one tap calls doDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doDone();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.my_answer_tv, "field 'myAnswerTv'");
    target.myAnswerTv = finder.castView(view, R.id.my_answer_tv, "field 'myAnswerTv'");
    view = finder.findRequiredView(source, R.id.show_result_iv, "field 'showResultIv'");
    target.showResultIv = finder.castView(view, R.id.show_result_iv, "field 'showResultIv'");
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answerLayout'");
    target.answerLayout = finder.castView(view, R.id.answer_layout, "field 'answerLayout'");
  }

  /**
   * Runs after bind; afterwards the fragment must not use these fields.
   */
  @Override public void unbind(T target) {
    target.questionTv = null;
    target.answerEt = null;
    target.answerTv = null;
    target.doneTv = null;
    target.bottomLayout = null;
    target.myAnswerTv = null;
    target.showResultIv = null;
    target.answerLayout = null;
  }
}
