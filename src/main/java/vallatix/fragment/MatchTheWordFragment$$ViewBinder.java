/*
 * Attaches the four views that MatchTheWordFragment uses to its fields and detaches them again.
 * bind looks up each view by resource id with a required lookup, then casts it to the field's
 * type. unbind only sets the same four fields back to null.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

public class MatchTheWordFragment$$ViewBinder<T extends MatchTheWordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fills one field. The quoted text names that field and appears in the error
   * raised when a required view is missing from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_tag_layout, "field 'flowTagLayout'");
    target.flowTagLayout = finder.castView(view, R.id.flow_tag_layout, "field 'flowTagLayout'");
    view = finder.findRequiredView(source, R.id.match_lv, "field 'matchLv'");
    target.matchLv = finder.castView(view, R.id.match_lv, "field 'matchLv'");
    view = finder.findRequiredView(source, R.id.temp_scroll, "field 'mTempScroll'");
    target.mTempScroll = finder.castView(view, R.id.temp_scroll, "field 'mTempScroll'");
    view = finder.findRequiredView(source, R.id.complete_image, "field 'mCompleteImage'");
    target.mCompleteImage = finder.castView(view, R.id.complete_image, "field 'mCompleteImage'");
  }

  /**
   * Drops the view references so the fragment does not hold on to a destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.flowTagLayout = null;
    target.matchLv = null;
    target.mTempScroll = null;
    target.mCompleteImage = null;
  }
}
