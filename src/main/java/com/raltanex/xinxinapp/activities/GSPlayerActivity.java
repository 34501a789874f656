/*
 * Runs a live class screen. It joins a room, shows a document and a video in a big and a tiny
 * frame that the user can swap, and offers chat, private chat or Q&A tabs below. onCreate sizes
 * the video area, starts a 30-step join countdown, builds the simpleImpl room callback object and
 * calls initWidget. initWidget adds the fragments and calls initInitParam, whose RtComp answers in
 * onInited with the parameters for joinWithParam. Room, chat, doc and Q&A callbacks hand their UI
 * work to runOnUiThread or mHandler, and pass chat, Q&A and chat-mode updates to EventBus
 * subscribers as FirstEvent, SecondEvent and ThirdEvent. A trial timer counts up after a
 * successful join and is saved to a PreviewGSInfo row on reconnect, on destroy and on a
 * WebSiteActivity.FirstEvent.
 */
package com.raltanex.xinxinapp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSdk;
import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.utils.GenseeLog;
import com.gensee.view.beauty.GSLocalVideoView;
import com.raltanex.gensee.fragement.DocFragment;
import com.raltanex.gensee.fragement.DocFragment_showOnVideo;
import com.raltanex.gensee.fragement.QaFragment;
import com.raltanex.gensee.fragement.TeacherFragment;
import com.raltanex.gensee.fragement.ViedoFragment;
import com.raltanex.gensee.fragement.ViedoFragment_showOnDoc;
import com.raltanex.gensee.voddemo.TouchView_custom_linearLayout_or_relarivitLayout;
import com.raltanex.xinxinapp.adapter.TabsFragmentAdapter;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.bean.PreviewGSInfo;
import com.raltanex.xinxinapp.fragment.ChatFragment;
import com.raltanex.xinxinapp.fragment.ChatPrivateFragment;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;
import com.raltanex.xinxinapp.view.EasySlidingTabs;

import de.greenrobot.event.EventBus;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.litepal.crud.DataSupport;

import vallatix.utils.MyUtils;
import vallatix.utils.TimeUtil;

/**
 * RtComp initialisation results and the chat, doc and Q&A callbacks arrive here. Room-level events
 * arrive through the anonymous simpleImpl built in onCreate.
 */
public class GSPlayerActivity extends FragmentActivity implements RtComp.Callback, IChatCallBack, IQACallback,
        IDocCallBack {
    private static final String TAG = "GSPlayerActivity";
    @Bind(R.id.fragment_big)
    FrameLayout fragmentBig;
    @Bind(R.id.go_back_iv)
    ImageView goBackIv;
    @Bind(R.id.on_line_people_tv)
    TextView onLinePeopleTv;
    @Bind(R.id.on_line_people)
    LinearLayout onLinePeople;
    @Bind(R.id.mic_iv)
    ImageView micIv;
    @Bind(R.id.hand_up_or_down_tv)
    TextView handUpOrDownTv;
    @Bind(R.id.switch_gs_tv)
    TextView switchGsTv;
    @Bind(R.id.zoom_gs_tv)
    TextView zoomGsTv;
    @Bind(R.id.btns_of_gs_layout)
    RelativeLayout btnsOfGsLayout;
    @Bind(R.id.fragment_tiny)
    FrameLayout fragmentTiny;
    @Bind(R.id.custom_touch_layout)
    TouchView_custom_linearLayout_or_relarivitLayout customTouchLayout;

    /**
     * Message code for mtimeHandler. A pending HIDE_CONTROLS hides the overlay buttons 3000 ms
     * after it was posted.
     */
    private final int HIDE_CONTROLS = 521;
    @Bind(R.id.video_and_doc_layout)
    RelativeLayout videoAndDocLayout;
    @Bind(R.id.default_iv)
    ImageView defaultIv;
    @Bind(R.id.easy_sliding_tabs)
    EasySlidingTabs easySlidingTabs;
    @Bind(R.id.easy_vp)
    ViewPager easyVp;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.ly_loadingBar)
    LinearLayout lyLoadingBar;
    @Bind(R.id.rl_tip)
    RelativeLayout rlTip;
    public LiveBean mLiveBean;
    private TabsFragmentAdapter mViewPagerAdapter;
    public String[] titles;
    private List<Fragment> fragments;
    private ChatFragment chatFragment;
    @Bind(R.id.locVideo)
    GSLocalVideoView localVideoView;
    @Bind(R.id.custom_touch_layout_local)
    TouchView_custom_linearLayout_or_relarivitLayout mCustomTouchLayoutLocal;
    @Bind(R.id.go_back_iv_above)
    ImageView goBackIvAbove;
    public HashMap<Long, Integer> logoMap = new HashMap<Long, Integer>();
    /**
     * One LayoutParams object is shared for videoAndDocLayout. onCreate and the zoom branch change
     * its height in place and apply it again, so its current height always reflects the last size
     * that was set.
     */
    LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
            .LayoutParams.MATCH_PARENT);
    /**
     * True while the video area fills the screen. It flips on each zoom click, but only after the
     * tiny video fragment exists.
     */
    boolean flag_zoom = false;

    private RtSimpleImpl simpleImpl;
    private DocFragment mDocFragment;
    private ViedoFragment mViedoFragment;
    /**
     * Video fragment for the tiny frame while the document fills fragment_big. showTinyVideo
     * creates it during onCreate.
     */
    private ViedoFragment_showOnDoc mViedoFragment_xiaoshipin;
    /**
     * Document fragment for the tiny frame while the video fills fragment_big. It is created on
     * the first switch to the big video.
     */
    private DocFragment_showOnVideo mDocFragment_xiaowendang;
    private RtComp comp;
    private FragmentManager mFragmentManager;
    /**
     * Stays true until the first switch to the big video. That switch creates or shows the big
     * video and tiny doc fragments. Later switches only re-attach them, because the hide helpers
     * detach fragments instead of removing them.
     */
    private boolean isFirst = true;
    /**
     * True while the document is big and the video tiny, which is the layout initModule builds.
     * Each switch click that passes the 500 ms gate flips it.
     */
    private Boolean toggle = true;
    /**
     * Each switch click begins both transactions again. Only the one used by the chosen branch is
     * committed, and the other is dropped unused.
     */
    private FragmentTransaction fragmentTransaction1;
    private FragmentTransaction fragmentTransaction2;
    private GSInitInfo mGSInfo;
    /**
     * Own user info from onRoomJoin, replaced by later USERUPDATE messages with the same id. It
     * stays null until a join result arrives, and onBackPressed uses that null to skip the exit
     * dialog.
     */
    private UserInfo self;
    /**
     * Head count shown as the online number. It rises by one per user join, falls by one per leave
     * but not below 0, and is reset to 0 on a successful join of this user.
     */
    private int totalOnline = 0;
    /**
     * Holds the asker slot key that currently names this user, or "" when none does. onRoomData
     * closes the mic and camera only when this same key is set to 0.
     */
    private String userAskerKey = "";
    /**
     * Stored used-time record for the pair of login phone and room number. It is loaded or created
     * on SUCCESSJOIN, and it only exists when a trial limit applies.
     */
    private PreviewGSInfo mPriviewGSInfo;
    /**
     * Latest value from the trial count-up, which starts from the stored used time. This value is
     * what gets saved back.
     */
    private int mCostTime;
    private EffectInVisiableHandler mtimeHandler;


    /**
     * Time of the last switch click, kept for the 500 ms gate in onClick.
     */
    private long mTouchTime;

    /**
     * Hides the four overlay controls when HIDE_CONTROLS fires. micIv is left as it is.
     */
    private class EffectInVisiableHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_CONTROLS:
                    zoomGsTv.setVisibility(View.GONE);
                    switchGsTv.setVisibility(View.GONE);
                    handUpOrDownTv.setVisibility(View.GONE);
                    onLinePeople.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Drops any pending hide message and posts a new one 3000 ms ahead, so the controls hide 3 s
     * after the last interaction rather than the first. Example: taps at t=0 and t=2000 ms give
     * one hide at t=5000 ms.
     */
    public void resetTime() {
        mtimeHandler.removeMessages(HIDE_CONTROLS);
        Message msg = mtimeHandler.obtainMessage(HIDE_CONTROLS);
        mtimeHandler.sendMessageDelayed(msg, 3000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getBoolean returns false when the key is absent, so the join is started again only when
        // the bundle holds true for this key.
        boolean bJoinSuccess = savedInstanceState.getBoolean("PARAMS_JOINSUCCESS");
        if (bJoinSuccess) {
            // 如果已经加入成功则重新开始初始化
            initInitParam();
        }
    }

    @OnClick({R.id.go_back_iv, R.id.hand_up_or_down_tv, R.id.switch_gs_tv, R.id.zoom_gs_tv,
            R.id.video_and_doc_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back_iv:
                onBackPressed();
                break;
            case R.id.hand_up_or_down_tv://举手或者放手
                // The branch acts only once the tiny video fragment exists, which initModule
                // ensures during onCreate. With self null or already raising a hand it calls
                // roomHanddown, and otherwise roomHandup. The button image is not changed here;
                // USERUPDATE sets it from the new self.
                if (mViedoFragment_xiaoshipin != null) {
                    if (self != null && self.IsHandup() == false) {
                        simpleImpl.getRtSdk().roomHandup("", null);
                    } else {
                        simpleImpl.getRtSdk().roomHanddown(false, null);
                    }
                }
                resetTime();
                break;
            case R.id.switch_gs_tv:
                // mTouchTime is updated on every click, accepted or not, so taps at 0, 400 and 800
                // ms let only the first through. Each ignored tap starts the 500 ms wait again.
                if (System.currentTimeMillis() - mTouchTime > 500) {
                    fragmentTransaction1 = mFragmentManager.beginTransaction();
                    fragmentTransaction2 = mFragmentManager.beginTransaction();
                    // !toggle means the video is big now. The big video and tiny doc are detached,
                    // and the big doc and tiny video, which the earlier switch detached, are
                    // re-attached.
                    if (!toggle) {
                        hideBigVideo(fragmentTransaction1);
                        hideTinyDoc(fragmentTransaction1);
                        fragmentTransaction1.attach(mDocFragment);
                        fragmentTransaction1.attach(mViedoFragment_xiaoshipin);
                        fragmentTransaction1.commit();
                    } else {
                        hideBigDoc(fragmentTransaction2);
                        hideTinyVideo(fragmentTransaction2);
                        // Only on the first switch are ViedoFragment and DocFragment_showOnVideo
                        // created and added into fragment_big and fragment_tiny. After that they
                        // already sit in the manager in a detached state, so attach is enough.
                        if (isFirst) {
                            if (mViedoFragment == null) {
                                mViedoFragment = new ViedoFragment(simpleImpl);
                                fragmentTransaction2.add(R.id.fragment_big, mViedoFragment);
                            } else {
                                fragmentTransaction2.show(mViedoFragment);
                            }
                            if (mViedoFragment != null) {
                                mViedoFragment.setVideoViewVisible(true);
                            }
                            if (mDocFragment_xiaowendang == null) {
                                mDocFragment_xiaowendang = new DocFragment_showOnVideo(simpleImpl);
                                fragmentTransaction2.add(R.id.fragment_tiny, mDocFragment_xiaowendang);
                            } else {
                                fragmentTransaction2.show(mDocFragment_xiaowendang);
                            }
                            if (mDocFragment_xiaowendang != null) {
                                mDocFragment_xiaowendang.setDocViewVisible(true);
                            }
                        } else {
                            fragmentTransaction2.attach(mDocFragment_xiaowendang);
                            fragmentTransaction2.attach(mViedoFragment);
                        }
                        isFirst = false;
                        fragmentTransaction2.commit();
                    }
                    // toggle flips only for accepted clicks, so it stays in step with the layout
                    // that was committed.
                    toggle = !toggle;
                    resetTime();
                }

                mTouchTime = System.currentTimeMillis();

                break;
            case R.id.zoom_gs_tv:
                if (mViedoFragment_xiaoshipin != null) {
                    // Entering zoom makes the area match the parent and hides the soft keyboard.
                    // Leaving zoom sets the height to 0.38 of the display width, read before the
                    // orientation changes: width 1920 gives (int) 729.6 = 729 px.
                    if (!flag_zoom) {
                        zoomGsTv.setBackgroundResource(R.drawable.smallscreen);
                        rl.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        rl.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        videoAndDocLayout.setLayoutParams(rl);
                        hideSoftInputmethod(GSPlayerActivity.this);
                    } else {
                        zoomGsTv.setBackgroundResource(R.drawable.fullscreen);
                        WindowManager wm = this.getWindowManager();
                        int width = wm.getDefaultDisplay().getWidth();
                        wm.getDefaultDisplay().getHeight();
                        rl.height = (int) (width * 0.38);
                        rl.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        videoAndDocLayout.setLayoutParams(rl);
                    }
                    flag_zoom = !flag_zoom;
                    // Portrait and landscape are swapped. Any other requested orientation, such as
                    // unspecified, is set again unchanged, so the screen does not turn.
                    int orientation = getRequestedOrientation();
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    setRequestedOrientation(orientation);
                }
                resetTime();
                break;
            case R.id.video_and_doc_layout:
                // isShown is false if zoomGsTv or any of its ancestors is hidden. zoomGsTv stands
                // in for all four controls, which are always shown or hidden together in this
                // class.
                if (!zoomGsTv.isShown()) {
                    zoomGsTv.setVisibility(View.VISIBLE);
                    switchGsTv.setVisibility(View.VISIBLE);
                    handUpOrDownTv.setVisibility(View.VISIBLE);
                    onLinePeople.setVisibility(View.VISIBLE);
                } else {
                    zoomGsTv.setVisibility(View.GONE);
                    switchGsTv.setVisibility(View.GONE);
                    handUpOrDownTv.setVisibility(View.GONE);
                    onLinePeople.setVisibility(View.GONE);
                }
                resetTime();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        // ButterKnife.bind must follow setContentView so the bound ids exist.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gs_player);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive WebSiteActivity.FirstEvent. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        // Both extras are null when absent. initInitParam answers a null mGSInfo with a toast, and
        // initWidget finishes when mLiveBean is null.
        mGSInfo = (GSInitInfo) getIntent().getSerializableExtra("gsinit");
        mLiveBean = (LiveBean) getIntent().getSerializableExtra("liveBean");

        WindowManager wm = this.getWindowManager();
        wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The video area starts at 0.38 of the display height. For example, a height of 1920 gives
        // (int) 729.6 = 729 px.
        rl.height = (int) (height * 0.38);
        rl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        videoAndDocLayout.setLayoutParams(rl);
        // The upper back button finishes at once without the exit dialog that goBackIv gets
        // through onBackPressed.
        goBackIvAbove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ONCREATE shows the entering tip and starts the 30-step timeout. A join result of 0 posts
        // CACHING_END, which stops that countdown.
        mHandler.obtainMessage(HANDlER.ONCREATE).sendToTarget();

        // simpleImpl must exist before initWidget, which takes its RtSdk for the callbacks, the
        // local video view and the chat and Q&A fragments.
        simpleImpl = new RtSimpleImpl() {

            @Override
            public Context onGetContext() {
                GenseeLog.e(TAG, "onGetContext");
                return getBaseContext();
            }

            @Override
            protected void onVideoStart() {
                GenseeLog.e(TAG, "onVideoStart");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        defaultIv.setVisibility(View.GONE);
                        goBackIvAbove.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            protected void onVideoEnd() {
                GenseeLog.e(TAG, "onVideoEnd");

            }

            @Override
            public void onRoomJoin(final int result, final UserInfo self, boolean svrFailover) {
                super.onRoomJoin(result, self, svrFailover);
                // self is stored before anything is posted, so onClick, USERUPDATE and
                // onQaQuestion can compare ids against it.
                GSPlayerActivity.this.self = self;
                GenseeLog.e(TAG, "onRoomJoin");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String resultDesc;
                        // Result 0 is the only case that moves on. CACHING_END hides the tip and
                        // stops the join countdown, and SUCCESSJOIN starts the trial timer. Every
                        // other code only shows a toast, and the default case includes the raw
                        // number.
                        switch (result) {
                            case 2:
                                resultDesc = "直播间已被锁定";
                                break;
                            case 3:
                                resultDesc = "老师已经加入，请以其他身份加入";
                                break;
                            case 6:
                                resultDesc = "已经超过直播结束时间";
                                break;
                            case 5:
                                resultDesc = "编码不匹配";
                                break;
                            case 4:
                                resultDesc = "人数已满，联系管理员";
                                break;
                            case 1:
                                resultDesc = "加入失败，重试或联系管理员";
                                break;
                            case 0:
                                resultDesc = "您已加入成功";
                                mHandler.sendEmptyMessage(HANDlER.CACHING_END);
                                mHandler.sendEmptyMessage(HANDlER.SUCCESSJOIN);
                                //加入成功后 人数清零，为了防止用户中途屏幕掉线在连接造成人数的重复叠加
                                totalOnline = 0;
                                break;
                            default:
                                resultDesc = "其他结果码：" + result + "联系管理员";
                                break;
                        }
                        GenseeLog.e(TAG, "resultDesc " + resultDesc);
                        toast(resultDesc);
                    }
                });
            }

            @Override
            public void onRoomPublish(State state) {
                super.onRoomPublish(state);
                GenseeLog.e(TAG, "onRoomPublish");
            }

            @Override
            public void onJoin(boolean isPublish) {
                GenseeLog.e(TAG, "onJoin");
            }

            @Override
            protected void onRelease(final int reason) {
                GenseeLog.e(TAG, "onRelease");
                runOnUiThread(new Runnable() {

                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        String msg = "已退出";
                        // Reason 0 finishes without a message. Every other reason shows a dialog
                        // without a cancel button, and its OK button finishes. An unknown reason
                        // keeps the generic text. The isDestroyed check, an API 17 call hence the
                        // NewApi suppression, avoids showing a dialog for an activity that is
                        // already destroyed.
                        switch (reason) {
                            case 0:
                                finish();
                                break;
                            case 1:
                                msg = "您已被踢出";
                                break;
                            case 2:
                                msg = "时间已过";
                                break;
                            case 3:
                                msg = "直播间已经被关闭";
                                break;
                            case 4:
                                msg = "因ip被封禁，您已被踢出";
                                break;
                            default:
                                break;
                        }
                        if (!isDestroyed() && reason != 0) {
                            showDialog(GSPlayerActivity.this, msg, new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            finish();
                                        }
                                    }, false);
                        }
                    }
                });
            }

            @Override
            public void onRoomUserUpdate(UserInfo userInfo) {
                super.onRoomUserUpdate(userInfo);
                GenseeLog.e(TAG, "onRoomUserUpdate");
                // The update is handed to mHandler, so the change to self and the hand button
                // image happen on the main thread. Null updates are dropped.
                if (null != userInfo)
                    mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERUPDATE, userInfo));
            }

            @Override
            public void onRoomUserJoin(UserInfo user) {
                super.onRoomUserJoin(user);
                GenseeLog.e(TAG, "onRoomUserJoin  " + user.getName());

                // Each join adds one and asks mHandler to redraw the count text.
                totalOnline += 1;
                mHandler.sendEmptyMessage(HANDlER.ONROSTERTOTAL);
            }

            @Override
            public void onRoomUserLeave(UserInfo user) {
                super.onRoomUserLeave(user);
                GenseeLog.e(TAG, "onRoomUserLeave  " + user.getName());
                // The guard keeps the count at 0 or above. For example, a leave that arrives right
                // after the reset on join leaves it at 0.
                if (totalOnline > 0) totalOnline -= 1;
                mHandler.sendEmptyMessage(HANDlER.ONROSTERTOTAL);
            }

            @Override
            public void onRoomReconnecting() {
                super.onRoomReconnecting();
                GenseeLog.e(TAG, "onRoomReconnecting");
                mHandler.sendEmptyMessage(HANDlER.RECONNECTING);
            }

            @Override
            public void onRoomBroadcastMsg(String msg) {
                super.onRoomBroadcastMsg(msg);
                GenseeLog.e(TAG, "onRoomBroadcastMsg msg " + msg);
                toast("直播间广播消息" + msg);
            }

            @Override
            public void onAudioMicOpened() {
                super.onAudioMicOpened();
                GenseeLog.e(TAG, "onAudioMicOpened ");
                toast("已开始和老师音频通话");
                // Once the mic is open the hand is lowered, the four controls are shown if they
                // were hidden, and the hide timer restarts.
                simpleImpl.getRtSdk().roomHanddown(false, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        micIv.setVisibility(View.VISIBLE);
                        if (!zoomGsTv.isShown()) {
                            zoomGsTv.setVisibility(View.VISIBLE);
                            switchGsTv.setVisibility(View.VISIBLE);
                            handUpOrDownTv.setVisibility(View.VISIBLE);
                            onLinePeople.setVisibility(View.VISIBLE);
                        }
                        resetTime();
                    }
                });

            }

            @Override
            public void onAudioMicClosed() {
                super.onAudioMicClosed();
                GenseeLog.e(TAG, "onAudioMicClosed ");
                toast("已结束和老师音频通话");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        micIv.setVisibility(View.INVISIBLE);
                        handUpOrDownTv.setBackgroundResource(R.drawable.fangshou);
                    }
                });
            }

            @Override
            public void onRoomRollcall(int timeout) {
                super.onRoomRollcall(timeout);
                GenseeLog.e(TAG, "onRoomRollcall ");
            }

            @Override
            public void onRoomData(String key, long value) {
                super.onRoomData(key, value);
                // Four asker slots are handled alike. A slot set to this user's id is remembered,
                // and the mic and camera open. That same slot set to 0 clears it and closes both.
                // A slot naming another user, or a different slot going to 0, changes nothing.
                // "user.rostrum" is accepted and ignored.
                switch (key) {
                    case "user.asker":
                    case "user.asker.1":
                    case "user.asker.2":
                    case "user.asker.3":
                        if (GSPlayerActivity.this.self != null && value == GSPlayerActivity.this.self.getId()) {
                            userAskerKey = key;
                            simpleImpl.getRtSdk().audioOpenMic(null);
                            simpleImpl.getRtSdk().videoOpenCamera(null);
                        } else if (value == 0 && userAskerKey.equals(key)) {
                            userAskerKey = "";
                            simpleImpl.getRtSdk().audioCloseMic(null);
                            simpleImpl.getRtSdk().videoCloseCamera(null);
                        }
                        break;
                    case "user.rostrum":
                        break;
                }
            }

            @Override
            public void onVideoCameraOpened() {
                super.onVideoCameraOpened();
                GenseeLog.e(TAG, "onVideoCameraOpened ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomTouchLayoutLocal.setVisibility(View.VISIBLE);
                        localVideoView.setVisibility(View.VISIBLE);
                        // post defers placement until after layout, so the widths and heights are
                        // measured. The preview lands in the bottom-right corner: for an area of
                        // 1080x410 and a preview of 240x180, x is 840 and y is 230.
                        mCustomTouchLayoutLocal.post(new Runnable() {
                            @Override
                            public void run() {
                                mCustomTouchLayoutLocal.setX(videoAndDocLayout.getWidth() -
                                        mCustomTouchLayoutLocal.getWidth());
                                mCustomTouchLayoutLocal.setY(videoAndDocLayout.getHeight()
                                        - mCustomTouchLayoutLocal.getHeight());
                            }
                        });
                    }
                });
            }

            @Override
            public void onVideoCameraClosed() {
                super.onVideoCameraClosed();
                GenseeLog.e(TAG, "onVideoCameraClosed ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        localVideoView.setVisibility(View.GONE);
                        mCustomTouchLayoutLocal.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onChatMode(int nChatMode) {
                super.onChatMode(nChatMode);
                GenseeLog.e(TAG, "onChatMode = " + nChatMode);
                // The chat mode reaches subscribers only through EventBus. It is not applied to
                // any view here.
                EventBus.getDefault().post(new ThirdEvent(nChatMode));
            }
        };

        // The first hide is scheduled 3 s after create, even without a tap. resetTime later
        // replaces it.
        mtimeHandler = new EffectInVisiableHandler();
        Message msg = mtimeHandler.obtainMessage(HIDE_CONTROLS);
        mtimeHandler.sendMessageDelayed(msg, 3000);
        initWidget();
    }

    /**
     * Builds the join parameters from mGSInfo and starts RtComp, which calls back onInited or
     * onErr. An all-digit room number goes to setNumber, and anything else goes to setLiveId. A
     * Uid that does not parse as a long is still set, as 0. serviceType "training" selects
     * TRAINING, and any other non-empty value selects WEBCAST. An empty value only shows a toast,
     * and the join still goes ahead without a service type.
     */
    private void initInitParam() {
        if (mGSInfo == null || TextUtils.isEmpty(mGSInfo.getRoomNumber())) {
            Toast.makeText(this, "传过来的数据为空，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            String domain = mGSInfo.getDomain();
            String number = mGSInfo.getRoomNumber();
            String account = "";
            String pwd = "";
            String nickName = mGSInfo.getNiceName();
            String joinPwd = mGSInfo.getWatchPassword();
            String thirdToken = mGSInfo.getThirdToken();

            // An empty domain or nickname stops the join here with a toast. The room number was
            // already checked above.
            if (("").equals(domain) || ("").equals(number) || ("").equals(nickName)) {
                toast("域名/编号/昵称 都不能为空");
            } else {

                InitParam initParam = new InitParam();
                initParam.setDomain(domain);
                if (MyUtils.isNumber(number)) {
                    initParam.setNumber(number);
                } else {
                    initParam.setLiveId(number);
                }
                initParam.setLoginAccount(account);
                initParam.setLoginPwd(pwd);
                initParam.setNickName(nickName);
                if (!TextUtils.isEmpty(mGSInfo.getUid())) {
                    long userId = 0;
                    try {
                        userId = Long.parseLong(mGSInfo.getUid());
                    } catch (Exception e) {
                    }
                    initParam.setUserId(userId);
                }
                initParam.setJoinPwd(joinPwd);
                if (!TextUtils.isEmpty(mGSInfo.getServiceType())) {
                    if (mGSInfo.getServiceType().equals("training")) {
                        initParam.setServiceType(ServiceType.TRAINING);
                    } else {
                        initParam.setServiceType(ServiceType.WEBCAST);
                    }
                } else {
                    Toast.makeText(this, "serviceType为空", Toast.LENGTH_SHORT).show();
                }
                initParam.setK(thirdToken);
                // A new RtComp is created on each call with this activity as its callback.
                // leaveCast detaches that callback later.
                comp = new RtComp(getApplicationContext(), this);
                comp.initWithGensee(initParam);
            }
        }
    }

    /**
     * Wires the SDK callbacks and the local preview, builds the doc and video fragments, starts
     * the join, then builds the tabs. The tabs always start with chat. IntroduceFlag "1" adds
     * TeacherFragment second. IsPrivate "1" adds ChatPrivateFragment last, and any other value
     * adds QaFragment. For example, IsPrivate "0" with IntroduceFlag "1" gives chat, teacher and
     * Q&A.
     */
    public void initWidget() {
        RtSdk rtSdk = simpleImpl.getRtSdk();
        rtSdk.setQACallback(this);
        rtSdk.setDocCallback(this);
        rtSdk.setChatCallback(this);
        //本地小视频显示在最上层
        localVideoView.setZOrderOnTop(true);
        localVideoView.setZOrderMediaOverlay(true);
        localVideoView.setOrientation(1);
        rtSdk.setLocalVideoView(localVideoView);
        customTouchLayout.setRrRoot(videoAndDocLayout);
        mCustomTouchLayoutLocal.setRrRoot(videoAndDocLayout);
        // The preview and its drag layout stay hidden until onVideoCameraOpened shows them.
        localVideoView.setVisibility(View.GONE);
        mCustomTouchLayoutLocal.setVisibility(View.GONE);
        mFragmentManager = getSupportFragmentManager();
        // initModule commits fragmentTransaction1. fragmentTransaction2 is never committed, and
        // the first switch click replaces it.
        fragmentTransaction1 = mFragmentManager.beginTransaction();
        fragmentTransaction2 = mFragmentManager.beginTransaction();
        initModule();
        initInitParam();


        fragments = new LinkedList<>();
        chatFragment = new ChatFragment(this, rtSdk, mLiveBean);
        TeacherFragment teacherFragment = new TeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", mLiveBean);
        teacherFragment.setArguments(bundle);
        ChatPrivateFragment chatPrivateFragment = new ChatPrivateFragment(this, rtSdk, mLiveBean);
        QaFragment qaFragment = new QaFragment(rtSdk);
        // The join was already started by initInitParam above. Finishing here leads to onDestroy,
        // whose leaveCast leaves the room again.
        if (mLiveBean == null || TextUtils.isEmpty(mLiveBean.getIsPrivate())) {
            Toast.makeText(this, "LiveBean 信息错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (mLiveBean.getIsPrivate().equals("1"))//判断是否开启私信
            {
                if (mLiveBean.getIntroduceFlag().equals("1")) {

                    titles = new String[3];
                    titles[0] = "聊天";
                    titles[1] = "讲师";
                    titles[2] = "私聊";

                    fragments.add(chatFragment);
                    fragments.add(teacherFragment);
                    fragments.add(chatPrivateFragment);
                } else {
                    titles = new String[2];
                    titles[0] = "聊天";
                    titles[1] = "私聊";

                    fragments.add(chatFragment);
                    fragments.add(chatPrivateFragment);

                }
            } else {
                if (mLiveBean.getIntroduceFlag().equals("1")) {
                    titles = new String[3];
                    titles[0] = "聊天";
                    titles[1] = "讲师";
                    titles[2] = "问答";

                    fragments.add(chatFragment);
                    fragments.add(teacherFragment);
                    fragments.add(qaFragment);
                } else {
                    titles = new String[2];
                    titles[0] = "聊天";
                    titles[1] = "问答";
                    fragments.add(chatFragment);
                    fragments.add(qaFragment);
                }

            }
            mViewPagerAdapter = new TabsFragmentAdapter(getSupportFragmentManager(), titles, fragments);
            easyVp.setAdapter(mViewPagerAdapter);
            easySlidingTabs.setViewPager(easyVp);
            // A limit of 2 keeps every page of a three-tab set alive when swiping.
            easyVp.setOffscreenPageLimit(2);
        }
    }

    /**
     * 初始化布局
     */
    private void initModule() {
        // Builds the starting layout that toggle == true describes: the document in the big frame
        // and the video in the tiny one, both in one commit.
        if (mDocFragment == null) {
            mDocFragment = new DocFragment(simpleImpl);
            fragmentTransaction1.add(R.id.fragment_big, mDocFragment);
        } else {
            fragmentTransaction1.show(mDocFragment);
        }
        showTinyVideo(fragmentTransaction1);
        fragmentTransaction1.commit();
    }

    /**
     * 用来显示小视频
     */
    private void showTinyVideo(FragmentTransaction ft) {
        // The fragment is created and added on the first call only; after that it is shown. Its
        // video view is made visible either way.
        if (mViedoFragment_xiaoshipin == null) {
            mViedoFragment_xiaoshipin = new ViedoFragment_showOnDoc(simpleImpl);
            ft.add(R.id.fragment_tiny, mViedoFragment_xiaoshipin);
        } else {
            ft.show(mViedoFragment_xiaoshipin);
        }

        if (mViedoFragment_xiaoshipin != null) {
            mViedoFragment_xiaoshipin.setVideoViewVisible(true);
        }
    }

    /**
     * This method may be called from any thread because it posts to the UI thread. A false isShow
     * hides rlTip and ignores tip.
     */
    private void showTip(final boolean isShow, final String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    if (rlTip.getVisibility() != View.VISIBLE) {
                        rlTip.setVisibility(View.VISIBLE);
                    }
                    tvTip.setText(tip);
                } else {
                    rlTip.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        customTouchLayout.setX(0);
        customTouchLayout.setY(videoAndDocLayout.getHeight()
                - customTouchLayout.getHeight());

        mCustomTouchLayoutLocal.setX(videoAndDocLayout.getWidth() -
                mCustomTouchLayoutLocal.getWidth());
        mCustomTouchLayoutLocal.setY(videoAndDocLayout.getHeight()
                - mCustomTouchLayoutLocal.getHeight());
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            localVideoView.setOrientation(1);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            localVideoView.setOrientation(2);
        }
    }

    @Override
    public void onInited(String rtParam) {
        GenseeLog.e(TAG, "rtParam " + rtParam);
        simpleImpl.joinWithParam("", rtParam);
    }

    @Override
    public void onErr(int errCode) {
        GenseeLog.e(TAG, "onErr = " + errCode);
        switch (errCode) {
            case 0:
                toast("直播间不存在");
                break;
            case 3:
                toast("直播id错误");
                break;

            case 4:
                toast("口令错误");
                break;

            case 5:
                toast("站点登录帐号或登录密码错误");
                break;

            case -100:
                toast("域名domain不正确");
                break;

            case -101:
                toast("连接超时，请重试");
                break;

            case -104:
                toast("请检查网络");
                break;

            case -103:
                toast("站点不可用，请联系客服或相关人员");
                break;

            case -106:
                toast("请选择正确服务类型（webcast meeting training）");
                break;

            case -107:
                toast("initParam 不正确");
                break;

            case -108:
                toast("第三方认证失败");
                break;


            default:
                toast("洛基课堂提示，错误码：" + errCode + ",请查对");
                break;
        }
    }

    @Override
    public void onChatJoinConfirm(boolean joinOk) {
    }

    @Override
    public void onChatMessage(ChatMsg chatMsg) {
        GenseeLog.e(TAG, "收到消息 " + chatMsg.getContent() + " \nchatMsg.getId() = " + chatMsg
                .getId() + " \nchatMsg.getSenderId() = " + chatMsg.getSenderId() + " \nchatMsg" +
                ".getReceiverId()() = " + chatMsg.getReceiverId() + " \nchatMsg" +
                ".getSenderRole() = " + chatMsg.getSenderRole() + " \nmGSInfo" +
                ".getRoomNumber() = " + mGSInfo.getRoomNumber());
        if (chatMsg.getSenderRole() == 7) {
            SharedPreferencesUtil.setLong(this, mGSInfo.getRoomNumber(), chatMsg.getSenderId
                    ());
        }

        ChatItemInfo info = new ChatItemInfo();
        info.setRich(chatMsg.getRichText());
        String msgContent = chatMsg.getContent();
        // replace removes every occurrence. The contains checks only skip that work when the tag
        // is absent.
        if (msgContent.contains("<span>")) {
            msgContent = msgContent.replace("<span>", "");
        }
        if (msgContent.contains("</span>")) {
            msgContent = msgContent.replace("</span>", "");
        }
        info.setText(msgContent);
        info.setUserID(chatMsg.getSenderId());
        info.setUserName(chatMsg.getSender());
        info.setTimeStamp(new GregorianCalendar().getTimeInMillis());
        info.setSenderRole(chatMsg.getSenderRole());
        info.setMsgType(chatMsg.getChatMsgType());

        EventBus.getDefault().post(new FirstEvent(info));
    }

    @Override
    public void onChatEnable(boolean enable) {
        GenseeLog.e(TAG, "onChatEnable = " + enable);
    }

    @Override
    public void onChatCensor(long msgId, String tipMsg) {
    }

    /**
     * EventBus payload carrying the chat mode from onChatMode.
     */
    public class ThirdEvent {
        private int mode;
        private boolean enable;

        public ThirdEvent(int mode) {
            this.mode = mode;
        }

        public boolean isEnable() {
            return enable;
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * EventBus payload carrying one chat message already converted to a ChatItemInfo.
     */
    public class FirstEvent {

        private ChatItemInfo mMsg;

        public FirstEvent(ChatItemInfo msg) {
            this.mMsg = msg;
        }

        public ChatItemInfo getMsg() {
            return mMsg;
        }
    }

    @Override
    public void onDocPageSize(int docId, int size) {
    }

    @Override
    public void onDocUploadStatus(int docId, int status) {
    }

    @Override
    public void onDocJoinConfirm(boolean joinOk) {
    }

    @Override
    public void onDocOpened(PduDoc doc) {
        GenseeLog.e(TAG, "onDocOpened ");
    }

    @Override
    public void onDocClosed(int docId) {
    }

    /**
     * The first page turn removes the placeholder image and the upper back button, as onVideoStart
     * does for video.
     */
    @Override
    public void onDocGotoPage(int docId, int newPageId, int oldPageId) {
        GenseeLog.e(TAG, "onDocGotoPage ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (defaultIv.getVisibility() == View.VISIBLE) {
                    defaultIv.setVisibility(View.GONE);
                    goBackIvAbove.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDocGotoAnimation(int docId, int animId, int docPage) {
    }

    @Override
    public void onDocSavedOnServer(int docId, boolean success, boolean error) {
        GenseeLog.e(TAG, "onDocSavedOnServer ");
    }

    @Override
    public void onDocPageReady(int docId, PduPage page, byte[] download) {
        GenseeLog.e(TAG, "onDocPageReady ");
    }

    @Override
    public void onDocReceiveAnno(int docId, int pageID, AbsAnno tArpenAnno) {
    }

    @Override
    public void onDocRemoveAnno(int docId, int pageID, long annoId) {
    }

    @Override
    public void onQaJoinConfirm(int err) {
        GenseeLog.e(TAG, "onQaJoinConfirm " + err);
    }

    @Override
    public void onQaSettingUpdate(boolean autoDispatch, boolean autoPublish, boolean enable) {
        GenseeLog.e(TAG, "onQaSettingUpdate isAutoDispatchQuestion = " + autoDispatch + " isAutoPublishQuestion " +
                "= " + autoPublish + " isQAEnable = " + enable);
    }

    @Override
    public void onQaQuestion(QaQuestion question, int behavior) {
        GenseeLog.e(TAG, "onQaQuestion " + behavior + "\n text " + question.getStrQuestionContent
                () + "\n questionID " + question.getStrQuestionId() + "\n ownerID " + question
                .getLlQuestionOwnerId() + "\n selfID " + self.getId());
        if (behavior == 0 && question.getLlQuestionOwnerId() == self.getId()) {
            EventBus.getDefault().post(new SecondEvent(question, true));
        } else if (behavior == 1 || behavior == 2) {
            EventBus.getDefault().post(new SecondEvent(question, true));
        } else if (behavior == 3) {
            EventBus.getDefault().post(new SecondEvent(question, false));
        }
    }

    /**
     * EventBus payload pairing a Q&A question with whether subscribers should show or hide it.
     */
    public class SecondEvent {
        private QaQuestion mQaQuestion;
        private boolean isShow;

        public SecondEvent(QaQuestion question, boolean isShow) {
            this.mQaQuestion = question;
            this.isShow = isShow;
        }

        public QaQuestion getQaQuestion() {
            return mQaQuestion;
        }

        public boolean isShow() {
            return isShow;
        }
    }

    /**
     * Message codes handled by mHandler.
     */
    interface HANDlER {
        int USERINCREASE = 0x0001;
        int USERDECREASE = 0x0002;
        int USERUPDATE = 0x0003;
        int SUCCESSJOIN = 0x0004;
        int RECONNECTING = 0x0008;
        int ONROSTERTOTAL = 0x0009;
        int ONCREATE = 10;
        int CACHING = 0x0006;
        int CACHING_END = 0x0007;
    }

    /**
     * Created during field initialisation, so it runs on the looper of the thread that constructs
     * the activity. All UI changes for join, roster, reconnect and the timers are made here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDlER.USERUPDATE:
                    // An update that arrives after destroy is dropped before it can touch the
                    // views.
                    if (isDestroyed())
                        return;
                    if (msg.obj != null && self != null) {
                        UserInfo userInfo = (UserInfo) msg.obj;
                        // Only this user's own updates replace self. That keeps IsHandup current
                        // for both the hand button image and the next hand click.
                        if (userInfo.getId() == self.getId()) {
                            self = userInfo;
                            if (self.IsHandup()) {
                                handUpOrDownTv.setBackgroundResource(R.drawable.jushou);
                            } else {
                                handUpOrDownTv.setBackgroundResource(R.drawable.fangshou);
                            }
                        }
                    }
                    break;
                case HANDlER.SUCCESSJOIN:
                    //直播间登录成功后开始计时
                    if (mGSInfo != null && mGSInfo.getTime() > 0) {
                        String phone = SharedPreferencesUtil.getStringValue(GSPlayerActivity.this, "username", "");
                        String roomnumber = mGSInfo.getRoomNumber();
                        mPriviewGSInfo = DataSupport.where("phone = ? and roomNumber = ?", phone, roomnumber).findFirst
                                (PreviewGSInfo.class);
                        if (mPriviewGSInfo == null) {
                            mPriviewGSInfo = new PreviewGSInfo();

                            mPriviewGSInfo.setPhone(phone);
                            mPriviewGSInfo.setRoomNumber(roomnumber);
                            mPriviewGSInfo.setUsedTime(0);
                            mPriviewGSInfo.save();
                        }
                        TimeUtil.getInterface().countUpTime(mPriviewGSInfo.getUsedTime(), new TimeUtil
                                .TimeListener() {
                            @Override
                            public void getTime(int time) {
                                mCostTime = time;
                                Log.e("888", "costtime:" + mCostTime);
                                if (time >= mGSInfo.getTime()) {//体验时间到了，退出
                                    Toast.makeText(GSPlayerActivity.this, "体验时间已到", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        });
                    }
                    break;
                case HANDlER.RECONNECTING:
                    showTip(true, "正在重连...");
                    // Counting stops while reconnecting and the time so far is saved. The count-up
                    // starts again only on a later SUCCESSJOIN.
                    TimeUtil.getInterface().stopCountUpTime();
                    if (mPriviewGSInfo != null) {
                        mPriviewGSInfo.setUsedTime(mCostTime);
                        mPriviewGSInfo.save();
                    }

                    break;
                case HANDlER.CACHING:
                    showTip(true, "正在缓冲...");
                    rlTip.setVisibility(View.VISIBLE);
                    break;
                case HANDlER.CACHING_END:
                    showTip(false, "");
                    // This stops the 30-step countdown that ONCREATE started, so a successful join
                    // cancels the timeout.
                    TimeUtil.getInterface().stopCountDownTime();
                    break;

                case HANDlER.ONROSTERTOTAL:
                    onLinePeopleTv.setText(totalOnline + "人");
                    break;
                case HANDlER.ONCREATE:
                    //30秒超时提示
                    showTip(true, "正在进入课堂...");
                    // The countdown starts at 30, and its listener finishes the screen only when
                    // it reports 0.
                    TimeUtil.getInterface().countDownTime(30, new TimeUtil.TimeListener() {
                        @Override
                        public void getTime(int time) {
                            if (time == 0) {
                                Toast.makeText(GSPlayerActivity.this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    });
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posts to the UI thread, so room and chat callbacks can call it directly.
     */
    private void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Toast.makeText(GSPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (self == null) {
            super.onBackPressed();
        } else {
            showDialog(GSPlayerActivity.this, "确认退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    leaveCast();
                }
            }, true);
        }
    }

    @Override
    protected void onDestroy() {
        // The room is left first. leaveCast can run a second time here after the back dialog; comp
        // is already null then, so only simpleImpl.leave is repeated.
        leaveCast();
        // The count-up is stopped before saving so the stored used time is final; the join
        // countdown is stopped too, so no timeout comes after the screen is gone.
        TimeUtil.getInterface().stopCountUpTime();
        // After both timers stop, the last count-up value is saved as the used time.
        TimeUtil.getInterface().stopCountDownTime();
        if (mPriviewGSInfo != null) {
            mPriviewGSInfo.setUsedTime(mCostTime);
            mPriviewGSInfo.save();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The RtComp callback is cleared first, so a late onInited or onErr no longer reaches this
     * activity. Then the room is left.
     */
    private void leaveCast() {
        if (comp != null) {
            comp.setCallback(null);
            comp = null;
        }
        simpleImpl.leave(false);
    }

    //隐藏键盘
    public void hideSoftInputmethod(Context context) {
        // The context must be an Activity because of the cast. Nothing happens when no view holds
        // focus.
        Activity activity = (Activity) context;
        if (activity.getCurrentFocus() != null)
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            activity.getCurrentFocus()
                                    .getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The four hide helpers detach rather than remove. The fragment stays in the manager with its
     * view destroyed, so a later attach brings it back. A helper does nothing while its fragment
     * is null.
     */
    public void hideBigDoc(FragmentTransaction ft) {
        if (mDocFragment != null) {
            ft.detach(mDocFragment);
        }
    }

    public void hideTinyDoc(FragmentTransaction ft) {
        if (mDocFragment_xiaowendang != null) {
            ft.detach(mDocFragment_xiaowendang);
        }
    }

    public void hideBigVideo(FragmentTransaction ft) {
        if (mViedoFragment != null) {
            ft.detach(mViedoFragment);
        }
    }

    public void hideTinyVideo(FragmentTransaction ft) {
        if (mViedoFragment_xiaoshipin != null) {
            ft.detach(mViedoFragment_xiaoshipin);
        }
    }

    /**
     * OK is added only when okL is given, and Cancel only when showCancel is true and merely
     * dismisses. The dialog is shown before it is returned.
     */
    private AlertDialog showDialog(final Context context, final String msg, final
    DialogInterface.OnClickListener okL, final Boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
        if (okL != null) {
            builder.setPositiveButton("确定", okL);
        }
        if (showCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WebSiteActivity.FirstEvent event) {
        if (mPriviewGSInfo != null) {
            TimeUtil.getInterface().stopCountUpTime();
            int time = mGSInfo.getTime() - mCostTime;
            Log.e("888", "onEventMainThreadp剩余时间" + time);
            mPriviewGSInfo.setUsedTime(mCostTime);
            mPriviewGSInfo.save();
            Log.e("888", "mPriviewGSInfo!=null");

        } else Log.e("888", "mPriviewGSInfo为空。。。");
    }
}
