/*
 * Finds the sentence text view and the container layout in the inflated view and stores them in
 * the fragment's fields; unbind sets both fields back to null.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class PracticeFocusOfSentenceFragmentBack$$ViewBinder<T extends vallatix.fragment.PracticeFocusOfSentenceFragmentBack>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the view tree; castView then hands the
        // view back as the field's declared type.
        view = finder.findRequiredView(source, R.id.my_tv, "field 'myTv'");
        target.myTv = finder.castView(view, R.id.my_tv, "field 'myTv'");
        view = finder.findRequiredView(source, R.id.my_layout, "field 'myLayout'");
        target.myLayout = finder.castView(view, R.id.my_layout, "field 'myLayout'");
    }

    @Override
    public void unbind(T target) {
        target.myTv = null;
        target.myLayout = null;
    }
}
