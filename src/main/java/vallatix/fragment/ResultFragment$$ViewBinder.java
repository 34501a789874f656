/*
 * Looks up the six result views and stores them in the fragment's fields. The return and again
 * images are wired to call onReturn and onAgain on the fragment. Unbinding clears the fields
 * again.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class ResultFragment$$ViewBinder<T extends vallatix.fragment.ResultFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, and it only appears in the failure
        // message when the id is missing.
        view = finder.findRequiredView(source, R.id.return_iv, "field 'returnIv' and method 'onReturn'");
        target.returnIv = finder.castView(view, R.id.return_iv, "field 'returnIv'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a fast double tap posts a single event.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onReturn();
                    }
                });
        view = finder.findRequiredView(source, R.id.again_iv, "field 'againIv' and method 'onAgain'");
        target.againIv = finder.castView(view, R.id.again_iv, "field 'againIv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onAgain();
                    }
                });
        view = finder.findRequiredView(source, R.id.level_iv, "field 'levelIv'");
        target.levelIv = finder.castView(view, R.id.level_iv, "field 'levelIv'");
        view = finder.findRequiredView(source, R.id.correct_tv, "field 'correctTv'");
        target.correctTv = finder.castView(view, R.id.correct_tv, "field 'correctTv'");
        view = finder.findRequiredView(source, R.id.incorrect_tv, "field 'incorrectTv'");
        target.incorrectTv = finder.castView(view, R.id.incorrect_tv, "field 'incorrectTv'");
        view = finder.findRequiredView(source, R.id.cost_time_tv, "field 'costTimeTv'");
        target.costTimeTv = finder.castView(view, R.id.cost_time_tv, "field 'costTimeTv'");
    }

    @Override
    public void unbind(T target) {
        target.returnIv = null;
        target.againIv = null;
        target.levelIv = null;
        target.correctTv = null;
        target.incorrectTv = null;
        target.costTimeTv = null;
    }
}
