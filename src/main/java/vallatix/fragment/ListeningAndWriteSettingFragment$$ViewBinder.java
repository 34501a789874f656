/*
 * Binds the four setting views of ListeningAndWriteSettingFragment from a layout source into the
 * fragment's fields and sends each view's clicks to the matching fragment method. unbind clears
 * the same four fields. bind must run before the fragment reads any of these fields.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class ListeningAndWriteSettingFragment$$ViewBinder<T extends ListeningAndWriteSettingFragment> implements ButterKnife.ViewBinder<T> {
  
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent, so the layout must contain
    // all four ids. The one view found here receives both the field and the click listener.
    view = finder.findRequiredView(source, R.id.set_speed_tv, "field 'mSetSpeedTv' and method 'setSpeedTvClicked'");
    target.mSetSpeedTv = finder.castView(view, R.id.set_speed_tv, "field 'mSetSpeedTv'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a burst of taps opens one popup rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSpeedTvClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.set_time_tv, "field 'mSetTimeTv' and method 'setTimeTvClicked'");
    target.mSetTimeTv = finder.castView(view, R.id.set_time_tv, "field 'mSetTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTimeTvClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.set_play_mode_bt, "field 'mSetPlayModeBt' and method 'setPlayModeBtClicked'");
    target.mSetPlayModeBt = finder.castView(view, R.id.set_play_mode_bt, "field 'mSetPlayModeBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPlayModeBtClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.set_number_tv, "field 'mSetNumberTv' and method 'setNumberTvClicked'");
    target.mSetNumberTv = finder.castView(view, R.id.set_number_tv, "field 'mSetNumberTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setNumberTvClicked();
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views, which
   * still point at target.
   */
  @Override public void unbind(T target) {
    target.mSetSpeedTv = null;
    target.mSetTimeTv = null;
    target.mSetPlayModeBt = null;
    target.mSetNumberTv = null;
  }
}
