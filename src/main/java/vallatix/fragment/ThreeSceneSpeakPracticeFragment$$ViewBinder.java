/*
 * Looks up the list view by id in the source and assigns it to the target's mKindSceneListview
 * field; unbind sets that field back to null so the fragment no longer holds the view.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class ThreeSceneSpeakPracticeFragment$$ViewBinder<T extends ThreeSceneSpeakPracticeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.kind_scene_listview, "field 'mKindSceneListview'");
        target.mKindSceneListview = finder.castView(view, R.id.kind_scene_listview, "field 'mKindSceneListview'");
    }

    @Override public void unbind(T target) {
        target.mKindSceneListview = null;
    }
}
