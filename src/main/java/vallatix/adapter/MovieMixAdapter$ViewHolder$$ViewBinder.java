/*
 * Copies the eight row views of a MovieMixAdapter.ViewHolder out of a bound source through
 * ButterKnife's finder, and clears them again. bind looks each view up by id as a required view
 * and then casts it to the field's declared type, so a layout that lacks one of these ids fails
 * during binding. unbind sets the same eight fields back to null.
 */
package vallatix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class MovieMixAdapter$ViewHolder$$ViewBinder<T extends vallatix.adapter.MovieMixAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found first and then cast, in declaration order; the quoted field name is passed
   * to the finder to describe the field for that lookup or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_tv, "field 'indexTv'");
    target.indexTv = finder.castView(view, R.id.index_tv, "field 'indexTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.contentCH_tv, "field 'contentCHTv'");
    target.contentCHTv = finder.castView(view, R.id.contentCH_tv, "field 'contentCHTv'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.second_tv, "field 'secondTv'");
    target.secondTv = finder.castView(view, R.id.second_tv, "field 'secondTv'");
    view = finder.findRequiredView(source, R.id.play_iv, "field 'playIv'");
    target.playIv = finder.castView(view, R.id.play_iv, "field 'playIv'");
    view = finder.findRequiredView(source, R.id.record_iv, "field 'recordIv'");
    target.recordIv = finder.castView(view, R.id.record_iv, "field 'recordIv'");
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'lvCircularring'");
    target.lvCircularring = finder.castView(view, R.id.lv_circularring, "field 'lvCircularring'");
  }

  /**
   * Drops every reference that bind set, so the holder no longer keeps those views; it has to be
   * bound again before its fields are read.
   */
  @Override public void unbind(T target) {
    target.indexTv = null;
    target.contentTv = null;
    target.contentCHTv = null;
    target.progressBar = null;
    target.secondTv = null;
    target.playIv = null;
    target.recordIv = null;
    target.lvCircularring = null;
  }
}
