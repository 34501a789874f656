/*
 * Connects TextAndListeningFragment's annotated fields to views in its inflated layout, and sends
 * three clicks to its methods. bind looks up each view by resource id through the Finder, casts it
 * to the field's declared type and stores it on the target. The start/pause, record and drop-down
 * views also get a click listener that calls restartOrPause, recordOrStop or selectActor. unbind
 * sets all thirteen fields back to null. The fragment calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView, so the fields hold views only between those two calls.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

import vallatix.view.FlowTagLayout;
import vallatix.view.ObservableScrollView;
import vallatix.view.RoundLightBarView;

public class TextAndListeningFragment$$ViewBinder<T extends vallatix.fragment.TextAndListeningFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error when the id is not found in the source view. The quoted
        // description names the field, and for clickable views also the method, so that error says
        // which binding failed.
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = (LinearLayout) finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
        view = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
        target.containerLayout = (LinearLayout) finder.castView(view, R.id.container_layout, "field 'containerLayout'");
        view = finder.findRequiredView(source, R.id.conversation_LinearLayout, "field 'conversationLinearLayout'");
        target.conversationLinearLayout = (LinearLayout) finder.castView(view, R.id.conversation_LinearLayout, "field 'conversationLinearLayout'");
        view = finder.findRequiredView(source, R.id.observableScrollView, "field 'observableScrollView'");
        target.observableScrollView = (ObservableScrollView) finder.castView(view, R.id.observableScrollView, "field 'observableScrollView'");
        // referenceView is declared as a plain View, so the lookup result is stored directly
        // without a castView step.
        target.referenceView = finder.findRequiredView(source, R.id.referenceView, "field 'referenceView'");
        view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
        target.activityMain = (RelativeLayout) finder.castView(view, R.id.activity_main, "field 'activityMain'");
        view = finder.findRequiredView(source, R.id.start_or_pause_iv, "field 'mStartOrPauseIv' and method 'restartOrPause'");
        target.mStartOrPauseIv = (ImageView) finder.castView(view, R.id.start_or_pause_iv, "field 'mStartOrPauseIv'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. A quick double tap therefore does not open the result dialog twice or toggle
        // recording twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // target is a final parameter so the anonymous listener can capture it.
                        // The call goes to the fragment's public @OnClick method.
                        target.restartOrPause();
                    }
                });
        view = finder.findRequiredView(source, R.id.record_iv, "field 'mRecordIv' and method 'recordOrStop'");
        target.mRecordIv = (ImageView) finder.castView(view, R.id.record_iv, "field 'mRecordIv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.recordOrStop();
                    }
                });
        view = finder.findRequiredView(source, R.id.dropDownTriangle, "field 'mDropDownTriangle' and method 'selectActor'");
        target.mDropDownTriangle = (LinearLayout) finder.castView(view, R.id.dropDownTriangle, "field 'mDropDownTriangle'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.selectActor();
                    }
                });
        view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
        target.mLvCircularring = (RoundLightBarView) finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
        view = finder.findRequiredView(source, R.id.flow_tag_layout, "field 'mFlowTagLayout'");
        target.mFlowTagLayout = (FlowTagLayout) finder.castView(view, R.id.flow_tag_layout, "field 'mFlowTagLayout'");
        view = finder.findRequiredView(source, R.id.select_character_layout, "field 'mSelectCharacterLayout'");
        target.mSelectCharacterLayout = (LinearLayout) finder.castView(view, R.id.select_character_layout, "field 'mSelectCharacterLayout'");
        view = finder.findRequiredView(source, R.id.show_character_iv, "field 'mShowCharacterIv'");
        target.mShowCharacterIv = (ImageView) finder.castView(view, R.id.show_character_iv, "field 'mShowCharacterIv'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here. The click listeners set in bind stay on the
        // views themselves.
        target.bottomLayout = null;
        target.containerLayout = null;
        target.conversationLinearLayout = null;
        target.observableScrollView = null;
        target.referenceView = null;
        target.activityMain = null;
        target.mStartOrPauseIv = null;
        target.mRecordIv = null;
        target.mDropDownTriangle = null;
        target.mLvCircularring = null;
        target.mFlowTagLayout = null;
        target.mSelectCharacterLayout = null;
        target.mShowCharacterIv = null;
    }
}
