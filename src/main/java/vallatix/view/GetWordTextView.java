/*
 * Turns a tap, meaning a down and an up within the touch slop, into a word selection. The word is
 * found by scanning word characters both ways from the tapped offset. It is marked by putting the
 * text back as a copy carrying one shared background span, and its place is read from the layout
 * before the listener is called. dismissSelected takes the span off the same way. Letters, digits,
 * apostrophes and hyphens count as word characters.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * TextView whose words can be tapped: the tapped word is marked and reported to the listener with
 * its place in this view (px from its top-left): first onClick, then onClickedWordPosition, then
 * onDotViewUpAndBottom.
 */
public class GetWordTextView extends AppCompatTextView {

    public interface OnWordClickListener {
        void onClick(String word);

        void onClickedWordPosition(int wordCenterX, int wordBottomY, int wordTopY, int wordLastLineBottomY, int wordFirstLineBottomY, String word);

        /**
         * @param dotViewUpOrDownX the word's centre
         * @param dotViewTopY      the top of the word's first line
         * @param dotViewBottomY   the bottom of the word's last line
         */
        void onDotViewUpAndBottom(int dotViewUpOrDownX, int dotViewTopY, int dotViewBottomY);
    }

    private OnWordClickListener mListener;
    /**
     * There is only one span object, so setting it on a new word moves it, and at most one word is
     * marked at a time.
     */
    private final BackgroundColorSpan mSelectedSpan = new BackgroundColorSpan(Color.parseColor("#A8E0C2"));
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public GetWordTextView(Context context) {
        this(context, null);
    }

    public GetWordTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GetWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        mListener = listener;
    }

    /**
     * Takes the mark off the selected word, if any.
     */
    public void dismissSelected() {
        CharSequence text = getText();
        if (text instanceof Spannable && ((Spannable) text).getSpanStart(mSelectedSpan) >= 0) {
            SpannableString copy = new SpannableString(text);
            copy.removeSpan(mSelectedSpan);
            setText(copy);
        }
    }

    /**
     * @return true when part of this view lies outside the visible screen area, e.g. below the
     * end of its scroll view
     */
    public boolean isCover() {
        Rect rect = new Rect();
        return !getGlobalVisibleRect(rect) || rect.height() < getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Claiming the down is needed to receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                // Only a movement under the slop on both axes counts as a tap; a drag ends without
                // selecting anything.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    selectWordAt(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void selectWordAt(float x, float y) {
        Layout layout = getLayout();
        CharSequence text = getText();
        if (layout == null || text.length() == 0) {
            return;
        }
        int offset = getOffsetForPosition(x, y);
        // A tap past the end, or on a space or punctuation mark, moves back one character, so a
        // tap just after a word still picks it: in "cat dog", offset 3 (the space) becomes 2
        // ('t'), which gives "cat".
        if (offset >= text.length() || !isWordChar(text.charAt(offset))) {
            offset--;
        }
        // If the character before is not part of a word either, the tap selects nothing and the
        // listener is not called.
        if (offset < 0 || !isWordChar(text.charAt(offset))) {
            return;
        }
        int start = offset;
        int end = offset + 1;
        // Grows the range both ways to the word's bounds; end is exclusive.
        while (start > 0 && isWordChar(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() && isWordChar(text.charAt(end))) {
            end++;
        }
        String word = text.subSequence(start, end).toString();

        // The span is taken off the copy before being set, so a mark carried over from the
        // previous text does not stay as well.
        SpannableString copy = new SpannableString(text);
        copy.removeSpan(mSelectedSpan);
        copy.setSpan(mSelectedSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(copy);

        int firstLine = layout.getLineForOffset(start);
        // end - 1 is the word's last character; end itself may already fall on the next line.
        int lastLine = layout.getLineForOffset(end - 1);
        int left = getTotalPaddingLeft();
        // The total padding turns layout coordinates into this view's coordinates.
        int top = getTotalPaddingTop();
        int startX = (int) layout.getPrimaryHorizontal(start);
        int endX = (int) layout.getPrimaryHorizontal(end);
        // On one line the centre is the midpoint of the word's ends; with left 10, startX 40 and
        // endX 100 it is 10 + 70 = 80. A word that wraps uses its start x instead.
        int wordCenterX = left + (firstLine == lastLine ? (startX + endX) / 2 : startX);
        int wordTopY = top + layout.getLineTop(firstLine);
        int wordFirstLineBottomY = top + layout.getLineBottom(firstLine);
        int wordLastLineBottomY = top + layout.getLineBottom(lastLine);
        if (mListener != null) {
            mListener.onClick(word);
            // The second argument, wordBottomY, receives the bottom of the word's last line.
            mListener.onClickedWordPosition(wordCenterX, wordLastLineBottomY, wordTopY, wordLastLineBottomY, wordFirstLineBottomY, word);
            mListener.onDotViewUpAndBottom(wordCenterX, wordTopY, wordLastLineBottomY);
        }
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '\'' || c == '-';
    }
}
