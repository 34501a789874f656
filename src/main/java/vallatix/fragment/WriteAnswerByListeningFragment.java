/*
 * Runs a listen-and-answer page: it shows a question, plays an audio clip and checks a typed
 * answer against the expected text, all taken from the arguments. LoadDate fills the views, posts
 * SecondEvent and schedules playback one second later; playRunnable creates a player that starts
 * itself in onPrepared. EventBus events from the activity change playback speed or pause and
 * resume it. This fragment posts ThirdEvent when the clip ends and FourEvent when an answer is
 * submitted. destoryDate cancels pending playback and releases the shared player.
 */
package vallatix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.quaroria.library_exo.IMediaPlayer;
import com.quaroria.library_exo.KExoMediaPlayer;

import de.greenrobot.event.EventBus;

import vallatix.activity.WriteAnswerByListeningActivity;
import vallatix.utils.MyUtils;

/**
 * 听音作答fragment
 * */

public class WriteAnswerByListeningFragment extends BaseFragment implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {

    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.answer_et)
    EditText answerEt;
    @Bind(R.id.answer_tv)
    TextView answerTv;
    @Bind(R.id.done_tv)
    TextView doneTv;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.my_answer_tv)
    TextView myAnswerTv;
    @Bind(R.id.show_result_iv)
    ImageView showResultIv;
    @Bind(R.id.answer_layout)
    LinearLayout answerLayout;
    private Handler mHandler = new Handler();
    private String audioUrl;
    private String showText;
    private String correctStr;
    private int mWidth;
    private int mheight;
    /**
     * Static, so one player is shared by every instance. Whichever instance runs playRunnable or
     * destoryDate stops and releases it, even if another instance started it.
     */
    private static IMediaPlayer mediaPlayer;

    @Override
    protected void LoadDate() {

        Log.e("888", "LoadDate");

        EventBus.getDefault().register(this);

        // correctStr is both shown in answerTv and used by doDone for the comparison.
        showText = getArguments().getString("showText");
        correctStr = getArguments().getString("correctStr");
        audioUrl = getArguments().getString("audioUrl");

        questionTv.setText(showText);
        answerTv.setText(correctStr);

        answerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the done button only while the field holds text; before the first edit,
                // its state comes from the layout.
                if (!TextUtils.isEmpty(s.toString())) {
                    doneTv.setEnabled(true);
                } else {
                    doneTv.setEnabled(false);
                }
            }
        });

        EventBus.getDefault().post(new SecondEvent(true));
        // The one-second delay is removed in destoryDate, so a page torn down before it elapses
        // never creates a player.
        mHandler.postDelayed(playRunnable, 1000);

    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_write_answer_by_listening;
    }

    @Override
    protected void destoryDate() {

        Log.e("888", "destoryDate");

        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(playRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (!MyUtils.fileExist(audioUrl)) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
            } else if (getActivity() != null) {
                mediaPlayer = new KExoMediaPlayer(getActivity());
                mediaPlayer.setOnPreparedListener(WriteAnswerByListeningFragment.this);
                mediaPlayer.setOnErrorListener(WriteAnswerByListeningFragment.this);
                mediaPlayer.setOnCompletionListener(WriteAnswerByListeningFragment.this);
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioUrl);
                    // Preparation is asynchronous: playback starts in onPrepared, and failures
                    // here are only printed, leaving the player in the field for the next release.
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @OnClick(R.id.done_tv)
    public void doDone() {

        answerEt.setVisibility(View.GONE);
        myAnswerTv.setText(answerEt.getText().toString());
        // The comparison is exact and case sensitive, so "cat " does not equal "cat". Only a wrong
        // answer changes the icon and turns the text red; a right one keeps the icon from the
        // layout.
        if (!answerEt.getText().toString().equals(correctStr)) {//答案错误
            showResultIv.setImageResource(R.mipmap.icon_false_red);
            myAnswerTv.setTextColor(Color.RED);
        }
        myAnswerTv.setVisibility(View.VISIBLE);
        // Width and height are read in a posted runnable because the newly visible text has not
        // been measured yet; changeLayout then sizes the question and answer rows to that width.
        myAnswerTv.post(new Runnable() {
            @Override
            public void run() {
                mheight = myAnswerTv.getHeight();
                mWidth = myAnswerTv.getWidth();
                changeLayout();
            }
        });
        showResultIv.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.VISIBLE);

        bottomLayout.setVisibility(View.GONE);
        // Hides the keyboard, then posts FourEvent(true) so subscribers learn an answer was
        // submitted.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(answerEt.getWindowToken(), 0);

        EventBus.getDefault().post(new FourEvent(true));
    }

    private void changeLayout() {
        //题目布局
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) questionTv.getLayoutParams();
        params.width = mWidth;
        questionTv.setLayoutParams(params);

        //答案布局
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) answerLayout.getLayoutParams();
        params1.width = mWidth;
        answerLayout.setLayoutParams(params1);
    }

    public void onEventMainThread(WriteAnswerByListeningActivity.SecondEvent event) {
        // the player is only created once the delayed start ran and the audio file exists
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setSonicSpeed(event.getMsg());
    }

    public void onEventMainThread(WriteAnswerByListeningActivity.FirstEvent event) {
        if (mediaPlayer == null) {
            return;
        }
        // true pauses; false seeks to the current position and starts again, resuming from where
        // playback stopped.
        boolean isPause = event.getMsg();
        if (isPause) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
            mediaPlayer.start();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Resets speed, pitch and rate to 1.0 on the shared field, then starts the player passed
        // to the callback.
        mediaPlayer.setSonicSpeed(1.0f);
        mediaPlayer.setSonicPitch(1.0f);
        mediaPlayer.setSonicRate(1.0f);
        mp.start();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Posts ThirdEvent(true) once the clip finishes playing.
        EventBus.getDefault().post(new ThirdEvent(true));
        Log.e("888","onCompletion");
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("888","onError");
        return false;
    }

    /**
     * Posted by onCompletion with true to report that the clip finished.
     */
    public class ThirdEvent {
        private boolean mMsg;

        public ThirdEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    /**
     * Posted by doDone with true after an answer has been submitted.
     */
    public class FourEvent {
        private boolean mMsg;

        public FourEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    /**
     * Posted by LoadDate with true when the page has loaded its arguments.
     */
    public class SecondEvent {

        private boolean mMsg;

        public SecondEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

}
