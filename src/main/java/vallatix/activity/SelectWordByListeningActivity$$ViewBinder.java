/*
 * Binds nine views from the layout onto fields of SelectWordByListeningActivity and wires two
 * clicks: the back icon calls goBack and next_layout calls go2Next. bind looks up each id through
 * the finder, which throws when a required view is missing, casts it to the field's declared type
 * and assigns it to the target. unbind nulls all nine fields again. The activity runs bind from
 * onCreate right after setContentView, so its layout must hold every id used here.
 */
package vallatix.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

import vallatix.view.NoSlideViewpager;

public class SelectWordByListeningActivity$$ViewBinder<T extends vallatix.activity.SelectWordByListeningActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports both in the
    // thrown message.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // Debouncing ignores repeat clicks delivered before the first has been handled, so goBack is
    // not called twice by a quick double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.titlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'");
    target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
    // next_layout is both stored and clickable; the activity disables it until a question is
    // answered, and a disabled view delivers no click, so go2Next cannot fire early.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'go2Next'");
    target.nextLayout = finder.castView(view, R.id.next_layout, "field 'nextLayout'");
    // Same debouncing, so one tap advances the pager by one page only.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.go2Next();
        }
      });
    // The cast produces the NoSlideViewpager type declared on the activity field.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clears every field assigned in bind so that the activity holds no views after it is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.nextTv = null;
    target.nextLayout = null;
    target.viewpager = null;
    target.container = null;
  }
}
