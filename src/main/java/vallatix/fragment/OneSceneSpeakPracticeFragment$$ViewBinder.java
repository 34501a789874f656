/*
 * Fills the scene fragment's single list view field from the required view with id
 * kind_scene_listview, casting it to the field's type. unbind sets that field back to null.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class OneSceneSpeakPracticeFragment$$ViewBinder<T extends OneSceneSpeakPracticeFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.kind_scene_listview, "field 'mKindSceneListview'");
		target.mKindSceneListview = finder.castView(view, R.id.kind_scene_listview, "field 'mKindSceneListview'");
	}

	@Override public void unbind(T target) {
		target.mKindSceneListview = null;
	}
}
