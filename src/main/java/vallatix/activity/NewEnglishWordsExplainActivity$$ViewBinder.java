/*
 * Wires the word explanation screen's title bar and container views into the activity's fields
 * through ButterKnife, then clears them again. bind looks up each view by resource id in the
 * source, casts it to the field's type, and gives the back icon a debounced click listener that
 * calls goBack. unbind nulls the same six fields, so the views are not held after unbinding.
 */
package vallatix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

public class NewEnglishWordsExplainActivity$$ViewBinder<T extends NewEnglishWordsExplainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the error findRequiredView raises when the id is
        // absent, so every id listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mTitlebarBackIv' and method 'goBack'");
        target.mTitlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'mTitlebarBackIv'");
        // The listener goes on the back icon view found just above; the debouncing wrapper drops
        // rapid repeat clicks, so one double tap does not run goBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'mTitlebarTitleTv'");
        target.mTitlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'mTitlebarTitleTv'");
        view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'mTitlebarRightIv'");
        target.mTitlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'mTitlebarRightIv'");
        view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
        target.mTitlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainerLayout'");
        target.mContainerLayout = finder.castView(view, R.id.container_layout, "field 'mContainerLayout'");
    }

    /**
     * unbind must clear exactly the fields bind sets; a field added to bind but not here would
     * keep its view after unbinding.
     */
    @Override public void unbind(T target) {
        target.mTitlebarBackIv = null;
        target.mTitlebarTitleTv = null;
        target.mTitlebarRightIv = null;
        target.mTitlebarRightTv = null;
        target.mToolbar = null;
        target.mContainerLayout = null;
    }
}
