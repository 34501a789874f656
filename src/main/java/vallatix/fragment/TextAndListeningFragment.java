/*
 * Runs a dialogue practice screen: it shows each sentence of a text with its translation, lets the
 * learner pick a role, then steps through the sentences, playing other roles' audio and recording
 * and scoring the learner's own lines with the iFlytek evaluator. onCreateView reads the arguments
 * and builds one item row per sentence, keeping lists that share the sentence index. practiceCount
 * is the shared cursor: startToPractice resets it, goToNextSentence advances it, and recordOrStop,
 * setParams and the evaluator listener read it. Tapping a word opens a bubble that looks the word
 * up locally through LitePal or through the Youdao translator and can save it. EventBus events
 * from two dialogs drive playback, translations, highlighting and restart.
 */
package vallatix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.raltanex.xinxinapp.util.DensityUtil;
import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.ydonlinetranslate.TranslateErrorCode;
import com.youdao.sdk.ydonlinetranslate.TranslateListener;
import com.youdao.sdk.ydonlinetranslate.TranslateParameters;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import vallatix.activity.EvaluatingActivity;
import vallatix.activity.NewEnglishWordsExplainActivity;
import vallatix.adapter.TagAdapter;
import vallatix.bean.TextAndListenBean;
import vallatix.bean.TrainingInfo;
import vallatix.litepal.NewWordsSqlInfo;
import vallatix.litepal.NewWordsWebExplain;
import vallatix.litepal.TextAndListenFileRecordListBean;
import vallatix.litepal.TextAndListeningInfo;
import vallatix.result.Result;
import vallatix.result.xml.XmlResultParser;
import vallatix.utils.MyUtils;
import vallatix.utils.PopupWindowUtil;
import vallatix.view.BubblePopupWindow;
import vallatix.view.FlowTagLayout;
import vallatix.view.GetWordTextView;
import vallatix.view.ObservableScrollView;
import vallatix.view.RoundLightBarView;

/**
 * Needs arguments for the text bean, the download and audio paths, the task id and the topic id.
 * All view fields are valid only between ButterKnife.bind in onCreateView and ButterKnife.unbind
 * in onDestroyView.
 */
public class TextAndListeningFragment extends Fragment {
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.container_layout)
    LinearLayout containerLayout;
    @Bind(R.id.conversation_LinearLayout)
    LinearLayout conversationLinearLayout;
    @Bind(R.id.observableScrollView)
    ObservableScrollView observableScrollView;
    @Bind(R.id.start_or_pause_iv)
    ImageView mStartOrPauseIv;
    @Bind(R.id.record_iv)
    ImageView mRecordIv;
    @Bind(R.id.activity_main)
    RelativeLayout activityMain;

    @Bind(R.id.dropDownTriangle)
    LinearLayout mDropDownTriangle;
    @Bind(R.id.lv_circularring)
    RoundLightBarView mLvCircularring;
    @Bind(R.id.flow_tag_layout)
    FlowTagLayout mFlowTagLayout;
    @Bind(R.id.select_character_layout)
    LinearLayout mSelectCharacterLayout;
    @Bind(R.id.show_character_iv)
    ImageView mShowCharacterIv;
    /**
     * Holds one inflated row per sentence, in mData order. Each row's tag is its Integer index,
     * which onDotViewUpAndBottom uses to sum the heights of the rows above a tapped word.
     */
    List<View> itemViewList = new ArrayList<>();//存放item_view
    /**
     * This list and the next two are filled in the same loop, so index i in each belongs to
     * sentence i. Each view also carries the index as a string under tag_first.
     */
    List<ImageView> moreImageViewList = new ArrayList<>();//存放更多的控件
    List<GetWordTextView> mGetWordTextViewList = new ArrayList<>();//存放控件
    List<TextView> mTextViewList = new ArrayList<>();//存放翻译文本
    /**
     * Holds the scroll view's latest vertical offset. popBubbleWindow subtracts it from the anchor
     * offsets, which are measured from the top of the content.
     */
    private int mDistance = 0;//滚动距离

    /**
     * Holds the height of the sentence view whose word was tapped last. It is passed to
     * popBubbleWindow as wordTextViewHeight.
     */
    private int mHeight;
    private List<TextAndListenBean> mData = new ArrayList<>();

    // 弹出框相关变量
    private BubblePopupWindow mBubblePopupWindow;
    @Bind(R.id.referenceView)
    View referenceView;
    /**
     * Holds the word from the latest OnWordClickListener.onClick. The popup title and the
     * dictionary lookup both use this value.
     */
    private String mWord;

    private ImageView mWordCollectorPopIv;// 添加单词功能ImageView
    private NewWordsSqlInfo mSqlInfo;// 某个单词的所有信息

    private int mWordFirstLineBottomY;//view到第一行单词底部的距离

    /**
     * recordOrStop toggles this flag. The evaluator's final result also sets it back to false, so
     * the next tap starts a new recording.
     */
    private boolean isRecording = false;
    private boolean isShowInfo = false;
    /**
     * Read from the FIRST_TIP preference. The first recording that starts saves it as false, so
     * the two button tips appear only until then.
     */
    private boolean firstTip;
    private PopupWindow popupCancelWindow;
    /**
     * Closes whichever tip popup was created last. It is posted with a 1000 ms delay after each
     * tip is shown.
     */
    Runnable pupupDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupCancelWindow != null) {
                popupCancelWindow.dismiss();
            }
        }
    };

    /**
     * These popup text views are reassigned each time popBubbleWindow inflates a new bubble.
     * showWordData and letViewsInvisible therefore write into the most recent bubble, and they
     * need popBubbleWindow to have run first.
     */
    TextView mTitlePopTv;
    TextView mSpeechPopTv;
    TextView mExplainPop1Tv;
    TextView mExplainPop2Tv;
    TextView mPartingLinePopTv;
    TextView mDetailedExplanationPopTv;

    private Handler mHandler = new Handler();
    private TagAdapter mTagAdapter;
    /**
     * False while the current word's lookup is pending or the word lacks a translation, phonetics
     * or explains. The collector icon and the detail link check it before using mSqlInfo.
     */
    private boolean isAddToSQL = true;

    // 用来确定音频的保存路径和解析文件的保存路径
    private String filePath;
    /**
     * Names the subfolder under filePath that holds the sentence audio; getPath joins the two.
     */
    private String publishAudioPath;
    private int recordTaskId;//作业任务id
    /**
     * Together with filePath and recordTaskId, this id forms the recording folder and the titleId
     * key of the saved results.
     */
    private int recordPathTopicId;
    private String recordResultPath;//录音解析保存到本地的路径

    /**
     * Holds the tag text of the chosen role. startToPractice strips its brackets so it can match
     * the role names stored in mData.
     */
    private String roleChoose;
    /**
     * Maps a role id to its bare name. It turns each sentence's roleId into the role shown and
     * compared during practice.
     */
    private Map<Integer, String> roleMap = new HashMap<>();
    private TrainingInfo.TopicListBean.TextListBean mTextListBean;

    /**
     * Holds the single result row that goToNextSentence saves once the last sentence is done.
     */
    private TextAndListeningInfo mInfoSql = new TextAndListeningInfo();
    /**
     * Gets one entry per sentence the learner recorded, in practice order, each holding the
     * sentence, its level and its wav path.
     */
    private List<TextAndListenFileRecordListBean> mRecordList = new ArrayList<>();

    /**
     * Holds the index into mData of the sentence being practised. It equals mData.size() once
     * every sentence is done.
     */
    private int practiceCount = 0;//用来控制显示绿色文本和控制录音模块
    private MediaPlayer mediaPlayer;
    private Context mContext;
    private SpeechEvaluator mIse;
    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the running scroll target. goToNextSentence adds the height of each next sentence that
     * reports isCover, then scrolls to the total.
     */
    private int scrollHeight = 0;

    /**
     * Opens or closes the role picker and flips the arrow icon; isShowInfo records which state is
     * showing.
     */
    @OnClick(R.id.dropDownTriangle)
    public void selectActor() {
        if (isShowInfo) {
            mSelectCharacterLayout.setVisibility(View.GONE);
            mShowCharacterIv.setImageResource(R.mipmap.icon_arrow_down_grey);
        } else {
            mSelectCharacterLayout.setVisibility(View.VISIBLE);
            mShowCharacterIv.setImageResource(R.mipmap.icon_arrow_up_grey);
        }
        isShowInfo = !isShowInfo;
    }

    /**
     * Builds the whole screen from the arguments bundle. It registers with EventBus, so that
     * onDestroyView must unregister before the view is built again.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text_and_listening, null);
        ButterKnife.bind(this, v);

        EventBus.getDefault().register(this);
        mContext = getActivity();
        //创建SpeechEvaluator 对象
        mIse = SpeechEvaluator.createEvaluator(mContext, null);
        // getArguments must be set; the serialized text bean supplies the roles and sentences used
        // below. createEvaluator's result above is checked for null in recordOrStop.
        mTextListBean = (TrainingInfo.TopicListBean.TextListBean) getArguments().getSerializable("download_file_info");
        filePath = getArguments().getString("download_file_path");
        publishAudioPath = getArguments().getString("download_audio_path");
        recordTaskId = getArguments().getInt("record_audio_id");
        recordPathTopicId = getArguments().getInt("record_audio_topic_id");

        //给flowLayout添加角色
        ArrayList<String> nameList = new ArrayList<>();
        // Each role is shown as a tag wrapped in brackets, so role "Tom" becomes "[Tom]", while
        // roleMap keeps the bare name.
        for (int i = 0; i < mTextListBean.getRoleList().size(); i++) {
            nameList.add("[" + mTextListBean.getRoleList().get(i).getRoleName() + "]");
            roleMap.put(mTextListBean.getRoleList().get(i).getRoleId(), mTextListBean.getRoleList().get(i).getRoleName());
        }

        sharedPreferences = getActivity().getSharedPreferences("LuoJi", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The default of true means that, with no stored value, both recording tips are shown.
        firstTip = sharedPreferences.getBoolean("FIRST_TIP", true);

        //数据适配器
        mTagAdapter = new TagAdapter(mContext, "TOUCH_TO_ONCLICK");
        // TagAdapter's selection callback below is the only place practice starts.
        mFlowTagLayout.setAdapter(mTagAdapter);
        mTagAdapter.onlyAddAll(nameList);
        mTagAdapter.setSelectCharacterListener(new TagAdapter.SelectCharacterInterface() {
            @Override
            public void selectCharacter(String character) {
                // Choosing a role swaps the picker for the recording bar and hides every row's
                // more icon, so the sentence dialog cannot be opened while practising.
                bottomLayout.setVisibility(View.VISIBLE);
                mDropDownTriangle.setVisibility(View.GONE);
                mSelectCharacterLayout.setVisibility(View.GONE);

                // Posted so that it runs after the newly visible bottom bar has been laid out.
                // getImgDisplaySize reads the record image's matrix, which is set during that
                // layout.
                mRecordIv.post(new Runnable() {
                    @Override
                    public void run() {
                        getImgDisplaySize();

                        if (firstTip){
                            showCancelWindow(mRecordIv,"点击录音按钮，开始录音");
                            mHandler.postDelayed(pupupDismissRunnable, 1000);
                        }

                    }
                });
                for (int i = 0; i < moreImageViewList.size(); i++) {
                    moreImageViewList.get(i).setVisibility(View.GONE);
                }
                // This posts the fragment's own FirstEvent for other subscribers. The handlers in
                // this class take different event types, so they do not receive it.
                EventBus.getDefault().post(new FirstEvent(true));

                Toast.makeText(mContext, "你选择了 " + character, Toast.LENGTH_SHORT).show();
                roleChoose = character;
                startToPractice();
            }
        });

        // The fragment object survives detach and attach on restart, so these fields keep their
        // old contents. Clearing them stops a rebuilt view from appending rows to the previous
        // view's lists.
        mData.clear();
        itemViewList.clear();
        moreImageViewList.clear();
        mGetWordTextViewList.clear();
        mTextViewList.clear();
        mRecordList.clear();
        scrollHeight = 0;
        isRecording = false;
        isShowInfo = false;
        //添加聊天内容
        for (int i = 0; i < mTextListBean.getTextSentenceList().size(); i++) {
            // roleMap.get returns null for a roleId that is not in the role list. getShowText
            // restores the quote placeholders, and getPath turns the audio URL into a local file
            // path.
            String roleName = roleMap.get(mTextListBean.getTextSentenceList().get(i).getRoleId());
            String sentence = getShowText(mTextListBean.getTextSentenceList().get(i).getSentenceContent());
            mData.add(new TextAndListenBean(roleName, getPath(mTextListBean.getTextSentenceList().get(i).getSentenceAudioUrl(), filePath, publishAudioPath),
                    mTextListBean.getTextSentenceList().get(i).getSentenceTranslation(), sentence
            ));
        }

        // Only the y offset is kept; popBubbleWindow later uses it to place the bubble.
        observableScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                mDistance = y;
            }
        });

        for (int j = 0; j < mData.size(); j++) {
            // Each row's three child views get the sentence index as a string, for example "2".
            // The dialog events carry that same string back.
            final View item_view = inflater.inflate(R.layout.text_and_listening_item, null);
            final GetWordTextView englishGetWordTextView = (GetWordTextView) item_view.findViewById(R.id.english_get_word_text_view);
            final ImageView iv = (ImageView) item_view.findViewById(R.id.more_iv);
            final TextView translation_tv = (TextView) item_view.findViewById(R.id.translation_tv);

            englishGetWordTextView.setTag(R.id.tag_first, "" + j);
            iv.setTag(R.id.tag_first, "" + j);
            translation_tv.setTag(R.id.tag_first, "" + j);
            mGetWordTextViewList.add(englishGetWordTextView);
            moreImageViewList.add(iv);
            mTextViewList.add(translation_tv);
            // Opens the bottom sentence dialog with this row's index. Its choice comes back as a
            // TextListeningDialogFragment.FirstEvent.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    TextListeningDialogFragment sentenceDialog = new TextListeningDialogFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("image_index", (String) iv.getTag(R.id.tag_first));
                    sentenceDialog.setArguments(bundle);

                    sentenceDialog.show(fm, "fragment_bottom_dialog");
                }
            });
            englishGetWordTextView.setText(mData.get(j).getSentence());
            translation_tv.setText(mData.get(j).getTranslation());
            englishGetWordTextView.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
                @Override
                public void onClick(String word) {
                    mWord = word;
                }

                @Override
                public void onClickedWordPosition(int wordCenterX, int wordBottomY, int wordTopY, int wordLastLineBottomY, int wordFirstLineBottomY, String word) {
                    // Stores the tapped word's first-line bottom and its text view's height for
                    // popBubbleWindow.
                    mWordFirstLineBottomY = wordFirstLineBottomY;

                    int[] location1 = new int[2];
                    englishGetWordTextView.getLocationOnScreen(location1);
                    mHeight = englishGetWordTextView.getHeight();

                }

                @Override
                public void onDotViewUpAndBottom(int dotViewUpOrDownX, int dotViewTopY, int dotViewBottomY) {
                    // The tag is the Integer set on this row after it is added to the container,
                    // so the cast below holds.
                    Object tag = item_view.getTag();

                    // Clears the word selection in every other row, and adds up the heights of the
                    // rows above this one. For example, a tap in row 2 adds the heights of rows 0
                    // and 1.
                    int heightTotal = 0;
                    for (int k = 0; k < mData.size(); k++) {
                        View view = itemViewList.get(k);
                        GetWordTextView getWordTextView = (GetWordTextView) view.findViewById(R.id.english_get_word_text_view);
                        if (k != (Integer) tag) {
                            getWordTextView.dismissSelected();
                        }
                        if (k < (Integer) tag) {
                            getWordTextView.getText().toString();
                            int height = view.getHeight();
                            heightTotal += height;
                        }
                    }
                    int conversationLinearLayoutHeight = conversationLinearLayout.getHeight();// conversation_LinearLayout
                    float dimension_imageViewWidth_text_and_listening_item = getResources().getDimension(R.dimen.imageViewWidth_text_and_listening_item);
                    float dimension_conversation_LinearLayout_fragment_text_and_listening = getResources().getDimension(R.dimen.conversation_LinearLayout_fragment_text_and_listening);
                    // The anchor x is the item image width plus the dot's x. Each anchor y is
                    // twice the conversation margin dimension, plus the header height, the rows
                    // above and the dot's y. For example, with a margin of 10, a header of 100,
                    // rows of 300 and a dot bottom of 40, the bottom offset is 460.
                    popBubbleWindow(mContext, referenceView, Gravity.BOTTOM,
                            (int) dimension_imageViewWidth_text_and_listening_item + dotViewUpOrDownX,
                            (int) dimension_imageViewWidth_text_and_listening_item + dotViewUpOrDownX,
                            (int) dimension_conversation_LinearLayout_fragment_text_and_listening * 2 + conversationLinearLayoutHeight + heightTotal + dotViewBottomY,
                            (int) dimension_conversation_LinearLayout_fragment_text_and_listening * 2 + conversationLinearLayoutHeight + heightTotal + dotViewTopY,
                            mWordFirstLineBottomY, mHeight, mWord);

                    // Runs after popBubbleWindow because the lookup writes into the popup text
                    // views that popBubbleWindow has just assigned.
                    requestDataAndShowAddedIcon(mWord);

                }
            });
            containerLayout.addView(item_view);
            // The tag is set after addView but before any tap can read it in onDotViewUpAndBottom.
            item_view.setTag(j);
            itemViewList.add(item_view);
        }

        return v;
    }

    /**
     * Resets the cursor to the first sentence and strips the brackets, so "[Tom]" becomes "Tom".
     * If sentence 0 belongs to another role, its audio plays in practice mode and its completion
     * advances the sequence; otherwise the sentence is turned green to show it is the learner's
     * turn. It expects at least one sentence.
     */
    private void startToPractice() {
        practiceCount = 0;
        if (roleChoose.contains("[") && roleChoose.contains("]")) {
            roleChoose = roleChoose.replace("[", "").replace("]", "");
        }
        if (mData.get(practiceCount) != null && !roleChoose.equals(mData.get(practiceCount).getRole())) {
            startPlayAudio(mData.get(practiceCount).getAudioPath(), true);
        } else {
            SpannableString msp = new SpannableString(mGetWordTextViewList.get(practiceCount).getText().toString());
            // The SpannableString is built from the plain text, so earlier spans are dropped and
            // one colour span covers the whole sentence.
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#38B072")), 0, mGetWordTextViewList.get(practiceCount).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGetWordTextViewList.get(practiceCount).setText(msp);
        }
    }

    /**
     * Shows the result dialog. The learner's choice returns as a
     * SelectResultDialogFragment.FirstEvent, handled at the end of this class.
     */
    @OnClick(R.id.start_or_pause_iv)
    public void restartOrPause() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        SelectResultDialogFragment resultDialog = new SelectResultDialogFragment();
        resultDialog.show(fm, "fragment_bottom_dialog");
    }

    /**
     * Turns the text's placeholders back into quotes: "#auto" becomes an apostrophe and "&auto" a
     * double quote, so "It#autos" reads "It's".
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
     * Toggles recording for the sentence at practiceCount. Stopping ends the evaluation, and its
     * scored result then arrives in mEvaluatorListener. Starting shows the second tip once, saves
     * FIRST_TIP as false, sets the evaluator parameters and passes the sentence text to the
     * evaluator.
     */
    @OnClick(R.id.record_iv)
    public void recordOrStop() {
        if (isRecording) {
            stopRecordAnim();
            if (mIse.isEvaluating()) {
                mIse.stopEvaluating();
            }
        } else {
            startRecordAnim();
            if (firstTip){
                showCancelWindow(mRecordIv,"点击录音按钮，结束录音");
                // Removing the pending dismissal keeps a dismiss timed for the earlier tip from
                // closing this new tip early.
                mHandler.removeCallbacks(pupupDismissRunnable);
                mHandler.postDelayed(pupupDismissRunnable, 1000);

                editor.putBoolean("FIRST_TIP",false);
                editor.commit();
                firstTip = false;

            }
            if (mIse == null) {
                // 创建评测对象失败
                return;
            }
            setParams();
            // setParams must run first, because it fixes the wav path from the current
            // practiceCount.
            mIse.startEvaluating(mData.get(practiceCount).getTextIFlyText(), null, mEvaluatorListener);
        }
        isRecording = !isRecording;
    }

    /**
     * Only the last chunk of a result is parsed. A parsed score is turned into a level and stored
     * with the sentence and its recording path, then the sequence moves on. If parsing yields
     * null, a toast is shown and practiceCount stays on the same sentence, so the learner can
     * record it again.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            if (isLast) {
                StringBuilder builder = new StringBuilder();
                builder.append(result.getResultString());
                if (!TextUtils.isEmpty(builder.toString())) {
                    XmlResultParser resultParser = new XmlResultParser();
                    Result parsed = resultParser.parse(builder.toString());
                    if (parsed != null) {
                        int level = MyUtils.getLevelByScore(parsed.total_score);
                        mRecordList.add(new TextAndListenFileRecordListBean(
                                mData.get(practiceCount).getSentence(),
                                level, recordResultPath));
                        // Sets the flag directly, not through recordOrStop, so the next tap on the
                        // button starts a fresh recording.
                        isRecording = false;
                        stopRecordAnim();
                        goToNextSentence();
                    } else {
                        Toast.makeText(getActivity(), "解析结果为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        @Override
        public void onError(SpeechError error) {
            // Errors are shown only as a toast; practiceCount and the recording flag are left as
            // they are.
            if (error != null) {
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

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Sets up English sentence reading with complete results, and saves the recording as a wav
     * file for the current sentence.
     */
    private void setParams() {
        mIse.setParameter("language", "en_us");
        mIse.setParameter("category", "read_sentence");
        mIse.setParameter("text_encoding", "utf-8");
        // 设置语音前端点
        mIse.setParameter("vad_bos", null);

        // 设置语音后端点
        mIse.setParameter("vad_eos", null);

        // 设置录音音频最长时间
        mIse.setParameter("speech_timeout", "-1");

        // 设置用户发音评测的结果等级，complete 完整结果
        mIse.setParameter("result_level", "complete");

        // 设置音频保存格式和保存路径
        mIse.setParameter("audio_format", "wav");
        // For example, filePath "/d", topic 3, task 7 and practiceCount 2 give "/d/3/7/2.wav". A
        // repeated attempt at the same sentence writes to the same file.
        recordResultPath = filePath + "/" + recordPathTopicId + "/" + recordTaskId + "/" + practiceCount + ".wav";
        mIse.setParameter("ise_audio_path", recordResultPath);

    }

    /**
     * Shows a small tip of 180 by 60 dp that does not take focus and closes on an outside touch.
     * Only the latest popup is kept in popupCancelWindow, which the dismiss runnable closes.
     */
    private void showCancelWindow(View parent, String str) {
        // 产生一个PopupWindow的布局
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(
                R.layout.up_slide_cancel, null);
        TextView showCancelText = (TextView)view.findViewById(R.id.show_cancel_text);
        showCancelText.setText(str);
        // 新建PopupWindow对象，并且设置PopupWindow的宽度，高度
        popupCancelWindow = new PopupWindow(view, DensityUtil.dip2px(getActivity(), 180),
                DensityUtil.dip2px(getActivity(), 60));
        // 设置PopupWindow不获取焦点
        popupCancelWindow.setFocusable(false);
        // 设置PopupWindow点击屏幕外界可以退出
        popupCancelWindow.setOutsideTouchable(true);
        // 设置PopupWindow的背景
        popupCancelWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置popwindow显示位置
        int xPos = parent.getWidth() / 2 - popupCancelWindow.getWidth() / 2;
        // xPos centres the popup under the button; for example, a 200 px button and a 180 px popup
        // give 10. The popup sits 10 dp below it.
        popupCancelWindow.showAsDropDown(parent, xPos, DensityUtil.dip2px(getActivity(), 10), Gravity.TOP);

    }

    private void startRecordAnim() {
        mLvCircularring.setVisibility(View.VISIBLE);
        mLvCircularring.startAnimation();// 开始动画
    }

    /**
     * Moves to the next sentence, scrolling when needed. At the end it saves the results and opens
     * the evaluation screen; otherwise it either plays another role's line or marks the learner's
     * line in green.
     */
    private void goToNextSentence() {
        practiceCount++;//录音完成，下一段录音即将开始

        // The scroll is posted so that heights are read after layout, and the posted runnable
        // reads practiceCount when it runs.
        if (practiceCount < mData.size()) {
            if (mGetWordTextViewList.get(practiceCount).isCover()) {
                observableScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollHeight += mGetWordTextViewList.get(practiceCount).getHeight();
                        observableScrollView.smoothScrollTo(0, scrollHeight);
                    }
                });
            }
        }
        // Reached once, when the last sentence is done. The record button is disabled, so no later
        // result can push practiceCount past the end.
        if (practiceCount == mData.size()) {
            Toast.makeText(mContext, "完成练习", Toast.LENGTH_SHORT).show();
            mRecordIv.setEnabled(false);
            //把录音结果详情保存到数据库
            DataSupport.saveAll(mRecordList);
            // The titleId "filePath_topic_task" is the key EvaluatingActivity receives, and the
            // same key the restart handler deletes by.
            mInfoSql.setTitleId(filePath + "_" + recordPathTopicId + "_" + recordTaskId);
            mInfoSql.setIsComplete(true);
            mInfoSql.setFileRecordList(mRecordList);
            mInfoSql.save();
            Intent intent = new Intent();
            intent.putExtra("titleId", filePath + "_" + recordPathTopicId + "_" + recordTaskId);
            intent.setClass(getActivity(), EvaluatingActivity.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            // Tells other subscribers which task was finished.
            EventBus.getDefault().post(new SecondEvent(true,recordTaskId));

        } else if (!roleChoose.equals(mData.get(practiceCount).getRole()))

        {
            startPlayAudio(mData.get(practiceCount).getAudioPath(), true);
        } else

        {
            SpannableString msp = new SpannableString(mGetWordTextViewList.get(practiceCount).getText().toString());
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#38B072")), 0, mGetWordTextViewList.get(practiceCount).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGetWordTextViewList.get(practiceCount).setText(msp);
        }
    }

    private void stopRecordAnim() {
        mLvCircularring.stopAnimation();// 停止动画
        mLvCircularring.setVisibility(View.GONE);
    }


    /**
     * The public entry point for a word lookup; the work is done in requestWordData.
     */
    public void requestDataAndShowAddedIcon(final String word) {

        requestWordData(word);
    }


    /**
     * 请求单词数据
     */

    private void requestWordData(final String word) {

        // Checks the word list first by its query column. A stored word is loaded with its
        // associated rows and shown with the already-added icon.
        int count = DataSupport.where("query = ?", word).count(NewWordsSqlInfo.class);

        if (count > 0) {
            mWordCollectorPopIv.setBackgroundResource(R.mipmap.icon_addedword);
            mSqlInfo = DataSupport.where("query = ?", word).findFirst(NewWordsSqlInfo.class, true);
            showWordData(mSqlInfo);

        } else {

            // Looks up English to Chinese by the languages' Chinese names. The answer arrives
            // asynchronously in the listener below.
            Language langFrom = LanguageUtils.getLangByName("英文");
            Language langTo = LanguageUtils.getLangByName("中文");
            TranslateParameters tps = new TranslateParameters.Builder()
                    .source("youdao")
                    .from(langFrom)
                    .to(langTo)
                    .build();

            Translator translator = Translator.getInstance(tps);
            // Until the answer comes, mSqlInfo is not this word's, so the icon and the link must
            // not use it; showWordData sets the flag again.
            isAddToSQL = false;
            translator.lookup(word, new TranslateListener() {
                @Override
                public void onResult(Translate result, String input) {
                    // Builds a new, unsaved record from the translation. The collector icon saves
                    // it only if showWordData left isAddToSQL true.
                    mSqlInfo = new NewWordsSqlInfo();
                    mSqlInfo.setQuery(word);
                    mSqlInfo.setUkPhonetic(result.getUkPhonetic());
                    mSqlInfo.setUsPhonetic(result.getUsPhonetic());
                    mSqlInfo.setExplains(result.getExplains());
                    mSqlInfo.setTranslations(result.getTranslations());

                    List<NewWordsWebExplain> newWordsWebExplainList = new ArrayList<NewWordsWebExplain>();

                    if (result.getWebExplains() != null) {
                        for (int i = 0; i < result.getWebExplains().size(); i++) {
                            NewWordsWebExplain webExplain = new NewWordsWebExplain();
                            webExplain.setKey(result.getWebExplains().get(i).getKey());
                            webExplain.setMeans(result.getWebExplains().get(i).getMeans());
                            newWordsWebExplainList.add(webExplain);
                        }
                    }

                    mSqlInfo.setWebExplains(newWordsWebExplainList);
                    showWordData(mSqlInfo);
                    mWordCollectorPopIv.setBackgroundResource(R.mipmap.icon_addword);
                }

                @Override
                public void onError(TranslateErrorCode error) {
                    // On failure, the title shows the word with a note that it has no definition,
                    // and the other bubble fields are hidden.
                    isAddToSQL = false;
                    String noLocalInterpretation = "  暂无本词释义";
                    letViewsInvisible(word + noLocalInterpretation);
                }
            });

        }
    }
    /**
     * 给界面展示单词内容
     *
     * @param result
     */
    private void showWordData(NewWordsSqlInfo result) {
        // Starts as true, and each missing part below turns it false. The icon and the detail link
        // then refuse to use mSqlInfo.
        isAddToSQL = true;
        viewVisible();
        String usphonetic;
        String ukphonetic;
        String explains0 = "";
        String explains1 = "";
        String speech = "";
        usphonetic = result.getUsPhonetic();
        ukphonetic = result.getUkPhonetic();
        // Builds the pronunciation line from whichever phonetics exist. Both give "英[uk]
        // 美[us]", one gives only that one, and none gives a placeholder and clears the flag.
        if (ukphonetic != null && usphonetic != null) {
            speech = "英[" + ukphonetic + "]    美[" + usphonetic + "]";
        } else if (ukphonetic != null) {
            speech = "英[" + ukphonetic + "]";
        } else if (usphonetic != null) {
            speech = "美[" + usphonetic + "]";
        } else {
            speech = "暂无发音";
            isAddToSQL = false;
        }

        List<String> explains = result.getExplains();
        // Only the first two explains are shown; a single explain leaves the second line empty.
        if (explains != null) {
            if (explains.size() >= 2) {
                explains0 = explains.get(0);
                explains1 = explains.get(1);
            } else if (explains.size() == 1) {
                explains0 = explains.get(0);
            }
        } else {
            isAddToSQL = false;
        }
        mTitlePopTv.setText(result.getQuery());

        mSpeechPopTv.setText(speech);
        mExplainPop1Tv.setText(explains0);
        mExplainPop2Tv.setText(explains1);

        // INVISIBLE rather than GONE keeps the hidden fields' space, so the bubble keeps its size.
        if (!isAddToSQL) {
            String noLocalInterpretation = "  暂无本词释义";
            letViewsInvisible(result.getQuery() + noLocalInterpretation);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the evaluator and any player, because a restart rebuilds the view through
        // onCreateView, which creates a new evaluator.
        super.onDestroyView();

        if (mIse != null) {
            mIse.destroy();
            mIse = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sizes the recording ring from the image as drawn: drawable bounds times the matrix scale,
     * less 15%. For example, 100 px bounds at scale 1.2 give 120, and the ring gets 102. The cast
     * requires the ring's parent to be a FrameLayout.
     */
    private void getImgDisplaySize() {
        Drawable imgDrawable = mRecordIv.getDrawable();
        if (imgDrawable != null) {
            //图片的边界宽高
            int dw = mRecordIv.getDrawable().getBounds().width();
            int dh = mRecordIv.getDrawable().getBounds().height();
            //ImageViews大小中实际显示图像的大小
            Matrix m = mRecordIv.getImageMatrix();
            // values[0] and values[4] are the matrix's x and y scale entries; getValues fills the
            // first nine slots.
            float[] values = new float[10];
            //Matrix.MSCALE_X--0 ,MSCALE_Y--4
            m.getValues(values);
            float sx = values[0];
            float sy = values[4];
            //在屏幕中实际显示图片的宽和高，已包含缩放scalex
            int realImgShowWidth = (int) (dw * sx);
            int realImgShowHeight = (int) (dh * sy);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLvCircularring.getLayoutParams();
            params.width = (int) (realImgShowWidth - realImgShowWidth * 0.15);
            params.height = (int) (realImgShowHeight - realImgShowHeight * 0.15);
            mLvCircularring.setLayoutParams(params);
        }

    }


    /**
     * Puts the message in the title and hides the details; used when no usable definition exists.
     */
    private void letViewsInvisible(String title) {
        mTitlePopTv.setText(title);
        viewInvisible();
    }

    private void viewInvisible() {

        mSpeechPopTv.setVisibility(View.INVISIBLE);
        mExplainPop1Tv.setVisibility(View.INVISIBLE);
        mExplainPop2Tv.setVisibility(View.INVISIBLE);
        mDetailedExplanationPopTv.setVisibility(View.INVISIBLE);
        mPartingLinePopTv.setVisibility(View.INVISIBLE);
    }

    private void viewVisible() {
        mSpeechPopTv.setVisibility(View.VISIBLE);
        mExplainPop1Tv.setVisibility(View.VISIBLE);
        mExplainPop2Tv.setVisibility(View.VISIBLE);
        mDetailedExplanationPopTv.setVisibility(View.VISIBLE);
        mPartingLinePopTv.setVisibility(View.VISIBLE);
    }


    /**
     * Inflates a fresh bubble for the tapped word and points the popup fields at it. The
     * BubblePopupWindow is created once and reused, and it is shown above or below the word
     * depending on the space available.
     */
    public void popBubbleWindow(final Context context, View anchorView, final int gravity_BottomOrUp, float bubbleOffset,
                                int anchorOffsetX, int anchorOffsetY_bottom, int anchorOffsetY_top,
                                int wordFirstLineBottomY, int wordTextViewHeight, final String word) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View bubbleView;
        bubbleView = inflater.inflate(R.layout.layout_popup_view, null);

        mTitlePopTv = (TextView) bubbleView.findViewById(R.id.titlePop);
        mWordCollectorPopIv = (ImageView) bubbleView.findViewById(R.id.wordCollectorPop);
        mWordCollectorPopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the table again on each tap, so a word saved since the bubble opened
                // shows as already added. Web explains are saved before the word itself.
                int count = DataSupport.where("query = ?", word).count(NewWordsSqlInfo.class);

                if (count > 0) {

                    mWordCollectorPopIv.setBackgroundResource(R.mipmap.icon_addedword);
                    Toast.makeText(context, "该单词已经存在生词本中", Toast.LENGTH_SHORT).show();

                } else {
                    if (isAddToSQL) {

                        DataSupport.saveAll(mSqlInfo.getWebExplains());
                        mSqlInfo.save();

                        mWordCollectorPopIv.setBackgroundResource(R.mipmap.icon_addedword);
                        Toast.makeText(context, "单词添加成功", Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(context, "暂无本词释义", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        mTitlePopTv.setText(word);

        mSpeechPopTv = (TextView) bubbleView.findViewById(R.id.speechPop);
        mExplainPop1Tv = (TextView) bubbleView.findViewById(R.id.explainPop1);
        mExplainPop2Tv = (TextView) bubbleView.findViewById(R.id.explainPop2);
        mPartingLinePopTv = (TextView) bubbleView.findViewById(R.id.partingLinePop);
        mDetailedExplanationPopTv = (TextView) bubbleView.findViewById(R.id.detailedExplanationPop);

        if (mBubblePopupWindow == null) {
            mBubblePopupWindow = new BubblePopupWindow(context);
        }
        mBubblePopupWindow.setBubbleView(bubbleView);

        mDetailedExplanationPopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAddToSQL guards mSqlInfo, which belongs to the latest lookup and is complete
                // only while the flag is true.
                if (isAddToSQL) {
                    Intent intent = new Intent(getActivity(), NewEnglishWordsExplainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newWordsInfo", mSqlInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "暂无本词示意", Toast.LENGTH_SHORT).show();
                }
            }
        });

        int bubbleGravity;
        // Subtracting mDistance turns offsets measured in the content into on-screen offsets. For
        // example, an anchor at 460 with 200 scrolled becomes 260.
        if (PopupWindowUtil.calculatePopWindowPos(anchorView, mBubblePopupWindow.getContentView(),
                anchorOffsetY_top - mDistance, anchorOffsetY_bottom - mDistance)) {
            bubbleGravity = Gravity.TOP;
        } else {
            bubbleGravity = Gravity.BOTTOM;
        }

        mBubblePopupWindow.show(anchorView, bubbleGravity, bubbleOffset, anchorOffsetX,
                anchorOffsetY_bottom - mDistance,
                anchorOffsetY_top - mDistance,
                wordFirstLineBottomY);
    }

    /**
     * EventBus calls this on the main thread for each event from the sentence dialog. getImageInfo
     * carries the sentence index as a string.
     */
    public void onEventMainThread(TextListeningDialogFragment.FirstEvent event) {

        if (event != null) {

            switch (event.getType()) {

                // 播放音频
                case 0: {
                    // Type 0 plays the sentence's audio outside practice mode, so the practice
                    // sequence does not move.
                    String audioPath = mData.get(Integer.parseInt(event.getImageInfo())).getAudioPath();
                    startPlayAudio(audioPath,false);

                    break;
                }
                //显示译文
                case 1: {
                    // Type 1 shows the translation row whose tag matches the index.
                    for (int i = 0; i < mTextViewList.size(); i++) {
                        if (mTextViewList.get(i).getTag(R.id.tag_first).equals(event.getImageInfo())) {
                            mTextViewList.get(i).setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }
                //显示绿色单词
                case 2: {
                    // Type 2 turns the sentence green, then marks each range listed in its
                    // description in a second colour: struck through when the flag is 0,
                    // underlined otherwise. Offsets are shifted by the row's role length; for
                    // example, a length of 5 with a range of 3 to 8 marks 8 to 13.
                    for (int i = 0; i < mGetWordTextViewList.size(); i++) {
                        if (mGetWordTextViewList.get(i).getTag(R.id.tag_first).equals(event.getImageInfo())) {
                            SpannableString msp = new SpannableString(mGetWordTextViewList.get(i).getText().toString());
                            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#38B072")), 0, mGetWordTextViewList.get(i).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            for (int j = 0; j < mTextListBean.getTextSentenceList().get(Integer.parseInt(event.getImageInfo())).getDescription().size(); j++) {
                                int first = mData.get(Integer.parseInt(event.getImageInfo())).getRoleLength() +
                                        mTextListBean.getTextSentenceList().get(Integer.parseInt(event.getImageInfo())).getDescription().get(j).getSelectionContentStart();
                                int end = mData.get(Integer.parseInt(event.getImageInfo())).getRoleLength() +
                                        mTextListBean.getTextSentenceList().get(Integer.parseInt(event.getImageInfo())).getDescription().get(j).getSelectionContentEnd();
                                if (mTextListBean.getTextSentenceList().get(Integer.parseInt(event.getImageInfo())).getDescription().get(j).getFlag() == 0) {
                                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA979")), first, end,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new StrikethroughSpan(), first, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }else {
                                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA979")), first, end,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new UnderlineSpan(), first, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                }
                            }
                            mGetWordTextViewList.get(i).setText(msp);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Posted when the learner picks a role.
     */
    public class FirstEvent {

        private boolean msg;

        public FirstEvent(boolean msg) {
            this.msg = msg;
        }

        public boolean isMsg() {
            return msg;
        }
    }
    /**
     * Posted when every sentence is done, carrying the task id. The one-argument constructor
     * leaves taskId at 0.
     */
    public class SecondEvent {

        private boolean msg;
        private int taskId;

        public SecondEvent(boolean msg, int taskId) {
            this.msg = msg;
            this.taskId = taskId;
        }

        public SecondEvent(boolean msg) {

            this.msg = msg;
        }

        public int getTaskId() {
            return taskId;
        }

        public boolean isMsg() {
            return msg;
        }
    }

    /**
     * Keeps only the file name from the URL; for example, "a/b/c.mp3" with filePath "/d" and
     * publishDir "p" gives "/d/p/c.mp3". A URL with no slash is used whole.
     */
    private String getPath(String audioUrl, String filePath, String publishDir){
        return filePath + "/" + publishDir + "/" + audioUrl.substring(audioUrl.lastIndexOf("/") + 1);
    }
    /**
     * Only one player exists at a time. In practice mode the record button is disabled until
     * playback completes, or the file is found missing, then goToNextSentence advances the sequence.
     */
    private void startPlayAudio(String path,final boolean isPractice) {
        if (isPractice){
            mRecordIv.setEnabled(false);
        }
        // Releases the old player first so that two clips never play at once.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

        }
            if (!MyUtils.fileExist(path)) {
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                // A missing line of another role is passed over, as its completion would: on a
                // later main-thread turn, after a scroll that goToNextSentence may have posted.
                if (isPractice) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecordIv != null) {
                                mRecordIv.setEnabled(true);
                                goToNextSentence();
                            }
                        }
                    });
                }
            } else {
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only practice playback re-enables recording and advances; playback started from
                // the sentence dialog does not move the sequence.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (isPractice) {
                            if (mRecordIv != null) {
                                mRecordIv.setEnabled(true);
                                goToNextSentence();
                            }
                        }
                    }
                });
                try {

                    // prepare is synchronous, so start follows at once on the same player.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
    }

        /**
         * Deletes the saved results for this text on either choice. On restart it detaches and
         * reattaches the fragment tagged "replace_tag", which runs onDestroyView and onCreateView
         * again and clears the lists there.
         */
        public void onEventMainThread(SelectResultDialogFragment.FirstEvent event) {

            if (DataSupport.where("titleId = ?", filePath + "_" + recordPathTopicId + "_" + recordTaskId).count(TextAndListeningInfo.class) > 0) {
                DataSupport.deleteAll(TextAndListeningInfo.class, "titleId = ?", filePath + "_" + recordPathTopicId + "_" + recordTaskId);
            }

            if (event.getMsg() == SelectResultDialogFragment.ONCLICK_TO_RESTART) {
                Fragment replaceFragment = getActivity().getSupportFragmentManager().findFragmentByTag("replace_tag");
                getActivity().getSupportFragmentManager().
                        beginTransaction().
                        detach(replaceFragment).
                        attach(replaceFragment).
                        commit();
            }
        }

    }
