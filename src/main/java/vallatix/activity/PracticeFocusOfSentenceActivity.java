/*
 * Runs a sentence practice screen: each question from the TrainingInfo topic passed in the intent
 * becomes one page of a non-swipeable pager, where the user hears the question audio, records an
 * answer to a fixed file and plays it back. One static IMediaPlayer serves both the question audio
 * and the recording; playType records which one it holds, path names the file playRunnable will
 * load, and onPrepared and onCompletion switch icons by playType. Fragments drive the flow through
 * EventBus: FirstEvent starts question audio, SecondEvent opens the record dialog whose dismissal
 * shows the record controls. Play and next stay disabled until a recording is stopped, and every
 * page change disables them again.
 */
package vallatix.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.jaeger.library.StatusBarUtil;
import com.quaroria.library_exo.IMediaPlayer;
import com.quaroria.library_exo.KExoMediaPlayer;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.BaseActivityNew;
import vallatix.adapter.GroupAdapter;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.PracticeFocusOfSentenceFragment;
import vallatix.fragment.StartRecordDialogFragment;
import vallatix.utils.MyUtils;
import vallatix.utils.TestDataUtil;
import vallatix.utils.TimeUtil;
import vallatix.view.NoSlideViewpager;
import vallatix.view.RoundLightBarView;

public class PracticeFocusOfSentenceActivity extends BaseActivityNew implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener{

    /**
     * Set in onCreate; playRunnable creates a player only when this is non-null.
     */
    private Context mContext;
    private TrainingInfo.TopicListBean mTopicListInfo;
    /**
     * Both strings come from the intent and, through getPath, locate each question's audio under
     * filePath/publishAudioPath.
     */
    private String filePath;
    private String publishAudioPath;
    /**
     * One PracticeFocusOfSentenceFragment per question, in the topic's order; its size is the page
     * count in the title and the bound checked by nextPager.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();

    //资源路径
    private String path;

    /**
     * 0 until something is played; every post of playRunnable first sets it to TITLE or RECORDING.
     */
    private int playType = 0;
    private PopupWindow popupWindow;

    /**
     * getWordInfoList adds to this field and returns it; onCreate reads the field after each call.
     */
    Map<String, String> resultMap = new HashMap<>();

    /**
     * Static, so it is one player shared by every instance of this activity; each new playback
     * releases the previous one first.
     */
    private static IMediaPlayer mediaPlayer = null;
    private static final int TITLE = 1;
    private static final int RECORDING = 2;
    private Handler mHandler = new Handler();
    private String mFileName;
    private MediaRecorder mRecorder;
    private boolean isRecording = false;
    private GifDrawable gifFromResource;
    /**
     * Time limit in seconds for one recording; the count-up timer text turns red once the elapsed
     * seconds exceed it.
     */
    private static int STANDARDTIME;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.titlebar_back_iv)
    ImageView mTitlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView mTitlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView mTitlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView mTitlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout mToolbar;
    @Bind(R.id.cost_time_tv)
    TextView mCostTimeTv;
    @Bind(R.id.viewpager)
    NoSlideViewpager mViewpager;
    @Bind(R.id.state_layout)
    LinearLayout mStateLayout;
    @Bind(R.id.record_iv)
    GifImageView mRecordIv;
    @Bind(R.id.lv_circularring)
    RoundLightBarView mLvCircularring;
    @Bind(R.id.recording_status_text)
    TextView mRecordingStatusText;
    @Bind(R.id.record_layout)
    LinearLayout mRecordLayout;
    @Bind(R.id.play_iv)
    GifImageView mPlayIv;
    @Bind(R.id.play_layout)
    LinearLayout mPlayLayout;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    @Bind(R.id.dialog_sentences_layout)
    LinearLayout mDialogSentencesLayout;
    @Bind(R.id.bottom_image)
    ImageView mBottomImage;

    /**
     * Reads the topic and download paths from the intent extras, then builds one page per question
     * before wiring the pager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_focus_of_sentence);
        // ButterKnife.bind must follow setContentView, since the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        // Registration lets the fragments' FirstEvent and SecondEvent reach the onEventMainThread
        // handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mContext = this;
        StatusBarUtil.setColor(PracticeFocusOfSentenceActivity.this, getResources().getColor(R.color.main_base_color));

        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");

        //显示音频播放按钮和倍速按钮
        mTitlebarRightIv.setVisibility(View.VISIBLE);
        mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitlebarRightIv.getLayoutParams();
        params.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
        mTitlebarRightIv.setLayoutParams(params);

        mTitlebarRightTv.setVisibility(View.VISIBLE);
        // 2X is the label for normal speed, matching the middle entry of the speed menu.
        mTitlebarRightTv.setText("2X");

        //播放录音按钮和下一页按钮设置为不可点击状态
        setPlayRecordOnclick(false);
        // Play and next stay disabled until a recording is stopped in recordOrStop.
        mNextLayout.setEnabled(false);

        //显示题目说明
        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent()))
            Snackbar.make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

        // Minutes to seconds: a time limit of 2 gives 120.
        STANDARDTIME = mTopicListInfo.getTimeLimit() * 60;

        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);


            //替换句子，<序号>标记换成对应答案
            String sentences = getShowText(bankQListBean.getBankQTitle());
            // Only the file name of the remote URL is kept and placed under the local download
            // folder; see getPath.
            String audioUrl = getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath);//音频
            Map<String, String> map = new HashMap<>();
            // Fills resultMap with each <...> tag in the sentence, keyed by its content minus
            // brackets and underscores.
            getWordInfoList(sentences);
            for (String keyValue : resultMap.keySet()) {
                // Keys must be numeric: the tag <2_> gives key 2, which picks the second answer,
                // index 1, in the answer list.
                int index = Integer.valueOf(keyValue);
                // Tags numbered beyond the answer count are left in the sentence unchanged.
                if (index <= bankQListBean.getTrainingBankAList().size()) {
                    // Example: with answers A1 and A2, the tag <2_> becomes " <A2> ", and A2 maps
                    // to its explanation with #auto and &auto placeholders turned into quotes.
                    sentences = sentences.replace(resultMap.get(keyValue), " <" + bankQListBean.getTrainingBankAList().get(index - 1).getBankATitle() + "> ");
                    map.put(bankQListBean.getTrainingBankAList().get(index - 1).getBankATitle(), getShowText(bankQListBean.getTrainingBankAList().get(index - 1).getBankAExplain()));
                }

            }

            // TestDataUtil packs the audio path, rewritten sentence and answer-to-explanation map
            // into the fragment for this page.
            mAllFragment.add(TestDataUtil.setData(new PracticeFocusOfSentenceFragment(), audioUrl, sentences, map));
        }


        //用fragment充满viewpager页面
        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        mViewpager.setAdapter(mViewPagerAdapter);
        // The adapter was just set, so the current item is 0 and the title starts at 1/N, for
        // example 1/5 with five questions.
        int current = mViewpager.getCurrentItem() + 1;
        mTitlebarTitleTv.setText("重点句练习（" + current + "/" + mAllFragment.size() + "）");


        //滑动页面后的操作
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero based; the title shows it one based.
                int pos = position + 1;
                mTitlebarTitleTv.setText("重点句练习（" + pos + "/" + mAllFragment.size() + "）");
                // onPause is called directly to release the player, stop any recording and reset
                // the play icons before the new page is shown.
                onPause();
                setPlayRecordOnclick(false);
                mDialogSentencesLayout.setVisibility(View.GONE);
                mNextLayout.setEnabled(false);
                mNextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
                mTitlebarRightTv.setText("2X");
                TimeUtil.getInterface().stopCountUpTime();
                // Each new page starts from 120 seconds, the limit that goes with the 2X label set
                // above, whatever the topic's limit was.
                STANDARDTIME = 120;
                mCostTimeTv.setText("0s    /" + STANDARDTIME + "s");
                mCostTimeTv.setTextColor(getResources().getColor(R.color.main_base_color));
                // The timer stays hidden until the record dialog for the page is dismissed in the
                // SecondEvent handler.
                mCostTimeTv.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    //获取本地资源路径
    private String getPath(String audioUrl, String filePath, String publishUrlName) {
        // Example: filePath /sdcard/dl, publishUrlName pub and audioUrl audio/q1.mp3 give
        // /sdcard/dl/pub/q1.mp3; a URL without a slash keeps its whole text, since lastIndexOf
        // returns -1.
        return filePath + "/" + publishUrlName + "/" + audioUrl.substring(audioUrl.lastIndexOf("/") + 1);
    }

    //将#auto，&auto这样的占位符显示成单引号和双引号
    private String getShowText(String textStr) {
        // Example: It#autos becomes It's; every occurrence is replaced, and a text with both
        // placeholders has both replaced.
        if (textStr.contains("#auto")) {
            textStr = textStr.replace("#auto", "'");
        }
        if (textStr.contains("&auto")) {
            textStr = textStr.replace("&auto", "\"");
        }
        return textStr;
    }

    //获取"<"和">"之间的文字
    private Map<String, String> getWordInfoList(String showStr) {
        // Takes the first '<' to the first '>' inclusive, records it, removes every copy of that
        // tag and recurses on the rest, so each distinct tag is recorded once.
        if (showStr.contains("<") && showStr.contains(">")) {
            // For "I <1_> go <2_> home" the first pass stores 1 -> <1_>, the recursive call on "I
            // go <2_> home" stores 2 -> <2_>, and the next call finds no '<' and returns.
            String initValue = showStr.substring(showStr.indexOf("<"), showStr.indexOf(">") + 1);
            String resultValue = initValue;
            if (resultValue.contains("<")) {
                resultValue = resultValue.replace("<", "");
            }
            if (resultValue.contains(">")) {
                resultValue = resultValue.replace(">", "");
            }
            // Underscores are dropped from the key, so <1_> and <1> both give key 1; a later tag
            // with the same key overwrites the earlier entry.
            if (resultValue.contains("_")) {
                resultValue = resultValue.replace("_", "");
            }
            resultMap.put(resultValue, initValue);
            getWordInfoList(showStr.replace(initValue, ""));
        }
        // Returns the shared field, not a fresh map per call.
        return resultMap;
    }

    //显示PopupWindow
    @OnClick(R.id.titlebar_right_tv)
    public void showChangeSpeed() {
        // The menu is anchored under the speed label itself.
        showWindow(mTitlebarRightTv);
    }

    private void showWindow(View parent) {
        // 加载popupWindow的布局文件
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_list_common, null);
        ListView lv_group = (ListView) view.findViewById(R.id.lvGroup);
        List<String> groups = new ArrayList<>();
        groups.add("1X 慢速");
        groups.add("2X 常速");
        groups.add("3X 快速");

        GroupAdapter groupAdapter = new GroupAdapter(this, groups);
        groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        lv_group.setAdapter(groupAdapter);

        // 100 by 145 dp, converted to pixels for this screen.
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 145));
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centres the menu under the label: a 200 px label and a 300 px menu give an x offset of
        // 100 - 150 = -50.
        int xPos = parent.getWidth() / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(parent, xPos, 0);

        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // Defaults stay 1.0 and 120 seconds if an unexpected position arrives.
                float speed = 1.0f;
                int time = 120;
                switch (position) {
                    case 0:
                        speed = 0.5f;
                        time = 240;
                        mTitlebarRightTv.setText("1X");
                        break;
                    case 1:
                        speed = 1.0f;
                        time = 120;
                        mTitlebarRightTv.setText("2X");
                        break;
                    case 2:
                        speed = 1.5f;
                        time = 60;
                        mTitlebarRightTv.setText("3X");
                        break;
                    default:
                        break;
                }
                // The two effects exclude each other: with a player present only its speed
                // changes; otherwise, once the timer is showing, the time limit becomes 240, 120
                // or 60 seconds for 1X, 2X or 3X.
                if (mediaPlayer != null) {
                    mediaPlayer.setSonicSpeed(speed);
                } else if (mCostTimeTv.getVisibility() == View.VISIBLE) {
                    STANDARDTIME = time;
                }


                //选择后关闭popupWindow
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    // Clearing the field lets the next tap build a new window.
                    popupWindow = null;
                }
            }
        });
    }


    //开始或结束录音，开始时计时
    @OnClick(R.id.record_layout)
    public void recordOrStop() {
        // isRecording is flipped at the end of the method on both paths.
        if (isRecording) {
            // With no recorder the stop branch does nothing, yet isRecording still flips back.
            if (mRecorder != null) {
                // stop() throws RuntimeException when the recorder captured no data, e.g. when
                // stopped right after start. Every exception is swallowed so the controls below
                // still reset, and the recorder is released either way.
                try {
                    mRecorder.setOnErrorListener(null);
                    mRecorder.setOnInfoListener(null);
                    mRecorder.setPreviewDisplay(null);
                    mRecorder.stop();
                } catch (IllegalStateException e) {
                } catch (RuntimeException e) {
                } catch (Exception e) {
                } finally {
                    mRecorder.release();
                    mRecorder = null;
                }
                stopRecordAnim();
                // Stopping a recording is what enables playback, next page and the title controls
                // again.
                setPlayRecordOnclick(true);

                mNextLayout.setEnabled(true);
                mNextTv.setTextColor(getResources().getColor(R.color.main_base_color));

                mTitlebarRightIv.setEnabled(true);
                mTitlebarRightTv.setEnabled(true);
                TimeUtil.getInterface().stopCountUpTime();
            }
        } else {
            // Any playing audio is stopped and released before recording starts, and its icons are
            // reset.
            startRecordAnim();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                mPlayIv.setImageResource(R.mipmap.icon_play_shadow);
                mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
                mTitlebarRightIv.setEnabled(true);
            }


            // Playback, the question audio button and the speed menu stay disabled while
            // recording.
            setPlayRecordOnclick(false);
            mTitlebarRightIv.setEnabled(false);
            mTitlebarRightTv.setEnabled(false);

            // Every recording goes to the same file on external storage, replacing the previous
            // take; playAudio plays it back through mFileName.
            mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            mFileName += "/audiorecordtest.3gp";

            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(mFileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // prepare comes after the source, format, output file and encoder are set, and start
            // after prepare.
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException e) {
            }
            mCostTimeTv.setText("0s   /" + STANDARDTIME + "s");
            //计时
            TimeUtil.getInterface().countUpTime(0, new TimeUtil.TimeListener() {
                @Override
                public void getTime(int time) {
                    mCostTimeTv.setText(time + "s" + "   /" + STANDARDTIME + "s");
                    if (time > STANDARDTIME) {
                        mCostTimeTv.setTextColor(getResources().getColor(R.color.red));
                    }
                }
            });
        }
        isRecording = !isRecording;
    }

    //播放录音
    @OnClick(R.id.play_layout)
    public void playAudio() {
        // If question audio is playing, the first branch switches playType to RECORDING and posts
        // playRunnable; the second branch then also runs at once and stops the question player,
        // and the posted task later starts the recording.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (playType == TITLE) {
                mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
                mTitlebarRightIv.setEnabled(true);

                playType = RECORDING;
                path = mFileName;
                mHandler.post(playRunnable);
            }
            if (playType == RECORDING) {
                if (gifFromResource != null) {
                    gifFromResource.stop();
                    gifFromResource = null;
                }
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mPlayIv.setImageResource(R.mipmap.icon_play_shadow);
            }
        } else {
            // Nothing playing: play the recording, showing the animated icon at once; onPrepared
            // sets a new one when playback starts.
            playType = RECORDING;
            path = mFileName;
            mHandler.post(playRunnable);
            try {
                gifFromResource = new GifDrawable(getResources(), R.mipmap.icon_play_shadow_gif);
                mPlayIv.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //播放音频信息
    @OnClick(R.id.titlebar_right_iv)
    public void playTitleAudio() {
        // Checks path, the file of the last playback, which is either the question audio or the
        // recording.
        if (!MyUtils.fileExist(path)) {
            Toast.makeText(this, "音频不存在", Toast.LENGTH_SHORT).show();
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Question audio playing: pause it, keeping the player so a later tap resumes it.
                if (playType == TITLE) {
                    mediaPlayer.pause();
                    mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
                }
                // Recording playing: stop its animation and switch to the question audio from
                // titlePath; playRunnable releases the recording player.
                if (playType == RECORDING) {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                        gifFromResource = null;
                    }
                    mPlayIv.setImageResource(R.mipmap.icon_play_shadow);
                    playType = TITLE;
                    path = titlePath;
                    mHandler.post(playRunnable);
                }
            } else {
                // A paused question player is resumed in place; otherwise the question audio is
                // loaded anew.
                if (mediaPlayer != null && playType == TITLE) {
                    mediaPlayer.start();
                    mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_playing_disable);
                } else {
                    playType = TITLE;
                    path = titlePath;
                    mHandler.post(playRunnable);
                }
            }

        }

    }


    //刷新下一页
    @OnClick(R.id.next_layout)
    public void nextPager() {
        // Example with five pages: from item 3 it moves to item 4; at item 4 the finished dialog
        // opens with count 5.
        if (mViewpager.getCurrentItem() < mAllFragment.size() - 1) {
            mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FinishedDialogFragment finishedDialog = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", mAllFragment.size());
            finishedDialog.setArguments(bundle);
            finishedDialog.show(fm, "");

        }
    }


    //开始录音动画
    private void startRecordAnim() {
        mRecordingStatusText.setText("结束录音");
        mLvCircularring.setVisibility(View.VISIBLE);
        mLvCircularring.startAnimation();
    }

    //停止录音动画
    private void stopRecordAnim() {
        mRecordingStatusText.setText("开始录音");
        mLvCircularring.stopAnimation();
        mLvCircularring.setVisibility(View.GONE);
    }

    //设置播放录音按钮是否可点击
    private void setPlayRecordOnclick(boolean enabled) {
        // Only the enabled state and icon of the play area change; the play animation is handled
        // elsewhere.
        if (enabled) {
            mPlayLayout.setEnabled(true);
            mPlayIv.setImageResource(R.mipmap.icon_play_shadow);
        } else {
            mPlayLayout.setEnabled(false);
            mPlayIv.setImageResource(R.mipmap.icon_play_disable);
        }
    }

    //后退按钮
    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onPause() {
        // super.onPause goes first; the rest releases the player and animation and shows play as
        // disabled.
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (gifFromResource != null) {
            gifFromResource.stop();
            gifFromResource = null;
        }
        mPlayIv.setImageResource(R.mipmap.icon_play_disable);
        mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
        // A recording in progress ends as a tap on stop would: its timer stops, the controls come
        // back and the next tap records again.
        if (isRecording) recordOrStop();
        // Releases any recorder still held after the call above, resetting no control except the
        // record animation.
        if (mRecorder != null) {
            try {
                mRecorder.setOnErrorListener(null);
                mRecorder.setOnInfoListener(null);
                mRecorder.setPreviewDisplay(null);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                stopRecordAnim();
            } catch (IllegalStateException e) {
            } catch (RuntimeException e) {
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Works on the static field, which playRunnable set to the player being prepared. Speed,
        // pitch and rate go back to 1.0 for every new playback.
        mediaPlayer.setSonicSpeed(1.0f);
        mediaPlayer.setSonicPitch(1.0f);
        mediaPlayer.setSonicRate(1.0f);
        // Playback starts as soon as preparation completes; prepareAsync in playRunnable leads
        // here.
        mp.start();

        // Question audio shows the playing icon and disables its button until onCompletion, or a
        // stop elsewhere, enables it again.
        if (playType == TITLE) {
            mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_playing_disable);
            mTitlebarRightIv.setEnabled(false);
        }
        // The recording gets a fresh animated icon, replacing any set by playAudio.
        if (playType == RECORDING) {

            try {
                gifFromResource = new GifDrawable(getResources(), R.mipmap.icon_play_shadow_gif);
                mPlayIv.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Resets only the control of the kind that finished; the player is kept until the next
        // playRunnable or onPause releases it.
        if (playType == RECORDING) {
            if (gifFromResource != null) {
                gifFromResource.stop();
                gifFromResource = null;
            }
            mPlayIv.setImageResource(R.mipmap.icon_play_shadow);
        }

        if (playType == TITLE) {
            mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
            mTitlebarRightIv.setEnabled(true);
        }

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }


    //开始播放音频的任务
    private Runnable playRunnable = new Runnable() {

        @Override
        public void run() {
            // Releases any previous player so only one exists at a time.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // A missing file shows a toast and leaves no player.
            if (!MyUtils.fileExist(path)) {
                Toast.makeText(PracticeFocusOfSentenceActivity.this, "音频不存在", Toast.LENGTH_SHORT).show();
            } else {
                if (mContext != null) {
                    // Each playback builds a new player with this activity as its prepared, error
                    // and completion listener.
                    mediaPlayer = new KExoMediaPlayer(mContext);
                    mediaPlayer.setOnPreparedListener(PracticeFocusOfSentenceActivity.this);
                    mediaPlayer.setOnErrorListener(PracticeFocusOfSentenceActivity.this);
                    mediaPlayer.setOnCompletionListener(PracticeFocusOfSentenceActivity.this);
                    try {
                        // prepareAsync returns at once; onPrepared starts playback when the player
                        // is ready.
                        if (mediaPlayer.isPlaying())
                            mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(path);
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Drawable的宽和高是图片资源的宽和高，故需获取图片在ImageView中的真实宽和高，并据此设置录音动画的大小
     */
    private void getImgDisplaySize() {

        // Needs laid-out views, which is why the SecondEvent handler posts it to mRecordIv.
        Drawable imgDrawable = mRecordIv.getDrawable();
        if (imgDrawable != null) {

            // 拿到图片的宽和高
            int dw = mRecordIv.getDrawable().getBounds().width();
            int dh = mRecordIv.getDrawable().getBounds().height();

            // 拿到图片在View上的缩放比例
            Matrix m = mRecordIv.getImageMatrix();
            // getValues fills the first nine entries; index 0 is the x scale and index 4 the y
            // scale.
            float[] values = new float[10];
            m.getValues(values);
            float sx = values[0];
            float sy = values[4];

            // 计算图片的宽和高
            int realImgShowWidth = (int) (dw * sx);
            int realImgShowHeight = (int) (dh * sy);

            // The cast requires the ring to sit in a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLvCircularring.getLayoutParams();
            params.width = (int) (realImgShowWidth - 0.34 * realImgShowWidth);
            params.height = (int) (realImgShowHeight - 0.34 * realImgShowHeight);
            mLvCircularring.setLayoutParams(params);

        }
    }

    /*
    * 获取Fragment传过来的音频事件，如果是true，则开启播放
    * */
    private String titlePath;

    /**
     * EventBus calls this on the main thread; a true message makes the fragment's audio the
     * question audio and starts it.
     */
    public void onEventMainThread(PracticeFocusOfSentenceFragment.FirstEvent event) {
        if (event.getMsg()) {
            playType = TITLE;
            titlePath = event.getAudioMsg();
            path = titlePath;
            mHandler.post(playRunnable);
        }
    }

    public void onEventMainThread(PracticeFocusOfSentenceFragment.SecondEvent event) {
        // A true message stops any playback and opens the start-record dialog.
        if (event.getMsg()) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mTitlebarRightIv.setImageResource(R.mipmap.icon_navbar_pause);
                mTitlebarRightIv.setEnabled(true);
            }
            FragmentManager fm = getSupportFragmentManager();
            StartRecordDialogFragment startRecordDialog = new StartRecordDialogFragment();
            startRecordDialog.show(fm, "");
            // The listener is set right after show; it runs when the dialog is dismissed.
            startRecordDialog.setFragmentStateListener(new StartRecordDialogFragment.FragmentStateListener() {
                @Override
                public void isDismiss() {
                    // Dismissal reveals the record controls for the page, labels next as 完成 on the
                    // last page, and shows the timer.
                    mDialogSentencesLayout.setVisibility(View.VISIBLE);
                    if (mViewpager.getCurrentItem() == mAllFragment.size() - 1) {
                        mNextTv.setText("完成");
                    }
                    // Posting waits until the views are laid out so getImgDisplaySize reads real
                    // sizes.
                    mRecordIv.post(new Runnable() {
                        @Override
                        public void run() {
                            getImgDisplaySize();
                        }
                    });
                    mCostTimeTv.setVisibility(View.VISIBLE);

                }
            });
        }
    }


}
