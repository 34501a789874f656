/*
 * Shows the live-class chat and sends the user's messages through rtSdk. onCreateView inflates and
 * binds the views, registers on the EventBus, and sets up the list, the share button and the input
 * field. The Enter-key path and send() each wrap the typed text in an HTML SPAN, post it with
 * chatWithPublic, and on success append it to data through mHandler. Incoming messages and the
 * class's mute mode arrive as EventBus events on the two onEventMainThread methods, which add to
 * the same data list and set enableChat. data, mySelf and mAdapter serve both paths, the bound
 * views live only between onCreateView and onDestroyView, and the bus registration lasts until
 * onDestroy.
 */
package com.raltanex.xinxinapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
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
import com.gensee.entity.PingEntity;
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
import java.util.List;
import java.util.UUID;

/**
 * ValidFragment is suppressed because the fragment is built through the three-argument constructor
 * rather than an empty one.
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends Fragment{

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

    private View mView;
    private RtSdk rtSdk;

    private ChatListAdapter mAdapter;


    /**
     * Every chat row shown, own and incoming, in arrival order; only runnables run by mHandler
     * append to it, and the whole list is handed to mAdapter after each change.
     */
    ArrayList<ChatItemInfo> data = new ArrayList<>();
    /**
     * Formats the send time as HH:mm:ss, for example 14:05:09, for the time attribute of the rich
     * text.
     */
    private SimpleDateFormat sdf;
    private GregorianCalendar mCalendar;
    private String mySelfIconUrl;
    private List<PingEntity> idcs;
    @Bind(R.id.float_action_button)
    FloatingActionButton mFloatActionButton;
    @Bind(R.id.upload_log_bt)
    FloatingActionButton mUploadLogBt;
    /**
     * Codes read in mHandler's callback; code 100 carries an upload result string under the key
     * msg.
     */
    private static final int SEND_MESSAGE_FAIL = 1;
    private static final int USERINFO_EMPTY = 2;
    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment. SDK send
     * callbacks post their toasts and list updates through it. Returning false lets the message
     * fall through to the Handler's own handleMessage.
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
                case 100:

                    // Falls back to the literal text null when no msg string was attached.
                    String url = msg.getData().getString("msg", "null");
                    Toast.makeText(getActivity(), "上传结果为" + url, Toast.LENGTH_SHORT).show();
                    Log.e("888", "url " + url);
                    break;
            }
            return false;
        }
    });
    /**
     * 我们自己的
     */
    private UserInfo mySelf = null;
    /**
     * True while the user scrolls back toward older rows; incoming messages then do not jump the
     * list to the end.
     */
    private boolean isSlidingDown = false;
    private GSPlayerActivity mActivity;
    /**
     * First visible row recorded by the last onScroll call that saw a change, used to tell the
     * scroll direction.
     */
    private int lastVisibleItemPosition=0;
    /**
     * Mute state from the latest ThirdEvent; true until the first one arrives.
     */
    private boolean enableChat = true;

    private LiveBean mLiveBean;

    /**
     * All three dependencies come only through here. rtSdk must be non-null by onCreateView, which
     * asks it for the self user; a null liveBean only hides the share button there.
     */
    public ChatFragment(GSPlayerActivity activity, RtSdk rtSdk,LiveBean liveBean) {
        this.mActivity = activity;
        this.rtSdk = rtSdk;
        mLiveBean = liveBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chat, null);
        ButterKnife.bind(this, mView);
        // The fragment stays registered until onDestroy, so a view made again finds it registered.
        // Both onEventMainThread handlers receive events on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        sdf = new SimpleDateFormat("HH:mm:ss");
        mCalendar = new GregorianCalendar();

        mySelfIconUrl = SharedPreferencesUtil.getStringValue(getActivity(), "img", "");
        View header = inflater.inflate(R.layout.header, null);
        // The adapter gets the self user as it is at this moment; later refreshes pass mySelf
        // through setData.
        mAdapter = new ChatListAdapter(mActivity,rtSdk.getSelfUserInfo());
        // The header is added before setAdapter, so it sits at list position 0 above the chat
        // rows.
        listview.addHeaderView(header);
        listview.setAdapter(mAdapter);
        // Shown only when the share flag is exactly the string 1; a null bean, an empty flag or
        // any other value hides it.
        if (mLiveBean != null && !TextUtils.isEmpty(mLiveBean.getShareFlg())&&mLiveBean.getShareFlg().equals("1")){
            shareBtn.setVisibility(View.VISIBLE);
        }else{
            shareBtn.setVisibility(View.GONE);
        }

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // Stopping clears the flag, so once the user rests, the next incoming message
                // scrolls to the end again.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isSlidingDown = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with lastVisibleItemPosition 10, a first visible row of 7 means the
                // list moved toward older rows, so isSlidingDown becomes true, while 12 would set
                // it false. An unchanged index returns early and keeps both fields.
                if (firstVisibleItem > lastVisibleItemPosition) {
                    isSlidingDown = false;
                } else if (firstVisibleItem < lastVisibleItemPosition) {
                    isSlidingDown = true;
                } else {
                    return;
                }
                lastVisibleItemPosition = firstVisibleItem;

            }
        });




        edittalking.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what the Enter key produces. Returning true consumes every editor
                // action, including ones that were ignored.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
                        // A muted class rejects the send before the text is read, and the input
                        // keeps its text.
                        if (!enableChat){
                            Toast.makeText(getContext(), "当前课堂已禁言", Toast.LENGTH_SHORT).show();
                        }else{
                            final String content = edittalking.getChatText();
                            // Whitespace-only text counts as empty, but the text itself is sent
                            // untrimmed.
                            if (!TextUtils.isEmpty(content.trim())) {
                                Date date = new Date();
                                mCalendar.setTime(date);
                                String time = sdf.format(mCalendar.getTime());
                                if (!TextUtils.isEmpty(mySelfIconUrl) && mySelfIconUrl.contains("http://")) {
                                    mySelfIconUrl = mySelfIconUrl.substring(7, mySelfIconUrl.length());
                                }
                                // The SPAN wraps the raw content and carries the style, the send
                                // time (for example 14:05:09) and the avatar address as
                                // attributes.
                                final String text_rich = "<SPAN style =\"FONT-STYLE: normal; COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal\" time=\"" + time + "\" headImg=\"" +mySelfIconUrl + "\">" + content + "</SPAN>";

                            String chatText = edittalking.getChatText();
                            // A fresh random ID for each message, so two identical texts are still
                            // distinct messages.
                            String msgId = UUID.randomUUID().toString();
                            ChatMsg msg = new ChatMsg();
                            msg.setId(msgId);
                            msg.setContent(chatText);
                            msg.setRichText(text_rich);
                            // The result may arrive off the main thread, so list and input updates
                            // and toasts go through mHandler.
                            rtSdk.chatWithPublic(msg, new OnTaskRet() {
                                @Override
                                public void onTaskRet(boolean isSend, int code, String desc) {
                                    // The self user is read when the callback runs; if it is null,
                                    // the row can carry no ID or name, so only a toast is shown.
                                    UserInfo user = rtSdk.getSelfUserInfo();
                                    if (isSend) {
                                        // 如果当前用户 信息可以获取 则将 聊天消息加入 列表更新
                                        if (user != null) {
                                            final ChatItemInfo info = new ChatItemInfo();
                                            info.setRich(text_rich);
                                            // The text sent, not the input: it may be gone or
                                            // changed when the callback fires.
                                            info.setText(content);
                                            info.setSenderRole(-1);
                                            info.setTimeStamp(0);
                                            info.setUserID(rtSdk.getSelfUserInfo().getId());
                                            info.setUserName(rtSdk.getSelfUserInfo().getName());
                                            // mySelf is filled on the first successful send or
                                            // incoming message, then reused.
                                            if (mySelf == null) {
                                                mySelf = rtSdk.getSelfUserInfo();
                                            }
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Added on the main thread, as incoming
                                                    // messages are.
                                                    data.add(info);
                                                    // The views are unbound once the user has left
                                                    // the screen.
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
                                            // On this and the failure branch, the input keeps its
                                            // text and the keyboard stays, so the user can send
                                            // again.
                                            mHandler.sendEmptyMessage(USERINFO_EMPTY);
                                        }

                                    } else {
                                        mHandler.sendEmptyMessage(SEND_MESSAGE_FAIL);
                                    }


                                }
                            });
                            } else {
                                Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                }
                return true;
            }
        });

        return mView;
    }


    /**
     * The context must be an Activity, since it is cast. With nothing focused there is no window
     * token, and the keyboard is left as it is. HIDE_NOT_ALWAYS leaves a keyboard opened with
     * SHOW_FORCED.
     */
    public void hideSoftInputmethod(Context context) {
        Activity activity = (Activity) context;
        InputMethodManager imm;
        if (activity.getCurrentFocus() != null) {
            imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘
        }
    }

    @OnClick(R.id.send_tv)
    public void send(){
        if (!enableChat){
            Toast.makeText(getContext(), "当前课堂已禁言", Toast.LENGTH_SHORT).show();
        }else{
            final String content = edittalking.getChatText();
            if (!TextUtils.isEmpty(content.trim())) {
                Date date = new Date();
                mCalendar.setTime(date);
                String time = sdf.format(mCalendar.getTime());
                if (!TextUtils.isEmpty(mySelfIconUrl) && mySelfIconUrl.contains("http://")) {
                    mySelfIconUrl = mySelfIconUrl.substring(7, mySelfIconUrl.length());
                }
                final String text_rich = "<SPAN style =\"FONT-STYLE: normal; COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal\" time=\"" + time + "\" headImg=\"" + mySelfIconUrl + "\">" + content + "</SPAN>";

                String chatText = edittalking.getChatText();
                String msgId = UUID.randomUUID().toString();
                ChatMsg msg = new ChatMsg();
                msg.setId(msgId);
                msg.setContent(chatText);
                msg.setRichText(text_rich);
                rtSdk.chatWithPublic(msg, new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean isSend, int code, String desc) {
                        UserInfo user = rtSdk.getSelfUserInfo();
                        if (isSend) {
                            // 如果当前用户 信息可以获取 则将 聊天消息加入 列表更新
                            if (user != null) {
                                final ChatItemInfo info = new ChatItemInfo();
                                info.setRich(text_rich);
                                info.setText(content);
                                info.setSenderRole(-1);
                                info.setTimeStamp(0);
                                info.setUserID(rtSdk.getSelfUserInfo().getId());
                                info.setUserName(rtSdk.getSelfUserInfo().getName());
                                if (mySelf == null) {
                                    mySelf = rtSdk.getSelfUserInfo();
                                }
                                // The input is cleared and the list scrolled only after the SDK
                                // reports the message as sent.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        data.add(info);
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
            } else {
                Toast.makeText(getActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.share_btn)
    public  void share(){

        String newtitle = mLiveBean.getSubject();
        String newcontent =mLiveBean.getShareContent();
        String newurl = mLiveBean.getShareUrl();
        String newimg = mLiveBean.getShareImgUrl();

        if (TextUtils.isEmpty(newtitle)){
            newtitle ="洛基英语";
        }
        if (TextUtils.isEmpty(newcontent)){
            newcontent =" ";
        }
        // An empty link or image address becomes "", so a null value never reaches replace below.
        if (TextUtils.isEmpty(newurl)){
            newurl ="";
        }
        if (TextUtils.isEmpty(newimg)){
            newimg ="";
        }

        // Each occurrence of raet in the link and the image address becomes &; for example,
        // a?x=1raety=2 becomes a?x=1&y=2.
        newurl = newurl.replace("raet", "&");
        newimg = newimg.replace("raet", "&");
        UmengShareUtil.share(getActivity(),newtitle, newcontent,newurl,newimg);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null; callbacks that run later check edittalking or listview
        // for null before touching views.
        ButterKnife.unbind(this);
    }

    /**
     * 收到新的聊天消息后延迟加入列表
     */
    public void onEventMainThread(GSPlayerActivity.FirstEvent event) {
        // Only message type 0 is added, and other types are ignored here. The 100 ms delay goes
        // through mHandler, so incoming rows and own rows are appended in the order their
        // runnables run.
        if (event.getMsg().getMsgType()==0){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (event.getMsg() != null) {
                        data.add(event.getMsg());
                    }
                    if (mySelf == null) {
                        mySelf = rtSdk.getSelfUserInfo();
                    }
                    // setData runs even without views, since mAdapter outlives them; only the
                    // scroll needs listview.
                    mAdapter.setData(data, mySelf);
                    // Jumps to the end only when the user is not scrolled back reading older rows.
                    if (listview != null && !isSlidingDown)
                        listview.setSelection(data.size() - 1);

                }
            }, 100);
        }


    }
    /**
     * Wraps one ChatItemInfo fixed at construction and returns it unchanged.
     */
    public class FirstEvent {
        private ChatItemInfo mMsg;
        public FirstEvent(ChatItemInfo msg) {
            mMsg=msg;
        }
        public ChatItemInfo getMsg(){
            return mMsg;
        }
    }

    /**
     * 监测课堂禁言状态
     */
    public void onEventMainThread(GSPlayerActivity.ThirdEvent event) {
        // Mode 1 or 2 allows chat; any other mode, for example 0 or 3, mutes it until the next
        // event.
        if (event.getMode()==1||event.getMode()==2){
            enableChat = true;
        }else{
            enableChat = false;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; after this, neither event handler runs.
        EventBus.getDefault().unregister(this);
    }
}
