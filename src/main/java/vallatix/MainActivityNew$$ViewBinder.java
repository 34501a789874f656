/*
 * Connects MainActivityNew's layout views to the activity. bind looks up each required button by
 * id in the source and stores three of them in the activity's fields. It then routes each button's
 * clicks to a matching navigation method on the activity. Clicks pass through ButterKnife's
 * DebouncingOnClickListener, which ignores a repeat click that arrives before the previous one is
 * handled. unbind clears only the three stored fields, so bind must have run before those fields
 * are read.
 */
package vallatix;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

/**
 * Generic over T so one binding serves MainActivityNew and its subclasses; fields are assigned
 * directly, so firstBtn, secondBtn and sixBtn must stay visible to this class within the package.
 */
public class MainActivityNew$$ViewBinder<T extends MainActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error quoting the description string when an id is absent from
   * the inflated layout, so every id below must exist there; the descriptions only feed that
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view object serves both the field cast and the listener, so each button is looked
    // up once.
    view = finder.findRequiredView(source, R.id.first_btn, "field 'firstBtn' and method 'go2First'");
    // castView fails with the given description if the view cannot be cast to the field's type,
    // Button here.
    target.firstBtn = finder.castView(view, R.id.first_btn, "field 'firstBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2First();
      }
    });
    view = finder.findRequiredView(source, R.id.second_btn, "field 'secondBtn' and method 'go2Second'");
    target.secondBtn = finder.castView(view, R.id.second_btn, "field 'secondBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Second();
      }
    });
    view = finder.findRequiredView(source, R.id.six_btn, "field 'sixBtn' and method 'go2Six'");
    target.sixBtn = finder.castView(view, R.id.six_btn, "field 'sixBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Six();
      }
    });
    // From here on only listeners are attached; these buttons have no field on the activity, so no
    // cast is done.
    view = finder.findRequiredView(source, R.id.seven_btn, "method 'go2Seven'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Seven();
      }
    });
    view = finder.findRequiredView(source, R.id.third_btn, "method 'go2Third'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Third();
      }
    });
    view = finder.findRequiredView(source, R.id.fifth_btn, "method 'go2Fifth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Fifth();
      }
    });
    view = finder.findRequiredView(source, R.id.ninth_btn, "method 'go2Ninth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Ninth();
      }
    });
    view = finder.findRequiredView(source, R.id.eight_btn, "method 'go2Eighth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Eighth();
      }
    });
    view = finder.findRequiredView(source, R.id.eleven_btn, "method 'go2Eleven_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Eleven_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.sixteen_btn, "method 'go216'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go216();
      }
    });
    view = finder.findRequiredView(source, R.id.seventeen_btn, "method 'go217'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go217();
      }
    });
    view = finder.findRequiredView(source, R.id.twelve_btn, "method 'go212'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go212();
      }
    });
    view = finder.findRequiredView(source, R.id.fifteen_btn, "method 'go215'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go215();
      }
    });
    view = finder.findRequiredView(source, R.id.eighteen_btn, "method 'go218'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go218();
      }
    });
    view = finder.findRequiredView(source, R.id.ten_btn, "method 'go210'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go210();
      }
    });
    view = finder.findRequiredView(source, R.id.download_btn, "method 'go2DownLoad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2DownLoad();
      }
    });
  }

  /**
   * Nulling the three fields drops the activity's references to its views; listeners set in bind
   * remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.firstBtn = null;
    target.secondBtn = null;
    target.sixBtn = null;
  }
}
