/*
 * Runs a scene read-along exercise. onCreate reads a downloaded topic from the intent extras and
 * turns each of its questions into a SceneReadFragment, one per ViewPager page, with the title
 * showing the current page out of the total. Holding the record layout starts speech recognition
 * through CamelRecognizer; sliding up more than 50 pixels marks the take as cancelled, and
 * releasing either cancels or stops listening. Recognized pieces are collected per sn in
 * mIatResults and posted on EventBus once the last result arrives. Separately, onEventMainThread
 * handles SceneReadFragment.FirstEvent by revealing the next button or, on the last page, the
 * finished dialog; EventBus registration in onCreate is paired with unregistration in onDestroy,
 * which also releases the recognizer.
 */
package vallatix.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.SceneReadFragment;
import vallatix.result.util.JsonParser;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class SceneReadActivity extends BaseActivityNew {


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
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.talk_tv)
    TextView talkTv;
    @Bind(R.id.record_layout)
    LinearLayout recordLayout;
    private TrainingInfo.TopicListBean info;
    /**
     * Base directory of the downloaded files. getPath prefixes every media path with it, followed
     * by publishPicPath or publishAudioPath as the subfolder.
     */
    private String filePath;
    private String publishPicPath;
    private String publishAudioPath;
    private final int RECORD_OFF = 0; // 录音状态--停止
    private final int RECORD_ON = 1; // 录音状态--录音
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    @Bind(R.id.container_bottom_layout)
    RelativeLayout mContainerBottomLayout;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;

    /*
     * 录音相关参数
     */
    int ret = 0; // 函数调用返回值
    private Dialog mRecordDialog; // 录音时显示的dialog
    private CamelRecognizer mIat; // 语音识别对象
    private ImageView dialogImg;
    private TextView dialogTextView;
    private PopupWindow popupWindow;
    /**
     * Holds one fragment per question in list order; its size is the page total used by the title,
     * nextPager and onEventMainThread.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * Stops a second recognition from starting while one is running, and makes ACTION_UP act only
     * after a recording actually began.
     */
    private int recordState = RECORD_OFF; // 录音状态
    private float downY; // 手指按下时的Y轴坐标
    private boolean isCanceled = false; // 是否取消了录音


    /**
     * A LinkedHashMap keeps results in arrival order, so concatenating the values rebuilds the
     * sentence; a repeated sn replaces its text without moving it.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * Posted 1000 ms after a press so the slide-up hint popup disappears on its own; ACTION_UP
     * removes it if the finger lifts sooner.
     */
    Runnable cancelWindowRunnable = new Runnable() {

        @Override
        public void run() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * 录音时显示的dialog
     */

    private void showVoiceDialog() {
        // The dialog and its two views are created once and reused; later calls only reset the
        // icon and text before showing it.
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

    /**
     * 录音时提示上滑取消的popupwindow
     */
    private void showWindow(View parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = layoutInflater.inflate(R.layout.up_slide_cancel, null);

        // A new PopupWindow replaces the field on every call, sized 160 by 60 dp converted to
        // pixels.
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 160), DensityUtil.dip2px(this, 60));

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);

        // An empty background drawable is set together with outside-touchable so that touches
        // outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centers the popup horizontally on the parent: a 1080 px layout and a 480 px popup give
        // 1080/2 - 480/2 = 300.
        int xPos = parent.getWidth() / 2 - popupWindow.getWidth() / 2;

        popupWindow.showAsDropDown(parent, xPos, 0, Gravity.TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_read);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // All four extras are read unconditionally, so starting this activity without extras
        // throws, and info must be non-null for the setup below.
        info = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishPicPath = getIntent().getExtras().getString("download_pic_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");

        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));

        mIat = CamelRecognizer.getRecognizer();


        recordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // A second ACTION_DOWN while recording starts no new session, but the hint
                        // text, popup and dismiss timer below still run.
                        if (recordState != RECORD_ON) {
                            downY = event.getY();
                            recordState = RECORD_ON;

                            // Clears the previous take's pieces so a new session's results are not
                            // appended to the old text.
                            mIatResults.clear();
                            ret = mIat.startListening(new CamelRecognizerListener() {

                                @Override
                                public void onResult(RecognizerResult results, boolean isLast) {
                                    // Each partial result is parsed to text and keyed by its sn
                                    // field; if the JSON cannot be parsed, sn stays null and the
                                    // text is stored under the null key.
                                    String text = JsonParser.parseIatResult(results.getResultString());

                                    String sn = null;
                                    // 读取json结果中的 sn 字段
                                    try {
                                        JSONObject resultJson = new JSONObject(results.getResultString());
                                        sn = resultJson.optString("sn");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mIatResults.put(sn, text);

                                    // The full text is rebuilt from every stored piece on each
                                    // callback, but it is posted only when the session's last
                                    // result arrives and the text is not empty.
                                    StringBuffer resultBuffer = new StringBuffer();
                                    for (String key : mIatResults.keySet()) {
                                        resultBuffer.append(mIatResults.get(key));
                                    }
                                    if (isLast && !TextUtils.isEmpty(resultBuffer.toString())) {
                                        EventBus.getDefault().post(new FirstEvent(resultBuffer.toString()));
                                    }

                                }


                                @Override
                                public void onError(SpeechError speechError) {
                                    Toast.makeText(SceneReadActivity.this, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
                                }
                            });

                            // Any non-zero code from startListening is reported in a toast, and
                            // recordState stays RECORD_ON until the finger lifts.
                            if (ret != 0) {
                                Toast.makeText(SceneReadActivity.this, "听写失败,错误码：" + ret, Toast.LENGTH_SHORT).show();
                            }
                        }
                        talkTv.setText("松开结束");
                        showWindow(recordLayout);
                        mHandler.postDelayed(cancelWindowRunnable, 1000);

                        break;

                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();

                        // Only an upward slide counts: with downY 300 and moveY 240 the difference
                        // is 60, which is above 50, so the take is marked cancelled and the undo
                        // dialog shows. Sliding back down does not clear isCanceled before the
                        // finger lifts.
                        if (downY - moveY > 50) {
                            isCanceled = true;
                            showVoiceDialog();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Cleanup runs only for a session this listener started; the timer is
                        // removed so the runnable does not fire after the popup is dismissed.
                        if (recordState == RECORD_ON) {
                            recordState = RECORD_OFF;
                            if (popupWindow != null) {
                                mHandler.removeCallbacks(cancelWindowRunnable);
                                popupWindow.dismiss();
                            }
                            if (mRecordDialog != null && mRecordDialog.isShowing()) {
                                mRecordDialog.dismiss();
                            }
                            // A cancelled take is dropped with cancel; otherwise stopListening
                            // ends recording normally. isCanceled is then reset for the next
                            // press.
                            if (isCanceled) {
                                mIat.cancel();
                            } else {
                                mIat.stopListening();
                            }
                            isCanceled = false;
                            talkTv.setText("按住说话");
                        }
                        break;

                    default:
                        break;
                }
                // Returning false leaves the event unconsumed by this listener, so the view's own
                // touch handling still receives it.
                return false;
            }
        });

        // The topic's description shows once as a long Snackbar; the action's listener is empty
        // because clicking a Snackbar action already dismisses it.
        if (!TextUtils.isEmpty(info.getTopicContent())) {
            Snackbar.make(mContainer, info.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
        }

        // Builds one page per question. Each answer becomes an option whose correct flag is false
        // only when correctFlg is 0, with its title unescaped and its audio mapped into the local
        // audio folder. The question's picture goes to the picture folder instead.
        for (int i = 0; i < info.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = info.getBankQList().get(i);
            ArrayList<SelectWordSubInfo> options = new ArrayList<>();
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean trainingBankAListBean = bankQListBean.getTrainingBankAList().get(j);
                if (trainingBankAListBean.getCorrectFlg() == 0) {
                    options.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), false, getPath(trainingBankAListBean.getBankAAudioUrlAm(), filePath, publishAudioPath)));
                } else {
                    options.add(new SelectWordSubInfo(getShowText(trainingBankAListBean.getBankATitle()), true, getPath(trainingBankAListBean.getBankAAudioUrlAm(), filePath, publishAudioPath)));
                }
            }
            mAllFragment.add(TestDataUtil.setData(new SceneReadFragment(), options,
                    getShowText(bankQListBean.getBankQTitle()), getPath(bankQListBean.getBankQAudioUrl(), filePath, publishAudioPath),
                    getPath(bankQListBean.getBankQPicUrl(), filePath, publishPicPath)));
        }

        MyFragmentAdapter mViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(mViewPagerAdapter);

        // getCurrentItem is 0-based, so the first page reads 情景跟读（1/N）, where N is the number of
        // questions.
        int current = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("情景跟读（" + current + "/" + mAllFragment.size() + "）");

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                int current = position + 1;
                titlebarTitleTv.setText("情景跟读（" + current + "/" + mAllFragment.size() + "）");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Restores quotes escaped in downloaded titles: each #auto becomes an apostrophe and each
     * &auto a double quote, so it#autos returns it's.
     */
    private String getShowText(String textStr) {
        if (textStr.contains("#auto")) {
            textStr = textStr.replace("#auto", "'");
        }
        if (textStr.contains("&auto")) {
            textStr = textStr.replace("&auto", "\"");
        }
        return textStr;
    }

    /**
     * Keeps only the file name after the URL's last slash: for x/a/b.mp3 with base /data and
     * folder audio the result is /data/audio/b.mp3. A URL with no slash is used whole, because
     * lastIndexOf gives -1.
     */
    private String getPath(String fileUrl, String filePath, String publishUrlName) {
        return filePath + "/" + publishUrlName + "/" + fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.next_layout)
    public void nextPager() {
        // Does nothing on the last page; otherwise it moves one page forward and swaps the next
        // button back to the recording bar for the new question.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            mNextLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            // The recognizer is cancelled before destroy so that any running session stops before
            // its resources are released.
            mIat.destroy();
        }
    }


    /**
     * EventBus calls this on the main thread for each SceneReadFragment.FirstEvent. Before the
     * last page it shows the next button in place of the recording bar; on the last page it opens
     * the finished dialog with the question count under the key count.
     */
    public void onEventMainThread(SceneReadFragment.FirstEvent event) {
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            mNextLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FinishedDialogFragment finishedDialog = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", mAllFragment.size());
            finishedDialog.setArguments(bundle);
            finishedDialog.show(fm, "");
        }
    }

    /**
     * Carries the full recognized text of one session; onResult posts it on EventBus.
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
}
