/*
 * Shows a list of strings as colored tag views and reports the pressed or clicked tag to a
 * SelectCharacterInterface listener. Data comes in through onlyAddAll or clearAndAddAll. getView
 * draws each string with square brackets removed and a background that cycles through six colors.
 * The touchType set in the constructor picks the mode: STANDARD_TOUCH_TYPE notifies on press and
 * starts a drag, and ONCLICK_TOUCH_TYPE notifies on click. Both paths hand the listener the string
 * as stored, brackets included.
 */
package vallatix.adapter;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.calmeria.tiger.R;

import java.util.ArrayList;
import java.util.List;

import vallatix.imp.OnInitSelectedPosition;
import vallatix.view.ColorBGTextView;

public class WordTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final List<String> mDataList;
    private final Context mContext;
    /**
     * The touch handlers compare touchType to these constants with ==, so pass the constant
     * itself, not an equal string built elsewhere.
     */
    public static final String STANDARD_TOUCH_TYPE = "TOUCH_TO_STARTDRAG";
    public static final String ONCLICK_TOUCH_TYPE = "TOUCH_TO_ONCLICK";
    private TagAdapter.SelectCharacterInterface listener;
    /**
     * The drag objects are rebuilt on every press and shared by all rows, so they describe only
     * the latest drag.
     */
    private String[] mimeTypes;
    private ClipData.Item clipItem;
    private ClipData dragData;
    private View.DragShadowBuilder myShadow;
    private String touchType = STANDARD_TOUCH_TYPE;
    /**
     * getView picks a row's color with position % 6, so position 7 gets key_bg2.
     */
    private int[] mColors = new int[]{R.color.key_bg1, R.color.key_bg2,
            R.color.key_bg3, R.color.key_bg4, R.color.key_bg5, R.color.key_bg6};

    public WordTagAdapter(Context context) {
        this.mContext = context;
        this.mDataList = new ArrayList<String>();
    }

    public WordTagAdapter(Context context, String touchType) {
        this.mContext = context;
        this.mDataList = new ArrayList<String>();
        this.touchType = touchType;
    }

    public void setSelectCharacterListener(TagAdapter.SelectCharacterInterface listener) {
        this.listener = listener;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        final ColorBGTextView textView = (ColorBGTextView) view.findViewById(R.id.tv_tag);
        String content = mDataList.get(position);
        final String finalContent = content;
        // A null or empty entry returns the inflated view with no text, color or listeners.
        if (!TextUtils.isEmpty(content)) {
            // Brackets are removed only when both are present: "[ab]" shows as "ab", but "[ab" is
            // shown unchanged. finalContent keeps the original.
            if (content.contains("[") && content.contains("]")) {
                content = content.replace("[", "").replace("]", "");
            }
            textView.setText(content);
            textView.setTag(textView.getText());

            int color = mContext.getResources().getColor(mColors[position % 6]);
            textView.setBGColor(color);
            textView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The listener is told first. The drag then uses finalContent as the
                            // clip label and local state, and the displayed text as its plain-text
                            // item.
                            if (touchType == STANDARD_TOUCH_TYPE) {
                                if (listener != null)
                                    listener.selectCharacter(finalContent);
                                myShadow = new View.DragShadowBuilder(v);
                                clipItem = new ClipData.Item(textView.getText());
                                mimeTypes = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN};
                                dragData = new ClipData(finalContent, mimeTypes, clipItem);
                                // 启动拖拽模式
                                v.startDrag(dragData, myShadow, finalContent, 0);
                            }
                            break;
                    }
                    // Returning false leaves the touch unconsumed, so a click can still follow.
                    return false;
                }
            });

            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is called here without a null check, so it must be set before a
                    // click in this mode.
                    if (touchType == ONCLICK_TOUCH_TYPE) {
                        listener.selectCharacter(finalContent);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Appends and refreshes once. ArrayList.addAll throws on a null list.
     */
    public void onlyAddAll(List<String> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<String> datas) {
        mDataList.clear();
        onlyAddAll(datas);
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
