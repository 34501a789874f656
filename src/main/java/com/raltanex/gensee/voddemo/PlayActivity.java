/*
 * Plays a recorded Gensee session from a local file or VOD id, showing video, document pages and
 * chat in a large window, a small window and a tab pager. onCreate binds views, fills both
 * windows, builds tabs from the intent's LiveBean and creates the VODPlayer, which calls back
 * through OnVodPlayListener. Callbacks store positions and pass events to myHandler so views
 * change only on the activity's thread; chat batches go out on EventBus. onClick swaps windows,
 * pauses or resumes, toggles controls, zooms with rotation, leaves or shares, and lifecycle
 * methods pause, resume and release the player.
 */
package com.raltanex.gensee.voddemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.StringUtil;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.raltanex.gensee.fragement.TeacherFragment;
import com.raltanex.xinxinapp.adapter.TabsFragmentAdapter;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.fragment.ChatVodFragment;
import com.raltanex.xinxinapp.fragment.GSQAFragment;
import com.raltanex.xinxinapp.share.UmengShareUtil;
import com.raltanex.xinxinapp.util.DensityUtil;
import com.raltanex.xinxinapp.view.EasySlidingTabs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import vallatix.utils.TimeUtil;

/**
 * One object receives both player callbacks and seek bar drags, and the two paths coordinate
 * through lastPostion, isTouch and VIEDOPAUSEPALY.
 */
public class PlayActivity extends FragmentActivity implements VODPlayer.OnVodPlayListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "PlayActivity";
    /**
     * Bundle key that carries the duration from onInit to the MSG_ON_INIT case.
     */
    private static final String DURATION = "DURATION";
    /**
     * Stays null until initPlayer finds a path; every use outside myHandler checks for null first.
     */
    private VODPlayer mVodPlayer;
    @Bind(R.id.go_back_iv)
    ImageView goBackIv;
    @Bind(R.id.on_line_people_tv)
    TextView onLinePeopleTv;
    @Bind(R.id.on_line_people)
    LinearLayout onLinePeople;
    @Bind(R.id.hand_up_or_down_tv)
    TextView handUpOrDownTv;
    @Bind(R.id.switch_gs_tv)
    TextView switchGsTv;
    @Bind(R.id.zoom_gs_tv)
    TextView zoomGsTv;
    @Bind(R.id.btns_of_gs_layout)
    RelativeLayout btnsOfGsLayout;
    @Bind(R.id.palylist)
    RelativeLayout palylist;
    @Bind(R.id.pauseresumeplay_iv)
    ImageView pauseresumeplayIv;
    @Bind(R.id.seekbarpalyviedo)
    SeekBar seekbarpalyviedo;
    @Bind(R.id.mic_iv)
    ImageView micIv;
    @Bind(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @Bind(R.id.total_time_tv)
    TextView totalTimeTv;
    @Bind(R.id.current_time_tv)
    TextView currentTimeTv;

    /**
     * True while the user drags the seek bar, so position updates leave the thumb alone; cleared
     * by a seek callback or by resuming with the button.
     */
    private boolean isTouch = false;
    /**
     * 0 while playing, 1 after the user paused with the button; onResume and onStopTrackingTouch
     * act only in state 0.
     */
    private int VIEDOPAUSEPALY = 0;
    private GSVideoView mGSVideoView;
    private GSDocViewGx mGlDocView;
    /**
     * Playback position in milliseconds. It is restored from preferences in onCreate and updated
     * by onPosition and by drags, and it serves as the seek target on init and on button resume.
     */
    private int lastPostion = 0;
    /**
     * Duration reported by onInit; a position at or past it counts as the end of playback.
     */
    private int mMaxPosition = 0;
    /**
     * Set by onRestart and never cleared, so it tells onResume that the activity has been in the
     * background at least once.
     */
    private boolean iSComingBack = false;
    /**
     * True until the first document page arrives; until then the placeholder mThird stands in the
     * document's window instead of mGlDocView.
     */
    private boolean mIsFirst = true;

    private RelativeLayout mySecond, mThird;
    @Bind(R.id.LayoutOne_big_WINDOW)
    RelativeLayout LayoutOneBigWINDOW;
    @Bind(R.id.LayoutTwo_small_WINDOW)
    TouchView_custom_linearLayout_or_relarivitLayout LayoutTwoSmallWINDOW;


    /**
     * True while the large window holds the document side (mThird or mGlDocView) and the small
     * window holds mySecond; each swap in onClick flips it.
     */
    private boolean TAG_firstLayoutTop;
    /**
     * A single params object shared by onCreate and the zoom case; both resize it and reapply it
     * to palylist.
     */
    private RelativeLayout.LayoutParams mLayoutParams;
    @Bind(R.id.easy_sliding_tabs)
    EasySlidingTabs easySlidingTabs;
    @Bind(R.id.easy_vp)
    ViewPager easyVp;
    /**
     * False at normal size, true while the player area fills its parent.
     */
    boolean flag_zoom = false;


    private List<Fragment> fragments;

    /**
     * Tab titles, kept in the same order and count as fragments.
     */
    public String[] titles;

    private TabsFragmentAdapter mViewPagerAdapter;


    private LiveBean mLiveBean;

    @OnClick({R.id.pauseresumeplay_iv, R.id.btns_of_gs_layout, R.id.zoom_gs_tv, R.id.go_back_iv, R.id.hand_up_or_down_tv, R.id.switch_gs_tv, R.id.bottom_layout})
    public void onClick(View view) {
        // Each case handles one id from the annotation except bottom_layout, which has no case, so
        // tapping it does nothing here.
        switch (view.getId()) {
            case R.id.switch_gs_tv:
                // Both windows are emptied first, because a view still attached to one parent
                // cannot be added to another.
                LayoutOneBigWINDOW.removeAllViews();
                LayoutTwoSmallWINDOW.removeAllViews();
                if (TAG_firstLayoutTop) {   //第一个大窗做主窗显示pdf ,小窗显示视频
                    // The large window takes mySecond and the document side moves to the small
                    // window; before the first page, the placeholder mThird moves instead of
                    // mGlDocView.
                    LayoutOneBigWINDOW.addView(mySecond);
                    if (mIsFirst) {
                        LayoutTwoSmallWINDOW.addView(mThird);
                    } else {
                        LayoutTwoSmallWINDOW.addView(mGlDocView);
                    }
                    // These calls decide which rendering view draws above the other, and the one
                    // now in the small window goes on top. An exception is only printed and the
                    // swap still completes.
                    try {
                        mGSVideoView.setZOrderOnTop(false);
                        mGSVideoView.setZOrderMediaOverlay(false);
                        mGlDocView.setZOrderOnTop(true);
                        mGlDocView.setZOrderMediaOverlay(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Raises the small window's container above its siblings so it stays visible
                    // over the large one.
                    bringLayoutTwo2Front();
                    TAG_firstLayoutTop = false;
                } else {      //第一个大窗显示作为主窗显示视频 ,小窗显示pdf
                    // Reverse swap: the document side returns to the large window, mySecond goes
                    // to the small one, and mGSVideoView is drawn on top.
                    if (mIsFirst) {
                        LayoutOneBigWINDOW.addView(mThird);
                    } else {
                        LayoutOneBigWINDOW.addView(mGlDocView);
                    }
                    LayoutTwoSmallWINDOW.addView(mySecond);
                    try {
                        mGlDocView.setZOrderOnTop(false);
                        mGlDocView.setZOrderMediaOverlay(false);
                        mGSVideoView.setZOrderOnTop(true);
                        mGSVideoView.setZOrderMediaOverlay(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bringLayoutTwo2Front();
                    TAG_firstLayoutTop = true;
                }
                break;
            case R.id.pauseresumeplay_iv:
                //播放 暂停
                // Without a path or VOD id initPlayer made no player and said so; the tap does
                // nothing.
                if (mVodPlayer == null) {
                    break;
                }
                // State 0 pauses and shows the play icon; state 1 resumes and shows the pause
                // icon.
                if (VIEDOPAUSEPALY == 0) {
                    mVodPlayer.pause();
                    VIEDOPAUSEPALY = 1;
                    pauseresumeplayIv.setImageResource(R.mipmap.play);
                } else if (VIEDOPAUSEPALY == 1) {
                    pauseresumeplayIv.setImageResource(R.mipmap.pause);
                    // Resuming first seeks to lastPostion, which includes any position dragged to
                    // while paused. It then starts play again with the same path and views at
                    // normal speed.
                    mVodPlayer.seekTo(lastPostion);
                    isTouch = false;
                    String vodIdOrLocalPath = getVodIdOrLocalPath();
                    if (vodIdOrLocalPath == null) {
                        Toast.makeText(PlayActivity.this, "路径不对", Toast.LENGTH_SHORT).show();
                        return;

                    }
                    mVodPlayer.setSpeed(PlaySpeed.SPEED_NORMAL, null);
                    mVodPlayer.setGSVideoView(mGSVideoView);
                    mVodPlayer.setGSDocViewGx(mGlDocView);
                    mVodPlayer.play(vodIdOrLocalPath, PlayActivity.this, "", false);
                    // Posted with an empty string, as is also done before a drag seek.
                    EventBus.getDefault().post(new SecondEvent(""));
                    VIEDOPAUSEPALY = 0;
                }
                break;
            case R.id.btns_of_gs_layout:
                // isShown is also false when an ancestor is hidden, so in that case the controls
                // count as hidden and this tap shows them.
                if (!zoomGsTv.isShown()) {
                    zoomGsTv.setVisibility(View.VISIBLE);
                    switchGsTv.setVisibility(View.VISIBLE);
                    // The share button appears only when the bean exists and its share flag is
                    // exactly "1", while the hide branch always hides it.
                    if (mLiveBean != null) {
                        if (!TextUtils.isEmpty(mLiveBean.getShareFlg())) {
                            if (mLiveBean.getShareFlg().equals("1")) {
                                handUpOrDownTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    // Hiding also covers the mic icon and online count, which no case here ever
                    // shows.
                    zoomGsTv.setVisibility(View.GONE);
                    switchGsTv.setVisibility(View.GONE);
                    handUpOrDownTv.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    micIv.setVisibility(View.GONE);
                    onLinePeople.setVisibility(View.GONE);
                }

                break;
            case R.id.zoom_gs_tv:
                // Full size fills the parent. Returning sets the height to 0.38 of the display
                // width; for example, 1920 px gives (int) 729.6 = 729.
                if (!flag_zoom) {
                    zoomGsTv.setBackgroundResource(R.drawable.smallscreen);
                    mLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    palylist.setLayoutParams(mLayoutParams);
                } else {
                    zoomGsTv.setBackgroundResource(R.drawable.fullscreen);
                    WindowManager wm = this.getWindowManager();
                    int width = wm.getDefaultDisplay().getWidth();
                    mLayoutParams.height = (int) (width * 0.38);
                    mLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    palylist.setLayoutParams(mLayoutParams);
                }
                flag_zoom = !flag_zoom;
                // Only an exact portrait or landscape request is swapped; any other requested
                // value, such as unspecified, is requested again unchanged.
                int orientation = getRequestedOrientation();

                // 竖屏与横屏互换
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }

                setRequestedOrientation(orientation);
                break;
            // Leaving needs confirmation: the positive button finishes the activity, whose
            // onDestroy releases the player, and touches outside the dialog do not cancel it.
            case R.id.go_back_iv:
                //返回键
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.determinedToLeave);
                builder.setTitle(R.string.tips);
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PlayActivity.this.finish();
                    }
                });
                builder.setNegativeButton(R.string.Canceled, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                break;

            case R.id.hand_up_or_down_tv:
                // Share data comes from mLiveBean. An empty title falls back to the app_name
                // string, empty content to a single space and an empty image to an empty string,
                // while the URL is passed as it is.
                String newtitle = mLiveBean.getSubject();
                String newcontent = mLiveBean.getShareContent();
                String newurl = mLiveBean.getShareUrl();
                String newimg = mLiveBean.getShareImgUrl();
                if (TextUtils.isEmpty(newtitle)) {
                    newtitle = getString(org.litepal.R.string.app_name);
                }
                if (TextUtils.isEmpty(newcontent)) {
                    newcontent = " ";
                }
                if (TextUtils.isEmpty(newimg)) {
                    newimg = "";
                }

                UmengShareUtil.share(PlayActivity.this, newtitle, newcontent, newurl, newimg);
                break;


        }

    }

    /**
     * Unregisters from EventBus, then release stops and frees the player if one was made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        release();
    }

    /**
     * Moves the small window to the top of its parent's drawing order.
     */
    public void bringLayoutTwo2Front() {
        LayoutTwoSmallWINDOW.bringToFront();
    }


    /**
     * The window flag and no-title feature come before setContentView, because a window feature
     * must be requested before content is added. ButterKnife.bind follows so the fields exist for
     * the setup below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        // Mic, online count and its text start hidden.
        micIv.setVisibility(View.GONE);
        onLinePeople.setVisibility(View.GONE);
        onLinePeopleTv.setVisibility(View.GONE);
        handUpOrDownTv.setBackgroundResource(R.drawable.share2x);
        mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        TAG_firstLayoutTop = true;
        // The placeholder fills the large window and mySecond the small one, matching
        // TAG_firstLayoutTop = true; the first document page later replaces the placeholder.
        mThird = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_third, null).findViewById(R.id.third_rela_layout);
        LayoutOneBigWINDOW.removeAllViews();
        LayoutOneBigWINDOW.addView(mThird);

        mySecond = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_second, null).findViewById(R.id.mySecond);
        LayoutTwoSmallWINDOW.setRrRoot(palylist);
        // Focusable in touch mode as well, so the small window can take focus from a touch.
        LayoutTwoSmallWINDOW.setFocusable(true);
        LayoutTwoSmallWINDOW.setFocusableInTouchMode(true);
        LayoutTwoSmallWINDOW.requestFocus();
        LayoutTwoSmallWINDOW.requestFocusFromTouch();
        LayoutTwoSmallWINDOW.removeAllViews();
        LayoutTwoSmallWINDOW.addView(mySecond);
        // Restores lastPostion from this activity's private preferences under "lastPos",
        // defaulting to 0.
        lastPostion = getPreferences(MODE_PRIVATE).getInt("lastPos", 0);
        mGSVideoView = (GSVideoView) findViewById(R.id.gsvideoview);
        // 设置渲染模式
        mGSVideoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);
        mGSVideoView.setZOrderOnTop(true);
        mGSVideoView.setZOrderMediaOverlay(true);
        // Created in code and left detached until the first MSG_ON_PAGE places it or a later swap
        // moves it.
        mGlDocView = new GSDocViewGx(this);
        mGlDocView.showFillView();
        mGlDocView.forbidZoomGestrue(true);
        seekbarpalyviedo.setOnSeekBarChangeListener(this);

        // The player area starts at 0.38 of the display height across the full width; for example,
        // 1920 px gives 729 px.
        WindowManager wm = this.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        mLayoutParams.height = (int) (height * 0.38);
        mLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        palylist.setLayoutParams(mLayoutParams);
        // initQA runs before the share check because it loads mLiveBean. initPlayer runs after the
        // views are set up because it hands them to the player.
        initQA();
        initPlayer();
        if (mLiveBean != null && !TextUtils.isEmpty(mLiveBean.getShareFlg()) && mLiveBean.getShareFlg().equals("1")) {
            handUpOrDownTv.setVisibility(View.VISIBLE);
        } else {
            handUpOrDownTv.setVisibility(View.GONE);
        }


    }


    /**
     * Creates the player once. With no path, only a toast is shown and mVodPlayer stays null,
     * which onPause, onResume, the pause button and release check for.
     */
    private void initPlayer() {
        String vodIdOrLocalPath = getVodIdOrLocalPath();
        if (vodIdOrLocalPath == null) {
            Toast.makeText(this, R.string.errorPath, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mVodPlayer == null) {
            // play is given this activity as its listener, so every OnVodPlayListener callback
            // below arrives here.
            mVodPlayer = new VODPlayer();

            // 设置音视频区域
            mVodPlayer.setGSVideoView(mGSVideoView);

            // 设置文档展示区域
            mVodPlayer.setGSDocViewGx(mGlDocView);

            // 播放参数，可以是点播ID，也可以是本地文件路径
            mVodPlayer.play(vodIdOrLocalPath, this, "", false);

        }
    }

    /*初始化问答*/
    private void initQA() {
        // Without the bean no tabs are added: fragments stays empty and titles is never assigned.
        mLiveBean = (LiveBean) getIntent().getSerializableExtra("mliveBean");
        fragments = new LinkedList<Fragment>();

        // The chat and teacher fragments share one argument bundle holding the bean under
        // "option"; the QA fragment gets no arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", mLiveBean);


        ChatVodFragment chatVodFragment = new ChatVodFragment();
        chatVodFragment.setArguments(bundle);

        TeacherFragment teacherFragment = new TeacherFragment();
        teacherFragment.setArguments(bundle);

        GSQAFragment gsqaFragment = new GSQAFragment();


        // isPrivate "1" drops the QA tab and introduceFlag "1" adds the teacher tab, giving one to
        // three tabs with chat always first. For example, isPrivate "0" with introduceFlag "1"
        // gives chat, teacher, QA.
        if (mLiveBean != null) {
            /**私有为1时不显示问答*/
            if (mLiveBean.getIsPrivate().equals("1")) {
                /**显示聊天,根据主讲个人介绍flag显示讲师的个人介绍.*/
                if (mLiveBean.getIntroduceFlag().equals("1")) {
                    titles = new String[]{getString(R.string.chatting), getString(R.string.teacher)};
                    fragments.add(chatVodFragment);
                    fragments.add(teacherFragment);
                } else {
                    titles = new String[]{getString(R.string.chatting)};
                    fragments.add(chatVodFragment);
                }
            } else {
                if (mLiveBean.getIntroduceFlag().equals("1")) {
                    titles = new String[]{getString(R.string.chatting), getString(R.string.teacher), getString(R.string.askAndQuestion)};
                    fragments.add(chatVodFragment);
                    fragments.add(teacherFragment);
                    fragments.add(gsqaFragment);
                } else {
                    titles = new String[]{getString(R.string.chatting), getString(R.string.askAndQuestion)};
                    fragments.add(chatVodFragment);
                    fragments.add(gsqaFragment);
                }
            }
        }

        mViewPagerAdapter = new TabsFragmentAdapter(this.getSupportFragmentManager(), titles, fragments);

        easyVp.setAdapter(mViewPagerAdapter);
        easySlidingTabs.setViewPager(easyVp);
        // A limit of 2 keeps every page alive once created, since there are at most three tabs.
        easyVp.setOffscreenPageLimit(2);
    }


    /**
     * 获取传进来的点播ID或者本地路径，本地路径优先
     */
    private String getVodIdOrLocalPath() {
        // The local path wins when both are given, and empty values count as absent; with neither,
        // the result is null.
        String vodId = getIntent().getStringExtra("play_param");
        String localpath = getIntent().getStringExtra("play_path");
        GenseeLog.d(TAG, "path = " + localpath + " vodId = " + vodId);
        Log.e("888", "path = " + localpath + " vodId = " + vodId);
        String vodIdOrLocalPath = null;
        if (!StringUtil.isEmpty(localpath)) {
            vodIdOrLocalPath = localpath;
        } else if (!StringUtil.isEmpty(vodId)) {
            vodIdOrLocalPath = vodId;
        }
        return vodIdOrLocalPath;
    }

    @Override
    public void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docs) {

        // A saved position within the last second restarts from 0; for example, duration 600000
        // with lastPostion 599500 (>= 599000) resets it. The duration then travels in a bundle and
        // the document list in obj.
        if (lastPostion >= (duration - 1000)) {
            lastPostion = 0;
        }
        mMaxPosition = duration;
        Message msg = new Message();
        msg.what = MSG.MSG_ON_INIT;
        msg.obj = docs;
        Bundle bundle = new Bundle();
        bundle.putInt(DURATION, duration);
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onPlayStop() {
        // This and the remaining callbacks only forward their value to myHandler under their MSG
        // code, and the handler ignores several of them.
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_STOP, 0));
    }

    @Override
    public void onPosition(int pos) {
        GenseeLog.d(TAG, "onPosition pos = " + pos);
        // lastPostion is written here, on the caller's thread, before posting. The handler reads
        // it for the time text, while the thumb uses the pos carried in the message.
        lastPostion = pos;
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_POSITION, pos));
    }

    @Override
    public void onChat(List<ChatMsg> chatMsgs) {
        // A null or empty batch posts nothing. Otherwise each ChatMsg becomes a ChatItemInfo and
        // the whole list goes out as one FirstEvent.
        if (chatMsgs != null && !chatMsgs.isEmpty()) {
            final List<ChatItemInfo> datas = new ArrayList<>();
            for (ChatMsg chatMsg : chatMsgs) {
                ChatItemInfo chatItemInfo = new ChatItemInfo();
                chatItemInfo.setRich(chatMsg.getRichText());
                chatItemInfo.setText(chatMsg.getContent());
                chatItemInfo.setUserID(chatMsg.getSenderId());
                chatItemInfo.setUserName(chatMsg.getSender());
                chatItemInfo.setTimeStamp(chatMsg.getTimeStamp());
                chatItemInfo.setSenderRole(chatMsg.getSenderRole());
                datas.add(chatItemInfo);
            }
            EventBus.getDefault().post(new FirstEvent(datas));
        }

    }

    @Override
    public void onDocInfo(List<DocInfo> docInfos) {

    }

    @Override
    public void onChatCensor(String id, String text) {

    }

    @Override
    public void onVideoSize(int position, int videoWidth, int videoHeight) {
        // Only the message code is sent; the size values are dropped.
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_VIDEOSIZE, 0));
    }

    @Override
    public void onSeek(int pos) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_SEEK, pos));
    }

    @Override
    public void onAudioLevel(int level) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_AUDIOLEVEL, level));
    }

    @Override
    public void onError(int error) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_ERROR, error));
    }

    @Override
    public void onPlayPause() {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_PAUSE, 0));
    }

    @Override
    public void onPlayResume() {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_RESUME, 0));
    }

    @Override
    public void onPageSize(int pageId, int w, int h) {
        // Only pageId is sent; the handler uses the first such message to place the document view.
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_PAGE, pageId));
    }

    @Override
    public void onCaching(boolean caching) {

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks position updates from moving the thumb while the user drags.
        isTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The dragged progress always becomes lastPostion, but only a playing player seeks now;
        // while paused, the button's resume seeks there. isTouch stays true until the resulting
        // seek callback or the resume clears it.
        if (mVodPlayer != null) {
            int pos = seekBar.getProgress();
            GenseeLog.d(TAG, "onStopTrackingTouch pos = " + pos);
            lastPostion = pos;
            if (VIEDOPAUSEPALY == 0) {
                Log.e("888", "onStopTrackingTouch");
                EventBus.getDefault().post(new SecondEvent(""));
                mVodPlayer.seekTo(pos);
            }
        }
    }


    /**
     * The no-argument constructor binds to the looper of the creating thread, the main thread for
     * an activity, so all view updates triggered by player callbacks happen there.
     */
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG.MSG_ON_INIT:
                    // The seek bar max is the duration in milliseconds, so its progress matches
                    // the positions from onPosition; the division is only for the log in seconds.
                    // Playback then jumps to the restored position.
                    int duration = msg.getData().getInt(DURATION);
                    String durationString = TimeUtil.getHMSByMillis(duration);
                    totalTimeTv.setText(durationString);
                    seekbarpalyviedo.setMax(duration);
                    duration /= 1000;
                    GenseeLog.i(TAG, "MSG_ON_INIT duration = " + duration);
                    mVodPlayer.seekTo(lastPostion);
                    pauseresumeplayIv.setImageResource(R.mipmap.pause);
                    break;
                case MSG.MSG_ON_STOP:
                    /*播放停止*/
                    break;
                case MSG.MSG_ON_POSITION:
                    currentTimeTv.setText(TimeUtil.getHMSByMillis(lastPostion));
                    // At or past the duration, the play icon and an end toast appear on every
                    // position update that qualifies.
                    if (lastPostion >= mMaxPosition) {
                        pauseresumeplayIv.setImageResource(R.mipmap.play);
                        Toast.makeText(PlayActivity.this, "播放结束", Toast.LENGTH_SHORT).show();
                    }
                    // Skipped while the user drags, so the thumb stays under the finger.
                    if (!isTouch) {
                        isTouch = false;
                        int progress = (Integer) msg.obj;
                        seekbarpalyviedo.setProgress(progress);
                    }
                    break;

                case MSG.MSG_ON_SEEK:
                    // A finished seek ends the drag state and moves the thumb to the seek result.
                    isTouch = false;
                    int progress = (Integer) msg.obj;
                    seekbarpalyviedo.setProgress(progress);
                    break;
                case MSG.MSG_ON_VIDEOSIZE:
                    break;
                case MSG.MSG_ON_AUDIOLEVEL:
                    break;
                case MSG.MSG_ON_ERROR:
                    int error = (Integer) msg.obj;
                    Log.e("888", "errorCode" + error);
                    // Codes 1, 3 and 4 show a toast; any other code is only logged.
                    switch (error) {
                        case 1:
                            Toast.makeText(getApplicationContext(), "请查看手机存储空间，清理手机存储空间重试下载。若仍有问题请与客服人员联系。", Toast.LENGTH_LONG).show();
                            break;
                        case 3:
                            Toast.makeText(getApplicationContext(), "洛基课堂提示：恢复失败", Toast.LENGTH_LONG).show();
                            break;
                        case 4:
                            Toast.makeText(getApplicationContext(), "洛基课堂提示：停止失败", Toast.LENGTH_LONG).show();
                            break;
                    }
                    break;
                case MSG.MSG_ON_PAUSE:
                    break;
                case MSG.MSG_ON_RESUME:
                    break;
                case MSG.MSG_ON_PAGE:
                    // 首次收到文档页时把文档视图放进当前显示文档的窗口
                    if (mIsFirst) {
                        if (TAG_firstLayoutTop) {
                            LayoutOneBigWINDOW.removeAllViews();
                            LayoutOneBigWINDOW.addView(mGlDocView);
                        } else {
                            LayoutTwoSmallWINDOW.removeAllViews();
                            LayoutTwoSmallWINDOW.addView(mGlDocView);
                        }
                    }
                    // Cleared after the first page either way, so later pages and swaps use
                    // mGlDocView directly.
                    mIsFirst = false;
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Message codes for myHandler; each value only needs to differ from the others.
     */
    interface MSG {
        int MSG_ON_INIT = 1;
        int MSG_ON_STOP = 2;
        int MSG_ON_POSITION = 3;
        int MSG_ON_VIDEOSIZE = 4;
        int MSG_ON_PAGE = 5;
        int MSG_ON_SEEK = 6;
        int MSG_ON_AUDIOLEVEL = 7;
        int MSG_ON_ERROR = 8;
        int MSG_ON_PAUSE = 9;
        int MSG_ON_RESUME = 10;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        iSComingBack = true;
    }

    @Override
    protected void onPause() {
        // Pauses the player whenever the activity leaves the foreground without touching
        // VIEDOPAUSEPALY, so onResume can tell this pause from one made by the user.
        super.onPause();
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A player paused in onPause is resumed only after returning from the background, not on
        // the first start, and not when the user had paused it with the button.
        if (iSComingBack && mVodPlayer != null && VIEDOPAUSEPALY == 0) {
            mVodPlayer.resume();
        }
    }

    private void stopPlay() {
        if (mVodPlayer != null) {
            mVodPlayer.stop();
        }

    }

    /**
     * Stops before releasing; both steps are skipped when no player was made.
     */
    private void release() {
        stopPlay();
        if (mVodPlayer != null) {
            mVodPlayer.release();
        }

    }

    /**
     * The back key asks for the same confirmation as the back icon instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.determinedToLeave);
        builder.setTitle(R.string.tips);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PlayActivity.this.finish();
            }
        });
        builder.setNegativeButton(R.string.Canceled, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /*该事件封装一组聊天消息*/
    public class FirstEvent {
        /**
         * The converted batch built in onChat, handed out unchanged by getMsg.
         */
        private List<ChatItemInfo> data;

        public FirstEvent(List<ChatItemInfo> data) {
            this.data = data;
        }

        public List<ChatItemInfo> getMsg() {
            return data;
        }
    }

    /**
     * Posted with an empty string before each drag seek and each button resume.
     */
    public class SecondEvent {
        /*该事件封装一个String数据*/
        private String data;

        public SecondEvent(String data) {
            this.data = data;
        }

        public String getMsg() {
            return data;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Docks the small window at the left edge, 40 dp above the bottom of palylist; for
        // example, palylist 729 px, small window 200 px and 40 dp as 80 px give y = 449.
        LayoutTwoSmallWINDOW.setX(0);
        LayoutTwoSmallWINDOW.setY(palylist.getHeight() - LayoutTwoSmallWINDOW.getHeight() - DensityUtil.dip2px(this, 40.0f));

    }

}
