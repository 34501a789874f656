/*
 * A bottom dialog records from the microphone to a fixed .3gp file on external storage, plays that
 * recording back, and plays a soundtrack file whose path comes from the fragment arguments.
 * Playback and soundtrack share the single mPlayer field. The three flags isRecording, isPlaying
 * and isPlaySoundtrack record which activity is running, and each click handler first stops the
 * other two before it toggles its own. onCreateDialog must run before any handler, because it
 * reads the arguments and binds the views. Recorders, players and the animated icon are released
 * in closeDialog, onPause and onDestroyView, and onDismiss notifies the registered listener.
 */
package vallatix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.iflytek.cloud.SpeechEvaluator;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.utils.MyUtils;
import vallatix.view.RoundBallView;

/**
 * Bottom dialog for scene practice: records the user's voice, plays the recording back
 * and plays the sample soundtrack.
 */
public class ScenePracticeDialogFragment extends DialogFragment {

    private Context mContext;
    private Dialog mDialog;

    @Bind(R.id.close_iv)
    ImageView closeIv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.record_iv)
    ImageView recordIv;
    @Bind(R.id.record_layout)
    LinearLayout recordLayout;
    @Bind(R.id.play_iv)
    GifImageView playIv;
    @Bind(R.id.play_layout)
    LinearLayout playLayout;
    @Bind(R.id.left_iv)
    ImageView leftIv;
    @Bind(R.id.right_iv)
    ImageView rightIv;
    @Bind(R.id.lv_circularring)
    RoundBallView mLvCircularring;
    @Bind(R.id.soundtrack_iv)
    ImageView mSoundtrackIv;
    private SpeechEvaluator mIse;
    private String mKey2Test;

    private MediaRecorder mRecorder;
    /**
     * Each flag is flipped at the end of its handler. A completion listener resets it directly,
     * because then no handler runs.
     */
    private boolean isRecording = false;
    private MediaPlayer mPlayer;
    private boolean isPlaying = false;
    private boolean isPlaySoundtrack = false;
    /**
     * Passed to MyUtils.fileExist before it is used as the player's data source.
     */
    private String audioUrl;

    /**
     * The fragment calls back through this interface from onDismiss.
     */
    public interface isCanceled {
        void hasCancled();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * onDismiss calls this without a null check, so it must be set through setIsCancledListener
     * before the dialog is dismissed.
     */
    private isCanceled isCancledListener;
    @Bind(R.id.recording_status_text)
    TextView mRecordingStatusText;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing key falls back to the literal "key is null", which contentTv then displays, or
        // which becomes audioUrl.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mKey2Test = bundle.getString("key", "key is null");
            audioUrl = bundle.getString("audioUrl", "key is null");
        }
        // The window is anchored to the bottom at full width with a transparent background, so the
        // layout draws its own shape.
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_scene_practice_dialog);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        // The views are bound from the dialog, not from a fragment view. setContentView must come
        // first, or the lookups fail.
        ButterKnife.bind(this, mDialog);
        contentTv.setText(mKey2Test);
        // mFileName is null until a recording starts, so playback stays off until the first
        // recording stops.
        playLayout.setEnabled(false);

        return mDialog;
    }

    @OnClick(R.id.close_iv)
    public void closeDialog() {
        // The call order matters: the player and the gif are stopped first, then the recorder, so
        // nothing keeps the microphone or audio output after dismissal.
        if (mDialog != null) {
            if (null != mPlayer) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            if (null != gifFromResource) {
                gifFromResource.stop();
                gifFromResource = null;
            }
            // Releases the recorder, even when stop throws because it took no data yet.
            stopRecordAnim();
            mDialog.dismiss();
        }
    }

    /**
     * Toggles recording on and off. Any playback or soundtrack is stopped first because they share
     * mPlayer. When prepare fails the recorder is released and the dialog stays not recording.
     */
    @OnClick(R.id.record_layout)
    public void recordOrStop() {
        if (this.isPlaying) {
            stopPlayAudio();
            this.isPlaying = false;
        }
        if (this.isPlaySoundtrack) {
            stopPlaySoundtrack();
            this.isPlaySoundtrack = false;
        }
        if (this.isRecording) {
            stopRecordAnim();
        } else {
            startRecordAnim();
            // The path is fixed, so each recording overwrites the last one. playAudio reads this
            // same mFileName.
            this.mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            this.mFileName += "/audiorecordtest.3gp";
            this.mRecorder = new MediaRecorder();
            this.mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            this.mRecorder.setOutputFile(mFileName);
            // MediaRecorder needs this order: audio source, then output format, then output file
            // and encoder, then prepare, then start.
            this.mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            try {
                this.mRecorder.prepare();
                this.mRecorder.start();
            } catch (IOException e) {
                this.mRecorder.release();
                this.mRecorder = null;
                // stopRecordAnim only resets the UI here, because mRecorder is already null.
                stopRecordAnim();
                // stopRecordAnim just re-enabled playback, but no recording was made, so it is
                // disabled again. The return skips the toggle, so isRecording stays false.
                setPlayOnclick(false);
                return;
            }
        }
        // For example, a first click takes false to true after start, and the next click stops the
        // recorder and takes true back to false.
        this.isRecording = this.isRecording ? false : true;
    }

    private void startRecordAnim() {
        // Playback is blocked while the file is being written.
        this.setPlayOnclick(false);
        mRecordingStatusText.setText("结束录音");
        mLvCircularring.setVisibility(View.VISIBLE);
        mLvCircularring.startAnimation();
    }

    private void stopRecordAnim() {
        // This is also called when nothing is recording, from closeDialog and onDestroyView. With
        // mRecorder null, only the UI is reset.
        this.setPlayOnclick(true);
        // Listeners are cleared before stop. If stop throws, for example when called too soon
        // after start, the exception is swallowed and mRecorder is still released and set to null.
        if (null != this.mRecorder) {
            try {
                this.mRecorder.setOnErrorListener(null);
                this.mRecorder.setOnInfoListener(null);
                this.mRecorder.setPreviewDisplay(null);
                this.mRecorder.stop();
            } catch (IllegalStateException e) {

            } catch (RuntimeException e) {

            } catch (Exception e) {

            } finally {
                this.mRecorder.release();
                this.mRecorder = null;
            }
        }
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
        mRecordingStatusText.setText("开始录音");
    }

    /**
     * The enabled state and the icon always change together, so the icon shows whether a click
     * will play.
     */
    private void setPlayOnclick(boolean enabled) {
        if (enabled) {
            this.playLayout.setEnabled(true);
            this.playIv.setImageResource(R.mipmap.icon_play_shadow);
        } else {
            this.playLayout.setEnabled(false);
            this.playIv.setImageResource(R.mipmap.icon_play_disable);
        }
    }

    private void stopPlaySoundtrack() {
        // mPlayer may belong to playback rather than to the soundtrack, so callers check
        // isPlaySoundtrack before calling this.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mSoundtrackIv.setImageResource(R.mipmap.icon_pause_shadow);
        }
    }

    @OnClick(R.id.soundtrack_iv)
    public void playSoundtrack() {
        // 录音中点击播放，先结束录音
        if (this.isRecording) {
            stopRecordAnim();
            this.isRecording = false;
        }
        if (this.isPlaying) {
            stopPlayAudio();
            this.isPlaying = false;
        }
        // This stops the soundtrack, and the toggle at the end then takes true to false.
        if (this.isPlaySoundtrack) {
            stopPlaySoundtrack();
        } else {
            // 点击了播放背景音乐
            if (!MyUtils.fileExist(this.audioUrl)) {
                Toast.makeText(this.getContext(), "音频不存在", Toast.LENGTH_SHORT)
                        .show();
                // The return skips the toggle, so isPlaySoundtrack stays false.
                return;
            }
            mPlayer = new MediaPlayer();
            // The icon changes before prepare, so the failure path below has to restore it.
            mSoundtrackIv.setImageResource(R.mipmap.icon_play_shadow_2);
            try {
                this.mPlayer.setDataSource(audioUrl);
                this.mPlayer.prepare();
                this.mPlayer.start();
            } catch (IOException e) {
                // The file cannot be read: nothing plays, so the unprepared player is let go.
                this.mPlayer.release();
                this.mPlayer = null;
                mSoundtrackIv.setImageResource(R.mipmap.icon_pause_shadow);
                Toast.makeText(this.getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener is set only after start succeeds. When the track ends it resets the
            // flag and icon but leaves mPlayer set, so a later stop still stops and releases it.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mSoundtrackIv.setImageResource(R.mipmap.icon_pause_shadow);
                    isPlaySoundtrack = false;
                }
            });
        }

        this.isPlaySoundtrack = this.isPlaySoundtrack ? false : true;
    }

    private void stopPlayAudio() {
        // The gif is stopped only when a player existed, which holds whenever playback actually
        // started.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            if (null != gifFromResource) {
                gifFromResource.stop();
                gifFromResource = null;
            }
            playIv.setImageResource(R.mipmap.icon_play_shadow);
        }
    }

    /**
     * Set only in recordOrStop, when a recording starts.
     */
    private String mFileName;
    /**
     * The animated play icon is shown during playback. Every stop path stops it and sets it to
     * null.
     */
    private GifDrawable gifFromResource;

    @OnClick(R.id.play_layout)
    public void playAudio() {
        // Playback reuses mPlayer, so any soundtrack is stopped and its player released first.
        if (this.isPlaySoundtrack) {
            stopPlaySoundtrack();
            this.isPlaySoundtrack = false;
        }
        if (this.isPlaySoundtrack) {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                mSoundtrackIv.setImageResource(R.mipmap.icon_pause_shadow);
            }
            this.isPlaySoundtrack = this.isPlaySoundtrack ? false : true;
        }

        // A second click while playing stops playback, and the toggle then takes isPlaying from
        // true to false.
        if (this.isPlaying) {
            stopPlayAudio();
        } else {
            mPlayer = new MediaPlayer();
            try {
                gifFromResource = new GifDrawable(getResources(),
                        R.mipmap.icon_play_shadow_gif);
                playIv.setImageDrawable(gifFromResource);

            } catch (IOException e) {
                // If the gif fails to load, the error is only logged and playback goes ahead with
                // the current icon.
                e.printStackTrace();
            }
            try {
                // This plays the file most recently written by recordOrStop.
                this.mPlayer.setDataSource(mFileName);
                this.mPlayer.prepare();
                this.mPlayer.start();
            } catch (IOException e) {
                // Nothing plays: the unprepared player is let go and the static icon comes back.
                this.mPlayer.release();
                this.mPlayer = null;
                if (null != gifFromResource) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                playIv.setImageResource(R.mipmap.icon_play_shadow);
                Toast.makeText(this.getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // When playback ends, the static icon comes back and isPlaying is cleared, so the next
            // click starts playback again.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (null != gifFromResource) {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    playIv.setImageResource(R.mipmap.icon_play_shadow);
                    isPlaying = false;
                }
            });
        }

        this.isPlaying = this.isPlaying ? false : true;
    }

    public void setIsCancledListener(isCanceled isCancledListener) {
        this.isCancledListener = isCancledListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This fires on every dismissal, whether from closeDialog or from a touch outside the
        // dialog.
        isCancledListener.hasCancled();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs whichever use holds the shared player, playback or soundtrack.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (null != gifFromResource) {
            gifFromResource.stop();
            gifFromResource = null;
        }
        // playIv is bound in onCreateDialog, so the fragment assumes the dialog already exists
        // when it pauses.
        playIv.setImageResource(R.mipmap.icon_play_shadow);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A touch outside dismisses the dialog without closeDialog, so a running recording ends
        // here, while the views are still bound.
        stopRecordAnim();
        if (null != mIse) {
            mIse.destroy();
            mIse = null;
        }
        // Unbinding comes last, because stopRecordAnim above still uses mLvCircularring and
        // mRecordingStatusText.
        ButterKnife.unbind(this);
    }
}
