/*
 * Fills a scene read page's picture, question and option-container fields from its view tree by
 * id, and empties them again on unbind.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class SceneReadFragment$$ViewBinder<T extends SceneReadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a missing id fails at once with an error naming the field.
        view = finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
        target.picIv = finder.castView(view, R.id.pic_iv, "field 'picIv'");
        view = finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'");
        target.questionTv = finder.castView(view, R.id.question_tv, "field 'questionTv'");
        view = finder.findRequiredView(source, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
        target.selectWordContainerLayout = finder.castView(view, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the page's old views be collected after its view goes.
        target.picIv = null;
        target.questionTv = null;
        target.selectWordContainerLayout = null;
    }
}
