/*
 * Attaches the video layout, line list, video view and media controller of MovieMixingFragment to
 * its fields by resource id. bind requires each view to exist and casts it to the field's type,
 * and unbind clears all four references.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class MovieMixingFragment$$ViewBinder<T extends MovieMixingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names appear in the error raised when a view cannot be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.media_controller, "field 'mediaController'");
    target.mediaController = finder.castView(view, R.id.media_controller, "field 'mediaController'");
  }

  /**
   * Only nulls the fields; listeners set on the views stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.videoLayout = null;
    target.listview = null;
    target.videoView = null;
    target.mediaController = null;
  }
}
