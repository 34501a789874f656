/*
 * Shows a list of word tags on colored backgrounds, which the user picks by dragging or tapping.
 * Brackets are removed from the displayed text, but the original entry, brackets included, goes to
 * the SelectCharacterInterface listener and into the drag data. In the default touch mode, a press
 * notifies the listener and starts a plain-text drag whose local state is a DropedInfo holding the
 * original entry and the pressed view. In ONCLICK_TOUCH_TYPE mode, only a click notifies the
 * listener.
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

import vallatix.bean.DropedInfo;
import vallatix.imp.OnInitSelectedPosition;
import vallatix.view.ColorBGTextView;

public class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private final
    Context mContext;
    private final
    List<String> mDataList;

    /**
     * Background color resources chosen per item by position modulo six, so position 7 takes the
     * second one.
     */
    private int[] mColors = new int[]{
            R.color.key_bg1,
            R.color.key_bg2,
            R.color.key_bg3,
            R.color.key_bg4,
            R.color.key_bg5,
            R.color.key_bg6

    };


    /**
     * Sets how a tag reacts: a press starts a drag by default, or only a click counts when
     * ONCLICK_TOUCH_TYPE is passed to the constructor.
     */
    private String touchType = STANDARD_TOUCH_TYPE;
    public static final String  STANDARD_TOUCH_TYPE = "TOUCH_TO_STARTDRAG";
    public static final String  ONCLICK_TOUCH_TYPE = "TOUCH_TO_ONCLICK";


    public TagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    public TagAdapter(Context context,String touchType) {
        mContext = context;
        mDataList = new ArrayList<>();
        this.touchType = touchType;
    }


    private SelectCharacterInterface listener;
    public interface SelectCharacterInterface{
        void selectCharacter( String str);
    }

    public void setSelectCharacterListener(SelectCharacterInterface listener){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        final ColorBGTextView textView = (ColorBGTextView) view.findViewById(R.id.tv_tag);


        String content = mDataList.get(position);
        // Keeps the unstripped entry, e.g. [like], for the listener and the drag, while the view
        // shows like.
        final String finalContent = content;

        // An empty entry yields a view with no text, color or listeners.
        if (!TextUtils.isEmpty(content)) {
            if (content.contains("[") && content.contains("]")) {
                content = content.replace("[", "").replace("]", "");
            }
            textView.setText(content);
            // The view's tag holds the shown, bracket-free text.
            textView.setTag(textView.getText());

            int color = mContext.getResources().getColor(mColors[position % 6]);
            textView.setBGColor(color);


            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (touchType == STANDARD_TOUCH_TYPE) {
                                if (listener != null){
                                    listener.selectCharacter(finalContent);
                                }

                                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                                // The clip carries the displayed text under the plain-text MIME
                                // type and is labeled with the original entry.
                                ClipData.Item clipItem = new ClipData.Item(textView.getText());

                                String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                                ClipData dragData = new ClipData(finalContent, mimeTypes, clipItem);

                                DropedInfo info = new DropedInfo();
                                info.setOriginalKey(finalContent);
                                info.setTextView(textView);

                                // The DropedInfo becomes the drag's local state, which drop
                                // targets read through getLocalState.
                                v.startDrag(dragData, myShadow, info, 0);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;

                    }
                    // false so the event still reaches the click listener
                    return false;
                }
            });

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only in click mode; in drag mode the press has already notified the
                    // listener.
                    if (touchType == ONCLICK_TOUCH_TYPE) {
                        listener.selectCharacter(finalContent);
                    }
                }
            });


        }


        return view;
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

    @Override
    public boolean isSelectedPosition(int position) {
        if (position % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }
}
