/*
 * Keeps a private copy of the pictures and a list of matched positions, both replaced by setData.
 * getView builds a cell once, reuses it through a ViewHolder, and on each bind sets the picture
 * and the word or blank from mMatched. It then attaches click and drag listeners tied to that
 * position. A correct drop adds the position to mMatched, which later binds and the click listener
 * read, so a matched picture stays filled until the next setData.
 */
package vallatix.adapter;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.BaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.bean.DropedInfo;
import vallatix.bean.WordExpandSubInfo;

/**
 * The pictures of a word-expand page, each over a blank for its word. A picture takes a dragged
 * TagAdapter tag (a DropedInfo) whose key is its answer: the word is shown under it and FirstEvent
 * posts the answer, brackets kept ("[word]"). Tapping a filled picture posts
 * MatchWordListAdapter.SecondEvent with the word to read aloud.
 */
public class WordExpandAdapter extends BaseAdapter {
    private static final String BLANK = "______";
    /**
     * Set while a drag is over the cell; exit, end and drop set the background back to
     * transparent.
     */
    private static final int HOVER_COLOR = Color.parseColor("#E0F3E9");

    private final Context mContext;
    /**
     * addAll copies the caller's elements into this list, so later changes to the caller's list do
     * not change the rows.
     */
    private final List<WordExpandSubInfo> mData = new ArrayList<>();
    /**
     * Positions of filled pictures, as indexes into mData. A position is added only on a correct
     * drop, and a filled cell refuses later drags, so each position goes in at most once.
     */
    private final List<Integer> mMatched = new ArrayList<>();

    public WordExpandAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<WordExpandSubInfo> data) {
        // Matched positions belong to the old list, so they are cleared along with it; otherwise a
        // new picture at a matched position would show as filled.
        mData.clear();
        mMatched.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // px is 8dp in pixels: at density 2 it is 16, which gives a 16px padding and a picture
            // 192px high.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    mContext.getResources().getDisplayMetrics());
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setPadding(px, px, px, px);
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.picIv = new ImageView(mContext);
            holder.picIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture fills the width and is 12 × px high, i.e. 96dp.
            layout.addView(holder.picIv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px * 12));
            holder.wordTv = new TextView(mContext);
            holder.wordTv.setGravity(Gravity.CENTER);
            holder.wordTv.setTextColor(Color.BLACK);
            holder.wordTv.setPadding(0, px, 0, 0);
            layout.addView(holder.wordTv);
            convertView = layout;
            // The holder goes in the view's tag so that a reused cell finds its picture and word
            // views without searching.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final View cell = convertView;
        final WordExpandSubInfo info = mData.get(position);
        // The file is decoded on every bind; decodeFile returns null when it cannot decode the
        // file, and the picture is then left empty.
        holder.picIv.setImageBitmap(BitmapFactory.decodeFile(info.getPicPath()));
        // A reused cell may still show another row's word, so the text is always set from this
        // row's matched state.
        holder.wordTv.setText(mMatched.contains(position) ? getWord(info) : BLANK);
        // A recycled cell may keep the hover colour from an earlier drag, so it is reset here.
        cell.setBackgroundColor(Color.TRANSPARENT);
        // Both listeners are set again on each bind, so they use this bind's position and info and
        // not those of the row the view held before.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMatched.contains(position)) {
                    EventBus.getDefault().post(new MatchWordListAdapter.SecondEvent(getWord(info)));
                }
            }
        });
        cell.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Accepts only plain-text drags on a blank cell. Returning false means
                        // this cell gets no more events for the drag, so a filled cell shows no
                        // hover and takes no drop.
                        return event.getClipDescription() != null
                                && event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                                && !mMatched.contains(position);
                    case DragEvent.ACTION_DRAG_ENTERED:
                        cell.setBackgroundColor(HOVER_COLOR);
                        return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                    case DragEvent.ACTION_DRAG_ENDED:
                        cell.setBackgroundColor(Color.TRANSPARENT);
                        return true;
                    case DragEvent.ACTION_DROP:
                        cell.setBackgroundColor(Color.TRANSPARENT);
                        // The key must equal the answer exactly, brackets included: "[run]"
                        // matches "[run]" but not "run". A wrong key returns false and the blank
                        // stays.
                        if (!(event.getLocalState() instanceof DropedInfo)
                                || !info.getAnswerText().equals(((DropedInfo) event.getLocalState()).getOriginalKey())) {
                            return false;
                        }
                        // Records the match before the text changes, so a later rebind of this
                        // position still shows the word.
                        mMatched.add(position);
                        holder.wordTv.setText(getWord(info));
                        EventBus.getDefault().post(new FirstEvent(info.getAnswerText()));
                        return true;
                    // Other actions, such as location updates over the cell, need nothing here.
                    default:
                        return true;
                }
            }
        });
        return convertView;
    }

    private String getWord(WordExpandSubInfo info) {
        // Removes every bracket, e.g. "[run]" becomes "run".
        return info.getAnswerText().replace("[", "").replace("]", "");
    }

    /**
     * A correct drop: the answer, brackets kept, e.g. "[run]".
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

    static class ViewHolder {
        ImageView picIv;
        TextView wordTv;
    }
}
