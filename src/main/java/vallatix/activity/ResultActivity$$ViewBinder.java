/*
 * Wires the result screen's title bar and container views into the activity's fields through
 * ButterKnife, then clears them. bind finds each view by resource id in the source, casts it to
 * the field's type and gives the back icon a debounced listener that calls goBack; unbind nulls
 * the same six fields.
 */
package vallatix.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class ResultActivity$$ViewBinder<T extends ResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string appears in the error raised when this id is missing, so the
        // layout must contain every id bound here.
        view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
        target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
        // Attached to the back icon view just found; the debouncing wrapper drops rapid repeat
        // clicks so one double tap does not run goBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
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
        view = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
        target.containerLayout = finder.castView(view, R.id.container_layout, "field 'containerLayout'");
    }

    /**
     * Must clear the same fields bind assigns, or a view would stay referenced after unbinding.
     */
    @Override public void unbind(T target) {
        target.titlebarBackIv = null;
        target.titlebarTitleTv = null;
        target.titlebarRightIv = null;
        target.titlebarRightTv = null;
        target.toolbar = null;
        target.containerLayout = null;
    }
}
