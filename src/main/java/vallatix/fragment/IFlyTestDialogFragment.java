/*
 * Runs a spoken-English evaluation of a given text in a bottom dialog, then shows a graded result
 * and lets the user replay the recording. onCreateDialog builds the window, binds the views and
 * creates the iFlytek SpeechEvaluator; tapping record calls startRecordAnim, which sets the
 * evaluator parameters and starts evaluating with mEvaluatorListener, whose final result picks a
 * level image, message and colour before stopping the recording UI. The isRecording and isPlaying
 * flags, the shared MediaPlayer and the GIF drawable link the record, play, close, back and pause
 * paths, and each path that stops playback releases and nulls mPlayer. The evaluator writes its
 * audio to a fixed file that playAudio later reads.
 */
package vallatix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.result.Result;
import vallatix.result.xml.XmlResultParser;
import vallatix.utils.MyUtils;
import vallatix.view.RoundLightBarView;

/**
 * 语音评测对话框：录音评测、回放录音并显示评测等级。
 */

public class IFlyTestDialogFragment extends DialogFragment {

    /**
     * Kept so the close icon and the back key can dismiss the dialog built in onCreateDialog.
     */
    private Dialog mDialog;
    /**
     * Set in onAttach; used to create the evaluator and for toasts and colour lookups.
     */
    private Context mContext;

    /**
     * 接收要评测的文本
     */
    private String mKey2Test;

    /**
     * true表示是录音状态，false反之
     */
    private boolean isRecording = false;

    /**
     * true表示正在播放，false表示播放完毕或者停止播放
     */
    private boolean isPlaying = false;

    /**
     * Null whenever nothing is playing; playAudio creates a new player for each playback, and each
     * stop path releases it.
     */
    private MediaPlayer mPlayer;

    /**
     * Animated play icon shown during playback; stopped and nulled whenever playback ends.
     */
    private GifDrawable gifFromResource;

    /**
     * mLevelPic, mLevelWord and mLevelColor are indexed together by the value from
     * getLevelByScore, so all three must keep the same four entries in the same order, and the
     * index must fall between 0 and 3.
     */
    private int[] mLevelPic = new int[]{R.mipmap.icon_level_a, R.mipmap.icon_level_b,
            R.mipmap.icon_level_c, R.mipmap.icon_level_d};
    private String[] mLevelWord = new String[]{"从未听过像你这么厉害的发音！", "非常棒！", "加油，加油，只能这样安慰你了！", "WTF？D？应该是你手机话筒的问题！",};
    private int[] mLevelColor = new int[]{R.color.level_a, R.color.level_b, R.color.level_c, R.color.level_d,};

    @Bind(R.id.close_iv)
    ImageView closeIv;
    @Bind(R.id.left_iv)
    ImageView leftIv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.right_iv)
    ImageView rightIv;
    @Bind(R.id.record_iv)
    GifImageView recordIv;
    @Bind(R.id.record_layout)
    LinearLayout recordLayout;
    @Bind(R.id.play_iv)
    GifImageView playIv;
    @Bind(R.id.play_layout)
    LinearLayout playLayout;
    @Bind(R.id.level_iv)
    ImageView levelIv;
    @Bind(R.id.level_tv)
    TextView levelTv;
    @Bind(R.id.test_result_layout)
    LinearLayout testResultLayout;

    @Bind(R.id.lv_circularring)
    RoundLightBarView mLvCircularring;
    @Bind(R.id.recording_status_text)
    TextView mRecordingStatusText;

    /**
     * Created in onCreateDialog and destroyed and nulled in onDestroyView.
     */
    private SpeechEvaluator mIse;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without arguments mKey2Test stays null; that null is both shown in contentTv and passed
        // to startEvaluating.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mKey2Test = arguments.getString("key", "key is null");
        }

        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_ifly_test);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();

        window.setWindowAnimations(R.style.dialogstyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // Must come after setContentView and before the contentTv and playLayout calls below,
        // which use the bound fields.
        ButterKnife.bind(this, mDialog);

        // Relies on mContext having been set in onAttach.
        mIse = SpeechEvaluator.createEvaluator(mContext, null);

        contentTv.setText(mKey2Test);
        // Replay stays disabled until a recording has been stopped by stopRecordAnim.
        playLayout.setEnabled(false);//一开始不让播放录音

        // Posted so it runs after the view has been laid out, when the image matrix holds the
        // scaling applied for display.
        recordIv.post(new Runnable() {
            @Override
            public void run() {
                getImgDisplaySize();
            }
        });

        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //返回键：通知关闭，停止播放并关闭对话框
                    EventBus.getDefault().post(new FirstEvent(true));
                    // FirstEvent(true) is posted even when mDialog is null; the player is stopped
                    // and the dialog dismissed only when it exists.
                    if (mDialog != null) {
                        if (mPlayer != null) {
                            mPlayer.stop();
                            mPlayer.release();
                            mPlayer = null;
                        }
                        mDialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Sizes the ring view from the record GIF's shown size, which is the drawable bounds times the
     * matrix scale, minus 34 percent. For example, 200x200 bounds scaled by 1.5 show as 300x300,
     * so the ring becomes 300 - 102 = 198 pixels on each side. Does nothing if the GIF has no
     * drawable.
     */
    private void getImgDisplaySize() {
        Drawable d = recordIv.getDrawable();
        if (d != null) {
            int dw = recordIv.getDrawable().getBounds().width();
            int dh = recordIv.getDrawable().getBounds().height();
            // 获取缩放比例
            Matrix m = recordIv.getImageMatrix();
            float[] values = new float[10];
            m.getValues(values);
            // Only the x and y scale entries of the 3x3 matrix are used, not translation or skew.
            float sx = values[Matrix.MSCALE_X];
            float sy = values[Matrix.MSCALE_Y];
            // 计算图片尺寸
            int realImgShowWidth = (int) (dw * sx);
            int realImgShowHeight = (int) (dh * sy);

            // The cast requires the ring view's parent to be a FrameLayout, or a
            // ClassCastException is thrown.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLvCircularring.getLayoutParams();
            //圆环尺寸取图片显示尺寸减去0.34倍
            params.width = (int) (realImgShowWidth - realImgShowWidth * 0.34);
            params.height = (int) (realImgShowHeight - realImgShowHeight * 0.34);
            mLvCircularring.setLayoutParams(params);
        }
    }

    @OnClick(R.id.close_iv)
    public void closeDialog() {
        EventBus.getDefault().post(new FirstEvent(true));
        if (mDialog != null) {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            mDialog.dismiss();
        }
    }

    @OnClick(R.id.record_layout)
    public void recordOrStop() {
        if (isRecording) {//正在录音：停止录音，恢复播放按钮的使能状态，改变动画
            stopRecordAnim();
        } else {//未录音：开始录音，禁用播放按钮，改变动画
            startRecordAnim();
        }
        isRecording = !isRecording;
    }

    /**
     * Stops any replay first, so the old file is not playing while a new evaluation records, then
     * disables replay before evaluating. If mIse is null, only the playback and button changes
     * happen, yet recordOrStop still flips isRecording.
     */
    private void startRecordAnim() {//开始动画
        if (isPlaying) {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                playIv.setImageResource(R.mipmap.icon_play_shadow);
            }
            // isPlaying is cleared even when mPlayer was already null.
            isPlaying = false;
        }

        setPlayOnclick(false);
        if (null != mIse) {
            setParams();
            // setParams must run before this call; results come back later through
            // mEvaluatorListener.
            mIse.startEvaluating(mKey2Test, null, mEvaluatorListener);//开始评测

            mLvCircularring.setVisibility(View.VISIBLE);
            mLvCircularring.startAnimation();

            // The status text now offers the stop action, since the next tap on the record layout
            // stops recording.
            mRecordingStatusText.setText("结束录音");
        }
    }

    /**
     * Called both when the user taps stop and when the listener gets a final result;
     * stopEvaluating is skipped if the evaluator has already finished. Requires mIse to be
     * non-null.
     */
    private void stopRecordAnim() {
        if (mIse.isEvaluating()) {
            mIse.stopEvaluating();//停止评测
        }
        mRecordingStatusText.setText("开始录音");
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
        // Re-enables replay now that a recording exists to play.
        setPlayOnclick(true);
    }

    /**
     * Swaps the icon together with the enabled state, so the play layout's look matches whether it
     * accepts taps.
     */
    private void setPlayOnclick(boolean enabled) {
        if (enabled) {
            playLayout.setEnabled(true);
            playIv.setImageResource(R.mipmap.icon_play_shadow);
        } else {
            playLayout.setEnabled(false);
            playIv.setImageResource(R.mipmap.icon_play_disable);
        }
    }

    /**
     * 评测参数设置
     */
    private void setParams() {
        mIse.setParameter("language", "en_us");
        mIse.setParameter("category", "read_sentence");
        mIse.setParameter("text_encoding", "utf-8");
        // 设置前端点
        mIse.setParameter("vad_bos", "5000");
        // 设置后端点
        mIse.setParameter("vad_eos", "1800");
        mIse.setParameter("speech_timeout", "-1"); //可以无限说，直到结束
        mIse.setParameter("result_level", "complete");
        mIse.setParameter("audio_format", "wav");
        // 设置ise录音保存路径
        mIse.setParameter("ise_audio_path",
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/ise.wav");
    }

    @OnClick(R.id.play_layout)
    public void playAudio() {
        if (isPlaying) {//正在播放，关掉
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                playIv.setImageResource(R.mipmap.icon_play_shadow);
            }
        } else {
            mPlayer = new MediaPlayer();
            try {
                // If the GIF cannot be loaded, the error is only printed and playback still goes
                // ahead with the old icon.
                gifFromResource = new GifDrawable(getResources(), R.mipmap.icon_play_shadow_gif);
                playIv.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mPlayer.setDataSource(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/msc/ise.wav");
                // prepare() is synchronous, so start() runs only once the local file is ready.
                mPlayer.prepare();
                mPlayer.start();
            } catch (IOException e) {
                // The recording is missing or unreadable: nothing plays, so the unprepared player
                // is let go and the static icon comes back.
                mPlayer.release();
                mPlayer = null;
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                playIv.setImageResource(R.mipmap.icon_play_shadow);
                Toast.makeText(mContext, "音频不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // On natural completion the animation and flag are reset and the finished player is
            // released, so the next tap starts a new one.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    playIv.setImageResource(R.mipmap.icon_play_shadow);
                    mp.release();
                    mPlayer = null;
                    isPlaying = false;
                }
            });
        }
        // Reached only when playback was stopped or started without error: it becomes false after
        // a stop and true after a start.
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
        if (gifFromResource != null) {
            gifFromResource.stop();
            gifFromResource = null;
        }
        playIv.setImageResource(R.mipmap.icon_play_shadow);
    }

    /**
     * Receives the evaluator's callbacks; only the final result and errors change the UI.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Intermediate results are ignored; the grade is worked out only from the call where
            // isLast is true.
            if (isLast) {
                StringBuilder builder = new StringBuilder();
                builder.append(result.getResultString());
                if (!TextUtils.isEmpty(builder.toString())) {
                    XmlResultParser resultParser = new XmlResultParser();
                    // The result string is parsed as XML into a Result whose total_score sets the
                    // grade; an empty string skips parsing and shows nothing.
                    Result parsed = resultParser.parse(builder.toString());
                    if (parsed != null) {//这里已经是评测结束了

                        // The same index selects the picture, message and colour from the three
                        // level arrays.
                        int index = MyUtils.getLevelByScore(parsed.total_score);
                        levelIv.setImageResource(mLevelPic[index]);// 定级提示图片的改变
                        levelTv.setText(mLevelWord[index]);
                        levelTv.setTextColor(mContext.getResources().getColor(mLevelColor[index]));
                        testResultLayout.setVisibility(View.VISIBLE);
                        // Runs the same cleanup as a user stop, then clears isRecording directly,
                        // because this path does not go through recordOrStop's toggle.
                        stopRecordAnim();//评测结束，改变动画状态
                        isRecording = false;
                    } else {
                        Toast.makeText(getActivity(), "解析结果为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            // On error only a hint and a toast are shown; the ring, status text and isRecording
            // are left unchanged.
            if (error != null) {
                levelTv.setHint("请点击“开始评测”按钮");
                Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_SHORT).show();
            } else {
                Log.e("888", "evaluator over");
            }
        }

        @Override
        public void onBeginOfSpeech() {
            Log.e("888", "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("888", "evaluator stoped");
        }

        // Volume and event callbacks are not used.
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mIse != null) {
            mIse.destroy();
            mIse = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * Posted on the default EventBus when the dialog is closed by the close icon or the back key;
     * this class always passes true.
     */
    public class FirstEvent {

        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }

    }
}
