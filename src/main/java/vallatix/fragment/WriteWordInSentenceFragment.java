/*
 * Turns a sentence whose words are wrapped in angle brackets into a fill-in exercise. The sentence
 * is shown unchanged, and a text box and a thin underline are laid over each bracketed word. After
 * the TextView's first layout, getWordInfoList collects the bracket offsets and bare words into
 * two parallel lists, and handleSelectedTextView measures each range and adds the overlays to
 * contentTextLayout_relLayout. Each box and its underline carry the expected word as tag, which
 * links them and serves as the answer key. Entered answers go into mData, and a SecondEvent is
 * posted once their count reaches the number of marked words.
 */
package vallatix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.bean.ExplainWordsInfo;
import vallatix.bean.WordInfo;
import vallatix.view.ObservableScrollView;

public class WriteWordInSentenceFragment extends BaseFragment {

    /**
     * Value stored under the R.id.tag_first key of a box once a non-empty answer has been
     * confirmed, so later clicks show the answer instead of reopening input.
     */
    private static final String COMPLETESIGN = "COMPLETESIGN";
    @Bind(R.id.my_tv)
    TextView myTv;
    @Bind(R.id.my_layout)
    RelativeLayout myLayout;
    /**
     * Non-empty answers confirmed with the done action, compared by size against wordInfoList to
     * detect completion.
     */
    private List<String> mData;

    private InputMethodManager mInputMethodManager;

    @Bind(R.id.observableScrollView_write_word_in_sentence)
    ObservableScrollView observableScrollView;
    /**
     * Underline views in creation order, one per marked word; the done handler finds a box's
     * underline by matching tags.
     */
    List<TextView> textViewList = new ArrayList<TextView>();
    private TextView underLineView; //下划线
    @Bind(R.id.contentTextLayout_relLayout)
    RelativeLayout contentTextLayout_relLayout;
    private ExplainWordsInfo allInfo;
    /**
     * 存放被标记的词
     */
    private List<String> currentWordsList = new ArrayList<>();
    /**
     * Ranges in the raw sentence, each covering a word together with its brackets, in the same
     * order as currentWordsList.
     */
    private List<WordInfo> wordInfoList = new ArrayList<>();
    private int startIndex = 0;
    // -1 so that the first search also covers index 0
    private int endIndex = -1;
    /**
     * Starts true and is only ever set to false, so one wrong answer makes the final result false.
     */
    private boolean isCorrect = true;

    /**
     * Posted from LoadDate with the sentence's audio path and a true flag.
     */
    public class FirstEvent {
        private String audioUrl;
        private boolean mMsg;

        public FirstEvent(boolean msg, String audioUrl) {
            mMsg = msg;
            this.audioUrl = audioUrl;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    @Override
    protected void LoadDate() {
        // The ExplainWordsInfo is expected under the key "option"; without arguments allInfo stays
        // unset and the next line uses it anyway.
        Bundle bundle = getArguments();
        if (bundle != null) {
            allInfo = (ExplainWordsInfo) getArguments().getSerializable("option");
        }
        myTv.setTextColor(Color.parseColor("#515151"));
        myTv.setText(allInfo.getSentences());

        mData = new ArrayList<>();
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Measuring word positions needs a non-null Layout and final view positions, which exist
        // only after layout. The listener removes itself so the overlays, and the stateful word
        // scan, run only once.
        myTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                handleSelectedTextView(myTv, getWordInfoList(allInfo.getSentences()));
                myTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });
        EventBus.getDefault().post(new FirstEvent(true, allInfo.getAudioPath()));

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_write_word_in_sentence;
    }

    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);

    }

    /**
     * 将用尖括号标记的单词放到集合中
     *
     * @param str 传入的字符串
     */
    private List<WordInfo> getWordInfoList(String str) {
        // Both searches start just past the previous '>'. For "I <am> a <boy>": the first pass
        // finds 2 and 5, storing range 2..6 and word "am"; the next finds 9 and 13, storing 9..14
        // and "boy"; the third finds no '<' and stops.
        startIndex = str.indexOf("<", endIndex + 1);
        endIndex = str.indexOf(">", endIndex + 1);
        // Stops when either bracket is missing or a '>' comes before the next '<'. Results build
        // up in the fields, so the two lists stay in step by index.
        if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
            wordInfoList.add(new WordInfo(startIndex, endIndex + 1));
            currentWordsList.add(str.substring(startIndex + 1, endIndex));
            getWordInfoList(str);
        }
        return wordInfoList;
    }


    private void handleSelectedTextView(TextView textView, List<WordInfo> wordInfoList) {
        for (int i = 0; i < wordInfoList.size(); i++) {
            int selectionStart = wordInfoList.get(i).getStart();
            int selectionEnd = wordInfoList.get(i).getEnd();

            float[] boundsOfSelectedRect = getSelectedTextBound(textView, selectionStart, selectionEnd);
            // Layout bounds are relative to the text area, so the view's position in its parent
            // and its padding are added to get parent coordinates for the overlays.
            int textView_location_x = textView.getLeft();
            int textView_location_y = textView.getTop();

            int paddingLeft = textView.getPaddingLeft();
            int paddingTop = textView.getPaddingTop();
            int lineSpacingExtra = (int) textView.getLineSpacingExtra();

            // With several lines, the line bounds include the extra line spacing, so it is taken
            // off the bottom to keep the box and underline at the glyphs. A single line uses the
            // bounds as they are.
            if (textView.getLineCount() != 1) {
                createEditTextView((int) boundsOfSelectedRect[0] + textView_location_x + paddingLeft, (int) boundsOfSelectedRect[1] + textView_location_y + paddingTop,
                        (int) boundsOfSelectedRect[2] + textView_location_x + paddingLeft, (int) boundsOfSelectedRect[3] + textView_location_y + paddingTop - lineSpacingExtra, currentWordsList.get(i));
                createUnderLineView((int) boundsOfSelectedRect[0] + textView_location_x + paddingLeft, (int) boundsOfSelectedRect[1] + textView_location_y + paddingTop,
                        (int) boundsOfSelectedRect[2] + textView_location_x + paddingLeft, (int) boundsOfSelectedRect[3] + textView_location_y + paddingTop - lineSpacingExtra, currentWordsList.get(i));
            } else {
                createEditTextView((int) boundsOfSelectedRect[0] + textView_location_x + paddingLeft, (int) boundsOfSelectedRect[1] + textView_location_y + paddingTop,
                        (int) boundsOfSelectedRect[2] + textView_location_x + paddingLeft, (int) boundsOfSelectedRect[3] + textView_location_y + paddingTop, currentWordsList.get(i));
                createUnderLineView((int) boundsOfSelectedRect[0] + textView_location_x + paddingLeft, (int) boundsOfSelectedRect[1] + textView_location_y + paddingTop,
                        (int) boundsOfSelectedRect[2] + textView_location_x + paddingLeft, (int) boundsOfSelectedRect[3] + textView_location_y + paddingTop, currentWordsList.get(i));
            }
        }
    }

    /**
     * 创建输入框
     */
    private void createEditTextView(int ClickedWordBoundLeftX, int ClickedWordBoundTopY, int ClickedWordBoundRightX, int ClickedWordBoundBottomY, String showStr) {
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
            public void onClick(View v) {
                // Confirmed boxes only show the expected word (the default tag) and change
                // background. Unconfirmed ones take focus, move the cursor to the end and force
                // the keyboard up.
                if (editText.getTag(R.id.tag_first) != null && editText.getTag(R.id.tag_first).equals(COMPLETESIGN)) {
                    Toast.makeText(getContext(), "正确答案 "+editText.getTag(),
                            Toast.LENGTH_SHORT).show();
                    editText.setBackgroundResource(R.drawable.rectangle_bg);
                } else {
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
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        // Empty input is neither counted nor marked complete, so the box can be
                        // filled in later.
                        mData.add(editText.getText().toString());
                        editText.setTag(R.id.tag_first, COMPLETESIGN);
                    }

                    int underLineIndex = 0;
                    // Picks the underline whose tag equals this box's expected word. If a word is
                    // marked twice, the last matching index wins.
                    for (int j = 0; j < textViewList.size(); j++) {
                        if (editText.getTag() != null && !"".equals(editText.getTag()) && editText.getTag().equals(textViewList.get(j).getTag())) {//一一对应
                            underLineIndex = j;
                        }
                    }

                    // An exact, case-sensitive match against the expected word colors text and
                    // underline with text_and_underLine_color. Any other non-empty text turns both
                    // red and clears isCorrect.
                    if (!TextUtils.isEmpty(editText.getText().toString()) && editText.getText().toString().equals(editText.getTag())) {
                        editText.setTextColor(getResources().getColor(R.color.text_and_underLine_color));
                        textViewList.get(underLineIndex).setBackgroundColor(getResources().getColor(R.color.text_and_underLine_color));
                    } else if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setTextColor(Color.RED);
                        textViewList.get(underLineIndex).setBackgroundColor(Color.RED);
                        isCorrect = false;
                    }

                    if (mData.size() >= wordInfoList.size()) {
                        EventBus.getDefault().post(new SecondEvent(isCorrect));//true表示全部答对
                    }

                }
                // Runs for every editor action: focus moves to myLayout and the keyboard is
                // hidden. Returning true consumes the action.
                myLayout.setFocusable(true);
                myLayout.setFocusableInTouchMode(true);
                myLayout.requestFocus();
                myLayout.findFocus();
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                return true;
            }
        });
        //设置输入框的宽高
        RelativeLayout.LayoutParams etLayoutParams = new RelativeLayout.LayoutParams(ClickedWordBoundRightX - ClickedWordBoundLeftX, ClickedWordBoundBottomY - ClickedWordBoundTopY - DensityUtil.dip2px(getContext(), 1));
        //设置输入框的位置
        etLayoutParams.leftMargin = ClickedWordBoundLeftX;
        etLayoutParams.topMargin = ClickedWordBoundTopY;
        editText.setLayoutParams(etLayoutParams);

        // Default tag holds the expected word; completion state uses the separate R.id.tag_first
        // key.
        editText.setTag(showStr);

        contentTextLayout_relLayout.addView(editText);
    }

    /**
     * 创建下划线
     */
    private void createUnderLineView(int ClickedWordBoundLeftX, int ClickedWordBoundTopY, int ClickedWordBoundRightX, int ClickedWordBoundBottomY, String showStr) {
        underLineView = new TextView(getActivity());
        underLineView.setTag(showStr);
        underLineView.setBackgroundColor(Color.parseColor("#3E3E3E"));
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(ClickedWordBoundRightX - ClickedWordBoundLeftX, DensityUtil.dip2px(getContext(), 1));
        //设置下划线的位置
        tvLayoutParams.leftMargin = ClickedWordBoundLeftX;
        // Placed so its bottom edge matches the word's bottom bound.
        tvLayoutParams.topMargin = ClickedWordBoundBottomY - DensityUtil.dip2px(getContext(), 1);
        underLineView.setLayoutParams(tvLayoutParams);
        contentTextLayout_relLayout.addView(underLineView);

        // Added in the same order as the boxes, one per marked word.
        textViewList.add(underLineView);
    }

    /**
     * Returns {left, top, right, bottom} in text-area coordinates. Top and bottom come from the
     * line containing selectionStart, and left and right from horizontal offsets, so a range that
     * wraps onto the next line gives a wrong right edge. getLayout is non-null only after layout.
     */
    private float[] getSelectedTextBound(TextView textView, int selectionStart, int selectionEnd) {
        Layout layout = textView.getLayout();
        Rect bounds = new Rect();
        final int line = layout.getLineForOffset(selectionStart);
        layout.getLineBounds(line, bounds);
        float top = bounds.top;
        float bottom = bounds.bottom;
        float left = layout.getPrimaryHorizontal(selectionStart);
        float right = layout.getPrimaryHorizontal(selectionEnd);

        return new float[]{left, top, right, bottom};

    }


    /**
     * Carries isCorrect at the moment the count of confirmed answers first reaches the number of
     * marked words.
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
