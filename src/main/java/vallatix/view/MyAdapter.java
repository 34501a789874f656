/*
 * Shows a list of SelectWordSubInfo answers as rows built from the given layout, optionally
 * prefixing each text with a bold letter label, and marks rows once an answer has been chosen.
 * getView fills the rows, and updateView later restyles them: a wrong chosen answer gets the
 * incorrect background and face, and each correct answer that is on screen gets the correct
 * background and face. The ViewHodler tag on each row caches its views and records which position
 * it was marked for. getView reads that record so that a marked row is recycled only for that same
 * position.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.calmeria.tiger.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import java.util.List;

import vallatix.bean.SelectWordSubInfo;

public class MyAdapter extends ArrayAdapter {

    private int resource;
    private Context mcontext;
    private List<SelectWordSubInfo> infolist;
    private int px;
    private boolean isContainsABC = false;
    /**
     * Labels exist for positions 0 to 6 only, so with isContainsABC set the list can hold at most
     * seven answers.
     */
    private String[] mIndex = new String[]{"A.", "B.", "C.", "D.", "E.", "F.", "G."};

    public MyAdapter(Context context, int resource, List<SelectWordSubInfo> info, boolean isContainsABC) {
        // The list is not handed to the parent adapter, so the row count and row text come from
        // infolist through getCount and getView.
        super(context, resource);
        this.resource = resource;
        this.mcontext = context;
        this.infolist = info;
        this.isContainsABC = isContainsABC;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        // A row that updateView marked is reused only for its own answer; another answer gets a
        // new row, so the marks stay off it.
        if (convertView == null || ((ViewHodler) convertView.getTag()).markedPosition != -1
                && ((ViewHodler) convertView.getTag()).markedPosition != position) {
            holder = new ViewHodler();
            convertView = LayoutInflater.from(mcontext).inflate(resource, null);
            holder.imageList_choose = (ImageView) convertView.findViewById(R.id.face_iv);
            holder.titleList_choose = (TextView) convertView.findViewById(R.id.word_tv);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.select_word_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        if (!TextUtils.isEmpty(infolist.get(position).getContent())) {
            if (isContainsABC) {
                SpannableString msp = new SpannableString(mIndex[position] + " " + infolist.get(position).getContent());
                // Bold covers characters 0 and 1, which is exactly the label; for "B. apple" only
                // "B." is bold.
                msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleList_choose.setText(msp);
            } else {
                holder.titleList_choose.setText(infolist.get(position).getContent());
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return infolist != null ? infolist.size() : 0;
    }

    /**
     * Caches a row's views; markedPosition is -1 while the row carries no answer styling.
     */
    class ViewHodler {
        ImageView imageList_choose;
        TextView titleList_choose;
        LinearLayout layout;
        int markedPosition = -1;
    }

    /**
     * updataView is the row of the chosen item itemIndex, and visiblePosition is the list's first
     * visible position, used to turn adapter positions into child indexes.
     */
    public void updateView(View updataView, int itemIndex, int visiblePosition, ListView listviewChoose) {
        if (updataView != null) {
            // 10 dp converted to pixels, used as the padding of every restyled row.
            px = DensityUtil.dip2px(mcontext, 10);
            // Only a wrong choice restyles the chosen row; a correct choice is styled by the loop
            // below.
            if (!infolist.get(itemIndex).isCorrect()) {
                ViewHodler holder = (ViewHodler) updataView.getTag();
                if (isContainsABC) {
                    holder.layout.setBackgroundResource(R.drawable.shape_incorrect_bg);
                } else {
                    holder.layout.setBackgroundResource(R.drawable.shape_incorrect_scene_bg);
                }
                holder.layout.setPadding(px, px, px, px);
                holder.imageList_choose.setImageResource(R.mipmap.icon_false_face);
                holder.imageList_choose.setVisibility(View.VISIBLE);
                holder.titleList_choose.setTextColor(Color.WHITE);
                // Recording the position stops getView from reusing this styled row for another
                // answer.
                holder.markedPosition = itemIndex;
            }
            //显示正确答案
            for (int j = 0; j < infolist.size(); j++) {
                if (infolist.get(j).isCorrect()) {
                    // Correct items above the first visible row have no child view and are
                    // skipped. With first visible position 3, the correct item 5 is child 2.
                    if (j - visiblePosition >= 0) {
                        View view = listviewChoose.getChildAt(j - visiblePosition);
                        // the correct item may be scrolled out of the visible area
                        if (view == null) {
                            continue;
                        }
                        ViewHodler holder = (ViewHodler) view.getTag();
                        if (isContainsABC) {
                            holder.layout.setBackgroundResource(R.drawable.shape_correct_bg);
                        } else {
                            holder.layout.setBackgroundResource(R.drawable.shape_correct_scene_bg);
                        }
                        holder.layout.setPadding(px, px, px, px);
                        holder.titleList_choose.setTextColor(Color.WHITE);
                        holder.imageList_choose.setImageResource(R.mipmap.icon_true_face);
                        holder.imageList_choose.setVisibility(View.VISIBLE);
                        holder.markedPosition = j;
                    }
                }
            }
        }
    }
}
