/*
 * Adapts a list of ChatItemInfo messages to chat_item rows for a GSPlayerActivity. setData swaps
 * in the list and, before refreshing, gives each new sender ID a random avatar in the activity's
 * logoMap. getView uses that avatar when a message carries no head image. It takes the display
 * time and avatar URL from the message's rich markup when they are present, and otherwise falls
 * back to the timestamp and the stored avatar. Row views are reused through the ViewHolder kept in
 * each view's tag.
 */
package com.raltanex.xinxinapp.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.bumptech.glide.Glide;
import com.gensee.routine.UserInfo;
import com.gensee.view.MyTextViewEx;
import com.raltanex.xinxinapp.activities.GSPlayerActivity;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.util.GlideCircleTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChatListAdapter extends BaseAdapter{
    private GSPlayerActivity mActivity;
	private List<ChatItemInfo> mList = new ArrayList<ChatItemInfo>();
    private UserInfo mySelf;

    /**
     * Eight teacher avatars; rand.nextInt(8) picks an index from 0 to 7.
     */
    private int[] teacherIcon = new int[] { 
        	R.mipmap.tea_0, R.mipmap.tea_1, R.mipmap.tea_2, R.mipmap.tea_3,
        	R.mipmap.tea_4, R.mipmap.tea_5, R.mipmap.tea_6, R.mipmap.tea_7                                      
        };

    /**
     * Ten student avatars, picked with rand.nextInt(10).
     */
    private int[] studentIcon = new int[] {
            	R.mipmap.st_0, R.mipmap.st_1, R.mipmap.st_2, R.mipmap.st_3,
            	R.mipmap.st_4, R.mipmap.st_5, R.mipmap.st_6, R.mipmap.st_7,
            	R.mipmap.st_8, R.mipmap.st_9
            
        };
    private Random rand = new Random();
    
    private SimpleDateFormat sdf;

    public ChatListAdapter(GSPlayerActivity activity,UserInfo mySelf) {
        mActivity = activity;
        this.mySelf = mySelf;
        sdf = new SimpleDateFormat("HH:mm:ss");
    }

    /**
     * The list is kept by reference, not copied, so later changes to it show up after the next
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<ChatItemInfo> items, UserInfo myself) {
        mList = items;
        this.mySelf = myself;
        if (mList != null && !mList.isEmpty()) {
        	// Walks a shallow copy of the list; the cast holds because the parameter is already an
        	// ArrayList.
        	List<ChatItemInfo> chatItemInfos = (ArrayList<ChatItemInfo>) items.clone();
        	for (ChatItemInfo chat : chatItemInfos) {
				// IDs already in the map are skipped, so a sender keeps the avatar it got first; a
				// user who posts five times still has one icon.
				if (!mActivity.logoMap.containsKey(chat.getUserID())) {
					// Role 7 takes a teacher avatar; any other role takes a student one.
					if (chat.getSenderRole() == 7) {
                        int num = rand.nextInt(8);
                        mActivity.logoMap.put(chat.getUserID(), teacherIcon[num]);
                    } else {
                        int num = rand.nextInt(10);
                        mActivity.logoMap.put(chat.getUserID(), studentIcon[num]);
                    }
				}
			}
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.chat_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChatItemInfo item = mList.get(position);
        if (item != null) {
            String content = item.getUserName() + " : " + item.getText();
            SpannableStringBuilder msp = new SpannableStringBuilder(content);
            // The span runs from 0 to the name length + 2, covering the name and the " :" after
            // it; for "Ann : hi" that is 0..5, i.e. "Ann :".
            msp.setSpan(new ForegroundColorSpan(Color.BLUE), 0, item.getUserName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.chatContext.setText(msp);
            // When mySelf is null only the text is set; the time and icon views keep whatever a
            // reused row showed before.
            if (mySelf == null) {
                Log.e("888", "还是空");
            }else {
                String rich = item.getRich();
                String time;
                String iconUrl = "";
                if (rich.contains("time=")) {
                	int startTime=rich.indexOf("time=");
                	// Skips "time=" (5 chars) plus one more char and takes the next 8; for
                	// example, time="12:34:56" gives 12:34:56.
                	time = rich.substring(startTime+6, startTime+14);
				}else {
	                // Without a time in the markup, the message timestamp is formatted as HH:mm:ss
	                // in the device's default time zone.
	                time = sdf.format(item.getTimeStamp());
				}
                if (rich.contains("headImg=")) {
					int headImgStart = rich.indexOf("headImg=");
					int headImgEnd = rich.indexOf("\">");
					// If the indexes are out of order, substring throws, iconUrl stays empty and
					// the failure is only logged.
					try {
						iconUrl = "http://"+rich.substring(headImgStart+9, headImgEnd);
					} catch (Exception e) {
						
						Log.e("888", "rich"+rich+"---" + headImgStart+"---"+ headImgEnd);
					}
	    			// Loads the avatar cropped to a circle, with header_default shown if the load
	    			// fails.
	    			Glide.with(mActivity).load(iconUrl).error(R.mipmap.header_default).bitmapTransform(new GlideCircleTransform(mActivity)).into(viewHolder.iconIv);
				}else if (mActivity.logoMap!=null&&!TextUtils.isEmpty(""+(item.getUserID()))&&mActivity.logoMap.containsKey(item.getUserID())) {
	            	viewHolder.iconIv.setImageResource(mActivity.logoMap.get(item.getUserID()));
				}
	            viewHolder.timeTv.setText(time);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.time_tv)
        TextView timeTv;

        @Bind(R.id.icon_iv)
        ImageView iconIv;

        @Bind(R.id.chat_context)
        MyTextViewEx chatContext;

        @Bind(R.id.iconAndTextLayout)
        LinearLayout iconAndTextLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
