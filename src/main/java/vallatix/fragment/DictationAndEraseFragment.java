/*
 * Runs one dictation round for a single word: it plays the word's audio file a set number of times
 * and then counts down an interval, while the user writes in an edit field and scratches off a
 * coating to reveal the answer. Speed, repeat count and interval come from the
 * listenAndWriteSetting preferences, and playRunnable, onPrepared and onCompletion form a loop
 * through the static player. firstPlay, isPause and isCountdown track whether a round is playing,
 * paused or counting down, and the play button and the activity's EventBus events read them to
 * choose between restarting, pausing and resuming. Erased coatings and finished rounds are
 * announced through this fragment's own FirstEvent and SecondEvent.
 */
package vallatix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.quaroria.library_exo.IMediaPlayer;
import com.quaroria.library_exo.KExoMediaPlayer;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import vallatix.activity.DictationAndEraseActivity;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.MyUtils;
import vallatix.utils.ShareKeyUtils;
import vallatix.utils.TimeUtil;
import vallatix.view.BottomView;
import vallatix.view.RoundBallView;
import vallatix.view.ScratchView;

/**
 * 听写/擦水布
 * [听写/擦水布的fragment]
 */

public class DictationAndEraseFragment extends BaseFragment implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {
    @Bind(R.id.answer_et)
    EditText mAnswerEt;
    @Bind(R.id.answer_tv)
    TextView mAnswerTv;
    @Bind(R.id.bottom_view)
    BottomView mBottomView;
    @Bind(R.id.btn_clean_image)
    ImageView mBtnCleanImage;
    @Bind(R.id.erase_layout)
    FrameLayout mEraseLayout;
    @Bind(R.id.lv_circularring)
    RoundBallView mLvCircularring;
    @Bind(R.id.play_image)
    ImageView mPlayImage;
    @Bind(R.id.scratchView)
    ScratchView mScratchView;
    private SelectWordSubInfo mWordSubInfo;
    /**
     * Static, so one player is shared by every instance of this fragment; each path that replaces
     * or ends it stops and releases the old one first and then sets the field to null.
     */
    private static IMediaPlayer mediaPlayer;
    private Handler mHandler = new Handler();
    private SharedPreferences sharedPreferences;
    /**
     * These settings are read from preferences in LoadDate and again on each activity SecondEvent;
     * onCompletion also counts repeatCount down, so it holds the plays left in the current round.
     */
    private float speed;
    private int repeatCount;
    private int intervalTime;
    //是否暂停了
    private boolean isPause = false;

    //时间是否在倒计时
    private boolean isCountdown = false;
    /**
     * The interval countdown after the last repeat. When it reaches 0 the round is over. This
     * fragment's SecondEvent, not the activity's, goes to other subscribers.
     */
    private final TimeUtil.TimeListener intervalEnd = new TimeUtil.TimeListener() {
        @Override
        public void getTime(int time) {
            if (time <= 0) {
                isCountdown = false;
                stopAll();
                EventBus.getDefault().post(new SecondEvent(true));
            }
        }
    };
    //判断是否是第一次播放
    private boolean firstPlay = true;

    @Override
    protected int getLayout() {
        return R.layout.fragment_dictation_and_erase;
    }

    @Override
    protected void LoadDate() {
        EventBus.getDefault().register(this);
        // BottomView reports the height of its serrated edge, and the erase area keeps 10dp side
        // and 15dp vertical margins with that height added to the bottom margin, so the area stays
        // above the edge.
        mBottomView.setSerratedHeightListener(new BottomView.SerratedHeightListener() {
            @Override
            public void serratedHeight(int serratedHeight) {
                FrameLayout.LayoutParams laParams = (FrameLayout.LayoutParams) mEraseLayout.getLayoutParams();
                laParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 15) + serratedHeight);
                mEraseLayout.setLayoutParams(laParams);
            }
        });
        mBottomView.setSerrated(R.mipmap.icon_triangle);
        //水印
        mScratchView.setWatermark(R.mipmap.icon_happyface);
        //添加擦除监听事件，进度达到百分之七十时清除涂层并发送事件
        mScratchView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onProgress(int percent) {
                // The null check covers progress reported after unbinding has cleared the fields;
                // at 70 percent the rest of the coating is removed at once and FirstEvent is
                // posted.
                if (percent >= 70 && mScratchView != null) {
                    mScratchView.clear();
                    EventBus.getDefault().post(new FirstEvent(true));
                }
            }

            @Override
            public void onCompleted(View view) {

            }
        });
        //获得保存的设置数据
        sharedPreferences = getActivity().getSharedPreferences("listenAndWriteSetting", Context.MODE_PRIVATE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // playRunnable reads mWordSubInfo.getAudioPath(), so the "option" argument has to be
            // supplied before the first run one second later.
            mWordSubInfo = (SelectWordSubInfo) bundle.getSerializable("option");
            mAnswerTv.setText(mWordSubInfo.getContent());

        }
        // The play button stays disabled until onPrepared enables it, so it cannot be tapped
        // before the first audio is ready.
        mPlayImage.setEnabled(false);
        //播放速度
        speed = sharedPreferences.getFloat(ShareKeyUtils.PLAYSPEED, 1);
        //间隔时间
        intervalTime = sharedPreferences.getInt(ShareKeyUtils.INTERVALTIME, 10);
        //播放的次数
        repeatCount = sharedPreferences.getInt(ShareKeyUtils.REPEATCOUNT, 1);
        mHandler.postDelayed(playRunnable, 1000);
    }

    @OnClick(R.id.btn_clean_image)
    public void startClean() {
        mScratchView.setClean(true);
        mBtnCleanImage.setVisibility(View.GONE);
    }

    @OnClick(R.id.play_image)
    public void StopOrContinePlay() {
        // While no round is playing, before the first prepare or after a round ends, a tap
        // restarts the round with the full repeat count and cancels any interval countdown.
        if (firstPlay){
            repeatCount = sharedPreferences.getInt(ShareKeyUtils.REPEATCOUNT, 1);
            mHandler.post(playRunnable);
            TimeUtil.getInterface().stopCountDownTime();
            isCountdown = false;
        }else{
            if (mediaPlayer != null) {
                if (isPause) {
                    //继续
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
                    mediaPlayer.start();
                    mPlayImage.setImageResource(R.mipmap.icon_playing_large_circle);
                    mLvCircularring.setVisibility(View.VISIBLE);
                    // 开始播放动画
                    mLvCircularring.continueAnimation();
                } else {
                    //暂停
                    mediaPlayer.pause();
                    mPlayImage.setImageResource(R.mipmap.icon_pause_large_circle);
                    //暂停动画
                    mLvCircularring.pauseAnimation();
                }
                // isPause flips only when there is a player to pause or resume.
                isPause = !isPause;
            }
        }
    }

    private void stopAll() {
        // Cancels a pending replay, ends the player and stops the countdown, while the flags are
        // left as they are.
        mHandler.removeCallbacks(playRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        TimeUtil.getInterface().stopCountDownTime();
    }

    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        stopAll();
    }

    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run starts from a fresh player, so the previous one, including one that has
            // just completed a repeat, is released first.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // A missing file only shows a toast; no player is created, so onPrepared never enables
            // the button and the round does not advance.
            if (!MyUtils.fileExist(mWordSubInfo.getAudioPath())) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
            } else {
                if (getActivity() != null) {
                    mediaPlayer = new KExoMediaPlayer(getActivity());
                    mediaPlayer.setOnPreparedListener(DictationAndEraseFragment.this);
                    mediaPlayer.setOnErrorListener(DictationAndEraseFragment.this);
                    mediaPlayer.setOnCompletionListener(DictationAndEraseFragment.this);
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(mWordSubInfo.getAudioPath());
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The stored speed is applied on every prepare, with pitch and rate held at 1, so each
        // repeat plays at the current setting.
        mediaPlayer.setSonicSpeed(speed);
        mediaPlayer.setSonicPitch(1.0f);  //音调保持不变
        mediaPlayer.setSonicRate(1.0f);
        mp.start();
        // Only the first play of a round starts the ring animation and clears firstPlay, and later
        // repeats keep the running animation.
        if (firstPlay) {
            mPlayImage.setImageResource(R.mipmap.icon_playing_large_circle);
            mLvCircularring.setVisibility(View.VISIBLE);
            // 开始播放动画
            mLvCircularring.startAnimationUniform();
            firstPlay=false;
        }
        mPlayImage.setEnabled(true);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // With a stored count of 3 the round plays three times: completion at 3 and at 2 schedules
        // another play and decrements, and completion at 1 ends the round.
        if (repeatCount > 1) {
            mHandler.post(playRunnable);
            repeatCount--;
        } else {
            // Ending the round sets firstPlay so that the play button restarts it, and starts the
            // interval countdown, which calls intervalEnd.
            isCountdown = true;
            firstPlay=true;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mLvCircularring.setVisibility(View.GONE);
            mLvCircularring.stopAnimation();
            mPlayImage.setImageResource(R.mipmap.icon_pause_large_circle);

            TimeUtil.getInterface().countDownTime(intervalTime, intervalEnd);
        }
    }

    /**
     * Posted when at least 70 percent of the coating has been erased; the message is always true
     * here.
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

    /**
     * Posted by intervalEnd with true when the interval after a round runs out.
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

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("888", "onError");
        return false;
    }


    /**
     * A true message pauses a round in progress or the interval countdown after it. isCountdown is
     * left set, so onResume or a later SecondEvent(false) restarts the countdown.
     */
    public void onEventMainThread(DictationAndEraseActivity.FirstEvent firstEvent) {
        // A round counts as in progress when firstPlay is cleared, and during the countdown
        // firstPlay is set, so isCountdown is checked as well.
        if (firstEvent.getMsg() && (!firstPlay || isCountdown)) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mPlayImage.setImageResource(R.mipmap.icon_pause_large_circle);
                mLvCircularring.pauseAnimation();
                isPause = true;
            }
            TimeUtil.getInterface().stopCountDownTime();
        }
    }

    public void onEventMainThread(DictationAndEraseActivity.SecondEvent secondEvent) {
        // Settings are re-read on every SecondEvent, whatever its message, so changes made while
        // paused apply to the next play or countdown.
        speed = sharedPreferences.getFloat(ShareKeyUtils.PLAYSPEED, 1);
        intervalTime = sharedPreferences.getInt(ShareKeyUtils.INTERVALTIME, 10);
        repeatCount = sharedPreferences.getInt(ShareKeyUtils.REPEATCOUNT, 1);
        // True starts the word over: the button is disabled until the new player is prepared, and
        // onPrepared restarts the animation because firstPlay is set.
        if (secondEvent.getMsg()) {
            firstPlay=true;
            isPause=false;
            mPlayImage.setEnabled(false);
            mLvCircularring.stopAnimation();
            mHandler.post(playRunnable);
            isCountdown=false;
            TimeUtil.getInterface().stopCountDownTime();
        } else {
            // False resumes: playback continues only mid-round, and the countdown restarts from
            // the full interval if the round had already ended.
            if (mediaPlayer != null && !firstPlay) {
                //继续
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
                mediaPlayer.start();
                mPlayImage.setImageResource(R.mipmap.icon_playing_large_circle);
                mLvCircularring.setVisibility(View.VISIBLE);
                // 开始播放动画
                mLvCircularring.continueAnimation();
                isPause = false;
            }
            if (isCountdown) {
                TimeUtil.getInterface().countDownTime(intervalTime, intervalEnd);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown that the pause event stopped starts again from the full interval.
        if (isCountdown && getUserVisibleHint()) {
            TimeUtil.getInterface().countDownTime(intervalTime, intervalEnd);
        }
    }

    //创建Fragment的View时回调
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    //Fragment的View被移除当前布局的时候回调
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消绑定
        ButterKnife.unbind(this);
    }
}
