/*
 * Private-message chat panel for a live session: the user's text is wrapped in a rich-text SPAN
 * and sent through the SDK's chatWithPersion to a receiver id stored in preferences under the room
 * number. The keyboard send action and the send button run the same checks in the same order: chat
 * enabled, text not blank, receiver id known. After a successful send, a post to mHandler appends
 * the message to data and redraws the list. Incoming messages arrive as EventBus events and are
 * added through mHander. EventBus registration and view binding last from onCreateView to
 * onDestroyView.
 */
package com.raltanex.xinxinapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.gensee.entity.ChatMsg;
import com.gensee.room.RtSdk;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.raltanex.xinxinapp.activities.GSPlayerActivity;
import com.raltanex.xinxinapp.adapter.ChatListAdapter;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.share.UmengShareUtil;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

/**
 * 直播的聊天fragment
 */
@SuppressLint("ValidFragment")
public class ChatPrivateFragment extends Fragment {

    /**
     * Every message shown, sent or received, in arrival order; the adapter is handed this whole
     * list on each change rather than single items.
     */
    ArrayList<ChatItemInfo> data = new ArrayList<>();
    private View mView;
    @Bind(R.id.edittalking)
    ChatEditText edittalking;
    @Bind(R.id.send_tv)
    TextView sendTv;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.share_btn)
    ImageView shareBtn;

    /**
     * Message codes handled by mHandler; each one turns into a toast on the main thread.
     */
    private final static int SEND_MESSAGE_FAIL = 1;
    private final static int USERINFO_EMPTY = 2;
    private ChatListAdapter mAdapter;
    /**
     * Shows the failure toasts that the send callback raises, and runs its list updates on the
     * main thread. Returning false also lets the Handler's own handleMessage run, which does
     * nothing here.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the user has left the screen there is no activity to show a toast in.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case SEND_MESSAGE_FAIL:
                    Toast.makeText(getActivity(), "发送消息失败", Toast.LENGTH_SHORT).show();
                    break;
                case USERINFO_EMPTY:
                    Toast.makeText(getActivity(), "播放器得到的userinfo为空", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * Reused by both send paths to stamp each message with the current time, e.g. "14:05:09" from
     * the HH:mm:ss pattern set in onCreateView.
     */
    private GregorianCalendar mCalendar;
    private SimpleDateFormat sdf;
    /**
     * Separate from mHandler; it only delays incoming-message handling by 100 ms.
     */
    private Handler mHander = new Handler();
    /**
     * Own user info, filled lazily from the SDK the first time a message is added, and handed to
     * the adapter with the list.
     */
    private UserInfo mySelf = null;
    private GSPlayerActivity mActivity;
    private RtSdk rtSdk;
    private LiveBean mLiveBean;
    /**
     * Head image URL read from preferences key "img" ("" if absent); the send paths strip its
     * first seven characters and store the result back.
     */
    private String mySelfIconUrl;

    /**
     * The activity, SDK room and session bean come in through the constructor rather than fragment
     * arguments, and onCreateView and both send paths rely on them.
     */
    public ChatPrivateFragment(GSPlayerActivity activity, RtSdk rtSdk, LiveBean liveBean) {
        mActivity = activity;
        this.rtSdk = rtSdk;
        this.mLiveBean = liveBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chat, null);
        ButterKnife.bind(this, mView);
        // Registration makes the two onEventMainThread methods receive events; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);

        sdf = new SimpleDateFormat("HH:mm:ss");
        mCalendar = new GregorianCalendar();
        mySelfIconUrl = SharedPreferencesUtil.getStringValue(getActivity(), "img", "");
        View header = inflater.inflate(R.layout.header, null);
        // The adapter gets the SDK's self user as it is at view creation; later changes reach it
        // as mySelf through setData.
        mAdapter = new ChatListAdapter(mActivity, rtSdk.getSelfUserInfo());


        //作为第一个条目,占位置
        listview.addHeaderView(header);
        listview.setAdapter(mAdapter);

        // The share button shows only when the bean exists and its share flag is exactly "1"; a
        // null bean, an empty flag or any other value hides it.
        if (mLiveBean != null && !TextUtils.isEmpty(mLiveBean.getShareFlg()) && mLiveBean.getShareFlg().equals("1")) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }

        edittalking.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_NULL covers the Enter key when no IME action applies, and IME_ACTION_SEND
                // covers the keyboard's send key; other actions do nothing here.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!enableChat) {
                        Toast.makeText(getContext(), "当前课堂已禁言", Toast.LENGTH_SHORT).show();
                    } else {
                        final String content = edittalking.getChatText();
                        // Receiver id saved with the room number as key; the default -1 means no
                        // private chat is open yet, which leads to the toast below.
                        long chatId = SharedPreferencesUtil.getLong(getActivity(),mLiveBean.getRoomNumber(),-1);
                        // Trimming first means whitespace-only text counts as empty and is not
                        // sent.
                        if (!TextUtils.isEmpty(content.trim())) {
                            if (chatId != -1){
                                Date date = new Date();
                                mCalendar.setTime(date);
                                String time = sdf.format(mCalendar.getTime());
                                if (!TextUtils.isEmpty(mySelfIconUrl) && mySelfIconUrl.contains("http://")) {
                                    mySelfIconUrl = mySelfIconUrl.substring(7, mySelfIconUrl.length());
                                }
                                // The attributes carry the send time and head image around the raw
                                // text, e.g. time="14:05:09" headImg="cdn/a.png"; the same string
                                // is kept for the local list item.
                                final String textRich = "<SPAN style =\"FONT-STYLE: normal; COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal\"" + " time=" + "\"" + time + "\"" + " headImg=" + "\"" + mySelfIconUrl + "\">" + content + "</SPAN>";

                                // The plain text goes in the content field, the SPAN in the
                                // rich-text field.
                                String chatText = edittalking.getChatText();
                                // A fresh random UUID gives each message its own id.
                                String msgId = UUID.randomUUID().toString();
                                ChatMsg msg = new ChatMsg();
                                msg.setId(msgId);
                                msg.setContent(chatText);
                                msg.setRichText(textRich);
                                msg.setChatMsgType(2);  //私聊:2
                                msg.setReceiverId(chatId);//私聊id
                                // On success with a known self user, the message is appended
                                // locally and the UI refresh, both posted to the UI thread
                                // through mHandler. Each failure goes to mHandler as a toast.
                                rtSdk.chatWithPersion(msg, new OnTaskRet() {
                                    @Override
                                    public void onTaskRet(boolean isSend, int code, String desc) {
                                        // The self user is looked up when the callback runs, not
                                        // when sending.
                                        UserInfo self = rtSdk.getSelfUserInfo();
                                        if (isSend) {
                                            if (self != null) {

                                                final ChatItemInfo info = new ChatItemInfo();
                                                info.setRich(textRich);
                                                // The text sent, not the edit box: it may be gone
                                                // or changed when the callback runs.
                                                info.setText(content);
                                                info.setSenderRole(-1);
                                                info.setUserID(rtSdk.getSelfUserInfo().getId());
                                                info.setUserName(rtSdk.getSelfUserInfo().getName());


                                                // Filled once, then reused by the adapter for every
                                                // later setData.
                                                if (mySelf == null) {
                                                    mySelf = rtSdk.getSelfUserInfo();
                                                }
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Added on the main thread, as incoming
                                                        // messages are.
                                                        data.add(info);
                                                        // The views are unbound once the user has
                                                        // left the screen.
                                                        if (edittalking == null) {
                                                            return;
                                                        }
                                                        mAdapter.setData(data, mySelf);
                                                        edittalking.setText("");
                                                        listview.setSelection(data.size() - 1);
                                                        // getContext() must be the Activity, since
                                                        // hideSoftInputmethod casts it.
                                                        hideSoftInputmethod(getContext());
                                                    }
                                                });
                                            } else {
                                                // Sent but without a self user, so nothing is added
                                                // locally; only a toast is shown.
                                                mHandler.sendEmptyMessage(USERINFO_EMPTY);
                                            }
                                        } else {
                                            // A failed send leaves the text in the box, because
                                            // only the success path clears it.
                                            mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                                        }
                                    }
                                });
                            }else {
                                // Receiver id is still -1: the message is not sent and the text is
                                // kept.
                                Toast.makeText(getContext(),"请等待老师开启私聊功能",Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                // Returning true stops further handling of every editor action, not only the two
                // checked above.
                return true;
            }
        });

        return mView;
    }

    /**
     * Same flow as the editor action above, run by the send button through the click listener set
     * in the ViewBinder. It also logs the room number with the receiver id, and posts a log of
     * each send result.
     */
    @OnClick(R.id.send_tv)
    public void send() {

        if (!enableChat) {
            Toast.makeText(getContext(), "当前课堂已禁言", Toast.LENGTH_SHORT).show();
        } else {
            final String content = edittalking.getChatText();
            // Same key and -1 default as in the editor action; mLiveBean must not be null here,
            // whereas onCreateView checks it.
            long chatId = SharedPreferencesUtil.getLong(getActivity(),mLiveBean.getRoomNumber(),-1);
            Log.e("GSPlayerActivity","mLiveBean.getRoomNumber() = "+mLiveBean.getRoomNumber() +" \nchatId = "+chatId);
            if (!TextUtils.isEmpty(content.trim())) {
                if (chatId != -1){
                    Date date = new Date();
                    mCalendar.setTime(date);
                    String time = sdf.format(mCalendar.getTime());
                    if (!TextUtils.isEmpty(mySelfIconUrl) && mySelfIconUrl.contains("http://")) {
                        mySelfIconUrl = mySelfIconUrl.substring(7, mySelfIconUrl.length());
                    }
                    final String textRich = "<SPAN style =\"FONT-STYLE: normal; COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal\"" + " time=" + "\"" + time + "\"" + " headImg=" + "\"" + mySelfIconUrl + "\">" + content + "</SPAN>";

                    String chatText = edittalking.getChatText();
                    String msgId = UUID.randomUUID().toString();
                    ChatMsg msg = new ChatMsg();
                    msg.setId(msgId);
                    msg.setContent(chatText);
                    msg.setRichText(textRich);
                    msg.setChatMsgType(2);  //私聊:2
                    msg.setReceiverId(chatId);//私聊id
                    // The result callback chooses between appending the message and the two
                    // failure toasts, as in the editor-action path.
                    rtSdk.chatWithPersion(msg, new OnTaskRet() {
                        @Override
                        public void onTaskRet(boolean isSend, int code, String desc) {

                            // Posted ahead of the append below, so the log line of the result
                            // comes first on the main thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("GSPlayerActivity", ".... isSend" + isSend);
                                }
                            });

                            UserInfo self = rtSdk.getSelfUserInfo();
                            if (isSend) {
                                if (self != null) {

                                    final ChatItemInfo info = new ChatItemInfo();
                                    info.setRich(textRich);
                                    info.setText(content);
                                    info.setSenderRole(-1);
                                    info.setUserID(rtSdk.getSelfUserInfo().getId());
                                    info.setUserName(rtSdk.getSelfUserInfo().getName());


                                    if (mySelf == null) {
                                        mySelf = rtSdk.getSelfUserInfo();
                                    }
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            data.add(info);
                                            // edittalking is null after onDestroyView unbinds, so
                                            // the item stays in data but nothing is redrawn.
                                            if (edittalking == null) {
                                                return;
                                            }
                                            mAdapter.setData(data, mySelf);
                                            edittalking.setText("");
                                            listview.setSelection(data.size() - 1);
                                            hideSoftInputmethod(getContext());
                                        }
                                    });
                                } else {
                                    mHandler.sendEmptyMessage(USERINFO_EMPTY);
                                }
                            } else {
                                mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                            }
                        }
                    });
                }else {
                    Toast.makeText(getContext(),"请等待老师开启私聊功能",Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shares the session through UmengShareUtil using the bean's subject, share text, URL and
     * image; mLiveBean must not be null.
     */
    @OnClick(R.id.share_btn)
    public void share() {
        // Title, content, URL and image get fallbacks.
        String newtitle,newcontent,newurl,newimg;
        newtitle = mLiveBean.getSubject();
        newcontent = mLiveBean.getShareContent();
        newurl = mLiveBean.getShareUrl();
        newimg = mLiveBean.getShareImgUrl();

        if (TextUtils.isEmpty(newtitle)) {
            // Fallback title when the subject is missing.
            newtitle = "示例课堂";
        }
        if (TextUtils.isEmpty(newcontent)) {
            // A single space, not an empty string, when there is no share text.
            newcontent = " ";
        }
        if (TextUtils.isEmpty(newurl)) {
            newurl = "";
        }
        if (TextUtils.isEmpty(newimg)) {
            // Turns a null URL or image into "" so the replace below has a string to work on.
            newimg = "";
        }

        // Every literal "raet" becomes "&", e.g. "a?x=1raety=2" turns into "a?x=1&y=2".
        newurl = newurl.replace("raet","&");
        newimg = newimg.replace("raet","&");
        UmengShareUtil.share(getActivity(),newtitle,newcontent,newurl,newimg);
    }

    //隐藏键盘
    public void hideSoftInputmethod(Context mContext) {
        // The context must be an Activity or the cast throws; with no focused view the keyboard is
        // left as it is.
        Activity act = (Activity) mContext;
        if (act.getCurrentFocus() != null) {
            InputMethodManager im = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
            im.hideSoftInputFromWindow(act.getCurrentFocus()
                    .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the send runnables test before redrawing;
        // unregistering stops events for the destroyed view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }

    //用于在界面和sdk的回调中通信的事件总线
    public void onEventMainThread(GSPlayerActivity.FirstEvent event){
        // Only messages of type 2 are added; every other type is ignored here.
        if (event.getMsg().getMsgType() == 2){
            // Delayed 100 ms on mHander before the message is added and shown.
            mHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatItemInfo info = event.getMsg() ;
                    data.add(info);

                    if (mySelf == null) {
                        mySelf = rtSdk.getSelfUserInfo();
                    }
                    mAdapter.setData(data, mySelf);
                    listview.setSelection(data.size() - 1);
                }
            }, 100);
        }
    }

    /**
     * Starts true, so chat is allowed until a ThirdEvent says otherwise; both send paths read it.
     */
    private boolean enableChat = true;
    //用于在界面和sdk的回调中通信的事件总线，切换是否允许发言
    public void onEventMainThread(GSPlayerActivity.ThirdEvent event){
        // Modes 1 and 3 allow chat and any other mode mutes it, e.g. mode 2 sets enableChat to
        // false.
        if (1 != event.getMode() && 3 != event.getMode()){
            enableChat = false;
        }else {
            enableChat = true;
        }
    }
}
