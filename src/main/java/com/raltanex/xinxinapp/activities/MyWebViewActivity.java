/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge through which the page asks for
 * native work by function name: course download bookkeeping stored with LitePal, Gensee live and
 * on-demand playback, audio recording, playback and upload, picture picking and upload, sharing,
 * key/value storage and navigation. Each bridge call carries a function name, a callback name and
 * string arguments, and results return to the page by loading a "javascript:callback('msg')" URL
 * posted to the WebView. Work that finishes on other threads, such as uploads and download
 * progress, reports back through mHandler or runOnUiThread, where message codes select the
 * callback to fire. Several fields keep a callback name between a bridge call and the later
 * asynchronous result that fires it, so a second call of the same kind replaces the pending one.
 * Gensee download events update DownListInfoData rows and recompute the owning ClassInfoData's
 * average percent and counts.
 */
package com.raltanex.xinxinapp.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;
import cn.jpush.android.api.JPushInterface;

import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.StringUtil;
import com.gensee.vod.VodSite;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.raltanex.gensee.voddemo.PlayActivity;
import com.raltanex.xinxinapp.MyApplication;
import com.raltanex.xinxinapp.Permissions.PermissionUtil_Audio;
import com.raltanex.xinxinapp.Permissions.PermissionUtil_Camera;
import com.raltanex.xinxinapp.bean.ClassInfoData;
import com.raltanex.xinxinapp.bean.DownListInfoData;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.bean.PreviewGSInfo;
import com.raltanex.xinxinapp.bean.UploadRecordSoundInfo;
import com.raltanex.xinxinapp.bean.VersionInfo;
import com.raltanex.xinxinapp.share.UmengShareUtil;
import com.raltanex.xinxinapp.util.BitmapUtil;
import com.raltanex.xinxinapp.util.DataCleanManager;
import com.raltanex.xinxinapp.util.DialogShowUtils;
import com.raltanex.xinxinapp.util.DownloadUtil;
import com.raltanex.xinxinapp.util.FileHelp;
import com.raltanex.xinxinapp.util.FunctionUtil;
import com.raltanex.xinxinapp.util.GsonUtils;
import com.raltanex.xinxinapp.util.ImageUtil;
import com.raltanex.xinxinapp.util.JSInterface;
import com.raltanex.xinxinapp.util.ReWebChomeClient;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;
import com.raltanex.xinxinapp.util.UIUtil;
import com.raltanex.xinxinapp.util.UploadLogUtil;
import com.raltanex.xinxinapp.util.UploadUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import vallatix.BaseActivityNew;
import vallatix.Constant;
import vallatix.activity.DownloadListActivity;
import vallatix.utils.MyUtils;

/**
 * One activity instance acts as the file chooser target for the chrome client, the VodSite
 * listener, the VodDownLoader listener and the receiver of both runtime permission results, so
 * every one of those callbacks lands on the same shared fields declared below.
 */
public class MyWebViewActivity extends BaseActivityNew implements ReWebChomeClient.OpenFileChooserCallBack ,VodSite.OnVodListener, VodDownLoader.OnDownloadListener,PermissionUtil_Audio.PermissionCallBack,PermissionUtil_Camera.PermissionCallBack{
    /**
     * Request code handed to PermissionUtil_Audio.requestPermissions when the page asks to start
     * recording on API 23 and above; the result comes back through onPermissionSuccess_Audio or
     * onPermissionReject_Audio.
     */
    private static final int PERMISSION_CODE_maikefeng = 997; //麦克风（录音）权限申请
    /**
     * Request code handed to PermissionUtil_Camera.requestPermissions from the photo popup; a
     * grant ends in launchCamera.
     */
    private static final int PERMISSION_CODE_zhaoxiang = 998; //相机权限申请
    /**
     * Handler message code for the result of reportLog; the message object is the URL string
     * returned by GenseeLog.reportDiagonse.
     */
    private static final int UPLOAD_GENSEE_LOG = 100;

    @Bind(R.id.progress_bar_horizontal)
    RelativeLayout progressBarHorizontal;
    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Error overlay shown by onReceivedError and hidden again by the reload button; it is looked
     * up at the end of onCreate, and WebView callbacks only arrive later on the main thread, so it
     * is set by the time they run.
     */
    private RelativeLayout noNetWork;
    private TextView reload_tv;
    /**
     * Replaced by a fresh VodSite on every goPlayback and every initParamer call, so the delayed
     * playback runnable and onVodObject act on whichever lookup was started last.
     */
    private VodSite vodSite;
    /**
     * Target width for picture compression; getLocalPicture overwrites it with the width sent by
     * the page.
     */
    protected int mChoosePhotoReqWidth = 300;
    /**
     * Target height for compression, derived in getLocalPicture from the requested width and the
     * screen aspect ratio.
     */
    protected int mChoosePhotoReqHeight = 300;
    protected boolean mIsChoosePhotoCompression = true;
    /**
     * Name of the page function fired when an image upload starts; set from the "callback2" entry
     * of a getpic call.
     */
    String mCallback2 = "";
    /**
     * Page function that receives the upload server's response; set by getLocalPicture and also
     * used by sendcapture.
     */
    String mCallback = "";
    /**
     * Set by openCalendar and fired with the chosen date when request code 43 returns.
     */
    String callBackOpenCalendar = "";
    private String TAG = "MyWebViewActivity";
    /**
     * Single-file chooser callback from the chrome client; it is answered with null on cancel or
     * failure so the page's file input can be used again.
     */
    private ValueCallback<Uri> mUploadMsg;
    private MediaRecorder mRecorder = null;
    /**
     * Start and end timestamps in milliseconds; startRecord and stopRecord compare their
     * difference to ignore rapid toggling and to discard recordings shorter than one second.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * The picker or camera intent launched from showOptions; ImageUtil.retrievePath reads it again
     * when the 1005 or 1006 result arrives to find the picked file.
     */
    private Intent mSourceIntent;
    /**
     * True between a successful startRecord gate check and the matching stopRecord; it blocks a
     * second start and lets stop know there is something to end.
     */
    private boolean isRecording = false;
    /**
     * Picture file read by UploadRunable on its worker thread; onPictureChoosed sets it just
     * before starting that thread.
     */
    File mFile;
    /**
     * Upload target for pictures, taken from the "url" entry of the latest getpic call.
     */
    private String urlUpload = "";
    /**
     * Single-Uri callback consulted only on the 1003 result path, where the multi-Uri callback
     * takes precedence when both are set.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback from the chrome client for file inputs; onActivityResultAboveL answers it
     * and clears it.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    @Bind(R.id.bar_horizontal)
    ProgressBar barHorizontal;
    /**
     * Start URL taken from the launching intent's "url" extra and loaded once at the end of
     * onCreate.
     */
    private String mUrl;
    private JSInterface.FunctionInterFace funinterface;
    /**
     * Holds the callback name passed to the shared and sharePicOnly bridge calls.
     */
    private String callBackShare;

    /**
     * A Handler made without an explicit Looper binds to the thread that builds the activity, so
     * worker threads such as the upload runnables can send messages here to have callbacks and
     * toasts run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Result of FullScreenPlayActivity: onActivityResult packs "position,status" into
                // the message object, and the two parts are rejoined and sent to the callPlayer
                // callback; for example obj "3000,1" calls callback('3000,1').
                case 20002:
                    if (callBackCallPlayer!=null){
                        String[] split = ((String) msg.obj).split(",");
                        if (split!=null){
                            javascriptCallBack(callBackCallPlayer, split[0]+","+split[1]);
                        }
                    }

                    break;

                case 7002:
                    Toast.makeText(getApplicationContext(), "下载出错", Toast.LENGTH_LONG).show();
                    break;

                case 7003:
                    Toast.makeText(getApplicationContext(), "下载停止", Toast.LENGTH_LONG).show();
                    break;

                // An upload counts as successful only when the returned string is non-empty and
                // contains "http"; a null or error string shows the failure toast.
                case UPLOAD_GENSEE_LOG:
                    String url = (String) msg.obj;
                    if (TextUtils.isEmpty(url) || !url.contains("http")) {
                        Toast.makeText(MyWebViewActivity.this, "上传失败", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(MyWebViewActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        Log.e("888", "genseeLog url " + url);
                    }

                    break;
                // Sent by onVodObject when the lookup came from goPlayback. After one second the
                // page's loading indicator is hidden, QA history is requested for the vod
                // (delivered to onQaHistory), and PlayActivity starts with the vod id and the
                // LiveBean built by goPlayback.
                case 101:

                    final String vodId = (String) msg.obj;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!TextUtils.isEmpty(hideLoading)) {
                                javascriptCallBack(hideLoading);
                            }
                            vodSite.getQaHistory(vodId, 0);
                            Intent intent = new Intent(MyWebViewActivity.this, PlayActivity.class);
                            intent.putExtra("play_param", vodId);
                            intent.putExtra("mliveBean", mliveBean);
                            // onDLFinish stores a downloaded recording's local path under its
                            // download id, which onVodDetail took from the vod id, so a non-empty
                            // value here means the recording is on the device and its path
                            // replaces the vod id as play_param.
                            String localPath = SharedPreferencesUtil.getStringValue(MyWebViewActivity.this, vodId, "");
                            if (!StringUtil.isEmpty(localPath)) {
                                intent.putExtra("play_param", localPath);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }, 1000);
                    break;
                // Sent by UploadRunable before the upload begins so the page can show progress.
                case Constant.UPLOAD0:
                    javascriptCallBack(mCallback2);

                    break;
                // The raw server response is first handed to the page, then parsed as JSON only to
                // decide whether to toast; a "result" of 0 shows a retry prompt, and a non-JSON
                // response is just logged.
                case Constant.UPLOAD1:
                    String uploadResult = msg.obj.toString();
                    javascriptCallBack(mCallback, uploadResult);
                    JSONObject json;
                    try {
                        json = new JSONObject(uploadResult);
                        int result = json.getInt("result");
                        if (result == 0) {
                            Toast.makeText(MyWebViewActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Recording upload result from UploadRecordSound, carrying both the page callback
                // and the server response in one object.
                case Constant.UPLOAD2:
                    UploadRecordSoundInfo info = (UploadRecordSoundInfo) msg.obj;
                    if (info != null)
                        javascriptCallBack(info.getCallback(), info.getResult());
                    break;
                case Constant.UPLOAD3:
                    javascriptCallBack("");
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Set by the goBack bridge call; while it is non-empty the hardware back key calls this page
     * function instead of closing the activity.
     */
    private String callBackForBackKey;
    /**
     * Set from the "callBack" map entry of callPlayer, not from the bridge callback argument, and
     * used when the player returns.
     */
    private String callBackCallPlayer;

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_webview);
        ButterKnife.bind(this);
        // Registration pairs with unregister in onDestroy; it lets popToRootWebView's FirstEvent
        // reach this instance.
        EventBus.getDefault().register(this);
        // Clears the shared reload flag as the page opens; a later closeWebView with
        // "reloadWebView" sets it so that onResume reloads the page below.
        SharedPreferencesUtil.setBoolean(MyWebViewActivity.this, "reloadWebView", false);
        String titlename = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        String showtitle_webview = getIntent().getStringExtra("showtitle_webview");
        // The title bar is shown only when the extra is exactly "1"; a missing or other value
        // hides it.
        if (TextUtils.isEmpty(showtitle_webview) || !showtitle_webview.equals("1")) {
            toolbar.setVisibility(View.GONE);
        } else {
            titlebarTitleTv.setText(titlename);
            toolbar.setVisibility(View.VISIBLE);

        }
        // Routing the back icon through onBackPressed keeps the goBack override in effect for the
        // on-screen button too.
        titlebarBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWebViewActivity.this.onBackPressed();
            }
        });

        // Created with this activity as listener so onDLStart, onDLPosition, onDLFinish and
        // onDLError update the database; IMExit releases it and later calls recreate it on demand.
        mVodDownLoader = VodDownLoader.instance(this, this, null);
        mVodDownLoader.setAutoDownloadNext(true);
        /**
         * 给web页面添加处理，此处传入可以获得的功能的回调接口的实现对象
         */
        funinterface = new JSInterface.FunctionInterFace() {
            @Override
            public void runFunction(String funName, String... args) {
                // Calls without an explicit callback use the function name itself as the callback
                // name.
                runFunctionWithCallBack(funName, funName, args);
            }

            @Override
            public void runFunctionWithCallBack(String funName, final String callBack, String... args) {
                Log.e("888", "MyWebView funName:" + funName);
                if (funName.equals("go2trainingSystem")) {//返回培训系统
                    Intent intent = new Intent();
                    intent.setClass(MyWebViewActivity.this, DownloadListActivity.class);
                    startActivity(intent);
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                if (funName.equals("callSomeone")) {//调用电话
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    final String phone = msg.get("phone");
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Serialises every stored project into a JSON array of objects with downloadedNum,
                // projectCode, totalNumber, projectName, state and percent; with no projects the
                // page gets the string "0" instead of an empty array.
                if (funName.equals("getClassList")) {//获取安装好的课程列表
                    List<ClassInfoData> classes = DataSupport.findAll(ClassInfoData.class);
                    if (classes != null && !classes.isEmpty()) {
                        JSONArray jsonArray = new JSONArray();
                        try {
                            for (int i = 0; i < classes.size(); i++) {
                                ClassInfoData projectBean = classes.get(i);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("downloadedNum", projectBean.getDownloadedNum());
                                jsonObject.put("projectCode", projectBean.getProjectCode());
                                jsonObject.put("totalNumber", projectBean.getTotalNumber());
                                jsonObject.put("projectName", projectBean.getProjectName());
                                jsonObject.put("state", projectBean.getProjectState());
                                jsonObject.put("percent", projectBean.getProjectPercent());
                                jsonArray.put(jsonObject);
                            }

                            // The reply is sent only after the whole array is built; an exception
                            // while building skips the reply and only logs.
                            javascriptCallBack(callBack, jsonArray.toString());
                        } catch (Exception e) {
                            Log.e("888", "getClassList出错信息:" + e.getMessage());
                        }

                    } else {
                        javascriptCallBack(callBack, "0");
                    }


                }
                // Replies with Gson JSON of versionCode and versionName; if package info cannot be
                // read, no reply is sent.
                if (TextUtils.equals(funName, "getVersionInfo")) {
                    PackageInfo packageInfo = UIUtil.getPackageInfo(MyWebViewActivity.this);
                    if (packageInfo != null) {
                        VersionInfo versionInfo = new VersionInfo();
                        versionInfo.setVersionCode(packageInfo.versionCode);
                        versionInfo.setVersionName(packageInfo.versionName);
                        String jsonStr = GsonUtils.toJson(versionInfo);
                        javascriptCallBack(callBack, jsonStr);
                    }

                }
                // Writes app info for the log bundle, uploads the Gensee diagnostics
                // synchronously, then hands the returned URL to mHandler so the success or failure
                // toast shows on the handler's thread.
                if (funName.equals("reportLog")) {//上传日志
                    UploadLogUtil.writeAPPInfoFile(MyWebViewActivity.this);
                    String url = GenseeLog.reportDiagonse(MyWebViewActivity.this, "上传的日志", ServiceType.TRAINING, true);
                    mHandler.obtainMessage(UPLOAD_GENSEE_LOG, url).sendToTarget();
                }
                // findFirst with true loads the project's course list eagerly, which the loop
                // below needs; a missing project or an empty list replies "0".
                if (funName.equals("getDownList")) {//获取下载列表
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String projectCode = msg.get("projectCode");
                    ClassInfoData project = DataSupport.where("projectCode = ?", projectCode).findFirst(ClassInfoData.class, true);
                    if (project == null || project.getCourseBeanList() == null || project.getCourseBeanList().isEmpty()) {
                        javascriptCallBack(callBack, "0");
                    } else {
                        JSONArray jsonArray = new JSONArray();
                        try {
                            for (DownListInfoData info : project.getCourseBeanList()) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("downLoadId", info.getDownLoadId());
                                jsonObject.put("number", info.getNumber());
                                jsonObject.put("percent", info.getPercent());
                                jsonObject.put("courseName", info.getCourseName());
                                jsonObject.put("state", info.getState());
                                Log.e("888", "上传给服务器 download id:" + info.getDownLoadId() + "state:" + info.getState());
                                jsonArray.put(jsonObject);
                            }

                            javascriptCallBack(callBack, jsonArray.toString());
                        }catch (Exception e){
                            Log.e("888", "getDownList出错信息:" +e.getMessage());
                        }

                    }
                }
                // Adds one or more courses to a project and starts their lookups. The page is told
                // "1" before any work, so later failures are not reported back. coderAry is a JSON
                // array of objects with number and courseName.
                if (funName.equals("Download")) {//下载一个或多个课程
                    // Clearing the flag sends the coming onVodObject callbacks to the download
                    // path instead of launching playback.
                    MyApplication.isGO2PlayBack = false;
                    javascriptCallBack(callBack, "1");
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String coderAry = msg.get("coderAry");
                    String domain = msg.get("domain");
                    String serviceType = msg.get("serviceType");
                    String projectName = msg.get("projectName");
                    String projectCode = msg.get("projectCode");
                    ClassInfoData classInfo = DataSupport.where("projectCode = ?", projectCode).findFirst(ClassInfoData.class, true);
                    // A project seen for the first time is saved with zero totals and state 1
                    // before courses are attached.
                    if (classInfo == null) {
                        classInfo = new ClassInfoData();
                        classInfo.setTotalNumber(0);
                        classInfo.setDownloadedNum(0);
                        classInfo.setProjectPercent(0.0f);
                        classInfo.setProjectState(1);
                        classInfo.setProjectName(projectName);
                        classInfo.setProjectCode(projectCode);
                        classInfo.save();
                    }
                    if (coderAry != null && !"".equals(coderAry)) {
                        try {
                            JSONArray jsonArray = new JSONArray(coderAry);
                            if (jsonArray.length() > 0) {
                                ArrayList<DownListInfoData> reloadList = new ArrayList<>();
                                if (classInfo.getCourseBeanList() != null && !classInfo.getCourseBeanList().isEmpty()) {
                                    // Existing courses are kept first and new ones are appended
                                    // after them in the saved list.
                                    reloadList = (ArrayList<DownListInfoData>) classInfo.getCourseBeanList();
                                }
                                List<DownListInfoData> newList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); ++i) {
                                    //把json格式转为对象
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    String number = jsonObj.getString("number");
                                    String courseName = jsonObj.getString("courseName");
                                    // The duplicate check queries by course number alone across
                                    // all projects, so a number already stored under any project
                                    // is skipped.
                                    DownListInfoData existing = DataSupport.where("number = ?", number).findFirst(DownListInfoData.class);
                                    if (existing == null) {
                                        DownListInfoData info = new DownListInfoData();
                                        info.setCourseName(courseName);
                                        info.setDownLoadId("");
                                        info.setNumber(number);
                                        info.setPercent(0.0f);
                                        // New courses start with state 2 and an empty download id;
                                        // onVodDetail fills the id once the Gensee lookup
                                        // succeeds.
                                        info.setState(2);
                                        info.setProjectCode(projectCode);
                                        info.save();
                                        newList.add(info);
                                    }
                                }

                                if (!newList.isEmpty()) {
                                    for (DownListInfoData course : newList) {
                                        reloadList.add(course);
                                    }
                                }
                                classInfo.setProjectState(1);
                                classInfo.setTotalNumber(reloadList.size());
                                classInfo.setCourseBeanList(reloadList);
                                float sumPercent = 0.0f;
                                for (DownListInfoData data : reloadList) {
                                    sumPercent = sumPercent + data.getPercent();
                                }
                                // Project percent is the plain average of course percents; for
                                // example courses at 100 and 40 plus one new course at 0 give 140
                                // / 3 ≈ 46.7.
                                classInfo.setProjectPercent(sumPercent / reloadList.size());
                                classInfo.save();
                                // Only newly added courses start a lookup, and each lookup ends in
                                // onVodDetail, which queues the download.
                                for (DownListInfoData data : newList) {
                                    initParamer(data.getNumber(), serviceType, domain);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Starts or restarts one course. If the course is already in the project, it gets
                // state 1 unless some course of that project already has state 1, in which case it
                // gets state 2; the scan includes the course itself. A course not yet listed is
                // saved with state 2 and the total grows by one.
                if (funName.equals("startDownload")) {//下载单个课程
                    MyApplication.isGO2PlayBack = false;
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String projectCode = msg.get("projectCode");
                    String number = msg.get("number");
                    String domain = msg.get("domain");
                    String serviceType = msg.get("serviceType");
                    String courseName = msg.get("courseName");

                    ClassInfoData classInfo = DataSupport.where("projectCode = ?", projectCode).findFirst(ClassInfoData.class, true);
                    if (classInfo == null) {
                        classInfo = new ClassInfoData();
                        classInfo.setTotalNumber(0);
                        classInfo.setDownloadedNum(0);
                        classInfo.setProjectPercent(0.0f);
                        classInfo.setProjectState(1);
                        classInfo.setProjectCode(projectCode);
                        classInfo.save();
                    }
                    // 没有课程的项目也要加入新课程并开始下载
                    if (classInfo.getCourseBeanList() != null) {
                        DownListInfoData whichOne = null;
                        ArrayList<DownListInfoData> reloadList = new ArrayList<>();
                        int i = 0;
                        for (i = 0; i < classInfo.getCourseBeanList().size(); i++) {
                            DownListInfoData course = classInfo.getCourseBeanList().get(i);
                            if (course.getNumber().equals(number)) {
                                int state = 1;

                                // Example: a project whose courses have states 4, 1 and 3;
                                // restarting the third course gives it state 2 because another
                                // course already holds state 1.
                                for (DownListInfoData data : classInfo.getCourseBeanList()) {
                                    if (data.getState() == 1) {
                                        state = 2;
                                        break;
                                    }
                                }
                                course.setState(state);

                                course.save();
                                whichOne = course;
                            }
                            reloadList.add(course);
                        }
                        if (whichOne == null) {
                            whichOne = new DownListInfoData();
                            whichOne.setCourseName(courseName);
                            whichOne.setDownLoadId("");
                            whichOne.setNumber(number);
                            whichOne.setPercent(0.0f);
                            whichOne.setState(2);
                            whichOne.setProjectCode(projectCode);
                            whichOne.save();
                            reloadList.add(whichOne);
                            classInfo.setProjectState(1);
                            classInfo.setTotalNumber(classInfo.getTotalNumber() + 1);
                        }
                        classInfo.setCourseBeanList(reloadList);
                        classInfo.save();
                        // whichOne is non-null here because it is either the matched course or the
                        // newly created one.
                        initParamer(whichOne.getNumber(), serviceType, domain);
                    }
                    // The page gets "1" whether or not a lookup was started.
                    javascriptCallBack(callBack, "1");
                }
                // Replies "0" when the project, its courses or the course number is missing, or
                // when the course already has state 3; otherwise stops the Gensee download by its
                // id, stores state 3 and replies "1".
                if (funName.equals("pauseDownload")) {//暂停下载单个
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String projectCode = msg.get("projectCode");
                    String number = msg.get("number");
                    ClassInfoData project = DataSupport.where("projectCode = ?", projectCode).findFirst(ClassInfoData.class, true);
                    DownListInfoData downListInfoData = null;
                    if (project == null || project.getCourseBeanList() == null || project.getCourseBeanList().isEmpty()) {
                        javascriptCallBack(callBack, "0");
                    } else {
                        // The loop does not break, so if two courses share a number the last one
                        // wins.
                        for (DownListInfoData info : project.getCourseBeanList()) {
                            if (info.getNumber().equals(number)) {
                                downListInfoData = info;
                            }
                        }
                        if (downListInfoData != null) {
                            if (downListInfoData.getState() == 3) {
                                javascriptCallBack(callBack, "0");
                            } else {
                                if (mVodDownLoader != null) {
                                    mVodDownLoader.stop(downListInfoData.getDownLoadId());
                                }
                                downListInfoData.setState(3);
                                downListInfoData.save();
                                javascriptCallBack(callBack, "1");
                            }
                        } else {
                            javascriptCallBack(callBack, "0");
                        }
                    }

                }

                // number may be a comma-separated list; deleteNums returns an accumulator of
                // numbers it could not delete, each followed by a comma. Example: "a,b,c" where b
                // is unknown gives "b,", and the page receives "b"; with nothing left over it
                // receives "1".
                if (funName.equals("deleteDownload")) {//删除单个
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String projectCode = msg.get("projectCode");
                    String number = msg.get("number");
                    String numNoDelete = "";
                    if (number != null && !"".equals(number)) {
                        String[] numbers = number.split(",");
                        for (int i = 0; i < numbers.length; i++) {
                            numNoDelete = deleteNums(numNoDelete, numbers[i], projectCode);
                        }
                    }
                    if (!numNoDelete.equals(""))
                        javascriptCallBack(callBack, numNoDelete.substring(0, numNoDelete.length() - 1));
                    else
                        javascriptCallBack(callBack, "1");

                }
                // Opens a live room. The bridge reply uses the map's "callBack" entry and is sent
                // as "1" before the viewing decision. time is a trial length compared with stored
                // usage: missing or non-numeric means no limit, 0 means the trial is over, and a
                // positive value is checked against PreviewGSInfo.
                if (funName.equals("goLive")) {//直播
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String niceName = msg.get("niceName");
                    String uid = msg.get("uid");
                    String watchPassword = msg.get("watchPassword");
                    String serviceType = msg.get("serviceType");
                    String thirdToken = msg.get("thirdToken");
                    String roomNumber = msg.get("roomNumber");
                    String domain = msg.get("domain");
                    final String callback = msg.get("callBack");
                    String time = "";
                    try {
                        time = msg.get("time");
                    } catch (Exception e) {
                        //如果没有传该值
                    }
                    Log.e("888", "roomnumber:" + roomNumber + "--" + domain + "--" + serviceType + "--" + niceName);

                    LiveBean mGoLiveBean = new LiveBean();
                    mGoLiveBean.setIntroduceFlag(msg.get("introduceFlag"));
                    mGoLiveBean.setIsPrivate(msg.get("isPrivate"));
                    mGoLiveBean.setShareUrl(msg.get("shareUrl"));
                    mGoLiveBean.setShareFlg(msg.get("shareFlg"));
                    mGoLiveBean.setTeacherName(msg.get("teacherName"));
                    mGoLiveBean.setTeacherNameEn(msg.get("teacherNameEn"));
                    mGoLiveBean.setTeacherIntroduce(msg.get("teacherIntroduce"));
                    mGoLiveBean.setTeacherImg(msg.get("teacherImg"));
                    mGoLiveBean.setSubject(msg.get("subject"));
                    mGoLiveBean.setShareImgUrl(msg.get("shareImgUrl"));
                    mGoLiveBean.setShareContent(msg.get("shareContent"));
                    mGoLiveBean.setRoomNumber(roomNumber);
                    final GSInitInfo mGSinfo = new GSInitInfo();
                    mGSinfo.setDomain(domain);
                    mGSinfo.setNiceName(niceName);
                    mGSinfo.setRoomNumber(roomNumber);
                    mGSinfo.setServiceType(serviceType);
                    mGSinfo.setThirdToken(thirdToken);
                    mGSinfo.setWatchPassword(watchPassword);
                    mGSinfo.setUid(uid);
                    // GSInitInfo gets -1 for a missing or unparsable time, the same sentinel the
                    // local branch below treats as unlimited.
                    if (!TextUtils.isEmpty(time)) {
                        try {
                            mGSinfo.setTime(Integer.parseInt(time));
                        } catch (Exception e) {
                            mGSinfo.setTime(-1);
                        }
                    } else {
                        mGSinfo.setTime(-1);
                    }

                    javascriptCallBack(callback, "1");
                    //未设置体验时间时直接进入直播

                    int laterTotalTime = -1;
                    try {
                        laterTotalTime = Integer.parseInt(time);
                    } catch (Exception e) {
                        //传进来的不是数字
                    }

                    //已经体验完了，不能让观看
                    final int finalLaterTotalTime = laterTotalTime;
                    // Zero means the trial already ran out, so only a toast is shown and no player
                    // starts.
                    if (finalLaterTotalTime == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyWebViewActivity.this, "您的体验时间已经到了", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (finalLaterTotalTime < 0) {
                        Intent intent = new Intent(MyWebViewActivity.this, GSPlayerActivity.class);
                        intent.putExtra("liveBean", mGoLiveBean);
                        intent.putExtra("gsinit", mGSinfo);
                        startActivity(intent);
                    } else {
                        //开始体验的过程等
                        String phone = SharedPreferencesUtil.getStringValue(MyWebViewActivity.this, "username", "");
                        // Usage is keyed by the phone saved at IMLogin under "username" together
                        // with the room number; with no record the trial has not started and the
                        // player opens.
                        PreviewGSInfo mPriviewGSInfo = DataSupport.where("phone = ? and roomNumber = ?", phone, roomNumber).findFirst(PreviewGSInfo.class);
                        if (mPriviewGSInfo != null) {
                            // Example: time 600 with 600 used shows the expired toast; with 450
                            // used the remaining 150 seconds are formatted by
                            // MyUtils.changeSecond, toasted, and the player starts.
                            if (mPriviewGSInfo.getUsedTime() >= laterTotalTime) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MyWebViewActivity.this, "您的体验时间已经到了", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String tempStr = MyUtils.changeSecond(finalLaterTotalTime - mPriviewGSInfo.getUsedTime());
                                        Toast.makeText(MyWebViewActivity.this, "您的剩余体验时间为：" + tempStr, Toast.LENGTH_SHORT).show();
                                    }
                                });

                                Intent intent = new Intent(MyWebViewActivity.this, GSPlayerActivity.class);
                                intent.putExtra("liveBean", mGoLiveBean);
                                intent.putExtra("gsinit", mGSinfo);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(MyWebViewActivity.this, GSPlayerActivity.class);
                            intent.putExtra("liveBean", mGoLiveBean);
                            intent.putExtra("gsinit", mGSinfo);
                            startActivity(intent);
                        }
                    }


                }
                // Starts on-demand playback. The callback is kept as hideLoading so the loading
                // indicator can be cleared on success or error. serviceType "training", "webcast"
                // and "meeting" map to Gensee service types; any other value leaves it unset.
                if (funName.equals("goPlayback")) {//点播
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String number = msg.get("number");
                    String serviceType = msg.get("serviceType");
                    String domain = msg.get("domain");
                    final String startTime = msg.get("startTime");
                    hideLoading = callBack;
                    mliveBean = new LiveBean();
                    mliveBean.setIntroduceFlag(msg.get("introduceFlag"));
                    mliveBean.setIsPrivate(msg.get("isPrivate"));
                    mliveBean.setShareUrl(msg.get("shareUrl"));
                    mliveBean.setShareFlg(msg.get("shareFlg"));
                    mliveBean.setTeacherName(msg.get("teacherName"));
                    mliveBean.setTeacherNameEn(msg.get("teacherNameEn"));
                    mliveBean.setTeacherIntroduce(msg.get("teacherIntroduce"));
                    mliveBean.setTeacherImg(msg.get("teacherImg"));
                    mliveBean.setSubject(msg.get("subject"));
                    mliveBean.setStartTime(startTime);
                    mliveBean.setShareImgUrl(msg.get("shareImgUrl"));
                    mliveBean.setShareContent(msg.get("shareContent"));
                    InitParam initParam = new InitParam();
                    initParam.setDomain(domain);
                    initParam.setNickName("0303");
                    initParam.setNumber(number);

                    if ("training".equals(serviceType)) {
                        initParam.setServiceType(ServiceType.ST_TRAINING);
                    }
                    if ("webcast".equals(serviceType)) {
                        initParam.setServiceType(ServiceType.ST_CASTLINE);
                    }
                    if ("meeting".equals(serviceType)) {
                        initParam.setServiceType(ServiceType.ST_MEETING);
                    }

                    // Must be set before getVodObject because onVodObject reads it to choose
                    // playback over download.
                    MyApplication.isGO2PlayBack = true;
                    vodSite = new VodSite(MyWebViewActivity.this);
                    vodSite.setVodListener(MyWebViewActivity.this);
                    vodSite.getVodObject(initParam);
                }
                // Starts the upload thread only when a recording file exists; without one the page
                // gets no reply.
                if (funName.equals("uploadRecordSound")) {//上传音频
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String url = msg.get("url");
                    if (mFile_RecordSound != null) {
                        new UploadRecordSound(callBack, url).start();
                    }
                }
                // A new MediaPlayer is made on every call; the page hears "1" when playback
                // completes and "0" if the file cannot be opened, and nothing when no recording
                // exists.
                if (funName.equals("playRecordSound")) {//播放音频
                    mediaPlayer = new MediaPlayer();
                    FunctionUtil.getMapFromAndString(args[0]);
                    try {
                        if (mFile_RecordSound != null) {
                            mediaPlayer.reset();//重置
                            mediaPlayer.setDataSource(mFile_RecordSound.getAbsolutePath());
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    javascriptCallBack(callBack, "1");
                                }
                            });
                        }

                    } catch (IOException e) {
                        javascriptCallBack(callBack, "0");
                        e.printStackTrace();
                    }
                }
                // Replies "1" whether it paused playback or nothing was playing, and "0" only when
                // no recording file exists.
                if (funName.equals("stopPlayRecordSound")) {//暂停播放音频
                    FunctionUtil.getMapFromAndString(args[0]);
                    if (mFile_RecordSound != null) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mediaPlayer.pause();
                                    javascriptCallBack(callBack, "1");
                                }
                            });
                        } else {
                            javascriptCallBack(callBack, "1");
                        }


                    } else {
                        javascriptCallBack(callBack, "0");
                    }
                }
                // The callback is stored because on API 23 and above the recording starts later
                // from onPermissionSuccess_Audio, after the permission request returns.
                if (funName.equals("startRecordSound")) {//开始录音
                    callBack_startrecordsound = callBack;
                    FunctionUtil.getMapFromAndString(args[0]);
                    if (Build.VERSION.SDK_INT >= 23) {
                        mPermissionUtil_maikefeng = PermissionUtil_Audio.getInstance();
                        mPermissionUtil_maikefeng.requestPermissions(MyWebViewActivity.this, PERMISSION_CODE_maikefeng, MyWebViewActivity.this);
                    } else {
                        // mStartTime is set before startRecord, which compares it with the last
                        // stop time to reject rapid toggles.
                        mStartTime = System.currentTimeMillis();
                        startRecord(callBack);
                    }
                }
                if (funName.equals("stopRecordSound")) {//停止录音
                    // The end time must be taken before stopRecord, which uses it to decide
                    // whether the clip is long enough to keep.
                    mEndTime = System.currentTimeMillis();
                    stopRecord(callBack);
                }
                // Saves login fields to preferences, with img and nickname also written to the
                // private "user" file, then sets the push alias. loginData must be saved first
                // because setAlias reads it back. The reply uses the map's "callback" entry.
                if (funName.equals("IMLogin")) {//登陆
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String userName = msg.get("phone");
                    String password = msg.get("password");
                    String img = msg.get("img");
                    String nickName = msg.get("nickname");
                    String shortLoginInfo = msg.get("shortLoginInfo");
                    String loginData = msg.get("loginData");
                    String loginCallBack = msg.get("callback");
                    try {
                        SharedPreferencesUtil.setString(MyWebViewActivity.this, "loginData", loginData);
                        SharedPreferencesUtil.setString(MyWebViewActivity.this, "shortLoginInfo", shortLoginInfo);
                        SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, "img", img);
                        SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, "nickname", nickName);
                        SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, "username", userName);
                        SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, "pwd", password);

                        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("img", img);
                        editor.putString("nickname", nickName);
                        editor.commit();

                        setAlias();
                        javascriptCallBack(loginCallBack, "1");
                    } catch (final Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyWebViewActivity.this, "登陆出现错：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        javascriptCallBack(loginCallBack, "0");
                    }
                }
                // Clears saved user data and the push alias, saves project download state, and
                // releases the downloader; initParamer and deleteNums recreate it when it is
                // needed again.
                if (funName.equals("IMExit")) {//退出登录
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String logoutCallBack = msg.get("callback");
                    MyUtils.clearSharedPreferenceData(MyWebViewActivity.this);
                    MyUtils.clearAlias(getApplicationContext());
                    try {
                        MyUtils.saveProjectState();
                        if (mVodDownLoader != null) {
                            mVodDownLoader.release();
                            mVodDownLoader = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    javascriptCallBack(logoutCallBack, "1");

                }
                // Only the avatar is updated, read from the "headerimg" key, in both preference
                // stores; no reply is sent.
                if (funName.equals("updateIMImg")) {//修改头像昵称
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String img = msg.get("headerimg");
                    SharedPreferencesUtil.setStringValue(MyWebViewActivity.this, "img", img);
                    SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("img", img);
                    editor.commit();
                }
                // The page sends "raet" in place of "&" in URLs, so both the link and the image
                // URL are restored before sharing. Sharing runs on the handler's thread with an
                // empty title replaced by a fixed default and empty content by a single space.
                if (funName.equals("shared")) {//分享
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    final String title = msg.get("title");
                    final String content = msg.get("content");
                    final String url = msg.get("url");
                    final String imgUrl = msg.get("imgUrl");
                    final String shareWXOnly = msg.get("shareWXOnly");
                    Log.e("888", "shareWXOnly" + shareWXOnly);
                    callBackShare = callBack;
                    // 页面用"raet"代替"&"传参
                    final String shareUrl = url.replace("raet", "&");
                    final String shareImgUrl = imgUrl.replace("raet", "&");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String newtitle = title;
                            String newcontent = content;
                            String newimg = shareImgUrl;
                            if (TextUtils.isEmpty(newtitle)) {
                                newtitle = "洛基英语";
                            }
                            if (TextUtils.isEmpty(newcontent)) {
                                newcontent = " ";
                            }
                            if (TextUtils.isEmpty(newimg)) {
                                newimg = "";
                            }
                            UmengShareUtil.share(MyWebViewActivity.this, newtitle, newcontent, shareUrl, newimg, shareWXOnly);
                        }
                    });

                }

                // The width must be a decimal string; Integer.parseInt throws on a missing or
                // non-numeric value before anything is stored. The upload URL and start callback
                // are kept for UploadRunable.
                if (funName.equals("getpic")) {//上传图片
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    int width = Integer.parseInt(msg.get("width"));
                    urlUpload = msg.get("url");
                    mCallback2 = msg.get("callback2");
                    getLocalPicture(width, callBack);
                }
                // Request code 20000 is matched in onActivityResult together with
                // FullScreenPlayActivity's own result code to send position and status back.
                if (funName.equals("callPlayer")) {//播放视频
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String videoAddress = msg.get("videoAddress");
                    String currentPosition = msg.get("currentPosition");
                    String currentStatus = msg.get("currentStatus");
                    callBackCallPlayer = msg.get("callBack");
                    Intent intent = new Intent(MyWebViewActivity.this, FullScreenPlayActivity.class);
                    intent.putExtra("videoAddress", videoAddress);
                    intent.putExtra("currentPosition", currentPosition);
                    intent.putExtra("currentStatus", currentStatus);
                    startActivityForResult(intent, 20000);

                }
                // currentIndex and images are passed on as the raw strings from the page;
                // ShowImageActivity parses them.
                if (funName.equals("showPhotoBrowser")) {//播放图片
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String currentIndex = msg.get("currentIndex");
                    String images = msg.get("images");
                    Intent intent = new Intent(MyWebViewActivity.this, ShowImageActivity.class);
                    intent.putExtra("currentIndex", currentIndex);
                    intent.putExtra("images", images);
                    startActivity(intent);
                    overridePendingTransition(R.anim.scale_fade_in, R.anim.scale_fade_out);
                }
                // The callback is stored for the result of request code 43, which arrives only
                // after this block has finished.
                if (funName.equals("openCalendar")) {
                    Intent intent = new Intent(MyWebViewActivity.this, CalendarActivity.class);
                    startActivityForResult(intent, 43);
                    callBackOpenCalendar = callBack;
                }
                // Launches the installed app for the hard-coded package name when MyUtils reports
                // it available and replies "1"; otherwise replies "0".
                if (funName.equals("goQQ")) {
                    if (MyUtils.isQQClientAvailable(MyWebViewActivity.this)) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                        javascriptCallBack(callBack, "1");
                    } else {
                        javascriptCallBack(callBack, "0");
                    }
                }
                // The clipboard write and the reply run on the UI thread through onClickCopy.
                if (funName.equals("pasteByString")) {
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    final String pasteString = msg.get("pasteString");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onClickCopy(pasteString, callBack);

                        }
                    });
                }
                // Positional use of the arguments: the callback slot carries the URL, args[0] is
                // the title-bar flag, where "1" shows it, and args[1] is the title; a new activity
                // instance opens on top.
                if (funName.equals("jumpToWebView")) {
                    Intent intent = new Intent(MyWebViewActivity.this, MyWebViewActivity.class);
                    intent.putExtra("url", callBack);
                    intent.putExtra("showtitle_webview", "" + args[0]);
                    intent.putExtra("title", args[1]);
                    startActivity(intent);
                }
                // Stores the "Value" entry under the page-supplied "Key" entry.
                if (funName.equals("saveData")) {
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    SharedPreferencesUtil.setString(MyWebViewActivity.this, msg.get("Key"), msg.get("Value"));
                }
                if (funName.equals("getData")) {
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);

                    // The default is a single space rather than an empty string because
                    // javascriptCallBack drops empty messages, so a missing key still gets an
                    // answer.
                    String value = SharedPreferencesUtil.getString(MyWebViewActivity.this, msg.get("Key"), " ");
                    javascriptCallBack(callBack, value);
                }
                // Every MyWebViewActivity still registered with EventBus, this one included,
                // finishes when the event arrives in onEventMainThread.
                if (funName.equals("popToRootWebView")) {
                    EventBus.getDefault().post(new FirstEvent(callBack));
                }
                if (funName.equals("goBack")) {
                    callBackForBackKey = callBack;
                }
                // picUrl is turned into a Bitmap by BitmapUtil.stringtoBitmap; a decodable image
                // opens the share panel limited to UmengShareUtil.wxOnly, and null shows an error
                // toast.
                if (funName.equals("sharePicOnly")) {
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String url = msg.get("picUrl");
                    callBackShare = callBack;
                    final Bitmap bitmap = BitmapUtil.stringtoBitmap(url);
                    if (bitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UMImage image = new UMImage(MyWebViewActivity.this, bitmap);
                                ShareAction shareAction = new ShareAction(MyWebViewActivity.this)
                                        .setDisplayList(UmengShareUtil.wxOnly);
                                shareAction.withMedia(image).open();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyWebViewActivity.this, "获取的base64有问题", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
                // Downloads a PDF with a visible progress bar into the "download" location, then
                // opens it in an external viewer; a missing URL only shows a toast.
                if (funName.equals("openPDF")) {
                    Map<String, String> msg = FunctionUtil.getMapFromAndString(args[0]);
                    String url = msg.get("pdfUrl");
                    if (!TextUtils.isEmpty(url)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                barHorizontal.setProgress(0);
                                progressBarHorizontal.setVisibility(View.VISIBLE);

                            }
                        });
                        DownloadUtil.get().download(url, "download", new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(final File file) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBarHorizontal.setVisibility(View.GONE);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        try {
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                Uri fileUri = FileProvider.getUriForFile(MyWebViewActivity.this, getPackageName() + ".provider", file);
                                                intent.setDataAndType(fileUri, "application/pdf");
                                                grantUriPermission(MyWebViewActivity.this, fileUri, intent);

                                            } else {
                                                Uri uri = Uri.fromFile(file);
                                                intent.setDataAndType(uri, "application/pdf");
                                            }
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // startActivity throws when no app can open PDFs,
                                            // which is the case this toast covers.
                                            Toast.makeText(MyWebViewActivity.this, "手机暂无pdf阅读器，请下载后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onDownloading(final int progress) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        barHorizontal.setProgress(progress);
                                    }
                                });
                            }

                            @Override
                            public void onDownloadFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBarHorizontal.setVisibility(View.GONE);
                                        Toast.makeText(MyWebViewActivity.this, "下载PDF出错，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyWebViewActivity.this, "pdfURL为空", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
                // Records in the shared reload flag whether the page underneath should reload when
                // it resumes, then closes this page.
                if (funName.equals("closeWebView")) {
                    if (!TextUtils.isEmpty(callBack) && callBack.equals("reloadWebView")) {
                        SharedPreferencesUtil.setBoolean(MyWebViewActivity.this, "reloadWebView", true);
                    } else {
                        SharedPreferencesUtil.setBoolean(MyWebViewActivity.this, "reloadWebView", false);
                    }
                    finish();
                }

            }
        };
        // On API 21 and above, HTTP subresources are refused on HTTPS pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // 不显示webview的滚动条
        webview.setHorizontalScrollBarEnabled(false);
        webview.setHorizontalScrollbarOverlay(false);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.getSettings().setAllowFileAccess(true);
        // Pages are always fetched from the network and not from the HTTP cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 加入JS接口，提供给页面进行调用
        webview.addJavascriptInterface(new JSInterface(funinterface), "FMJsBridge");
        // 某些页面需要配置 WebChromeClient 才能弹框
        webview.setWebChromeClient(new ReWebChomeClient(null, this, this));

        // 添加webViewclient类
        webview.setWebViewClient(new WebViewClient() {
            // Swaps the WebView for the error overlay; the visibility check means repeated errors
            // do not toggle it again.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (noNetWork.getVisibility() == View.GONE) {
                    noNetWork.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                }
            }

            // Cancelling means a page with a certificate error is not loaded.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // With no network, a toast is shown and the base onPageStarted is skipped.
                if (FunctionUtil.getNetworkType(MyWebViewActivity.this) == -1) {
                    Toast.makeText(MyWebViewActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Schemes other than http and https, such as tel: or mailto:, go to the system, and
            // returning true stops the WebView from loading them. If no app handles the scheme,
            // startActivity throws, the catch logs it, and loading falls back to the default
            // behaviour.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {


                    Uri uri = Uri.parse(url);
                    //非http/https的scheme交给系统处理
                    if (uri.getScheme() != null && !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        MyWebViewActivity.this.startActivity(it);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Loads the start URL; the error overlay lookups below finish before any load callback can
        // run on the main thread.
        webview.loadUrl(mUrl);

        noNetWork = (RelativeLayout) findViewById(R.id.noNetWork);
        reload_tv = (TextView) findViewById(R.id.reload_tv);
        reload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload first, then show the WebView again so a new failure can bring the overlay
                // back.
                webview.reload();
                noNetWork.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Grants read and write access to the URI to every activity that can handle the intent,
     * because a FileProvider URI is unreadable by other apps without an explicit grant.
     */
    private void grantUriPermission(Context context, Uri fileUri, Intent intent) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }


    /**
     * Uses the older text ClipboardManager, which stores plain text, then confirms with "1".
     */
    public void onClickCopy(String text, String callBack) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text); //这是复制方法
        javascriptCallBack(callBack, "1");
    }

    /**
     * The alias is the first comma-separated field of loginData with "-" replaced by "_"; for
     * example "ab-cd,ef" gives "ab_cd". Empty login data sets nothing, and tags are passed as
     * null.
     */
    public void setAlias() {
        // 以登录数据设置极光推送别名
        String loginData = SharedPreferencesUtil.getString(this, "loginData", "");
        if (loginData != null && !"".equals(loginData)) {
            String[] split = loginData.split(",");
            String loginPhone = split[0].replace("-", "_");
            JPushInterface.setAliasAndTags(getApplicationContext(), loginPhone, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a goBack callback the activity closes normally; with one, the page decides what
        // back does.
        if (TextUtils.isEmpty(callBackForBackKey)) {
            super.onBackPressed();
        } else {
            javascriptCallBack(callBackForBackKey);
        }
    }

    /**
     * Builds Gensee lookup parameters for one course and starts a new VodSite lookup whose result
     * arrives in onVodObject. The downloader is recreated if IMExit released it, so queued
     * downloads have a target.
     */
    public void initParamer(String number, String serviceType, String domain) {

        InitParam initParam = new InitParam();
        initParam.setDomain(domain);
        initParam.setNumber(number);
        initParam.setNickName("0303");

        // Unknown serviceType strings leave the service type unset, the same mapping as in
        // goPlayback.
        if ("training".equals(serviceType)) {
            initParam.setServiceType(ServiceType.ST_TRAINING);
        }
        if ("webcast".equals(serviceType)) {
            initParam.setServiceType(ServiceType.ST_CASTLINE);
        }
        if ("meeting".equals(serviceType)) {
            initParam.setServiceType(ServiceType.ST_MEETING);
        }
        if (mVodDownLoader == null) {
            mVodDownLoader = VodDownLoader.instance(this, this, null);
            mVodDownLoader.setAutoDownloadNext(true);
        }

        mVodDownLoader.setAutoDownloadNext(true);
        vodSite = new VodSite(MyWebViewActivity.this);
        vodSite.setVodListener(MyWebViewActivity.this);
        vodSite.getVodObject(initParam);

    }

    /**
     * Returns numNoDelete with number plus a comma appended when the project, its course list or
     * the course cannot be found. A found course loses its database row, its downloaded files and
     * its stored local path. A project with a total of one course or fewer is deleted; otherwise
     * totals and the average percent are recomputed.
     */
    public String deleteNums(String numNoDelete, String number, String projectCode) {
        ClassInfoData info = DataSupport.where("projectCode = ?", projectCode).findFirst(ClassInfoData.class, true);

        if (info != null && info.getCourseBeanList() != null && !info.getCourseBeanList().isEmpty()) {
            DownListInfoData whichOne = null;
            ArrayList<DownListInfoData> reloadList = (ArrayList<DownListInfoData>) info.getCourseBeanList();

            for (DownListInfoData downListInfoData : info.getCourseBeanList()) {
                if (downListInfoData.getNumber().equals(number)) {
                    whichOne = downListInfoData;
                    // The loop breaks right after the match, so the list is not walked again after
                    // the delete.
                    whichOne.delete();
                    break;
                }
            }
            if (whichOne == null) return numNoDelete + number + ",";
            // 退出登录时下载器已释放，删除课程文件前重新取得
            if (mVodDownLoader == null) mVodDownLoader = VodDownLoader.instance(this, this, null);
            mVodDownLoader.delete(whichOne.getDownLoadId());
            // Blanking the stored path stops the playback handler from offering a local file that
            // was just deleted.
            SharedPreferencesUtil.setStringValue(this, whichOne.getDownLoadId(), "");
            // With one course or none left in the total, the whole project row is removed instead
            // of being updated.
            if (info.getTotalNumber() <= 1) {
                info.delete();
            } else {
                if (whichOne != null && reloadList.contains(whichOne)) {
                    reloadList.remove(whichOne);
                }
                info.setCourseBeanList(reloadList);

                info.setTotalNumber(reloadList.size());
                // A removed course with state 4, the state onDLFinish writes, also lowers the
                // downloaded count. Example: percents 100, 50 and 0 with the finished one removed
                // leave a total of 2 and an average of 25.
                if (whichOne.getState() == 4) {
                    info.setDownloadedNum(info.getDownloadedNum() - 1);
                }
                float sumPercent = 0.0f;
                for (DownListInfoData downListInfoData : info.getCourseBeanList()) {
                    sumPercent = sumPercent + downListInfoData.getPercent();
                }
                info.setProjectPercent(sumPercent / info.getCourseBeanList().size());
                info.save();
            }

        } else {
            numNoDelete = numNoDelete + number + ",";
        }
        return numNoDelete;
    }

    /**
     * The height keeps the screen's aspect ratio: width 300 on a 1080 by 1920 screen gives 300 *
     * 1920 / 1080 = 533 after integer division. The popup is posted to mHandler so it is shown on
     * the handler's thread.
     */
    public void getLocalPicture(int width, String callBack) {
        mCallback = callBack;
        mChoosePhotoReqWidth = width;
        mChoosePhotoReqHeight = UIUtil.getScreenHeight(this) * width / UIUtil.getScreenWidth(this);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sPopWindow = new SelectPicPopupWindow(MyWebViewActivity.this, itemsOnClick);
                sPopWindow.showAtLocation(webview,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    SelectPicPopupWindow sPopWindow;

    /**
     * Taking a photo goes through the camera permission check on API 23 and above before
     * launchCamera; picking goes straight to the gallery.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            sPopWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mPermissionUtil_zhaoxiang = PermissionUtil_Camera.getInstance();
                        mPermissionUtil_zhaoxiang.requestPermissions(MyWebViewActivity.this, PERMISSION_CODE_zhaoxiang, MyWebViewActivity.this);

                    } else {
                        launchCamera();
                    }
                    dismissPopup();
                    break;
                case R.id.btn_pick_photo:
                    launchPictureChoose();
                    dismissPopup();
                    break;
            }
        }

    };

    private void dismissPopup() {
        if (sPopWindow != null && sPopWindow.isShowing()) {
            sPopWindow.dismiss();
        }
    }

    protected PermissionUtil_Audio mPermissionUtil_maikefeng;
    private String callBack_startrecordsound;

    /**
     * Resumes the pending startRecordSound call after the grant, using the callback stored when it
     * was requested.
     */
    @Override
    public void onPermissionSuccess_Audio() {
        mStartTime = System.currentTimeMillis();
        startRecord(callBack_startrecordsound);
    }

    protected PermissionUtil_Camera mPermissionUtil_zhaoxiang;

    @Override
    public void onPermissionFail_maikefeng() {

    }

    /**
     * The previous chosen-picture file is deleted first because onPictureChooseResult uses that
     * file directly whenever it exists, which would otherwise resend an old picture.
     */
    protected void launchPictureChoose() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            FileHelp.checkOrCreateDirectory(FileHelp.getPictureChooseFilePath(MyWebViewActivity.this));
            FileHelp.deleteFile(FileHelp.getPictureChooseFilePath(MyWebViewActivity.this));
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera writes to a fixed path that onCameraResult reads back after request code 1000;
     * from API 24 that path is passed as a FileProvider URI instead of a file URI.
     */
    protected void launchCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            FileHelp.checkOrCreateDirectory(MyUtils.getCameraSaveFilePath(MyWebViewActivity.this));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        MyWebViewActivity.this,
                        getApplicationContext().getPackageName() + ".provider",
                        new File(MyUtils.getCameraSaveFilePath(MyWebViewActivity.this)));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                File file = new File(MyUtils.getCameraSaveFilePath(MyWebViewActivity.this));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            startActivityForResult(intent, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //权限被拒绝后弹窗的取消回调
    private DialogShowUtils.PermissionDialogCancelListener mCancelListener_maikefeng = new DialogShowUtils.PermissionDialogCancelListener() {
        @Override
        public void onCancelPressed() {

        }
    };
    private DialogShowUtils.PermissionDialogCancelListener mCancelListener_zhaoxiang = new DialogShowUtils.PermissionDialogCancelListener() {
        @Override
        public void onCancelPressed() {

        }
    };

    @Override
    public void onPermissionReject_Audio(String strMessage) {
        // The audio rejection reuses the same dialog helper as the camera, with the microphone
        // listeners.
        DialogShowUtils.showPermissionAlertDialog_zhaoxiang(this, strMessage, mCancelListener_maikefeng, mOkListener_maikefeng);
    }

    /**
     * On API 23 and above, when the app cannot write system settings, the app details screen opens
     * so the user can change permissions.
     */
    private DialogShowUtils.PermissionDialogOKListener mOkListener_maikefeng = new DialogShowUtils.PermissionDialogOKListener() {
        @Override
        public void onOKPressed() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!Settings.System.canWrite(MyWebViewActivity.this)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    MyWebViewActivity.this.startActivity(intent);
                }


            }
        }
    };

    @Override
    public void onPermissionSuccess_Camera() {
        launchCamera();
    }

    @Override
    public void onPermissionReject_Camera(String strMessage) {
        DialogShowUtils.showPermissionAlertDialog_zhaoxiang(this, strMessage, mCancelListener_zhaoxiang, mOkListener_zhaoxiang);
    }

    @Override
    public void onPermissionFail_zhaoxiang() {

    }

    private DialogShowUtils.PermissionDialogOKListener mOkListener_zhaoxiang = new DialogShowUtils.PermissionDialogOKListener() {
        @Override
        public void onOKPressed() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!Settings.System.canWrite(MyWebViewActivity.this)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    MyWebViewActivity.this.startActivity(intent);
                }


            }
        }
    };


    /**
     * Sends a URL to the same callback that picture uploads report to.
     */
    public void sendcapture(String url) {
        javascriptCallBack(mCallback, url);
    }

    /**
     * Ignores the intent data because the camera wrote to the known path; the image is shrunk in
     * place to the requested size before upload.
     */
    public void onCameraResult(Intent data) {
        String path = MyUtils.getCameraSaveFilePath(MyWebViewActivity.this);

        FileHelp.compressBitmapFile(path, path, mChoosePhotoReqWidth, mChoosePhotoReqHeight);
        onPictureChoosed(path, null);
    }

    /**
     * Sets mFile before starting the upload thread, which reads mFile and urlUpload when it runs;
     * an empty path only shows a toast.
     */
    protected void onPictureChoosed(String filePath, String displayName) {
        if (!TextUtils.isEmpty(filePath)) {

            mFile = new File(filePath);
            FileHelp.compressBitmapFile(mFile.getAbsolutePath(), mFile.getAbsolutePath(), mChoosePhotoReqWidth, mChoosePhotoReqHeight);
            new Thread(new UploadRunable()).start();

        } else {
            Toast.makeText(MyWebViewActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries sources in order: an existing chosen-picture file, a content URI resolved through
     * MediaStore, a file URI, and finally a Bitmap in the "data" extra. Each path ends in
     * onPictureChoosed. A content URI whose query yields no row ends with neither an upload nor a
     * message.
     */
    public void onPictureChooseResult(Intent data) {
        File file;
        if (data != null) {
            file = new File(FileHelp.getPictureChooseFilePath(MyWebViewActivity.this));
            //图片已保存到本地时直接使用该路径
            if (file.exists()) {
                String path = FileHelp.getPictureChooseFilePath(MyWebViewActivity.this);
                onPictureChoosed(path, null);
                return;
            }
            Uri uri = data.getData();
            String displayName = null;
            if (uri != null && ("" + uri).startsWith("content")) {
                Cursor cursor = getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    // getColumnIndex returns -1 for a column the provider does not offer, so the
                    // DATA path is read only when it exists.
                    String picPath = cursor.getColumnIndex(MediaStore.MediaColumns.DATA) < 0 ? null : cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    if (picPath == null && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                        picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                    // With no file path, the image is decoded through the content resolver, saved
                    // at quality 90 and compressed into the chosen-picture path. Failure becomes a
                    // NullPointerException that onActivityResult catches and logs.
                    if (picPath == null) {
                        try {
                            String path = FileHelp.getPictureChooseFilePath(MyWebViewActivity.this);
                            Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            FileHelp.saveBitmapToFile(path, bmp, 90);
                            FileHelp.compressBitmapFile(path, path, mChoosePhotoReqWidth, mChoosePhotoReqHeight);
                            onPictureChoosed(path, displayName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new NullPointerException("从相册获取图片失败");
                        }
                    } else if (mIsChoosePhotoCompression) {
                        FileHelp.compressBitmapFile(FileHelp.getPictureChooseFilePath(MyWebViewActivity.this), picPath, mChoosePhotoReqWidth, mChoosePhotoReqHeight);
                        onPictureChoosed(FileHelp.getPictureChooseFilePath(MyWebViewActivity.this), displayName);
                    } else {
                        onPictureChoosed(picPath, displayName);
                    }

                }
            } else if (uri != null && uri.toString().startsWith("file")) {
                File oldfile = new File(uri.getPath());
                if (oldfile.exists()) {
                    FileHelp.compressBitmapFile(FileHelp.getPictureChooseFilePath(MyWebViewActivity.this),
                            oldfile.getPath(), mChoosePhotoReqWidth, mChoosePhotoReqHeight);
                    onPictureChoosed(FileHelp.getPictureChooseFilePath(MyWebViewActivity.this), oldfile.getName());
                }
            } else {
                // Some pickers return only a Bitmap extra; it is saved to the chosen-picture path
                // and optionally compressed there.
                Parcelable obj = data.getParcelableExtra("data");
                if (obj != null && obj instanceof Bitmap) {
                    Bitmap bmp = (Bitmap) obj;
                    FileHelp.saveBitmapToFile(FileHelp.getPictureChooseFilePath(MyWebViewActivity.this), bmp);
                    if (mIsChoosePhotoCompression) {
                        FileHelp.compressBitmapFile(FileHelp.getPictureChooseFilePath(MyWebViewActivity.this),
                                FileHelp.getPictureChooseFilePath(MyWebViewActivity.this),
                                mChoosePhotoReqWidth, mChoosePhotoReqHeight);
                    }
                    onPictureChoosed(FileHelp.getPictureChooseFilePath(MyWebViewActivity.this), null);
                }
            }
        }
    }

    /**
     * Cancelled or failed chooser requests are answered with null first so the page's file input
     * works again. Then successful results are routed by request code, and the player result and
     * the share SDK result are handled last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK && requestCode == 1003 && mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, null);
        }
        if (resultCode != RESULT_OK && (requestCode == 1005 || requestCode == 1006) && mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                case 66536:
                    onCameraResult(data);
                    break;
                case 1001:
                case 66537:
                    //上传到服务器
                    try {
                        onPictureChooseResult(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                        return;
                    }
                    Uri result = null;
                    if (data != null && resultCode == RESULT_OK) {
                        result = data.getData();
                    }

                    // The multi-Uri callback takes precedence; the single-Uri callback receives
                    // the one data URI.
                    if (mUploadCallbackAboveL != null) {
                        onActivityResultAboveL(requestCode, resultCode, data);
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                    break;
                case 1006:
                case 1005:
                    try {
                        if (mUploadMsg == null && mUploadCallbackAboveL == null)
                            return;
                        if (mUploadMsg != null) {
                            // If retrievePath yields null, new File(null) throws
                            // NullPointerException, which reaches the catch below and answers the
                            // page with null.
                            String sourcePath = ImageUtil.retrievePath(MyWebViewActivity.this, mSourceIntent, data);
                            if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                                com.umeng.socialize.utils.Log.w(TAG, "sourcePath empty or not exists.");
                            }
                            Uri uri = Uri.fromFile(new File(sourcePath));
                            mUploadMsg.onReceiveValue(uri);
                        } else {
                            onActivityResultAboveL(requestCode, resultCode, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 取不到图片路径时也回应页面，页面才能再次选择文件
                        if (mUploadMsg != null) {
                            mUploadMsg.onReceiveValue(null);
                            mUploadMsg = null;
                        }
                    }
                    break;
                // Returns the calendar's date string to the page and clears the reload flag so the
                // page is not reloaded on resume.
                case 43:
                    if (data != null) {
                        String date = data.getStringExtra("date");
                        SharedPreferencesUtil.setBoolean(MyWebViewActivity.this, "reloadWebView", false);
                        javascriptCallBack(callBackOpenCalendar, date);
                    }
                    break;
            }

        }
        // Checked outside the RESULT_OK branch because the player finishes with its own result
        // code; the position and status travel through mHandler as "position,status".
        if (requestCode == 20000 && resultCode == FullScreenPlayActivity.RESULT_CODE_PLAYER) {
            String currentStatus_result = data.getStringExtra("currentStatus_result");
            String currentPosition = data.getStringExtra("currentPosition");
            Message msg = Message.obtain();
            msg.obj = currentPosition+","+currentStatus_result;
            msg.what = 20002;
            mHandler.sendMessage(msg);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK must see every activity result to finish its own share or login flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Keeps a recording only if more than 1000 ms passed since the start; it stops and releases
     * the recorder and replies "1". Shorter clips are discarded with "0"; for example start 10000
     * and end 10800 give 800, so the clip is dropped. When not recording, nothing is replied.
     */
    public void stopRecord(String callBack) {
        if (Math.abs(mEndTime - mStartTime) > 1000 && isRecording) {
            isRecording = false;
            if (mFile_RecordSound != null && mFile_RecordSound.exists()) {
                try {
                    if (mRecorder != null) {
                        mRecorder.stop();
                        mRecorder.setOnErrorListener(null);
                        mRecorder.release();
                        mRecorder = null;
                        javascriptCallBack(callBack, "1");
                    }
                } catch (IllegalStateException e) {
                    javascriptCallBack(callBack, "0");
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                    }
                    e.printStackTrace();
                }
            } else {
                javascriptCallBack(callBack, "0");
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
            }
        } else if (isRecording) {// 不到一秒的录音不能stop，放弃这段录音
            isRecording = false;
            javascriptCallBack(callBack, "0");
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    /**
     * Starts recording only when not already recording and more than 300 ms separate the last stop
     * from this start; a rejected start sends no reply. On the first call mEndTime is 0, so the
     * gap is large and the start goes ahead. The record directory is emptied first, so only one
     * recording exists at a time.
     */
    public void startRecord(String callback) {
        if (Math.abs(mEndTime - mStartTime) > 300 && !isRecording) {//防止频繁的开启关闭mediaRecord
            isRecording = true;
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
            } else {
                mRecorder.reset();
            }
            DataCleanManager.deleteFilesByDirectory(new File(FileHelp.getRecordSoundChooseFileDirectoryPath(MyWebViewActivity.this)));
            try {
                FileHelp.checkOrCreateDirectory(FileHelp.getRecordSoundChooseFilePath(MyWebViewActivity.this));
                mFile_RecordSound = new File(FileHelp.getRecordSoundChooseFilePath(MyWebViewActivity.this));
                try {
                    // MediaRecorder requires the source, then the output format, then the encoder
                    // and output file, all before prepare; this sets microphone input, 3GPP
                    // container and AMR-NB audio.
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//从麦克风采集
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);//设置输出文件的格式
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置音频文件的编码格式
                    mRecorder.setOutputFile(mFile_RecordSound.getAbsolutePath());//设置录制文件的存放路径
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    mRecorder.prepare();//准备开始录制
                    mRecorder.start();//调用start()开始录制语音，调用stop()结束录制。
                    javascriptCallBack(callback, "1");
                } catch (IOException e) {
                    e.printStackTrace();
                    javascriptCallBack(callback, "0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Skipped when the WebView is destroyed or the callback or message is empty. It posts to the
     * WebView so the JavaScript runs on its thread, and escapes the message to stay inside single
     * quotes; for example it's becomes callback('it\'s').
     */
    public void javascriptCallBack(final String callBack, final String msg) {
        if (webview != null && !TextUtils.isEmpty(callBack) && !TextUtils.isEmpty(msg)) {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    if (webview != null) {
                        webview.loadUrl("javascript:" + callBack + "('" + escapeJsString(msg) + "')");
                    }
                }
            });

        }
    }

    // 转义后再放入js单引号字符串中
    private static String escapeJsString(String value) {
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled; U+2028 and U+2029 are escaped because older JavaScript engines treat them
        // as line ends inside string literals. Example: a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Variant with no argument, used for signals such as hiding the loading indicator or the back
     * key; it is skipped when the callback name is empty.
     */
    public void javascriptCallBack(final String callBack) {
        if (webview != null && !TextUtils.isEmpty(callBack)) {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    if (webview != null) {
                        webview.loadUrl("javascript:" + callBack + "()");
                    }

                }
            });

        }
    }

    /**
     * Stores the single-Uri callback and lets the user choose between the picker and the camera;
     * cancelling the dialog answers null through ReOnCancelListener.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyWebViewActivity.this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle("操作");
        alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 of R.array.options opens the picture picker with request 1005; any other
                // item takes a picture with request 1006.
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    MyWebViewActivity.this.startActivityForResult(mSourceIntent, 1005);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    MyWebViewActivity.this.startActivityForResult(mSourceIntent, 1006);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Stores the multi-Uri callback and opens a system chooser for any openable file type under
     * request 1003.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        mUploadCallbackAboveL = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        MyWebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), 1003);
    }

    /**
     * Page titles reported by the chrome client are ignored; the title bar keeps the intent's
     * title.
     */
    @Override
    public void setTitle(String title) {

    }

    /**
     * Answers the pending single-Uri callback with null when the options dialog is cancelled, so
     * the file input can be used again.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        }
    }


    /**
     * Runs on a worker thread: it signals the start through mHandler, uploads mFile to urlUpload
     * with a blocking call, and hands the response to the handler as UPLOAD1.
     */
    class UploadRunable implements Runnable {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(Constant.UPLOAD0);
            javascriptCallBack(mCallback2);

            // 上传图片文件
            String result = UploadUtil.uploadFile(mFile, urlUpload);
            Message msg = new Message();
            msg.what = Constant.UPLOAD1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Stores the local path under the download id for later offline playback, marks the course
     * finished with state 4 at 100 percent, raises the downloaded count without exceeding the
     * total, and sets the project state to 1 while any course still has state 2, else 0.
     */
    @Override
    public void onDLFinish(final String downLoadId, String localPath) {
        Log.e("888", "onDLFinish" + downLoadId + "--" + localPath);
        SharedPreferencesUtil.setStringValue(this, downLoadId, localPath);
        DownListInfoData course = DataSupport.where("downLoadId = ?", downLoadId).findFirst(DownListInfoData.class);
        if (course != null) {
            ClassInfoData classInfoData = DataSupport.where("projectCode =?", course.getProjectCode()).findFirst(ClassInfoData.class, true);
            if (classInfoData != null && classInfoData.getCourseBeanList() != null && !classInfoData.getCourseBeanList().isEmpty()) {
                float sumPercent = 0.0f;
                boolean isDownloading = false;
                ArrayList<DownListInfoData> reloadList = new ArrayList<>();
                for (int i = 0; i < classInfoData.getCourseBeanList().size(); i++) {
                    DownListInfoData downinfo = classInfoData.getCourseBeanList().get(i);
                    if (downinfo.getState() == 2) {
                        isDownloading = true;
                    }
                    // The sum uses each course's percent as it was before this course is set to
                    // 100; for example courses at 100 and 60 with the second finishing store (100
                    // + 60) / 2 = 80.
                    sumPercent = sumPercent + downinfo.getPercent();
                    if (downinfo.getDownLoadId().equals(downLoadId)) {
                        downinfo.setState(4);
                        downinfo.setPercent(100.0f);
                        downinfo.save();
                    }
                    reloadList.add(downinfo);
                }
                classInfoData.setProjectPercent(sumPercent / classInfoData.getCourseBeanList().size());
                if (classInfoData.getDownloadedNum() < classInfoData.getTotalNumber()) {
                    classInfoData.setDownloadedNum(classInfoData.getDownloadedNum() + 1);
                }

                classInfoData.setProjectState(isDownloading ? 1 : 0);
                classInfoData.setCourseBeanList(reloadList);
                classInfoData.save();
            }
        }
    }

    @Override
    public void onDLPrepare(String downLoadId) {

    }

    /**
     * The downloader's position is stored directly as the course percent and the state becomes 1;
     * the project average is then recomputed from the reloaded list, so positions 30 and 70 give
     * 50.
     */
    @Override
    public void onDLPosition(String downLoadId, int position) {
        DownListInfoData course = DataSupport.where("downLoadId = ?", downLoadId).findFirst(DownListInfoData.class);
        if (course != null) {

            course.setState(1);
            course.setPercent(position);
            course.save();
            ClassInfoData classInfoData = DataSupport.where("projectCode =?", course.getProjectCode()).findFirst(ClassInfoData.class, true);
            if (classInfoData != null && classInfoData.getCourseBeanList() != null && !classInfoData.getCourseBeanList().isEmpty()) {
                float sumPercent = 0.0f;
                for (int i = 0; i < classInfoData.getCourseBeanList().size(); i++) {
                    DownListInfoData downinfo = classInfoData.getCourseBeanList().get(i);
                    sumPercent = sumPercent + downinfo.getPercent();
                }
                classInfoData.setProjectPercent(sumPercent / classInfoData.getCourseBeanList().size());
                classInfoData.save();
            }
        }

        Log.e("888", "onDLPosition:" + downLoadId + "--" + position);

    }

    /**
     * Marks the course as state 1 when its download begins; courses are found by the download id
     * set in onVodDetail.
     */
    @Override
    public void onDLStart(String downLoadId) {
        Log.e("888", "MyWebView-onDLStart" + downLoadId);
        mHandler.sendEmptyMessage(7005);
        DownListInfoData course = DataSupport.where("downLoadId = ?", downLoadId).findFirst(DownListInfoData.class);
        if (course != null) {
            course.setDownLoadId(downLoadId);
            course.setState(1);
            course.save();
        }
    }

    @Override
    public void onDLStop(String downLoadId) {

    }

    /**
     * Marks the course with state 5 and shows the error toast through mHandler, so the toast shows
     * on the handler's thread.
     */
    @Override
    public void onDLError(String downLoadId, int errCode) {
        Log.e("888", "onDLError" + downLoadId);
        GenseeLog.i(TAG, "onDLError downLoadId = " + downLoadId + " errorCode = " + errCode);
        DownListInfoData info = DataSupport.where("downLoadId = ?", downLoadId).findFirst(DownListInfoData.class);
        if (info != null) {
            info.setState(5);
            info.save();
        }
        mHandler.sendEmptyMessage(7002);
    }

    @Override
    public void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more) {

    }

    /**
     * Posted sticky so a subscriber that registers after this event, such as the screen opened by
     * the playback handler, still receives the QA list.
     */
    @Override
    public void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more) {
        EventBus.getDefault().postSticky(new WebSiteActivity.ListEvent(list));
    }

    /**
     * Clears the page's loading indicator and shows a readable message for the Gensee error code.
     */
    @Override
    public void onVodErr(final int errCode) {
        if (!TextUtils.isEmpty(hideLoading)) {
            javascriptCallBack(hideLoading);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = getErrMsg(errCode);
                if (!"".equals(msg)) {
                    Toast.makeText(MyWebViewActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Maps known codes to fixed messages, uses a generic message for anything else, and always
     * adds the same prefix.
     */
    private String getErrMsg(int errCode) {
        String msg;
        switch (errCode) {
            case -201:
                msg = "请先调用getVodObject";
                break;
            case -100:
                msg = "domain 不正确";
                break;
            case -101: msg = "超时";
                break;
            case -103: msg = "站点不可用";
                break;
            case -104: msg = "无网络请检查网络连接";
                break;
            case -105: msg = "数据过期";
                break;
            case -106: msg = "请检查填写的serviceType";
                break;
            case -107: msg = "请检查参数";
                break;
            case 14: msg = "视频异常";
                break;
            case 15: msg = "点播编号不存在或点播不存在";
                break;
            case 16: msg = "点播密码错误";
                break;
            case 17: msg = "登录帐号或登录密码错误";
                break;
            case 18: msg = "不支持移动设备";
                break;
            default:
                msg = "未知错误";
                break;
        }
        return "洛基课堂提示：" + msg;
    }

    /**
     * The static isGO2PlayBack flag chooses the route for every pending lookup: set by goPlayback
     * it opens the player, and cleared by Download or startDownload it fetches details for
     * downloading. The last caller to set it decides.
     */
    @Override
    public void onVodObject(String vodId) {
        if (MyApplication.isGO2PlayBack) {
            mHandler.sendMessage(mHandler.obtainMessage(101, vodId));
        } else {
            vodSite.getVodDetail(vodId);
        }
    }

    /**
     * Finds the course by number; the vod id is stored as its download id only if none was set,
     * and that id is what the download callbacks later match.
     */
    @Override
    public void onVodDetail(VodObject vodObject) {
        DownListInfoData course = DataSupport.where("number = ?", vodObject.getNumber()).findFirst(DownListInfoData.class);
        if (TextUtils.isEmpty(course.getDownLoadId())) {
            course.setDownLoadId(vodObject.getVodId());
            course.save();
        }
        download(vodObject.getVodId());
        GenseeLog.d(TAG, "onVodDetail " + vodObject);
    }

    /**
     * Queues the download and turns known return codes into a toast; other return codes show
     * nothing.
     */
    private void download(String vodId) {
        int ret = mVodDownLoader.download(vodId);
        String result = "";
        switch (ret) {
            case -201:
                result = "展视提示：没有调用GetBoject方法，vodid为" + vodId;
                break;
            case 1:
                result = "展视提示：录制件已在下载队列中";
                break;
            case 3:
                result = "展视提示：SD卡异常";
                break;
            case 4:
                result = "展视提示：目标不存在";
                break;
            case 5:
                result = "展视提示：传入参数为空";
                break;
            case 6:
                result = "展视提示：下载地址为空";
                break;
            default:
                break;
        }

        final String finalResult = result;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(finalResult)) {
                    Toast.makeText(MyWebViewActivity.this, finalResult, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Worker thread that uploads the current recording to the page-supplied URL; the page is
     * answered only when the server returns a non-empty response.
     */
    class UploadRecordSound extends Thread {
        private String callback;
        private String url;

        public UploadRecordSound(String callback, String url) {
            this.callback = callback;
            this.url = url;

        }

        @Override
        public void run() {
            super.run();
            // 上传录音文件
            mHandler.sendEmptyMessage(Constant.UPLOAD3);
            String result = UploadUtil.uploadAudioFile(mFile_RecordSound, url);
            if (result != null && !"".equals(result)) {
                Message msg = new Message();
                msg.what = Constant.UPLOAD2;
                msg.obj = new UploadRecordSoundInfo(callback, result);
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Replaced on each playRecordSound call and paused by stopPlayRecordSound.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by startRecord to the single fixed recording path and read by playback and upload.
     */
    private File mFile_RecordSound;
    /**
     * Built by goPlayback and read by the delayed playback runnable when it starts PlayActivity.
     */
    private LiveBean mliveBean;
    /**
     * May be null after IMExit; initParamer and deleteNums recreate it before use.
     */
    private VodDownLoader mVodDownLoader;
    /**
     * The goPlayback callback, fired to hide the page's loading indicator on success or error.
     */
    private String hideLoading;

    /**
     * EventBus event for popToRootWebView; it carries the bridge callback string, and receivers
     * here ignore it and finish.
     */
    public static class FirstEvent {
        private String mMsg;

        public FirstEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }


    /**
     * The WebView is resumed along with the activity; while the shared reload flag is true, every
     * resume reloads the page, until a new instance, the calendar result or closeWebView clears
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
        if (SharedPreferencesUtil.getBoolean(MyWebViewActivity.this, "reloadWebView", false)) {
            webview.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    /**
     * The WebView is detached from its parent before destroy, then nulled so callbacks posted
     * afterwards become no-ops. EventBus is unregistered before the base class finishes
     * destruction.
     */
    @Override
    protected void onDestroy() {
        if (webview != null) {
            // 先从父布局移除再销毁
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread; any FirstEvent closes
     * this page regardless of its message.
     */
    public void onEventMainThread(FirstEvent event) {
        MyWebViewActivity.this.finish();
    }
}
