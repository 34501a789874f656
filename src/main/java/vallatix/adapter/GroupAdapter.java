/*
 * Shows a list of strings as rows of a list view. Each row is a TextView made in code, with 12dp
 * padding, centred 15sp text and full width, and is reused when the list hands back a recycled
 * view. setTextColor gives every row one colour and redraws through notifyDataSetChanged. The list
 * is kept by reference, so later changes to it show after notifyDataSetChanged.
 */
package vallatix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One centred line of text per entry, for the choice lists of the popup menus and bottom dialogs.
 */
public class GroupAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mList;
    private int mTextColor = Color.BLACK;

    public GroupAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast expects convertView to be a row this adapter made.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(mList.get(position));
        // Set on each bind, so reused rows take the current colour after setTextColor.
        textView.setTextColor(mTextColor);
        return textView;
    }
}
