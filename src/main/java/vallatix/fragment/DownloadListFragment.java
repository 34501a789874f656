/*
 * Lists two course packages, downloads them with FileDownloader, unzips each finished archive and
 * opens a practice screen from the unpacked data. clickToLoad and clickToPractice are the
 * interface methods handed to the adapter. clickToLoad runs at most three downloads at a time and
 * queues the rest. Before a task starts, loadFile stores the course's zip, unzip and text-file
 * paths in mPathMap under its URL. Each task's listener updates its row and frees its slot on
 * completion, pause or error, then starts the next queued position. Completion also passes the
 * archive to UnZipUtil, whose events come back through EventBus and mHandler.
 */
package vallatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.exception.ZipException;

import vallatix.MainActivityList;
import vallatix.adapter.FileLoadRecylerListAdapter;
import vallatix.bean.FileInfo;
import vallatix.bean.PathInfo;
import vallatix.bean.TrainingInfo;
import vallatix.event.FileErrorEvent;
import vallatix.utils.MyUtils;
import vallatix.utils.UnZipUtil;

/**
 * 文件下载列表界面
 */
public class DownloadListFragment extends Fragment implements FileLoadRecylerListAdapter.FileToLoadInterface {

    @Bind(R.id.loadLists_view)
    RecyclerView mLoadListsView;
    /** The packages' server address, a setting (FingertipSZ preferences); url1/url2 are its paths. */
    public static final String SERVER_KEY = "trainingServer";
    String url1 = "/imgShare/zipShare/25/23/25.zip";
    String url2 = "/imgShare/zipShare/11/14/11.zip";
    private FileLoadRecylerListAdapter mLoadRecylerListAdapter;
    private ArrayList<String> URLS = new ArrayList<>();
    /**
     * Maps a row position to its FileDownloader task id. It is filled when a task reports pending
     * and read by clickToLoad to pause that task.
     */
    private Map<Integer, Integer> mTaskIDs = new HashMap<>();
    /**
     * Maps a download URL to its zip, unzip and text-file paths. loadFile stores each entry, and
     * the download callbacks and the unzip event look paths up by URL.
     */
    private Map<String, PathInfo> mPathMap = new HashMap<>();
    /**
     * Message code for the text read after unzipping. Java requires it to differ from every
     * CompressStatus constant used as a case in the same switch.
     */
    private static final int UNZIP_COMPLETED = 1;
    private List<FileInfo> courseList = new ArrayList<>();
    /**
     * Positions requested while three downloads were running, served first in, first out when a
     * slot frees.
     */
    private List<Integer> waitingPositions = new ArrayList<>();
    /**
     * Positions currently downloading, kept as strings so that remove("" + position) removes by
     * value; with a List<Integer>, remove(int) would remove by index.
     */
    private List<String> loadingPositions = new ArrayList<>();

    private static final String PARENT_PATH = "/rocky/training/";
    /**
     * Root folder for packages: the external storage directory's absolute path followed by
     * /rocky/training/.
     */
    public static final String parent = Environment.getExternalStorageDirectory().getAbsolutePath() + PARENT_PATH;

    /**
     * Receives UnZipUtil's status codes and the UNZIP_COMPLETED text. It is built without a
     * Looper, so it runs on the thread that created the fragment; returning false lets
     * Handler.handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UnZipUtil.CompressStatus.START:
                    // 开始解压
                    Log.e("888", "开始解压");
                    break;
                case UnZipUtil.CompressStatus.HANDLING:
                    // 解压中
                    Log.e("888", "解压中");
                    break;
                case UnZipUtil.CompressStatus.COMPLETED:
                    // 解压完成
                    Log.e("888", "解压完成");
                    break;
                case UnZipUtil.CompressStatus.ERROR:
                    // 出现错误
                    Log.e("888", "出现错误");
                    break;
                // msg.obj holds the text that the FirstEvent handler read from the package's json
                // path, parsed here on the handler's thread.
                case UNZIP_COMPLETED:
                    String result = (String) msg.obj;
                    TrainingInfo.objectFromData(result);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, null);
        ButterKnife.bind(this, view);

        // Paired with unregister in onDestroyView, so the onEventMainThread methods receive events
        // from here until the view is destroyed.
        EventBus.getDefault().register(this);
        mLoadListsView.setLayoutManager(new LinearLayoutManager(getContext()));
        mLoadListsView.setHasFixedSize(true);

        // 实例化数据
        // Emptied first: the list outlives the view, and a recreated view would list the courses twice.
        courseList.clear();
        // The server address comes from preferences, falling back to the default given here, and
        // each course URL is that address plus url1 or url2.
        String server = SharedPreferencesUtil.getString(getContext(), SERVER_KEY, "http://203.0.113.10:8082");
        courseList.add(new FileInfo("启动课", "200M", server + url1));
        courseList.add(new FileInfo("1级2课", "200M", server + url2));

        mLoadRecylerListAdapter = new FileLoadRecylerListAdapter(courseList);
        mLoadListsView.setAdapter(mLoadRecylerListAdapter);
        mLoadRecylerListAdapter.setFileToLoadListener(DownloadListFragment.this);

        FileDownloadListener unzipListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                File file = new File(mPathMap.get(task.getUrl()).getZip_path());
                UnZipUtil unzipUtil = new UnZipUtil();
                try {
                    unzipUtil.unZip(task.getUrl(), file, mPathMap.get(task.getUrl()).getUnzip_path(), mHandler, true);
                } catch (ZipException e) {
                    e.printStackTrace();
                    Log.e("888", "解压出现问题" + e.getMessage());
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("888", "paused" + task.getUrl() + "id:" + task.getId());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e("888", "error");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                Log.e("888", "warn");
            }
        };
        return view;
    }

    /**
     * EventBus calls this on the main thread with the URL of a finished unzip. The file read runs
     * on a new thread, and the text goes back to mHandler as an UNZIP_COMPLETED message. The URL
     * must already have an entry in mPathMap, put there by loadFile.
     */
    public void onEventMainThread(final UnZipUtil.FirstEvent event) {
        new Thread() {
            @Override
            public void run() {
                String url = event.getMsg();
                Log.e("888", url + "---" + mPathMap.get(url).getJson_path());
                Message msg = mHandler.obtainMessage();
                msg.obj = MyUtils.getFileFromSD(mPathMap.get(url).getJson_path());
                msg.what = UNZIP_COMPLETED;
                mHandler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * Shows the text of any FileErrorEvent, including the one clickToPractice posts when package
     * data is missing.
     */
    public void onEventMainThread(FileErrorEvent event) {
        Toast.makeText(getContext(), event.getMsg(), Toast.LENGTH_LONG).show();
    }

    /**
     * Unbinding nulls mLoadListsView, and unregistering stops the event methods from running
     * against a fragment whose view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts or pauses the download for a row. A start runs at once while fewer than three are
     * loading; otherwise the position joins the queue and its row text changes through
     * setLoadTextChange(false, ...). A pause needs the task id stored by the pending callback, so
     * a position without one, such as one still queued, is left unchanged.
     */
    @Override
    public void clickToLoad(boolean isToLoad, final int position) {
        if (isToLoad) {
            if (loadingPositions.size() < 3) {
                loadingPositions.add("" + position);
                loadFile(position);
            } else {
                waitingPositions.add(position);
                mLoadRecylerListAdapter.setLoadTextChange(false, position);
            }
        } else {
            if (mTaskIDs.get(position) != null) {
                FileDownloader.getImpl().pause(mTaskIDs.get(position));
                mLoadRecylerListAdapter.setPauseTextChange(true, position);
            }

        }
    }

    /**
     * Opens the practice screen for a downloaded course, rebuilding from the course URL the same
     * paths that loadFile uses. If the data id were 25, the archive would be parent + "25", the
     * unzip folder parent + "25_unzip" and the text file 25_unzip/25.txt.
     */
    @Override
    public void clickToPractice(boolean isPractice, int position) {
        String zipPath = parent + MyUtils.getDataIDByURL(courseList.get(position).getUrl());
        String unzip_path = zipPath + "_unzip";
        String jsonPath = unzip_path + "/" + MyUtils.getDataIDByURL(courseList.get(position).getUrl()) + ".txt";
        // Without the text file, the unzip folder is passed to MyUtils.deleteFile and a
        // FileErrorEvent is posted, which this fragment shows as a toast.
        if (!MyUtils.fileExist(jsonPath)) {
            MyUtils.deleteFile(new File(unzip_path));
            EventBus.getDefault().post(new FileErrorEvent("数据不存在，请重新下载"));
        } else {
            String result = MyUtils.getFileFromSD(jsonPath);
            TrainingInfo practiceBean = TrainingInfo.objectFromData(result);
            // A null parse result opens nothing; otherwise the parsed object and the unzip folder
            // go to MainActivityList in the intent's extras.
            if (practiceBean != null) {
                Intent intent = new Intent(getActivity(), MainActivityList.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("download_file_info", practiceBean);
                bundle.putString("download_file_path", unzip_path);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Records the course's paths under its URL and starts a FileDownloader task that writes to the
     * zip path. The listener captures position, so each callback updates that row and the shared
     * slot lists.
     */
    private void loadFile(final int position) {
        PathInfo info = new PathInfo();
        String zipPath = parent + MyUtils.getDataIDByURL(courseList.get(position).getUrl());
        info.setZip_path(zipPath);
        info.setUnzip_path(zipPath + "_unzip");
        info.setJson_path(zipPath + "_unzip" + "/" + MyUtils.getDataIDByURL(courseList.get(position).getUrl()) + ".txt");
        // Stored before the task is created, so callbacks that look up task.getUrl() find the
        // paths.
        mPathMap.put(courseList.get(position).getUrl(), info);
        FileDownloader.getImpl().create(courseList.get(position).getUrl())
                .setPath(mPathMap.get(courseList.get(position).getUrl()).getZip_path())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        mTaskIDs.put(position, task.getId());
                        mLoadRecylerListAdapter.setLoadTextChange(true, position);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        // The cast happens before dividing, so the fraction survives: 50 of 200
                        // bytes gives 0.25 * 100 = 25.0.
                        float progress = (float) soFarBytes / totalBytes * 100;
                        mLoadRecylerListAdapter.setLoadProgress(progress, position);

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Freeing this slot first lets the next queued position find fewer than
                        // three loading and start at once. clickToLoad takes that position before
                        // remove(0) drops it from the queue.
                        loadingPositions.remove("" + position);
                        mLoadRecylerListAdapter.setFileLoadComplete(position);
                        if (waitingPositions.size() > 0) {
                            clickToLoad(true, waitingPositions.get(0));
                            waitingPositions.remove(0);
                        }

                        // The finished archive is unpacked into the unzip path. UnZipUtil reports
                        // its status through mHandler, and a ZipException is only logged.
                        File file = new File(mPathMap.get(task.getUrl()).getZip_path());

                        UnZipUtil unzipUtil = new UnZipUtil();
                        try {
                            unzipUtil.unZip(task.getUrl(), file, mPathMap.get(task.getUrl()).getUnzip_path(), mHandler, true);
                        } catch (ZipException e) {
                            e.printStackTrace();
                            Log.e("888", "解压出现问题" + e.getMessage());
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A pause also frees the slot, so starting the row again goes back through
                        // clickToLoad and its three-slot limit.
                        loadingPositions.remove("" + position);
                        mLoadRecylerListAdapter.setPauseTextChange(true, position);
                        // The freed slot goes to the first waiting download, as in completed.
                        if (waitingPositions.size() > 0) {
                            clickToLoad(true, waitingPositions.get(0));
                            waitingPositions.remove(0);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // No toast once the user has left the list: a detached fragment has no context.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Freeing the slot here stops a failed task from keeping one of the three
                        // places.
                        loadingPositions.remove("" + position);
                        mLoadRecylerListAdapter.setErrorTextChange(true, position);
                        if (waitingPositions.size() > 0) {
                            clickToLoad(true, waitingPositions.get(0));
                            waitingPositions.remove(0);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }
}
