/*
 * Shows a sentence in myTv and covers three character ranges of it with editable blanks, each an
 * EditText with a thin dark line under it. After the first layout pass, each range is measured
 * through the TextView's Layout and turned into a box in myLayout's coordinates, and both overlay
 * views are placed there by margins. When the user presses done in a blank, a non-empty answer is
 * appended to mData and the text is coloured by comparing it with "know". Once mData holds three
 * answers, a SecondEvent is posted. Becoming visible posts a FirstEvent.
 */
package vallatix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import vallatix.bean.WordInfo;

public class PracticeFocusOfSentenceFragmentBack extends Fragment {
    @Bind(R.id.my_tv)
    TextView myTv;
    @Bind(R.id.my_layout)
    RelativeLayout myLayout;
    /**
     * Answers in the order they were confirmed. Entries are only ever added, so confirming the
     * same blank twice adds two entries.
     */
    private List<String> mData;
    /**
     * Only the most recently created blank and underline; the listeners act on the view passed to
     * them, not on these fields.
     */
    private EditText editText;
    private TextView textView;
    private InputMethodManager mInputMethodManager;
    /**
     * Holds the same three start and end offsets that the layout listener passes to
     * handleSelectedTextView.
     */
    private List<WordInfo> wordInfoList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_write_word_in_sentence, null);
        ButterKnife.bind(this, v);
        myTv.setTextColor(Color.parseColor("#515151"));
        wordInfoList = new ArrayList<>();
        // Offsets index myTv's text: start is the first character, end is one past the last, so
        // (4, 8) covers characters 4 to 7.
        wordInfoList.add(new WordInfo(4, 8));
        wordInfoList.add(new WordInfo(52, 56));
        wordInfoList.add(new WordInfo(65, 70));
        mData = new ArrayList<>();
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getLayout() returns null until the TextView has been measured and laid out, so the
        // measuring waits for the first global layout callback.
        myTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() { // 方法参数：起始、终点索引
                handleSelectedTextView(myTv, 4, 8);
                handleSelectedTextView(myTv, 52, 56);
                handleSelectedTextView(myTv, 65, 70);
                //必须移除，不然会重复布局，出现重叠现象
                myTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(new FirstEvent(true));
        }
    }

    /**
     * Moves the range's bounds from text-layout coordinates into myLayout's coordinates by adding
     * the TextView's position and padding. For example, with left 10, paddingLeft 5 and a text
     * left of 40, the box starts at x = 55. The bottom has the extra line spacing taken off so the
     * box ends at the line's text rather than in the gap below it.
     */
    private void handleSelectedTextView(TextView tv, int selectionStart, int selectionEnd) {
        float[] selectedTextBound = getSelectedTextBound(tv, selectionStart, selectionEnd);
        int left = tv.getLeft();//TextView到其父类布局左侧的距离
        int top = tv.getTop();//TextView到其父类布局上侧的距离
        int paddingLeft = tv.getPaddingLeft();//TextView左侧内边距
        int paddingTop = tv.getPaddingTop();//TextView上侧内边距
        int lineSpacing = (int) tv.getLineSpacingExtra();//行间距
        // Both overlay views get the same box; the EditText and the underline each use a different
        // slice of its height.
        createEditTextView(
                left + paddingLeft + (int) selectedTextBound[0],
                top + paddingTop + (int) selectedTextBound[1],
                left + paddingLeft + (int) selectedTextBound[2],
                top + paddingTop + (int) selectedTextBound[3] - lineSpacing);
        createUnderLineView(
                left + paddingLeft + (int) selectedTextBound[0],
                top + paddingTop + (int) selectedTextBound[1],
                left + paddingLeft + (int) selectedTextBound[2],
                top + paddingTop + (int) selectedTextBound[3] - lineSpacing);
    }//获取被点击单词的左右上下四个边界值，调用相应方法生成EditText和TextView来显示和编辑。

    /**
     * The EditText is 1dp shorter than the box, which leaves the bottom strip for the underline.
     * With top 100, bottom 140 and 1dp = 3px, it spans y 100 to 137 and the underline spans 137 to
     * 140.
     */
    private void createEditTextView(int ClickedWordBoundLeftX, int ClickedWordBoundTopY, int ClickedWordBoundRightX, int ClickedWordBoundBottomY) {
        editText = new EditText(getContext());
        editText.setBackgroundColor(Color.WHITE);//EditText初始的白色背景
        editText.setTextColor(Color.parseColor("#3E3E3E"));
        editText.setPadding(0, 0, 0, 0);//去除内边距
        editText.setGravity(Gravity.CENTER);//文字水平和垂直都居中显示
        // Together with the single-line setting, this makes the keyboard show a done key, and that
        // key drives the editor action listener below.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);//切换键盘上ime的动作
        editText.setInputType(InputType.TYPE_CLASS_TEXT);//输入类型为普通文本
        editText.setSingleLine(true);//单行
        editText.setTextSize(17);
        // The done handler turns focusability off, so a tap must switch it back on before
        // requestFocus can succeed. The cursor then goes after the existing text and the keyboard
        // is forced open.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped blank, not the field, which holds the last blank created.
                EditText editText = (EditText) v;
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setSelection(editText.getText().toString().length());
                }
                mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The blank the done action came from, not the last blank created.
                EditText editText = (EditText) v;
                // Only the done action records and colours the answer. Any other action still
                // moves focus away and hides the keyboard, and returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    editText.setFocusable(false);
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        mData.add(editText.getText().toString());
                        // The tag is the answer's 1-based position in mData at the moment it was
                        // added.
                        editText.setTag(mData.size());
                    }
                    // This fires on every done action once three answers exist: the third answer
                    // posts once and a fourth posts again.
                    if (mData.size() >= 3) {
                        EventBus.getDefault().post(new SecondEvent(true));
                    }
                    // Every blank is checked against the same word by an exact, case-sensitive
                    // match; empty input also takes the red branch.
                    if (editText.getText().toString().equals("know")) {
                        editText.setTextColor(getResources().getColor(R.color.main_base_color));//判断用户输入的答案的对错然后设置文字颜色
                    } else {
                        editText.setTextColor(Color.RED);
                    }
                }
                // Giving focus to the container takes it off the blank, so the cursor disappears
                // and the field stays read-only until it is tapped again.
                myLayout.setFocusable(true);
                myLayout.setFocusableInTouchMode(true);
                myLayout.requestFocus();
                myLayout.findFocus();
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0); //隐藏键盘
                }
                return true;
            }
        });
        // Width is right minus left. Height is the box height minus 1dp, measured from the box
        // top.
        RelativeLayout.LayoutParams etLayoutParams = new RelativeLayout.LayoutParams(ClickedWordBoundRightX - ClickedWordBoundLeftX, ClickedWordBoundBottomY - ClickedWordBoundTopY - DensityUtil.dip2px(getContext(), 1));
        etLayoutParams.leftMargin = ClickedWordBoundLeftX;
        etLayoutParams.topMargin = ClickedWordBoundTopY;
        editText.setLayoutParams(etLayoutParams);
        myLayout.addView(editText);
    }

    /**
     * Adds a 1dp-high bar as wide as the box, with its top at bottom minus 1dp, so it fills
     * exactly the strip the EditText leaves uncovered.
     */
    private void createUnderLineView(int ClickedWordBoundLeftX, int ClickedWordBoundTopY, int ClickedWordBoundRightX, int ClickedWordBoundBottomY) {
        textView = new TextView(getActivity());
        textView.setBackgroundColor(Color.parseColor("#3E3E3E"));
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(ClickedWordBoundRightX - ClickedWordBoundLeftX, DensityUtil.dip2px(getContext(), 1));
        tvLayoutParams.leftMargin = ClickedWordBoundLeftX;
        tvLayoutParams.topMargin = ClickedWordBoundBottomY - DensityUtil.dip2px(getContext(), 1);
        textView.setLayoutParams(tvLayoutParams);
        myLayout.addView(textView);
    }

    /**
     * Returns {left, top, right, bottom} in the text layout's coordinates. The vertical bounds
     * come only from selectionStart's line, so the range must sit on one line; if selectionEnd
     * wrapped, right would be measured on the next line. The TextView must already be laid out,
     * because getLayout() is used directly.
     */
    private float[] getSelectedTextBound(TextView textView, int selectionStart, int selectionEnd) {
        Layout layout = textView.getLayout();
        Rect bound = new Rect();
        int line = layout.getLineForOffset(selectionStart);
        layout.getLineBounds(line, bound);
        float top = bound.top;
        float bottom = bound.bottom;//获得Y轴上下坐标
        float left = layout.getPrimaryHorizontal(selectionStart);
        float right = layout.getPrimaryHorizontal(selectionEnd);//得到X轴左右坐标
        return new float[]{left, top, right, bottom};
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears myTv and myLayout through the matching view binder.
        ButterKnife.unbind(this);
    }

    /**
     * Posted with true each time the fragment becomes visible to the user.
     */
    public class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            this.mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    /**
     * Posted once three or more answers are recorded. This fragment uses the one-argument
     * constructor, so isCorrect stays false.
     */
    public class SecondEvent {
        private boolean mMsg;
        private boolean isCorrect;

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
}
