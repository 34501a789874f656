/*
 * Shows a sentence one word per item, where words wrapped in square brackets appear as blanks of
 * ten underscores that accept a dragged word. setShowTextStr or clearAndAddAll loads the words.
 * getView builds each item's text through getSpannableStringBuilder and installs a drag listener
 * for that position, which highlights a blank on hover, restores it on exit and fills it on a
 * matching drop. A filled blank is recorded in positionHasMatchedList, and its list entry is
 * replaced by the plain word, so later rebinds show the word and later drags are refused there.
 * Each successful match is also posted on the default EventBus.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmeria.tiger.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vallatix.imp.OnInitSelectedPosition;
import vallatix.view.ColorBGTextView;

public class SentencesTagAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private final
    Context mContext;
    /**
     * Words of the current sentence in display order; bracketed entries are blanks, and an entry
     * is overwritten with its plain word once its blank is filled.
     */
    private final  List<String> mDataList;
    /**
     * Positions whose blanks have been filled; it is checked when a drag starts so those items
     * stop taking part, and it is emptied whenever a new sentence is loaded.
     */
    List<Integer> positionHasMatchedList;
    /**
     * Length of a blank in underscores, and also the end index of the hover spans, which fits
     * because a blank's text always starts with exactly this many characters.
     */
    private final int BLANK_SPACE_NUMBER = 10;

    public SentencesTagAdapter(Context context) {
        mContext = context;
        mDataList =  new ArrayList<>();
        positionHasMatchedList = new ArrayList<>();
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
        // The top margin of 20 dp is converted to pixels for the current screen density.
        params.setMargins(0, DensityUtil.dip2px(mContext,20),0,0);
        holder.tv_tag_WordToSentencesFragment.setLayoutParams(params);
        holder.tv_tag_WordToSentencesFragment.setPadding(0,0,0,0);
        holder.tv_tag_WordToSentencesFragment.setGravity(Gravity.CENTER);
        //设置文本颜色
        holder.tv_tag_WordToSentencesFragment.setTextColor(Color.BLACK);

        // Kept as a final local so the drag listener below can add hover spans to the same builder
        // the view is showing.
        final SpannableStringBuilder spannableStringBuilder_will_changed_later = getSpannableStringBuilder( position,  positionDataStr);
        
        holder.tv_tag_WordToSentencesFragment.setText(spannableStringBuilder_will_changed_later);


        holder.container_layout_tag_item_linearLayout_WordToSentencesFragment.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {


                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Determines if this View can accept the dragged data
                        if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            // A blank that is already filled refuses the drag, so it gets no
                            // further events until the drag ends.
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
                        if (holder.flow_read_tv_WordToSentencesFragment.getVisibility() != View.VISIBLE
                                && mDataList.get(position).contains("[") && mDataList.get(position).contains("]")) {
                            // Spans cover characters 0 to 9; the bracket check above guarantees
                            // the builder begins with the ten underscores, e.g. __________ plus a
                            // space for a blank that is not last.
                            spannableStringBuilder_will_changed_later.setSpan(new UnderlineSpan(), 0, BLANK_SPACE_NUMBER, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder_will_changed_later.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_base_color)), 0, BLANK_SPACE_NUMBER, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.tv_tag_WordToSentencesFragment.setText(spannableStringBuilder_will_changed_later);
                        }
                            // ENTERED reports true even when nothing was highlighted.
                            return true;
                    case DragEvent.ACTION_DRAG_LOCATION:
                            return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                        if (holder.flow_read_tv_WordToSentencesFragment.getVisibility() == View.VISIBLE) {
                            return true;
                        }
                        // Rebuilding from the current entry drops the hover spans; a filled entry
                        // has no brackets, so its word comes back instead of a blank.
                        holder.tv_tag_WordToSentencesFragment.setText(getSpannableStringBuilder( position,  mDataList.get(position)));
                        return true;
                    case DragEvent.ACTION_DROP:
                        // Gets the item containing the dragged data
                        String value = (String) event.getLocalState();

                        // A drop counts only when the dragged value equals this entry exactly,
                        // brackets included: entry [like] accepts [like] but not like.
                        if (mDataList.get(position).equals(value)){
                            EventBus.getDefault().post(new MatchedSuccessEvent_WordToSentencesFragment(value));
                            // Worked through: entry [like] at position 1 of three becomes "[like]
                            // " here and "like " once the brackets are stripped, and that text is
                            // shown, recorded as matched and stored back into the list.
                            if (mDataList.size() > 0 && (position!= mDataList.size()-1)) {
                                value = value + " ";
                            }
                            if (value.contains("[") && value.contains("]")) {
                                value = value.replace("[", "").replace("]", "");
                            }

                            holder.tv_tag_WordToSentencesFragment.setText(value);
                            positionHasMatchedList.add(position);

                            //set的作用为修改索引为index的元素
                            mDataList.set(position,value);
                        }else {//没有传送到正确的目的地
                            // A wrong drop restores the plain blank unless the flow_read_tv view
                            // is showing.
                            if (holder.flow_read_tv_WordToSentencesFragment.getVisibility() != View.VISIBLE) {
                                SpannableStringBuilder sp = getSpannableStringBuilder( position,  mDataList.get(position));
                                holder.tv_tag_WordToSentencesFragment.setText(sp);
                            }
                        }



                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        return true;
                    default:
                        // Any other action is logged and answered with false.
                        Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                        break;
                }

                return false;

            }
        });


        return convertView;
    }

    /**
     * Event posted on the default EventBus after a correct drop; it carries the dragged value as
     * it was before the space was added or the brackets were removed.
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

        if (positionDataStr_will_changed_later.contains("[") && positionDataStr_will_changed_later.contains("]")){
            spannableStringBuilder_will_changed_later = new SpannableStringBuilder(getSignedNumBlankSpaces(BLANK_SPACE_NUMBER));
        }
        if (mDataList.size() > 0&&(position!= mDataList.size()-1)) {

            spannableStringBuilder_will_changed_later.append(" ");

        }
        return spannableStringBuilder_will_changed_later;
    }

    /**
     * Returns a run of the given number of underscores; a count of zero or less gives an empty
     * builder.
     */
    public StringBuilder getSignedNumBlankSpaces(int neededNumUnderLineChar) {
        StringBuilder underLineChars = new StringBuilder();
        for (int i = 0; i < neededNumUnderLineChar; i++) {
            underLineChars.append('_');
        }
        return underLineChars;
    }


    /**
     * Appends the words after the current ones and asks attached views to redraw; matched
     * positions are left as they are.
     */
    public void onlyAddAll(List<String> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }


    public void clearAndAddAll(List<String> datas) {
        mDataList.clear();
        // The filled blanks belong to the old items, so a new sentence starts with none.
        positionHasMatchedList.clear();
        onlyAddAll( datas);
    }


    /**
     * Loads a sentence by splitting on single spaces, so I [like] tea gives three entries with one
     * blank. Null is ignored, and two spaces in a row produce an empty entry.
     */
    public void setShowTextStr( String showTextStr){
        if (showTextStr!=null){
            clearAndAddAll(Arrays.asList(showTextStr.split(" ")));
        }


    }


    /**
     * Caches the three views of an inflated item so recycled views skip the findViewById lookups.
     */
    static class ViewHolder {
        LinearLayout container_layout_tag_item_linearLayout_WordToSentencesFragment;
        TextView flow_read_tv_WordToSentencesFragment;
        ColorBGTextView tv_tag_WordToSentencesFragment;


    }

    @Override
    public boolean isSelectedPosition(int position) {
        if (position % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }
}
