/*
 * Shows a sentence one word per item, blanking out as ten underscores every position not yet
 * listed in positionHasMatchedList and ending the last item with a full stop. Each constructor
 * seeds that list with one position, 0 by default, which shows its word from the start and refuses
 * drags. getView binds each item with a drag listener that highlights a blank in red on hover and
 * restores it on exit. On a drop equal to the entry, the listener posts a match event, shows the
 * word with its punctuation and records the position. The list entries themselves are never
 * rewritten.
 */
package vallatix.adapter;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmeria.tiger.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.imp.OnInitSelectedPosition;
import vallatix.view.ColorBGTextView;

public class SentencesTagAdapterBack extends BaseAdapter implements OnInitSelectedPosition {
    private final
    Context mContext;
    private final  List<String> mDataList;
    /**
     * Positions shown as words rather than blanks; clearAndAddAll does not clear it, so recorded
     * positions carry over to a newly loaded sentence at the same indices.
     */
    List<Integer> positionHasMatchedList;
    private final int BLANK_SPACE_NUMBER = 10;
    /**
     * Each getSpannableStringBuilder call sets this to whether the item it just built was the last
     * one, so it reflects only the most recent call.
     */
    boolean lastDataBoolean = false;

    /**
     * Default position seeded as already matched, so the first word is displayed from the start.
     */
    private int DISPLAYDIRECTLY = 0;

    public SentencesTagAdapterBack(Context context) {
        mContext = context;
        mDataList =  new ArrayList<>();
        positionHasMatchedList = new ArrayList<>();
        positionHasMatchedList.add(DISPLAYDIRECTLY);
    }

    /**
     * Seeds the given index instead of 0, so that word is shown and cannot be dragged onto.
     */
    public SentencesTagAdapterBack(Context context,int index) {
        mContext = context;
        mDataList =  new ArrayList<>();
        positionHasMatchedList = new ArrayList<>();
        positionHasMatchedList.add(index);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sentences_tag_item, null);

            holder.container_layout_tag_item_linearLayout_WordToSentencesFragment = (LinearLayout) convertView.findViewById(R.id.container_layout_tag_item_linearLayout_WordToSentencesFragment);
            holder.flow_read_tv_WordToSentencesFragment = (TextView) convertView.findViewById(R.id.flow_read_tv_WordToSentencesFragment);
            holder.tv_tag_WordToSentencesFragment = (ColorBGTextView) convertView.findViewById(R.id.tv_tag_WordToSentencesFragment);


            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        //获得查询所得的分词
        String positionDataStr = mDataList.get(position);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtil.dip2px(mContext,20),0,0);
        holder.tv_tag_WordToSentencesFragment.setLayoutParams(params);
        holder.tv_tag_WordToSentencesFragment.setPadding(0,0,0,0);
        holder.tv_tag_WordToSentencesFragment.setGravity(Gravity.CENTER);
        //设置文本颜色
        holder.tv_tag_WordToSentencesFragment.setTextColor(Color.BLACK);

        // Final so the listener can add hover spans to the same builder the view displays.
        final SpannableStringBuilder spannableStringBuilder_will_changed_later = getSpannableStringBuilder( position,  positionDataStr);
        
        holder.tv_tag_WordToSentencesFragment.setText(spannableStringBuilder_will_changed_later);


        holder.container_layout_tag_item_linearLayout_WordToSentencesFragment.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {


                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Determines if this View can accept the dragged data
                        if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            // Positions already shown as words refuse the drag and get no further
                            // events until it ends.
                            if (positionHasMatchedList.contains(position)) {
                                return false;
                            }
                            return true;
                        }
                        // Returns false. During the current drag and drop operation, this View will
                        // not receive events again until ACTION_DRAG_ENDED is sent.
                        return false;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        // Highlight the blank while a word hovers over it
                        if (holder.flow_read_tv_WordToSentencesFragment.getVisibility() != View.VISIBLE) {
                            // Spans cover the first ten characters, which are the underscores of
                            // an unmatched item; matched items never reach this case because they
                            // declined the drag at start.
                            spannableStringBuilder_will_changed_later.setSpan(new UnderlineSpan(), 0, BLANK_SPACE_NUMBER, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder_will_changed_later.setSpan(new ForegroundColorSpan(Color.RED), 0, BLANK_SPACE_NUMBER, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.tv_tag_WordToSentencesFragment.setText(spannableStringBuilder_will_changed_later);
                        }
                            return true;
                    case DragEvent.ACTION_DRAG_LOCATION:
                            return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                        if (holder.flow_read_tv_WordToSentencesFragment.getVisibility() == View.VISIBLE) {
                            return true;
                        }
                        // Rebuilding from the entry drops the hover spans and brings back the
                        // blank with its punctuation.
                        SpannableStringBuilder sp = getSpannableStringBuilder(position, mDataList.get(position));
                        holder.tv_tag_WordToSentencesFragment.setText(sp);

                        return true;


                    case DragEvent.ACTION_DROP:
                        // Gets the item containing the dragged data
                        String value = (String) event.getLocalState();


                        // Matches only when the dragged value equals the stored entry exactly; the
                        // entry itself stays unchanged on success.
                        if (mDataList.get(position).equals(value)){
                            EventBus.getDefault().post(new MatchedSuccessEvent_WordToSentencesFragment(value));
                            String realOriginalKey = mDataList.get(position);
                            // The last item gets a full stop and the others a space, the same
                            // endings getSpannableStringBuilder adds, so tea at the end of three
                            // items is shown as tea followed by a full stop.
                            if (mDataList.size() > 0 && (position == mDataList.size()-1)) {
                                value = value + ".";

                            }else
                                value = value + " ";



                            holder.tv_tag_WordToSentencesFragment.setText(value);
                            // Recording the position makes later rebinds show the word and makes
                            // this item refuse later drags.
                            positionHasMatchedList.add(position);
                        }else {//没有传送到正确的目的地
                            // A wrong drop restores the blank unless the flow_read_tv view is
                            // showing.
                            if (holder.flow_read_tv_WordToSentencesFragment.getVisibility() != View.VISIBLE) {
                                final SpannableStringBuilder blankSp = getSpannableStringBuilder( position,  mDataList.get(position));
                                holder.tv_tag_WordToSentencesFragment.setText(blankSp);
                            }
                        }



                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        return true;
                    default:
                        Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                        break;
                }

                return false;

            }
        });


        return convertView;
    }

    /**
     * Posted on the default EventBus after a correct drop, carrying the dragged value before any
     * punctuation is added.
     */
    public class MatchedSuccessEvent_WordToSentencesFragment{
        private String mMsg;

        public MatchedSuccessEvent_WordToSentencesFragment(String msg) {
            mMsg = msg;
        }

        public String getMsg(){
            return mMsg;
        }
    }


    @NonNull
    public SpannableStringBuilder getSpannableStringBuilder( int position,  String positionDataStr_will_changed_later) {
        SpannableStringBuilder spannableStringBuilder_will_changed_later = new SpannableStringBuilder(positionDataStr_will_changed_later);
        if (!positionHasMatchedList.contains(position)) {
            spannableStringBuilder_will_changed_later = new SpannableStringBuilder(getSignedNumBlankSpaces(BLANK_SPACE_NUMBER));
        }
        if (mDataList.size() > 0&&(position== mDataList.size()-1)) {
            lastDataBoolean = true;
            spannableStringBuilder_will_changed_later.append(".");
        }else {
            lastDataBoolean = false;
            spannableStringBuilder_will_changed_later.append(" ");
        }
        return spannableStringBuilder_will_changed_later;
    }

    /**
     * Returns the given number of underscores; a count of zero or less gives an empty builder.
     */
    public StringBuilder getSignedNumBlankSpaces(int neededNumUnderLineChar) {
        StringBuilder underLineChars = new StringBuilder();
        for (int i = 0; i < neededNumUnderLineChar; i++) {
            underLineChars.append('_');
        }
        return underLineChars;
    }


    /**
     * Appends the words after the current ones and asks attached views to redraw.
     */
    public void onlyAddAll(List<String> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }


    public void clearAndAddAll(List<String> datas) {
        mDataList.clear();
        onlyAddAll( datas);
    }
    /**
     * Caches the item views found when a layout is first inflated, so recycled views reuse them.
     */
    static class ViewHolder {
        LinearLayout container_layout_tag_item_linearLayout_WordToSentencesFragment;
        TextView flow_read_tv_WordToSentencesFragment;
        ColorBGTextView tv_tag_WordToSentencesFragment;

        ImageView sentences_correct_image;

    }

    @Override
    public boolean isSelectedPosition(int position) {
        if (position % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Event type shaped like the match event, carrying one message string.
     */
    public class FollowReadingEvent_WordToSentencesFragment{
        private String mMsg;

        public FollowReadingEvent_WordToSentencesFragment(String msg) {
            mMsg = msg;
        }

        public String getMsg(){
            return mMsg;
        }
    }
}
