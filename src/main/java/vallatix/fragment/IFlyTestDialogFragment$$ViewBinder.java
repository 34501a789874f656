/*
 * Looks up each required view of an IFlyTestDialogFragment by id, casts it and stores it in the
 * matching target field, and attaches click handlers to three of those views. The close icon, the
 * record layout and the play layout each get a DebouncingOnClickListener that calls closeDialog,
 * recordOrStop or playAudio on the target. unbind nulls all thirteen fields but does not remove
 * the listeners from the views.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.tiger.R;

import pl.droidsonroids.gif.GifImageView;

import vallatix.view.RoundLightBarView;

public class IFlyTestDialogFragment$$ViewBinder<T extends IFlyTestDialogFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, and it is used in the failure
        // message when the id is not found in the source.
        view = finder.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'closeDialog'");
        target.closeIv = finder.castView(view, R.id.close_iv, "field 'closeIv'");
        // The listener is set on the found view itself; DebouncingOnClickListener ignores clicks
        // that come in too close together, so a fast double tap calls closeDialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
        // Views with no click method only get the lookup and the cast.
        view = finder.findRequiredView(source, R.id.left_iv, "field 'leftIv'");
        target.leftIv = finder.castView(view, R.id.left_iv, "field 'leftIv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
        target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'");
        view = finder.findRequiredView(source, R.id.record_iv, "field 'recordIv'");
        target.recordIv = finder.castView(view, R.id.record_iv, "field 'recordIv'");
        view = finder.findRequiredView(source, R.id.record_layout, "field 'recordLayout' and method 'recordOrStop'");
        target.recordLayout = finder.castView(view, R.id.record_layout, "field 'recordLayout'");
        // recordOrStop flips the recording state on each call, so debouncing keeps a quick double
        // tap from starting and at once stopping an evaluation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recordOrStop();
            }
        });
        view = finder.findRequiredView(source, R.id.play_iv, "field 'playIv'");
        target.playIv = finder.castView(view, R.id.play_iv, "field 'playIv'");
        view = finder.findRequiredView(source, R.id.play_layout, "field 'playLayout' and method 'playAudio'");
        target.playLayout = finder.castView(view, R.id.play_layout, "field 'playLayout'");
        // Same debouncing for playAudio, which also toggles between starting and stopping
        // playback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playAudio();
            }
        });
        view = finder.findRequiredView(source, R.id.level_iv, "field 'levelIv'");
        target.levelIv = finder.castView(view, R.id.level_iv, "field 'levelIv'");
        view = finder.findRequiredView(source, R.id.level_tv, "field 'levelTv'");
        target.levelTv = finder.castView(view, R.id.level_tv, "field 'levelTv'");
        view = finder.findRequiredView(source, R.id.test_result_layout, "field 'testResultLayout'");
        target.testResultLayout = finder.castView(view, R.id.test_result_layout, "field 'testResultLayout'");
        // castView casts to the field type, here the custom RoundLightBarView, and fails if the
        // view in the layout is of another type.
        view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
        target.mLvCircularring = finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
        view = finder.findRequiredView(source, R.id.recording_status_text, "field 'mRecordingStatusText'");
        target.mRecordingStatusText = finder.castView(view, R.id.recording_status_text, "field 'mRecordingStatusText'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the three click listeners still refer to the
        // target.
        target.closeIv = null;
        target.leftIv = null;
        target.contentTv = null;
        target.rightIv = null;
        target.recordIv = null;
        target.recordLayout = null;
        target.playIv = null;
        target.playLayout = null;
        target.levelIv = null;
        target.levelTv = null;
        target.testResultLayout = null;
        target.mLvCircularring = null;
        target.mRecordingStatusText = null;
    }
}
