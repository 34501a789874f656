/*
 * Attaches the six views of NewENWordsExplainFragment to its fields and wires two of them to click
 * handlers. Each view is found by resource id with a required lookup and cast to its field type.
 * The eye-toggle layout calls showNewWordsExplain and the dictionary layout calls goYoudaoLayout.
 * unbind nulls every field.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class NewENWordsExplainFragment$$ViewBinder<T extends NewENWordsExplainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in a fixed order. A missing id or a wrong type fails at that step, naming
   * the field and, for clickable views, the method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
    target.mNewWordsEnTv = finder.castView(view, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
    view = finder.findRequiredView(source, R.id.show_new_words_explain_iv, "field 'mShowNewWordsExplainIv'");
    target.mShowNewWordsExplainIv = finder.castView(view, R.id.show_new_words_explain_iv, "field 'mShowNewWordsExplainIv'");
    view = finder.findRequiredView(source, R.id.show_new_words_explain_layout, "field 'mShowNewWordsExplainLayout' and method 'showNewWordsExplain'");
    target.mShowNewWordsExplainLayout = finder.castView(view, R.id.show_new_words_explain_layout, "field 'mShowNewWordsExplainLayout'");
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap toggles the panel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showNewWordsExplain();
      }
    });
    view = finder.findRequiredView(source, R.id.new_words_explain_tv, "field 'mNewWordsExplainTv'");
    target.mNewWordsExplainTv = finder.castView(view, R.id.new_words_explain_tv, "field 'mNewWordsExplainTv'");
    // The same lookup both fills the field and receives the click listener that opens the detail
    // screen.
    view = finder.findRequiredView(source, R.id.show_youdao_layout, "field 'mShowYoudaoLayout' and method 'goYoudaoLayout'");
    target.mShowYoudaoLayout = finder.castView(view, R.id.show_youdao_layout, "field 'mShowYoudaoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goYoudaoLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.new_words_explain_layout, "field 'mNewWordsExplainLayout'");
    target.mNewWordsExplainLayout = finder.castView(view, R.id.new_words_explain_layout, "field 'mNewWordsExplainLayout'");
  }

  /**
   * Clearing the fields leaves the click listeners on the old views, and each listener still holds
   * the target.
   */
  @Override public void unbind(T target) {
    target.mNewWordsEnTv = null;
    target.mShowNewWordsExplainIv = null;
    target.mShowNewWordsExplainLayout = null;
    target.mNewWordsExplainTv = null;
    target.mShowYoudaoLayout = null;
    target.mNewWordsExplainLayout = null;
  }
}
