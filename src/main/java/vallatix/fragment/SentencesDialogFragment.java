/*
 * Records microphone audio into one fixed file on external storage and plays it back, driven by
 * two toggle buttons whose state lives in isRecording and isPlaying. recordOrStop and playAudio
 * share mRecorder, mPlayer, gifFromResource and mFileName: a recording must stop before playback
 * is enabled, and starting a new recording first stops any playback. onPause releases both media
 * objects and the play animation, and closeDialog calls it before posting a FirstEvent on the
 * default EventBus for whoever closes the dialog. onCreateView binds the views and schedules
 * sizing of the ring animation once layout has run.
 */
package vallatix.fragment;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.view.RoundLightBarView;

/** 句子训练录音对话框
 */
public class SentencesDialogFragment extends Fragment {
    @Bind(R.id.record_iv)
    GifImageView mRecordIv;
    @Bind(R.id.record_layout)
    LinearLayout mRecordLayout;
    @Bind(R.id.play_iv)
    GifImageView playIv;
    @Bind(R.id.play_layout)
    LinearLayout playLayout;
    @Bind(R.id.next_layout)
    LinearLayout nextLayout;
    @Bind(R.id.lv_circularring)
    RoundLightBarView mLvCircularring;
    @Bind(R.id.recording_status_text)
    TextView mRecordingStatusText;
    /**
     * Flipped only at the end of recordOrStop, so a failed prepare leaves it false.
     */
    private boolean isRecording = false;    //  标记，是否在录音
    private boolean isPlaying = false;   // 判断，是否在播放录音
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    /**
     * Animated play icon shown only while audio plays; every path that stops playback stops it and
     * drops the reference.
     */
    private GifDrawable gifFromResource;

    /**
     * Set only when a recording starts; playAudio reads it as the data source.
     */
    private String mFileName;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root element's layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.fragment_dialog_sentences, null);
        ButterKnife.bind(this, view);
        playLayout.setEnabled(false);   // 开始默认没有录音，播放按钮为不能点击的状态

        //  布局完成后获取Gif图片的显示尺寸，据此调整录音动画的大小
        mRecordIv.post(new Runnable() {
            @Override
            public void run() {
                getImgDisplaySize();
            }
        });
        return view;
    }

    /**
     * 根据加载进来的GIF图片显示实际尺寸
     */
    private void getImgDisplaySize() {
        // With no drawable yet the ring keeps the size given in the layout.
        Drawable imgDrawable = mRecordIv.getDrawable();
        if (imgDrawable != null) {
            // 拿到图片的宽和高
            int dw = mRecordIv.getDrawable().getBounds().width();
            int dh = mRecordIv.getDrawable().getBounds().height();
            // 拿到图片在手机屏幕上的缩放矩阵
            Matrix m = mRecordIv.getImageMatrix();
            // getValues fills nine entries of the 3x3 matrix; index 0 is the horizontal scale and
            // index 4 the vertical scale.
            float[] values = new float[10];
            m.getValues(values);
            // 图片横向和纵向的缩放比例
            float sx, sy;
            sx = values[0];
            sy = values[4];
            // For example, bounds of 200 x 200 shown with a scale of 1.5 give 300 x 300 on screen.
            int realImgShowWidth = (int) (dw * sx);
            int realImgShowHeight = (int) (dh * sy);

            // The cast requires the ring's parent to be a FrameLayout; any other parent throws
            // ClassCastException here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLvCircularring.getLayoutParams();
            // 伸缩动态的尺寸，使其比Gif显示尺寸小34%
            params.width = (int) (realImgShowWidth - 0.34 * realImgShowWidth);
            params.height = (int) (realImgShowHeight - 0.34 * realImgShowHeight);
            mLvCircularring.setLayoutParams(params);
        }
    }

    /**
     * 开始录音组件动画
     */
    private void startRecordAnim() {
        // The label names what the next tap will do, so while recording it offers to stop.
        mRecordingStatusText.setText("结束录音");
        mLvCircularring.setVisibility(View.VISIBLE);
        mLvCircularring.startAnimation();
    }

    /**
     * 结束录音组件动画
     */
    private void stopRecordAnim() {
        mRecordingStatusText.setText("开始录音");
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
    }

    /**
     *  完成 设置 播放按钮点击事件
     * @param enabled  true：设置播放按钮可点击  false：设置播放按钮不可点击，且按钮图标状态变灰色
     */
    private void setPlayOnclick(boolean enabled) {
        // Both branches set the same enabled flag; only the icon differs between the normal and
        // the grey one.
        if (enabled) {
            playLayout.setEnabled(enabled);
            playIv.setImageResource(R.mipmap.icon_play_shadow);

        } else {
            playLayout.setEnabled(enabled);
            playIv.setImageResource(R.mipmap.icon_play_disable);
        }
    }

    /**
     * 完成 录音或停止录音
     */
    @OnClick(R.id.record_layout)
    public void recordOrStop() {
        if (isRecording) {  //结束录音
            // After onPause has released the recorder, isRecording is still true, so a tap skips
            // this block and only flips the flag back to false at the end.
            if (mRecorder != null) {
                try {
                    // make sure none of the listeners get called anymore
                    mRecorder.setOnErrorListener(null);
                    mRecorder.setOnInfoListener(null);
                    mRecorder.setPreviewDisplay(null);

                    // MediaRecorder.stop() throws a RuntimeException when no valid data was
                    // recorded, such as a stop right after start. The catch blocks below swallow
                    // it, and the recorder is released either way.
                    mRecorder.stop();
                } catch (IllegalStateException e) {
                    //  非法操作异常，忽略
                } catch (RuntimeException e) {
                } catch (Exception e) {
                } finally {
                    // Release runs in finally so the recorder is freed even when stop throws, and
                    // clearing the field lets onPause skip it.
                    mRecorder.release();
                    mRecorder = null;
                }

                stopRecordAnim();
                // Playback becomes possible only after a recording has been stopped here.
                setPlayOnclick(true);
            }
        } else      //  开始录音
        {
            startRecordAnim(); // 开启 录音动画
            // Playback is stopped before recording because both use the same file, which the
            // recorder is about to overwrite.
            if (isPlaying) {
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                    if (gifFromResource != null)
                    {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    playIv.setImageResource(R.mipmap.icon_play_shadow);

                }
                isPlaying = false;
            }
            setPlayOnclick(false);   // 录音 或 播放 时禁止使用 播放按钮
            // Every recording overwrites the same audiorecordtest.3gp file in the external storage
            // root.
            mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            mFileName += "/audiorecordtest.3gp";    //  设置存放录音的路径

            // MediaRecorder requires this order: audio source, then output format, then output
            // file and encoder, all before prepare.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(mFileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // If prepare throws, start is skipped: the recorder is released and the screen goes
            // back to not recording, with playback still disabled.
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException e) {
                mRecorder.release();
                mRecorder = null;
                stopRecordAnim();
                return;
            }
        }
        // Reached after a stop, or after a successful start; the IOException path returns early
        // and leaves the flag false.
        isRecording = !isRecording;
    }


    /**
     * 完成 关闭对话框，并退出事件
     */
    @OnClick(R.id.next_layout)
    public void closeDialog() {
        // onPause is called directly to release the player, the recorder and the animation before
        // subscribers are told to close.
        onPause();
        EventBus.getDefault().post(new FirstEvent(true));
    }

    /**
     * 完成 播放 录音音频
     */
    @OnClick(R.id.play_layout)
    public void playAudio() {
        // The stop branch mirrors the cleanup in recordOrStop and onPause; if onPause already
        // released the player, a tap only flips isPlaying back to false.
        if (isPlaying) // 结束 音频播放
        {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                if (gifFromResource != null)
                {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                playIv.setImageResource(R.mipmap.icon_play_shadow);
            }

        } else      // 开始 音频播放
        {
            // A new player is made for each playback, because the previous one is released on
            // stop, completion or failure.
            mPlayer = new MediaPlayer();

            // 开启 播放按钮 动画
            try {
                // If the GIF fails to load, the icon stays static and playback still goes ahead.
                gifFromResource = new GifDrawable(getResources(), R.mipmap.icon_play_shadow_gif);
                playIv.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // prepare is synchronous, so start runs only once the file has been opened and
                // parsed.
                mPlayer.setDataSource(mFileName);
                mPlayer.prepare();
                mPlayer.start();

            } catch (IOException e) {
                // The recording is missing or unreadable: nothing plays, so the unprepared player
                // is let go and the static icon comes back.
                mPlayer.release();
                mPlayer = null;
                if (gifFromResource != null)
                {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                playIv.setImageResource(R.mipmap.icon_play_shadow);
                Toast.makeText(mContext, "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // Set after start; the isPlaying flip below runs before the callback, so the
            // callback's false is the one that lasts.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (gifFromResource != null)
                    {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    playIv.setImageResource(R.mipmap.icon_play_shadow);
                    mPlayer.release();
                    mPlayer = null;
                    mp.release();
                    // Lets the next tap start playback again rather than take the stop branch.
                    isPlaying = false;
                }
            });

        }

        // Turns false into true after a successful start, or true into false after a stop.
        isPlaying = !isPlaying;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        // Dropped here, so the bound play icon is reset below to the static image.
        if (gifFromResource != null)
        {
            gifFromResource.stop();
            gifFromResource = null;
        }

        // Stopped and released the same way as in recordOrStop; neither flag is reset here.
        if (mRecorder != null) {
            // We're not recording when there's no mediaRecorder.
            try {
                // make sure none of the listeners get called anymore
                mRecorder.setOnErrorListener(null);
                mRecorder.setOnInfoListener(null);
                mRecorder.setPreviewDisplay(null);

                mRecorder.stop();
            } catch (IllegalStateException e) {
                //  非法操作异常，忽略
            } catch (RuntimeException e) {
            } catch (Exception e) {
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
        playIv.setImageResource(R.mipmap.icon_play_shadow);
    }


    /**
     * Inner, non-static class, so each instance is created through a fragment instance, as
     * closeDialog does; it carries the boolean that getMsg returns.
     */
    public class FirstEvent {

        public FirstEvent(boolean msg) {
            isCancel = msg;
        }

        private boolean isCancel;

        public boolean getMsg() {
            return isCancel;
        }
    }

    /**
     * After unbinding, the bound fields are null, so the view-updating methods must not run once
     * the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
