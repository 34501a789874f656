/*
 * Adapts ChatItemInfo messages to chat_item rows, one per message, with timing taken from a
 * LiveBean. setData swaps in the list and gives each new sender ID a random avatar in this
 * adapter's own logoMap. getView treats each message's timestamp as an offset and adds the session
 * start time to it, giving a wall-clock HH:mm:ss. Each row shows either the head image from the
 * rich markup or the stored avatar.
 */
package com.raltanex.xinxinapp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.util.GlideCircleTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ChatListVodAdapter extends BaseAdapter {
	private Activity mActivity;
	/**
	 * Maps each sender user ID to an avatar resource. setData fills it and getView reads it, so a
	 * sender keeps one icon for the adapter's lifetime.
	 */
	private HashMap<Long, Integer> logoMap = new HashMap<Long, Integer>();
	private List<ChatItemInfo> mList = new ArrayList<ChatItemInfo>();

	private LiveBean mLiveBean;

	private int[] teacherIcon = new int[] { R.mipmap.tea_0, R.mipmap.tea_1,
			R.mipmap.tea_2, R.mipmap.tea_3, R.mipmap.tea_4, 
			R.mipmap.tea_5, R.mipmap.tea_6, R.mipmap.tea_7};

	private int[] studentIcon = new int[] { 
			R.mipmap.st_0, R.mipmap.st_1, R.mipmap.st_2, R.mipmap.st_3,
			R.mipmap.st_4, R.mipmap.st_5, R.mipmap.st_6, R.mipmap.st_7, 
			R.mipmap.st_8, R.mipmap.st_9 };
	private Random rand = new Random();

	/**
	 * Reused across getView calls to turn the computed millisecond value into a Date, rather than
	 * allocating one per row.
	 */
	private GregorianCalendar mCalendar;
	private SimpleDateFormat sdf;
	/**
	 * When the adapter was made: the base for sessions without a start time.
	 */
	private long mCreateTime;

	public ChatListVodAdapter(Activity activity, LiveBean liveBean) {
		mActivity = activity;
		mLiveBean = liveBean;
		mCalendar = new GregorianCalendar();
		mCreateTime = mCalendar.getTimeInMillis();
		sdf = new SimpleDateFormat("HH:mm:ss");
	}

	public void setData(List<ChatItemInfo> items, UserInfo myself) {
		mList = items;
		if (mList != null && !mList.isEmpty()) {
			for (ChatItemInfo chat : items) {
				// Only unseen IDs get an icon: role 7 draws one of eight teacher avatars, and
				// other roles one of ten student avatars.
				if (!logoMap.containsKey(chat.getUserID())) {
					if (chat.getSenderRole() == 7) {
						int num = rand.nextInt(8);
						logoMap.put(chat.getUserID(), teacherIcon[num]);
					} else {
						int num = rand.nextInt(10);
						logoMap.put(chat.getUserID(), studentIcon[num]);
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
			SpannableString msp = new SpannableString(content);
			// Blue covers the name plus " :", i.e. characters 0 to the name length + 2.
			msp.setSpan(new ForegroundColorSpan(Color.BLUE), 0, item.getUserName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.chatContext.setText(msp);
			
			String iconUrl = "";
			String rich = item.getRich();
			String time;
			long timeStamp = 0L;
			// Base time: the LiveBean start time, given in seconds, times 1000; the adapter's
			// creation time if that start time is empty; 0 when there is no LiveBean.
			if (mLiveBean != null) {
				if (!TextUtils.isEmpty(mLiveBean.getStartTime())) {
					timeStamp = Long.parseLong(mLiveBean.getStartTime())*1000;
				}else {
					timeStamp = mCreateTime;
				}
			}
			// The message timestamp is added as a millisecond offset: a start of 1000 s gives
			// 1,000,000 ms, and adding 65,000 gives 1,065,000 ms, 65 s after the start.
			timeStamp = timeStamp + item.getTimeStamp();
			mCalendar.setTimeInMillis(timeStamp);
			time = sdf.format(mCalendar.getTime());
			if (!TextUtils.isEmpty(rich) &&rich.contains("headImg=")) {
				int headImgStart = rich.indexOf("headImg=");
				int headImgEnd = rich.indexOf("\">");
				try {
					iconUrl = "http://"+rich.substring(headImgStart+9, headImgEnd);
				} catch (Exception e) {
				}
    			Glide.with(mActivity).load(iconUrl).bitmapTransform(new GlideCircleTransform(mActivity)).into(viewHolder.iconIv);
			}else {
				// Relies on setData having put every sender in the list into logoMap.
				viewHolder.iconIv.setImageResource(logoMap.get(item.getUserID()));
			}
			
			viewHolder.timeTv.setText(time);
			// Every row gets the selector_common_btn background, whichever branch set its icon.
			viewHolder.iconAndTextLayout.setBackgroundResource(R.drawable.selector_common_btn);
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
