/*
 * Runs a timed listening quiz. One fragment is built per question from the TrainingInfo passed in
 * the intent, and the fragments are paged through a ViewPager. Holding the record bar streams
 * speech to the recognizer, and the recognized text goes out on EventBus as this class's
 * FirstEvent. An AnswerQuestionByListeningFragment.FirstEvent carrying a verdict updates the
 * score. It then either reveals the next button or, on the last page, opens ResultActivity. A
 * TimeUtil countdown shows the seconds left and also opens ResultActivity at zero; it is stopped
 * in onPause and restarted from timeLeft in onResume.
 */
package vallatix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.CamelRecognizer;
import vallatix.bean.CamelRecognizerListener;
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.AnswerQuestionByListeningFragment;
import vallatix.result.util.JsonParser;
import vallatix.utils.TestDataUtil;
import vallatix.utils.TimeUtil;
import vallatix.view.NoSlideViewpager;

public class AnswerQuestionByListeningActivity extends BaseActivityNew {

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
    @Bind(R.id.correct_tv)
    TextView correctTv;
    @Bind(R.id.incorrect_tv)
    TextView incorrectTv;
    @Bind(R.id.cost_time_tv)
    TextView cost_time_tv;
    @Bind(R.id.state_layout)
    LinearLayout stateLayout;
    @Bind(R.id.talk_tv)
    TextView talkTv;
    @Bind(R.id.record_layout)
    LinearLayout recordLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.bottom_image)
    ImageView mBottomImage;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    /**
     * Created by showVoiceDialog on the first upward drag and reused after that. dialogImg and
     * dialogTextView are its child views and are looked up at the same time.
     */
    private Dialog mRecordDialog;
    private ImageView dialogImg;
    private TextView dialogTextView;
    /**
     * Values for recordState. They keep a second ACTION_DOWN from starting another session and
     * keep an ACTION_UP without a session from stopping one.
     */
    private final int RECORD_OFF = 0;
    private final int RECORD_ON = 1;
    private CamelRecognizer mIat;
    /**
     * Holds the code returned by startListening; anything but ErrorCode.SUCCESS is shown in a
     * toast.
     */
    int ret = 0;// 函数调用返回值
    private TrainingInfo.TopicListBean info;
    private String filePath;
    private String publishAudioPath;
    private int recordState = RECORD_OFF;//录音状态
    /**
     * Y of the ACTION_DOWN that started the session, in the record bar's coordinates. ACTION_MOVE
     * compares against it to detect the drag-up gesture.
     */
    private float downY;
    private PopupWindow popupCancelWindow;
    /**
     * Posted one second after each press so the hint popup goes away by itself. ACTION_UP removes
     * it if the finger lifts first.
     */
    Runnable cancelWindowRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupCancelWindow != null) {
                popupCancelWindow.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question_by_listening);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // getExtras() must be non-null and must carry download_file_info, because info is used
        // below without a null check. The two path strings feed getPath and are passed on to
        // ResultActivity.
        info = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        mBottomImage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.getTopicContent())) {
            // The topic text is shown once as a long Snackbar. Its action has an empty handler, so
            // clicking it only dismisses the bar.
            Snackbar snackbar = Snackbar
                    .make(mContainer, info.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            snackbar.show();
        }
        //初始化数据
        mIat = CamelRecognizer.getRecognizer();
        // Multiplies by 60, so a limit of 2 gives 120 seconds. Both the countdown and the time
        // sent to ResultActivity start from this value.
        totalTime = info.getTimeLimit() * 60;
        //设置数据
        for (int i = 0; i < info.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = info.getBankQList().get(i);
            ArrayList<SelectWordSubInfo> options = new ArrayList<>();
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean trainingBankAListBean = bankQListBean.getTrainingBankAList().get(j);
                // Any non-zero flag marks a correct option. Option texts and question titles both
                // pass through getShowText.
                if (trainingBankAListBean.getCorrectFlg() == 0) {//是否是正确答案（0:不是,1:是)
                    //是否正确（0:不是,1:是)
                    options.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), false));
                } else {
                    options.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), true));
                }
            }
            mAllFragment.add(TestDataUtil.setData(new AnswerQuestionByListeningFragment(), options, getShowText(bankQListBean.getBankQTitle()), getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath)));
        }
        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(mViewPagerAdapter);
        // No page has been selected yet, so getCurrentItem() is 0 and the title starts at 1 of N.
        int current = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("语音答题（" + current + "/" + mAllFragment.size() + "）");
        correctTv.setText(mCorrectNumb + "");
        incorrectTv.setText(mIncorrectNumb + "");

        //监听滚动事件，控制文字变化
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each newly shown page hides the next button and brings back the record bar,
                // reversing what onEventMainThread did after the previous answer.
                int pos = position + 1;
                titlebarTitleTv.setText("语音答题（" + pos + "/" + mAllFragment.size() + "）");
                mNextLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        recordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Only the first ACTION_DOWN of a session starts listening. The previous
                        // session's partial results are cleared first so they are not joined to
                        // the new text.
                        if (recordState != RECORD_ON) {
                            downY = event.getY();
                            recordState = RECORD_ON;
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS) {
                                Toast.makeText(AnswerQuestionByListeningActivity.this, "听写失败,错误码：" + ret, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Every press builds a fresh hint popup through showCancelWindow and
                        // schedules its dismissal one second later.
                        talkTv.setText("松开结束");
                        showCancelWindow(recordLayout);
                        mHandler.postDelayed(cancelWindowRunnable, 1000);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Acts only when a session is on. isCanceled, set by a drag-up during this
                        // press, chooses cancel over stopListening, and it is then reset so the
                        // next press starts uncancelled.
                        if (recordState == RECORD_ON) {
                            if (popupCancelWindow != null) {
                                mHandler.removeCallbacks(cancelWindowRunnable);
                                popupCancelWindow.dismiss();
                            }
                            recordState = RECORD_OFF;
                            if (mRecordDialog != null && mRecordDialog.isShowing()) {
                                mRecordDialog.dismiss();
                            }
                            if (isCanceled) {
                                mIat.cancel();
                            } else {
                                mIat.stopListening();
                            }
                            isCanceled = false;
                            talkTv.setText("按住说话");
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float moveY = event.getY();
                        // Y grows downward, so a positive difference means the finger moved up.
                        // For example, a press at 300 and a move to 240 give 60, which passes 50
                        // and marks the press cancelled. The flag stays set until ACTION_UP, even
                        // if the finger moves back down.
                        if (downY - moveY > 50) {
                            isCanceled = true;
                            showVoiceDialog();
                        }
                    }
                }
                return false;
            }
        });
        // The listener is kept in timeListener so onResume can restart the countdown with it. When
        // this path reaches zero it reports all of totalTime as the time used, while the
        // last-answer path reports totalTime minus timeLeft.
        TimeUtil.getInterface().countDownTime(totalTime, timeListener = new TimeUtil.TimeListener() {
            @Override
            public void getTime(int time) {
                timeLeft = time;
                cost_time_tv.setText("剩余 " + time + "s");
                if (time == 0) {
                    Intent intent = new Intent(AnswerQuestionByListeningActivity.this, ResultActivity.class);
                    intent.putExtra("activityName", AnswerQuestionByListeningActivity.this.getComponentName().getClassName());
                    Bundle bundle = new Bundle();
                    bundle.putString("correct", mCorrectNumb + "");
                    bundle.putString("inCorrect", mIncorrectNumb + "");
                    bundle.putString("time", totalTime + "");
                    bundle.putSerializable("download_file_info", info);
                    bundle.putString("download_file_path", filePath);
                    bundle.putString("download_audio_path", publishAudioPath);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Shown while the finger is dragged up, to signal that releasing will discard the recording.
     * ACTION_UP dismisses it.
     */
    private void showVoiceDialog() {
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(AnswerQuestionByListeningActivity.this, R.style.RecordDialogStyle);
            mRecordDialog.setContentView(R.layout.dialog_record);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        dialogImg.setImageResource(R.mipmap.icon_delete);
        dialogTextView.setText("撤销");
        dialogTextView.setTextSize(14);
        mRecordDialog.show();
    }

    /**
     * Partial results keyed by their sn field. Insertion order is kept, so joining the values
     * rebuilds the text in arrival order, and a repeated sn replaces its earlier text in the same
     * position.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    private CamelRecognizerListener mRecognizerListener = new CamelRecognizerListener() {
        @Override
        public void onError(SpeechError speechError) {
            Toast.makeText(AnswerQuestionByListeningActivity.this, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // If the JSON cannot be parsed, sn stays null and the text is stored under the null
            // key, which the map accepts.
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
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // Only the final callback posts, and it carries the whole joined text. Nothing is
            // posted when the session produced no text.
            if (isLast) {//如果录音结束
                if (!TextUtils.isEmpty(resultBuffer.toString())) {
                    EventBus.getDefault().post(new FirstEvent(resultBuffer.toString()));
                }
            }
        }
    };
    private Handler mHandler = new Handler();
    /**
     * Holds one fragment per question. Its size is the page count used in the title, in nextPager
     * and in the last-page check.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();

    /**
     * Keeps the file name after the last slash and places it under filePath/publishUrlName. For
     * example, a URL ending in /audio/q1.mp3 with filePath /data/d and publishUrlName p gives
     * /data/d/p/q1.mp3. A URL with no slash is used whole, because lastIndexOf gives -1 and the
     * substring starts at 0.
     */
    private String getPath(String audioUrl, String filePath, String publishUrlName) {
        String name = audioUrl.substring(audioUrl.lastIndexOf("/")+1);
        return filePath + "/" + publishUrlName + "/" + name;
    }

    /**
     * Turns the stored placeholders back into quote marks, so it#autos becomes it's. A null
     * textStr throws.
     */
    private String getShowText(String textStr) {
        //#auto为单引号，&auto为双引号
        String result = textStr;
        if (textStr.contains("#auto")) {
            result = textStr.replace("#auto", "'");
        }

        if (result.contains("&auto")) {
            return result.replace("&auto", "\"");
        }
        return result;
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        // Stops the countdown, then closes the screen without opening ResultActivity.
        TimeUtil.getInterface().stopCountDownTime();
        finish();
    }

    /**
     * Builds a new 150 by 60 dp popup on each call and keeps only the latest one in
     * popupCancelWindow. It is not focusable, so the record bar keeps receiving the touch stream
     * while it is shown.
     */
    private void showCancelWindow(View parent) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.up_slide_cancel, null);
        popupCancelWindow = new PopupWindow(popupView, DensityUtil.dip2px(this, 150), DensityUtil.dip2px(this, 60));
        popupCancelWindow.setFocusable(false);
        popupCancelWindow.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupCancelWindow.setBackgroundDrawable(new BitmapDrawable());

        // Centres the popup over the bar. A 600 px bar and a 300 px popup give 300 - 150 = 150.
        int xPos = parent.getWidth() / 2
                - popupCancelWindow.getWidth() / 2;

        popupCancelWindow.showAsDropDown(parent, xPos, 0, Gravity.TOP);
    }

    @OnClick(R.id.next_layout)
    public void nextPager() {
        // Moves forward one page; on the last page it does nothing.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }
    }

    private boolean isCanceled = false;

    /**
     * Carries the recognized text of one recording out over EventBus.
     */
    public class FirstEvent {
        private String mMsg;

        public FirstEvent(String msg) {
            this.mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    public class SecnodtEvent {
        private float mMsg;

        public SecnodtEvent(float msg) {
            this.mMsg = msg;
        }

        public float getMsg() {
            return mMsg;
        }
    }

    /**
     * Posted with an empty message from onPause.
     */
    public class ThirdEvent {
        private String mMsg;

        public ThirdEvent(String msg) {
            this.mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    //处理答题结果
    public void onEventMainThread(AnswerQuestionByListeningFragment.FirstEvent mFirstEvent) {
        // EventBus calls this on the main thread because of its onEventMainThread name. The
        // boolean message is the verdict for the page currently shown.
        if (mFirstEvent.getMsg()) {//对号
            setResultScore(true);
        } else {//错号
            setResultScore(false);
        }
        // On any page but the last, the record bar is swapped for the next button. On the last
        // page the countdown stops, and the scores and the intent inputs are handed to
        // ResultActivity.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            mNextLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            TimeUtil.getInterface().stopCountDownTime();
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("activityName", this.getComponentName().getClassName());
            Bundle bundle = new Bundle();
            bundle.putString("correct", mCorrectNumb + "");
            bundle.putString("inCorrect", mIncorrectNumb + "");
            // timeLeft holds the seconds left, so this gives the seconds spent. For example, 120 -
            // 45 = 75.
            bundle.putString("time", (totalTime - timeLeft) + "");
            bundle.putSerializable("download_file_info", info);
            bundle.putString("download_file_path", filePath);
            bundle.putString("download_audio_path", publishAudioPath);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Both counts are rebuilt in full by setResultScore and are never incremented on their own.
     */
    private int mCorrectNumb = 0;
    private int mIncorrectNumb = 0;

    /**
     * Last value from the countdown listener, in seconds. It is 0 until the first tick, which
     * keeps onResume from restarting the countdown before then.
     */
    private int timeLeft = 0;
    private int totalTime;
    private TimeUtil.TimeListener timeListener;

    /**
     * Verdict per 1-based page number. A page answered twice keeps only the later verdict.
     */
    private HashMap<Integer, Boolean> answerResultMap = new HashMap<>();

    /**
     * Rebuilds the counts from the map instead of adding to them, so re-answering a page moves it
     * between columns. For example, page 1 right and page 2 wrong, then page 2 right, gives 2
     * correct and 0 incorrect.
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
        correctTv.setText(mCorrectNumb + "");
        incorrectTv.setText(mIncorrectNumb + "");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Goes on from the seconds left when the screen was paused.
        if (timeLeft > 0) {
            TimeUtil.getInterface().countDownTime(timeLeft + 1, timeListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown is stopped here; onResume goes on with it.
        TimeUtil.getInterface().stopCountDownTime();
        // Posts an empty ThirdEvent to any subscriber of that type each time the screen pauses.
        EventBus.getDefault().post(new ThirdEvent(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no more events are delivered to this activity.
        EventBus.getDefault().unregister(this);
        // 退出时释放连接
        if (null != mIat) {
            // Cancels any session still running before the recognizer is destroyed.
            mIat.cancel();
            mIat.destroy();
        }
    }
}
