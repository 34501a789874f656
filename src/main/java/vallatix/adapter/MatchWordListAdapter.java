package vallatix.adapter;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.bean.DropedInfo;

/**
 * The sentences of a word-matching page, each with its answer " [key] " shown as a blank. A row
 * takes a dragged TagAdapter tag (a DropedInfo) whose key is its own: the blank is filled, and
 * FirstEvent (the key, brackets kept) and ThirdEvent (the next blank row) are posted. Tapping a
 * filled row posts SecondEvent with the sentence to read aloud.
 */
public class MatchWordListAdapter extends BaseAdapter {
    private static final String BLANK = "______";
    private static final int MATCHED_COLOR = Color.parseColor("#38B072");
    private static final int HOVER_COLOR = Color.parseColor("#E0F3E9");

    private final Context mContext;
    private final List<String> mSentences = new ArrayList<>();
    // The key of each sentence, taken when the data is set: the caller's key list shrinks as keys
    // are matched.
    private final List<String> mRowKeys = new ArrayList<>();
    private final List<Integer> mMatched = new ArrayList<>();

    public MatchWordListAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<String> sentences, ArrayList<String> keys) {
        mSentences.clear();
        mRowKeys.clear();
        mMatched.clear();
        for (String sentence : sentences) {
            String rowKey = null;
            for (String key : keys) {
                if (sentence.contains(key)) {
                    rowKey = key;
                    break;
                }
            }
            mSentences.add(sentence);
            mRowKeys.add(rowKey);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSentences.size();
    }

    @Override
    public Object getItem(int position) {
        return mSentences.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.BLACK);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final TextView rowView = textView;
        rowView.setBackgroundColor(Color.TRANSPARENT);
        rowView.setText(getShowText(position));
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMatched.contains(position)) {
                    EventBus.getDefault().post(new SecondEvent(getShowText(position).toString()));
                }
            }
        });
        rowView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // A filled row or a row without a key takes no more drops.
                        return event.getClipDescription() != null
                                && event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                                && mRowKeys.get(position) != null && !mMatched.contains(position);
                    case DragEvent.ACTION_DRAG_ENTERED:
                        rowView.setBackgroundColor(HOVER_COLOR);
                        return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                    case DragEvent.ACTION_DRAG_ENDED:
                        rowView.setBackgroundColor(Color.TRANSPARENT);
                        return true;
                    case DragEvent.ACTION_DROP:
                        rowView.setBackgroundColor(Color.TRANSPARENT);
                        if (!(event.getLocalState() instanceof DropedInfo)) {
                            return false;
                        }
                        String key = ((DropedInfo) event.getLocalState()).getOriginalKey();
                        if (!mRowKeys.get(position).equals(key)) {
                            return false;
                        }
                        mMatched.add(position);
                        rowView.setText(getShowText(position));
                        EventBus.getDefault().post(new FirstEvent(key));
                        for (int i = 0; i < mRowKeys.size(); i++) {
                            if (mRowKeys.get(i) != null && !mMatched.contains(i)) {
                                EventBus.getDefault().post(new ThirdEvent(i));
                                break;
                            }
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
        return rowView;
    }

    /**
     * The sentence with its key as a blank, or, once matched, as the green word: "I eat an
     * [apple] ." shows "I eat an ______ ." and then "I eat an apple .".
     */
    private CharSequence getShowText(int position) {
        String sentence = mSentences.get(position);
        String key = mRowKeys.get(position);
        if (key == null) {
            return sentence;
        }
        int start = sentence.indexOf(key);
        if (!mMatched.contains(position)) {
            return sentence.substring(0, start) + BLANK + sentence.substring(start + key.length());
        }
        String word = key.replace("[", "").replace("]", "");
        SpannableString text = new SpannableString(sentence.substring(0, start) + word + sentence.substring(start + key.length()));
        text.setSpan(new ForegroundColorSpan(MATCHED_COLOR), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * A correct drop: the matched key, brackets kept, e.g. "[apple]".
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
     * A filled sentence (or word) to read aloud; WordExpandAdapter posts it too.
     */
    public static class SecondEvent {
        private String mMsg;

        public SecondEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    /**
     * The list position to scroll to.
     */
    public class ThirdEvent {
        private int mMsg;

        public ThirdEvent(int msg) {
            mMsg = msg;
        }

        public int getMsg() {
            return mMsg;
        }
    }
}
