/*
 * Binds the list view, background image view and title text view of TwoSceneSpeakPracticeFragment
 * by id from the source into the target's fields, failing with the field description if an id is
 * missing. unbind sets the three fields to null, and onDestroyView triggers it.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class TwoSceneSpeakPracticeFragment$$ViewBinder<T extends TwoSceneSpeakPracticeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.kind_scene_listview, "field 'mKindSceneListview'");
        target.mKindSceneListview = finder.castView(view, R.id.kind_scene_listview, "field 'mKindSceneListview'");
        view = finder.findRequiredView(source, R.id.scene_kind_back, "field 'mSceneKindBack'");
        target.mSceneKindBack = finder.castView(view, R.id.scene_kind_back, "field 'mSceneKindBack'");
        view = finder.findRequiredView(source, R.id.two_scene_kind_text, "field 'mTwoSceneKindText'");
        target.mTwoSceneKindText = finder.castView(view, R.id.two_scene_kind_text, "field 'mTwoSceneKindText'");
    }

    @Override public void unbind(T target) {
        target.mKindSceneListview = null;
        target.mSceneKindBack = null;
        target.mTwoSceneKindText = null;
    }
}
