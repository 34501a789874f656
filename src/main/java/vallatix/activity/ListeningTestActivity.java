/*
 * Runs a timed listening quiz. `onCreate` reads a topic from the intent extras and builds one
 * `ListeningTestFragment` per question, each holding its option texts, correctness flags and local
 * audio paths; the pages are shown in a `NoSlideViewpager`. A countdown updates the remaining-time
 * label and opens `ResultActivity` when it reaches zero; answering the last question opens it too,
 * reporting the elapsed time instead. Fragments report each answer as
 * `ListeningTestFragment.FirstEvent` over EventBus, which updates the right/wrong tally. The
 * activity in turn posts recognized speech (`FirstEvent`), a playback speed (`SecnodtEvent`) and a
 * pause signal (`ThirdEvent`), while a press-and-hold on the record layout drives the speech
 * recognizer.
 */
package vallatix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.jaeger.library.StatusBarUtil;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vallatix.BaseActivityNew;
import vallatix.adapter.GroupAdapter;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.CamelRecognizer;
import vallatix.bean.CamelRecognizerListener;
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.ListeningTestFragment;
import vallatix.result.util.JsonParser;
import vallatix.utils.TestDataUtil;
import vallatix.utils.TimeUtil;
import vallatix.view.NoSlideViewpager;

/**
 * 听录音选答案
 */
public class ListeningTestActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.state_layout)
    LinearLayout stateLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.record_layout)
    LinearLayout recordLayout;
    @Bind(R.id.correct_tv)
    TextView correctTv;
    @Bind(R.id.incorrect_tv)
    TextView incorrectTv;
    @Bind(R.id.cost_time_tv)
    TextView cost_time_tv;
    @Bind(R.id.change_speed_layout)
    LinearLayout changeSpeedLayout;
    @Bind(R.id.talk_tv)
    TextView talkTv;
    @Bind(R.id.speed_tv)
    TextView speedTv;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;


    /**
     * The time limit in seconds, taken as the topic's limit in minutes times 60; for example, 5
     * gives 300.
     */
    private int totalTime;

    /**
     * The topic read from the intent; it is forwarded unchanged to `ResultActivity` together with
     * both paths.
     */
    private TrainingInfo.TopicListBean mTopicListInfo;
    /**
     * 录音状态
     */
    private final int RECORD_OFF = 0; // 不在录音
    private final int RECORD_ON = 1; // 正在录音

    private ImageView dialogImg;
    private TextView dialogTextView;

    /**
     * Holds the return code of the most recent `startListening` call; any value other than
     * `ErrorCode.SUCCESS` is shown in a toast.
     */
    int ret = 0;
    /**
     * The base directory and subfolder name that `getPath` joins with each audio file name.
     */
    private String filePath;
    private String publishAudioPath;
    private CamelRecognizer mIat;
    /**
     * The Y position at `ACTION_DOWN`; `ACTION_MOVE` compares against it to detect an upward
     * slide.
     */
    private float downY;
    /**
     * Guards the recorder so that a second down event does not start a new session, and a stray up
     * event does not stop one that never started.
     */
    private int recordState = RECORD_OFF;
    /**
     * Created on first use by `showVoiceDialog` and reused afterwards.
     */
    private Dialog mRecordDialog;
    private PopupWindow popupWindow;
    private PopupWindow popupCancelWindow;
    /**
     * Hides the slide-up hint; it is posted one second after each press and removed again on
     * release or in `onPause`.
     */
    Runnable cancelWindowRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupCancelWindow != null) {
                popupCancelWindow.dismiss();
            }
        }
    };
    /**
     * Set by an upward slide, read at release to choose `cancel` over `stopListening`, then reset
     * to false.
     */
    private boolean isCanceled = false;

    /**
     * Recognition chunks keyed by their `sn` value. A `LinkedHashMap` keeps arrival order for
     * joining the text, and a repeated `sn` replaces the earlier text.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * One fragment per question; a fragment's index in this list is its page position, which the
     * answer map uses plus one.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `bind`, because the binder looks up every field's view
        // inside it.
        setContentView(R.layout.activity_listening_test);
        ButterKnife.bind(this);
        //初始化EventBus
        EventBus.getDefault().register(this);
        // Registration happens on the line above; `onDestroy` unregisters.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        // The intent must carry extras with a serializable topic under `download_file_info`,
        // because `mTopicListInfo` is dereferenced right away.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        // The topic text is shown only when it is non-empty. The action listener does nothing, so
        // tapping the action just dismisses the bar.
        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            Snackbar.make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color)).setAction("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
        //初始化讯飞
        mIat = CamelRecognizer.getRecognizer();
        // The limit is converted from minutes to seconds for the countdown.
        totalTime = mTopicListInfo.getTimeLimit() * 60;
        // Builds one page per question, in list order.
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
            ArrayList<SelectWordSubInfo> options = new ArrayList<SelectWordSubInfo>();
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean trainingBankAListBean = bankQListBean.getTrainingBankAList().get(j);
                // A `correctFlg` of 0 marks a wrong option, and any other value marks it correct.
                // Titles have their placeholders replaced, and audio URLs are mapped to local
                // files.
                if (trainingBankAListBean.getCorrectFlg() == 0) {
                    options.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), false, getPath(trainingBankAListBean.getBankAAudioUrlAm(), filePath, publishAudioPath)));
                } else {
                    options.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), true, getPath(trainingBankAListBean.getBankAAudioUrlAm(), filePath, publishAudioPath)));
                }
            }
            // The question title and audio path go into the fragment, and the fragment returned by
            // `TestDataUtil.setData` becomes the page.
            mAllFragment.add(TestDataUtil.setData(new ListeningTestFragment(), options, getShowText(bankQListBean.getBankQTitle()), getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath)));
        }
        // The pager is still on item 0 here, so the title shows 1 of N, for example (1/5).
        int current = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("听录音选答案" + "（" + current + "/" + mAllFragment.size() + "）");
        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(mViewPagerAdapter);
        //滑动监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int pos = position + 1;
                titlebarTitleTv.setText("听录音选答案" + "（" + pos + "/" + mAllFragment.size() + "）");
                mNextLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //录音监听
        recordLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A small state machine: down starts recognition, move may mark the session as
                // cancelled, and up stops or cancels it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A down event while already recording does not start a second session.
                        if (recordState == RECORD_OFF) {
                            downY = event.getY();
                            recordState = RECORD_ON;
                            // Earlier chunks are cleared so the joined result covers only this
                            // press.
                            mIatResults.clear();
                            // 开始听写
                            ret = mIat.startListening(mRecognizerListener);
                            // `recordState` stays `RECORD_ON` even when starting fails, so the
                            // matching release still goes through the stop path.
                            if (ret != ErrorCode.SUCCESS) {
                                Toast.makeText(ListeningTestActivity.this, "听写失败,错误码：" + ret, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The hint popup appears on every press and is hidden by
                        // `cancelWindowRunnable` after 1000 ms unless release comes first.
                        talkTv.setText("松开结束");
                        showCancelWindow(recordLayout);
                        mHandler.postDelayed(cancelWindowRunnable, 1 * 1000);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (recordState == RECORD_ON) {
                            // 恢复识别状态
                            if (popupCancelWindow != null) {
                                // The pending hide is removed so it cannot fire after this popup
                                // has already been dismissed.
                                mHandler.removeCallbacks(cancelWindowRunnable);
                                popupCancelWindow.dismiss();
                            }
                            recordState = RECORD_OFF;
                            if (mRecordDialog != null && mRecordDialog.isShowing()) {
                                mRecordDialog.dismiss();
                            }
                            // 停止识别，识别结束回调返回结果
                            if (isCanceled) {
                                // `cancel` discards the session; `stopListening` ends it and lets
                                // `onResult` deliver the final chunk with `isLast` set.
                                mIat.cancel();
                            } else {
                                mIat.stopListening();
                            }
                            // Reset here so the next press starts out as not cancelled.
                            isCanceled = false;
                            talkTv.setText("按住说话");
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Y grows downward, so `downY - moveY` is the upward distance in pixels.
                        // For example, a press at 400 moved to 340 gives 60, which is over 50, so
                        // the session is marked cancelled and stays so until release, even if the
                        // finger comes back down.
                        float moveY = event.getY();
                        // 向上滑，取消录音
                        if (downY - moveY > 50) {
                            isCanceled = true;
                            showVoiceDialog();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // also runs.
                return false;
            }
        });

        //自动定时
        TimeUtil.getInterface().countDownTime(totalTime, timeListener = new TimeUtil.TimeListener() {
            @Override
            public void getTime(int time) {
                // The latest value is saved so that `onResume` can restart from it and the
                // last-page result can compute the elapsed time.
                timeLeft = time;
                cost_time_tv.setText("剩余 " + time + "s");
                // At zero, the result screen opens after 100 ms and this activity finishes.
                if (time == 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(ListeningTestActivity.this, ResultActivity.class);
                            intent.putExtra("activityName", getComponentName().getClassName());
                            Bundle bundle = new Bundle();
                            bundle.putString("correct", "" + (mCorrectNumb));
                            bundle.putString("inCorrect", "" + (mIncorrectNumb));
                            // The full limit is reported here because all of the time was used.
                            bundle.putString("time", totalTime + "");
                            bundle.putSerializable("download_file_info", mTopicListInfo);
                            bundle.putString("download_file_path", filePath);
                            bundle.putString("download_audio_path", publishAudioPath);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }, 100);

                }
            }
        });
    }

    /**
     * 消除忽略字段
     */
    private String getShowText(String textStr) {

        // Replaces the placeholders with quote characters; for example, `don#autot` becomes
        // `don't` and `&autohi&auto` becomes `"hi"`.
        if (textStr.contains("#auto")) {
            textStr = textStr.replace("#auto", "'");
        }
        if (textStr.contains("&auto")) {
            textStr = textStr.replace("&auto", "\"");
        }

        return textStr;
    }

    /**
     * 库返回文件并且拼装文件路径
     */
    private String getPath(String audioUrl, String filePath, String publishUrlName) {
        // Keeps only the part after the last slash. For example, audioUrl `a/b/c.mp3` with
        // `/sdcard/x` and `p` gives `/sdcard/x/p/c.mp3`; a URL without a slash gives -1 + 1 = 0
        // and is used whole.
        return filePath + "/" + publishUrlName + "/" + audioUrl.substring(audioUrl.lastIndexOf("/") + 1);
    }

    private void showVoiceDialog() {
        // Built once; later calls only reset the icon, text and size before showing it again.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.RecordDialogStyle);
            mRecordDialog.setContentView(R.layout.dialog_record);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        dialogImg.setImageResource(R.mipmap.icon_delete);
        dialogTextView.setText("撤销");
        dialogTextView.setTextSize(14);
        mRecordDialog.show();
    }

    @OnClick(R.id.change_speed_layout)
    public void showChangeSpeed() {
        showWindow(changeSpeedLayout);
    }

    private void showCancelWindow(View parent) {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.up_slide_cancel, null, false);
        // A new 160 by 60 dp popup is created on every press, and the field is replaced each time.
        popupCancelWindow = new PopupWindow(view, DensityUtil.dip2px(this, 160), DensityUtil.dip2px(this, 60));
        popupCancelWindow.setFocusable(false);// 不允许pop里面的控件获取焦点
        popupCancelWindow.setOutsideTouchable(true);//点击外面消息
        popupCancelWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部关闭
        //设置window的显示位置
        int xPos = parent.getWidth() / 2 - popupCancelWindow.getWidth() / 2;
        // Centers the popup over the anchor: with the anchor 600 px wide and the popup 320 px,
        // xPos is 300 - 160 = 140.
        popupCancelWindow.showAsDropDown(parent, xPos, 0, Gravity.TOP);

    }

    /**
     * Shows a list of three speed choices anchored to the speed layout; choosing one updates the
     * label and broadcasts the playback rate.
     */
    private void showWindow(View parent) {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_list_common, null, false);
        ListView lv_group = (ListView) view.findViewById(R.id.lvGroup);
        final List<String> groups = new ArrayList<String>();
        groups.add("1X 慢速");
        groups.add("2X 常速");
        groups.add("3X 快速");
        GroupAdapter groupAdapter = new GroupAdapter(this, groups);
        groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        lv_group.setAdapter(groupAdapter);
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 145));
        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setOutsideTouchable(true);//点击外面消息
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部关闭
        //获取window的宽高
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Half the display width minus half the popup width; for example, 1080 and 300 give 390.
        // This is applied as an offset from the anchor's left edge.
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        //设置window的显示位置
        popupWindow.showAsDropDown(parent, xPos, 0);
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps positions 0, 1 and 2 to rates 0.5, 1.0 and 1.5, falling back to 1.0. The
                // chosen label is shown and the rate is posted as `SecnodtEvent`.
                float speed = 0;
                switch (position) {
                    case 0:
                        speed = 0.5f;
                        break;
                    case 1:
                        speed = 1.0f;
                        break;
                    case 2:
                        speed = 1.5f;
                        break;
                    default:
                        speed = 1.0f;
                        break;
                }
                speedTv.setText(groups.get(position));
                EventBus.getDefault().post(new SecnodtEvent(speed));
                // Cleared after dismissing, so the next `showWindow` call builds a fresh popup.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.next_layout)
    public void nextPager() {

        // Does nothing on the last page; finishing the quiz there goes through the answer event
        // handler instead.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }
    }

    /**
     * 听写监听器。
     */
    private CamelRecognizerListener mRecognizerListener = new CamelRecognizerListener() {

        // Errors are only shown as a toast; chunks gathered so far stay in the map.
        @Override
        public void onError(SpeechError error) {
            Toast.makeText(ListeningTestActivity.this, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each callback parses its text, then separately reads `sn` as the map key. If the
            // JSON fails to parse, `sn` stays null and the text is stored under a null key.
            String text = JsonParser.parseIatResult(results.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mIatResults.put(sn, text);

            // The full text is rebuilt on every callback by joining all chunks in insertion order.
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // Only the final callback with non-empty joined text posts a `FirstEvent` to
            // subscribers.
            if (isLast && !TextUtils.isEmpty(resultBuffer.toString())) {
                Log.e("888", "res" + resultBuffer.toString());
                EventBus.getDefault().post(new FirstEvent(resultBuffer.toString()));
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the pending popup hide and the countdown, then posts a `ThirdEvent` with an empty
        // message.
        mHandler.removeCallbacks(cancelWindowRunnable);
        TimeUtil.getInterface().stopCountDownTime();
        EventBus.getDefault().post(new ThirdEvent(""));
    }

    /**
     * Kept from the first countdown call so that `onResume` can restart with the same listener.
     */
    private TimeUtil.TimeListener timeListener;

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown stopped in onPause goes on from the seconds left.
        if (timeLeft > 0) TimeUtil.getInterface().countDownTime(timeLeft + 1, timeListener);
    }


    /**
     * A `SecondEvent` from a fragment resets the speed label to the normal-speed entry.
     */
    public void onEventMainThread(ListeningTestFragment.SecondEvent event) {
        speedTv.setText("2X 常速");
    }

    /**
     * Records the answer for the current page, then either shows the next button or, on the last
     * page, posts the result screen after 100 ms.
     */
    public void onEventMainThread(ListeningTestFragment.FirstEvent event) {
        if (event.getMsg()) {
            setResultScore(true);
        } else {
            setResultScore(false);
        }
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            mNextLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            //最后一题，跳转结果页
            mHandler.postDelayed(autoLastPagerRunnable, 100);
        }
    }

    /**
     * Both counts are recomputed from `answerResultMap` on every answer and forwarded to the
     * result screen.
     */
    private int mCorrectNumb = 0;
    private int mIncorrectNumb = 0;
    Runnable autoLastPagerRunnable = new Runnable() {
        @Override
        public void run() {
            // `activityName` identifies this screen to `ResultActivity`, and `finish` removes the
            // quiz from the back stack.
            Intent intent = new Intent(ListeningTestActivity.this, ResultActivity.class);
            intent.putExtra("activityName", getComponentName().getClassName());
            Bundle bundle = new Bundle();
            bundle.putString("correct", "" + (mCorrectNumb));
            bundle.putString("inCorrect", "" + (mIncorrectNumb));
            // Elapsed seconds: a limit of 300 with 245 left reports "55"; ResultFragment adds the "s".
            bundle.putString("time", (totalTime - timeLeft) + "");
            bundle.putSerializable("download_file_info", mTopicListInfo);
            bundle.putString("download_file_path", filePath);
            bundle.putString("download_audio_path", publishAudioPath);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    };
    /**
     * Keyed by the 1-based page number; answering the same page again overwrites its entry.
     */
    private HashMap<Integer, Boolean> answerResultMap = new HashMap<>();

    /**
     * Resets both counts, then scans keys 1 to N. For example, page 1 right, page 2 wrong, then
     * page 2 answered right again gives 2 correct and 0 wrong.
     */
    private void setResultScore(boolean isCorrect) {
        mCorrectNumb = 0;
        mIncorrectNumb = 0;
        answerResultMap.put(viewpager.getCurrentItem() + 1, isCorrect);
        for (int i = 1; i <= mAllFragment.size(); i++) {
            if (answerResultMap.containsKey(i)) {
                if (answerResultMap.get(i)) {
                    mCorrectNumb++;
                } else {
                    mIncorrectNumb++;
                }
            }
        }
        // Both labels show the recomputed totals, not increments.
        correctTv.setText("" + (mCorrectNumb));
        incorrectTv.setText("" + (mIncorrectNumb));
    }

    /**
     * Starts at 0, so the `onResume` that follows `onCreate` does not start a second countdown
     * before the first tick.
     */
    private int timeLeft = 0;

    /**
     * Carries the joined recognition text posted at the end of a recording.
     */
    public class FirstEvent {
        private String mMsg;

        public FirstEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    /**
     * Carries the playback rate picked in the speed popup.
     */
    public class SecnodtEvent {
        private float mMsg;

        public SecnodtEvent(float msg) {
            mMsg = msg;
        }

        public float getMsg() {
            return mMsg;
        }
    }

    /**
     * Posted with an empty message from `onPause`.
     */
    public class ThirdEvent {
        private String mMsg;

        public ThirdEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onCreate`.
        EventBus.getDefault().unregister(this);
        // 退出时释放连接
        if (null != mIat) {
            // The session is cancelled before `destroy` releases the recognizer.
            mIat.cancel();
            mIat.destroy();
        }
    }
}
