/*
 * Shows a sentence whose words are wrapped in angle brackets and covers each bracketed span with
 * an EditText and a thin underline, so the learner can type the hidden word. After myTv's first
 * layout pass, getWordInfoList finds the bracket pairs, getSelectedTextBound measures each span,
 * and handleSelectedTextView places a box and an underline over it in contentTextLayout_relLayout.
 * Submitting a box with Done records the answer, colours box and underline by whether it matches
 * the word, and posts SecondEvent once there are as many answers as blanks. Clicking a completed
 * box opens ExplainWordsDialogFragment with that word's explanation.
 */
package vallatix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vallatix.bean.ExplainWordsInfo;
import vallatix.bean.WordInfo;

/**
 * 聚焦句子中的词语练习
 */
public class PracticeFocusOfSentenceFragment extends BaseFragment {

    @Bind(R.id.my_tv)
    TextView myTv;
    @Bind(R.id.my_layout)
    RelativeLayout myLayout;
    @Bind(R.id.contentTextLayout_relLayout)
    RelativeLayout contentTextLayout_relLayout;

    /**
     * Non-empty answers submitted with the Done action; its size is compared with the number of
     * blanks to decide when the exercise is finished.
     */
    private List<String> mData;
    private TextView textView;
    /**
     * Underline views in creation order, so index i belongs to blank i; each is tagged with its
     * word so an EditText can find its own underline.
     */
    List<TextView> textViewList = new ArrayList<>();
    private static final String COMPLETESIGN = "COMPLETESIGN";
    private Map<String, String> wordsMap;
    private InputMethodManager mInputMethodManager;
    /**
     * Words between the brackets, kept in the same order as wordInfoList so both lists share
     * indices.
     */
    private List<String> currentWordsList = new ArrayList<String>();
    private List<WordInfo> wordInfoList = new ArrayList()
            ;
    /**
     * Scan positions carried between the recursive calls of getWordInfoList; endIndex is where the
     * next search starts.
     */
    private int startIndex = 0;
    private int endIndex = 0;
    private ExplainWordsInfo allInfo;

    @Override
    protected int getLayout() {
        return R.layout.fragment_write_word_in_sentence;
    }

    @Override
    protected void LoadDate() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "option" argument supplies the sentence, the audio path and the
            // word-to-explanation map used by the dialog.
            allInfo = (ExplainWordsInfo) getArguments().getSerializable("option");
            wordsMap = allInfo.getExplainMap();
        }
        myTv.setTextColor(Color.parseColor("#515151"));
        // The raw sentence, brackets included, is displayed, so each measured span covers its
        // brackets as well as the word.
        myTv.setText(allInfo.getSentences());
        mData = new ArrayList<>();
        mInputMethodManager = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Layout positions only exist after myTv has been laid out, so the boxes are built in this
        // callback, and the listener removes itself so they are built just once.
        myTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleSelectedTextView(myTv, getWordInfoList(allInfo.getSentences()));
                myTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Announces that the exercise is ready and passes along the audio path for whoever
        // subscribes to FirstEvent.
        EventBus.getDefault().post(new FirstEvent(true, allInfo.getAudioPath()));
    }

    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);
    }

    /**
     * Event posted once on load, carrying a flag and the sentence's audio path.
     */
    public class FirstEvent {
        private boolean mMsg;
        private String audioMsg;


        public FirstEvent(boolean msg, String audioMsg) {
            mMsg = msg;
            this.audioMsg = audioMsg;
        }

        public boolean getMsg() {
            return mMsg;
        }

        public String getAudioMsg() {
            return audioMsg;
        }
    }

    /**
     * Event posted when every blank has an answer; the one-argument constructor leaves isCorrect
     * false.
     */
    public class SecondEvent {
        private boolean isCorrect;
        private boolean mMsg;

        public SecondEvent(boolean msg) {
            this.mMsg = msg;
        }


        public SecondEvent(boolean msg, boolean isCorrect) {
            this.mMsg = msg;
            this.isCorrect = isCorrect;
        }

        public boolean isCorrect() {
            return isCorrect;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    /**
     * 获取 List<WordInfo>
     */
    private List<WordInfo> getWordInfoList(String showStr) {
        // Recursive scan that advances one bracket pair per call. For "a<bc>d<ef>" with endIndex
        // 0: the first call finds 1 and 4, adding span (1,5) and "bc"; the next finds 6 and 9,
        // adding (6,10) and "ef"; the third finds no "<" and stops. The end offset is one past ">"
        // so the span covers the closing bracket.
        startIndex = showStr.indexOf("<", endIndex);
        endIndex = showStr.indexOf(">", endIndex + 1);
        if (startIndex != -1 && endIndex != -1) {
            // A ">" that comes before the next "<" ends the scan, so no further pairs are
            // collected.
            if (endIndex > startIndex) {
                wordInfoList.add(new WordInfo(startIndex, endIndex + 1));
                currentWordsList.add(showStr.substring(startIndex + 1, endIndex));
                getWordInfoList(showStr);
            }
        }
        return wordInfoList;
    }

    /**
     * 画出 输入框
     */
    private void handleSelectedTextView(TextView tv, List<WordInfo> list) {
        // Layout offsets are relative to the text area of tv, so its left/top and padding are
        // added to place each overlay in parent coordinates. Example: bound [10,0,50,40], left and
        // top 0, padding 8, spacing 4, several lines → box from (18,8) to (58,44).
        for (int i = 0; i < list.size(); i++) {
            int selectionStart = list.get(i).getStart();
            int selectionEnd = list.get(i).getEnd();
            float[] selectedTextBound = getSelectedTextBound(tv, selectionStart, selectionEnd);
            int left = tv.getLeft();
            int top = tv.getTop();
            int paddingLeft = tv.getPaddingLeft();
            int paddingTop = tv.getPaddingTop();
            // 得到行间距
            int space = (int) tv.getLineSpacingExtra();
            // When the text wraps, the line bounds include the extra line spacing, so that amount
            // is taken off the bottom to keep box and underline against the text.
            if (tv.getLineCount() != 1) {
                createEditTextView((int) selectedTextBound[0] + left + paddingLeft, (int) selectedTextBound[1] + top + paddingTop,
                        (int) selectedTextBound[2] + left + paddingLeft, (int) selectedTextBound[3] + top + paddingTop - space, currentWordsList.get(i));
                createUnderLineView((int) selectedTextBound[0] + left + paddingLeft, (int) selectedTextBound[1] + top + paddingTop,
                        (int) selectedTextBound[2] + left + paddingLeft, (int) selectedTextBound[3] + top + paddingTop - space, currentWordsList.get(i));
            } else {
                createEditTextView((int) selectedTextBound[0] + left + paddingLeft, (int) selectedTextBound[1] + top + paddingTop,
                        (int) selectedTextBound[2] + left + paddingLeft, (int) selectedTextBound[3] + top + paddingTop, currentWordsList.get(i));
                createUnderLineView((int) selectedTextBound[0] + left + paddingLeft, (int) selectedTextBound[1] + top + paddingTop,
                        (int) selectedTextBound[2] + left + paddingLeft, (int) selectedTextBound[3] + top + paddingTop, currentWordsList.get(i));
            }
        }
    }

    private void createEditTextView(int ClickedWordBoundLeftX, int ClickedWordBoundTopY, int ClickedWordBoundRightX,
                                    int ClickedWordBoundBottomY, final String showStr) {
        // The box's tag holds the correct word, and tag_first holds COMPLETESIGN once a non-empty
        // answer has been submitted; clicks and the Done action branch on these tags.
        final EditText editText = new EditText(getContext());
        editText.setBackgroundColor(Color.WHITE);
        editText.setTextColor(Color.parseColor("#3E3E3E"));
        editText.setPadding(0, 0, 0, 0);
        editText.setGravity(Gravity.CENTER);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        editText.setTextSize(17);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A completed box opens the explanation dialog, whose text is looked up in
                // wordsMap with the word held in the plain tag.
                if (editText.getTag(R.id.tag_first) != null && editText.getTag(R.id.tag_first).equals(COMPLETESIGN)) {
                    editText.setBackgroundResource(R.drawable.rectangle_bg);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    ExplainWordsDialogFragment explainDialog = new ExplainWordsDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("words", (String) editText.getTag());
                    bundle.putString("explainWords", wordsMap.get((String) editText.getTag()));
                    explainDialog.setArguments(bundle);
                    explainDialog.show(fm, "fragment_bottom_dialog");
                } else {
                    // An unfinished box takes focus, puts the cursor after any existing text and
                    // forces the soft keyboard open.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    editText.findFocus();
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setSelection(editText.getText().toString().length());
                    }
                    mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    editText.setFocusable(false);
                    // An empty submission is neither recorded nor marked complete, so the box
                    // stays editable through a click.
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        mData.add(editText.getText().toString());
                        editText.setTag(R.id.tag_first, COMPLETESIGN);
                    }
                    if (mData.size() >= wordInfoList.size()) {
                        EventBus.getDefault().post(new SecondEvent(true));
                    }
                    //找到在 textViewList中的下标,并取得与 editText 同步颜色的下划线
                    int underlineIndex = 0;
                    for (int j = 0; j < textViewList.size(); j++) {
                        if (editText.getTag() != null && !"".equals(editText.getTag()) && editText.getTag().equals(textViewList.get(j).getTag())) {
                            underlineIndex = j;
                        }
                    }
                    // A match with the expected word colours text and underline with
                    // text_and_underLine_color; any other non-empty text turns both red, and empty
                    // text leaves the colours as they were.
                    if (!TextUtils.isEmpty(editText.getText().toString()) && editText.getText().toString().equals(editText.getTag())) {
                        editText.setTextColor(getResources().getColor(R.color.text_and_underLine_color));
                        textViewList.get(underlineIndex).setBackgroundColor(getResources().getColor(R.color.text_and_underLine_color));
                    } else if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setTextColor(Color.RED);
                        textViewList.get(underlineIndex).setBackgroundColor(Color.RED);
                    }
                }
                // For any editor action, focus moves to myLayout and the keyboard is hidden, and
                // returning true marks the action as handled.
                myLayout.setFocusable(true);
                myLayout.setFocusableInTouchMode(true);
                myLayout.requestFocus();
                myLayout.findFocus();
                if (mInputMethodManager.isActive())
                    mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                return true;
            }
        });
        // Height is one dp short of the span so the box stops above the 1-dp underline drawn in
        // the bottom row of the same span.
        RelativeLayout.LayoutParams etLayoutParams = new RelativeLayout.LayoutParams(ClickedWordBoundRightX - ClickedWordBoundLeftX, ClickedWordBoundBottomY - ClickedWordBoundTopY - DensityUtil.dip2px(getContext(), 1));
        etLayoutParams.leftMargin = ClickedWordBoundLeftX;
        etLayoutParams.topMargin = ClickedWordBoundTopY;
        editText.setLayoutParams(etLayoutParams);
        editText.setTag(showStr);
        contentTextLayout_relLayout.addView(editText);
    }

    /**
     * 创建下划线
     */
    private void createUnderLineView(int ClickedWordBoundLeftX, int ClickedWordBoundTopY, int ClickedWordBoundRightX,
                                     int ClickedWordBoundBottomY) {
        createUnderLineView(ClickedWordBoundLeftX, ClickedWordBoundTopY, ClickedWordBoundRightX,
                ClickedWordBoundBottomY, "");
    }

    /**
     * 创建下划线
     */
    private void createUnderLineView(int ClickedWordBoundLeftX, int ClickedWordBoundTopY, int ClickedWordBoundRightX,
                                     int ClickedWordBoundBottomY, final String showStr) {
        // A 1-dp-tall view along the bottom edge of the span, tagged with the word so the matching
        // EditText can recolour it.
        textView = new TextView(getActivity());
        textView.setTag(showStr);
        textView.setBackgroundColor(Color.parseColor("#3E3E3E"));
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(ClickedWordBoundRightX - ClickedWordBoundLeftX, DensityUtil.dip2px(getContext(), 1));
        tvLayoutParams.leftMargin = ClickedWordBoundLeftX;
        // Placed one dp above the span's bottom, so it sits in the row the EditText leaves
        // uncovered.
        tvLayoutParams.topMargin = ClickedWordBoundBottomY - DensityUtil.dip2px(getContext(), 1);
        textView.setLayoutParams(tvLayoutParams);
        contentTextLayout_relLayout.addView(textView);
        textViewList.add(textView);
    }

    //获取TextView上字符串的坐标,并传给 handleSelectedTextView 函数
    private float[] getSelectedTextBound(TextView textView, int selectionStart, int selectionEnd) {
        Layout layout = textView.getLayout();
        Rect bound = new Rect();
        // Top and bottom come from the line holding the start offset; left and right are the
        // horizontal positions of the two offsets in the layout.
        int line = layout.getLineForOffset(selectionStart);
        layout.getLineBounds(line, bound);
        float yAxisTop = bound.top;
        float yAxisBottom = bound.bottom;
        float xAxisLeft = layout.getPrimaryHorizontal(selectionStart);
        float xAxisRight = layout.getPrimaryHorizontal(selectionEnd);
        return new float[]{xAxisLeft, yAxisTop, xAxisRight, yAxisBottom};
    }

}
