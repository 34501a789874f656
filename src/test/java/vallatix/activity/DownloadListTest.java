/*
 * Exercises the course package list that the launcher opens through its web bridge: downloading
 * with the library's download service bound in-process, pausing and resuming, unpacking with
 * UnZipUtil, opening practice, and how rows bind and show progress. Each test gets a new site and
 * an emptied DownloadListFragment.parent folder, and it unbinds the download service afterward.
 * bindDownloadService must run before any tap that downloads. tap, waitFor, row and text reach
 * rows by their child index in the RecyclerView. Downloads and unpacking end on their own
 * schedule, so the waits poll with real sleeps while idling the main looper.
 */
package vallatix.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import site.SiteServer;
import vallatix.MainActivityList;
import vallatix.adapter.FileLoadRecylerListAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.DownloadListFragment;
import vallatix.utils.MyUtils;
import vallatix.utils.UnZipUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course packages: from the page's go2trainingSystem, download (pause, resume), unpack, practice. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {

    /**
     * The local site for the launcher and the packages; a new one is started for each test.
     */
    private SiteServer site;

    @Before
    public void setUp() throws Exception {
        site = AppHost.startSite();
        // Empties the download folder so that a zip or unpacked folder left by an earlier test
        // cannot make a row show 练习 from the start.
        MyUtils.deleteFile(new File(DownloadListFragment.parent));
    }

    @After
    public void tearDown() {
        // Unbinds the download service the list bound through the library, before the site goes.
        FileDownloader.getImpl().unBindService();
        site.stop();
    }

    @Test
    public void bothPackagesDownloadOnePausedAndResumedUnpackAndPractice() throws Exception {
        // Must come before the first download tap, so the library finds a service to bind.
        bindDownloadService();
        Activity list = openDownloadList();
        // Row 0 is package 25 and row 1 is package 11; the zip paths and the practice path below
        // rely on this order.
        assertEquals("启动课", text(list, 0, R.id.course_kind_tv));
        assertEquals("1级2课", text(list, 1, R.id.course_kind_tv));

        // the site answers nothing while a slow client holds it, so package 25 is still on its way when paused
        Socket slowClient = new Socket("127.0.0.1", new URL(site.url("")).getPort());
        slowClient.getOutputStream().write("GET /".getBytes());
        // Gives the site 200 ms to take up the slow connection before the download asks it for
        // package 25.
        Thread.sleep(200);
        // The first tap on a row starts its download and a second tap on the same row pauses it,
        // while the site is still held.
        tap(list, 0);
        waitFor(list, 0, "正在下载...");
        tap(list, 0);
        waitFor(list, 0, "已暂停");
        // Freeing the site lets package 11 download in full, and the third tap on row 0 resumes 25
        // to the end.
        slowClient.close();
        tap(list, 1);
        waitFor(list, 1, "练习");
        tap(list, 0);
        waitFor(list, 0, "练习");

        // Waits up to 400 × 50 ms = 20 s for each package's zip to go, the sign that unpacking
        // ended; the unpacked folder must then hold <id>.txt.
        for (String id : new String[]{"25", "11"}) {
            File zip = new File(DownloadListFragment.parent + id);
            for (int i = 0; i < 400 && zip.exists(); i++) {
                Thread.sleep(50);
            }
            assertFalse("the unpacking of " + id + " ends and drops its zip", zip.exists());
            assertTrue(new File(DownloadListFragment.parent + id + "_unzip/" + id + ".txt").isFile());
        }
        // On a finished row the tap starts practice, not a download; the intent carries the parsed
        // TrainingInfo (18 topics for package 25) and the path of the unpacked folder.
        tap(list, 0);
        Intent practice = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivityList.class.getName(), practice.getComponent().getClassName());
        TrainingInfo info = (TrainingInfo) practice.getSerializableExtra("download_file_info");
        assertEquals(18, info.getTopicList().size());
        assertEquals(DownloadListFragment.parent + "25_unzip", practice.getStringExtra("download_file_path"));
    }

    @Test
    public void aPackageWithoutItsDataTellsTheUserToDownloadAgain() throws Exception {
        // installPackage leaves package 11 unpacked and returns its folder; deleting 11.txt leaves
        // that folder without its data.
        String unzip = TrainingHost.installPackage(site, "11");
        assertTrue(new File(unzip + "/11.txt").delete());
        Activity list = openDownloadList();

        // Row 1 is package 11.
        tap(list, 1);

        assertEquals("数据不存在，请重新下载", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the whole unpacked folder is gone.
        assertFalse(new File(unzip).exists());
    }

    /** Unpacking: without a handler the zip goes only once it is read; a broken entry is told as an error, not as the end. */
    @Test
    public void unpackingDropsTheZipOnceReadAndTellsABrokenEntry() throws Exception {
        File dir = new File(DownloadListFragment.parent);
        File zip = zipOf(new File(dir, "5"), 5);
        // With a null handler and true as the last argument, the zip is polled for up to 200 × 50
        // ms = 10 s until it is deleted.
        new UnZipUtil().unZip("5", zip, dir + "/5_unzip", null, true);
        for (int i = 0; i < 200 && zip.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(zip.exists());
        for (int i = 0; i < 5; i++) {
            // Each entry is 1 << 20 = 1048576 bytes, so a full length shows that every entry was
            // written whole before its zip went.
            assertEquals(1 << 20, new File(dir, "5_unzip/" + i + ".mp3").length());
        }

        File broken = zipOf(new File(dir, "6"), 1);
        // the entry's local header is broken; the directory at the end still reads
        RandomAccessFile bytes = new RandomAccessFile(broken, "rw");
        // A new RandomAccessFile writes at offset 0, so the zero byte lands on the first entry's
        // local header signature.
        bytes.write(0);
        bytes.close();
        final List<Integer> told = new ArrayList<>();
        // Records each message's what; messages arrive only as the main looper idles in the loop
        // below.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                told.add(msg.what);
            }
        };
        new UnZipUtil().unZip("6", broken, dir + "/6_unzip", handler, false);
        // Polls for up to 100 × 50 ms = 5 s, idling the main looper each round so posted statuses
        // are delivered, until ERROR or COMPLETED arrives.
        for (int i = 0; i < 100 && !told.contains(UnZipUtil.CompressStatus.ERROR) && !told.contains(UnZipUtil.CompressStatus.COMPLETED); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The message lists every status received when the check fails.
        assertTrue(told.toString(), told.contains(UnZipUtil.CompressStatus.ERROR));
        assertFalse(told.contains(UnZipUtil.CompressStatus.COMPLETED));
    }

    /** A zip of n entries of 1 MB each, which do not compress. */
    private static File zipOf(File zip, int n) throws Exception {
        // The parent folder is made again, since setUp deleted it.
        zip.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        byte[] data = new byte[1 << 20];
        // Seeded with n, so each zip holds the same bytes on every run.
        Random random = new Random(n);
        for (int i = 0; i < n; i++) {
            random.nextBytes(data);
            out.putNextEntry(new ZipEntry(i + ".mp3"));
            out.write(data);
            out.closeEntry();
        }
        out.close();
        return zip;
    }

    @Test
    public void aDownloadedPackageShowsItsName_andItsRowReusedForAPackageNotDownloadedShowsThatOne() throws Exception {
        // Package 25 is already unpacked, so row 0 opens showing 练习.
        TrainingHost.installPackage(site, "25");
        Activity list = openDownloadList();
        assertEquals("启动课", text(list, 0, R.id.course_kind_tv));
        assertEquals("练习", text(list, 0, R.id.file_load_tv));

        // as the list does when a row scrolls out and its holder comes back for another row
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.loadLists_view);
        // Binding one holder to row 0 and then to row 1 is what recycling does; nothing set for
        // the downloaded row may carry over, so row 1 must read 下载 with its size shown.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, 0);
        rows.getAdapter().bindViewHolder(holder, 1);
        assertEquals("1级2课", ((TextView) holder.itemView.findViewById(R.id.course_kind_tv)).getText().toString());
        assertEquals("下载", ((TextView) holder.itemView.findViewById(R.id.file_load_tv)).getText().toString());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.course_size_tv).getVisibility());
    }

    @Test
    public void eachRowShowsItsOwnProgress_andACompletionReportedWithProgressShows() throws Exception {
        Activity list = openDownloadList();
        FileLoadRecylerListAdapter adapter = (FileLoadRecylerListAdapter) ((RecyclerView) list.findViewById(R.id.loadLists_view)).getAdapter();

        // the two downloads report before the list is laid out again
        adapter.setLoadProgress(30, 0);
        adapter.setLoadProgress(70, 1);
        adapter.setFileLoadComplete(1);
        // 100 ms of looper time lets the posted updates and the relayout run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // mProgress is read from the bar by reflection; row 0 must keep its own 30, not row 1's
        // 70.
        assertEquals(30f, (float) ReflectionHelpers.getField(row(list, 0).findViewById(R.id.file_load_progressBar), "mProgress"), 0);
        // Row 1's completion overrides its earlier 70, so its button reads 练习.
        assertEquals("练习", text(list, 1, R.id.file_load_tv));
    }

    @Test
    public void aDownloadFailingAfterTheListIsLeftEndsQuietly() throws Exception {
        bindDownloadService();
        // the packages' server takes the request and answers nothing until the user has left
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        // A one-element array lets the accepting thread hand the socket back to the test.
        final Socket[] request = new Socket[1];
        new Thread() {
            @Override
            public void run() {
                try {
                    request[0] = server.accept();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        String address = "http://127.0.0.1:" + server.getLocalPort();
        // Points the list's server at this socket instead of the site, so package 25 is requested
        // from it.
        SharedPreferencesUtil.setString(RuntimeEnvironment.getApplication(), DownloadListFragment.SERVER_KEY, address);
        ActivityController<? extends Activity> list = openDownloadListScreen();
        tap(list.get(), 0);
        waitFor(list.get(), 0, "正在下载...");
        // Waits up to 250 × 20 ms = 5 s for the request to arrive, so the download is in flight
        // before the screen goes.
        for (int i = 0; i < 250 && request[0] == null; i++) {
            Thread.sleep(20);
        }

        list.pause().stop().destroy();
        // The connection closes only after destroy, so the failure reaches a screen that is
        // already gone.
        request[0].close();
        server.close();
        // The URL expected for package 25; together with the target path, it names the download to
        // the library.
        String url = address + "/imgShare/zipShare/25/23/25.zip";
        // Polls the library's status for up to 250 × 20 ms = 5 s until it reports error.
        for (int i = 0; i < 250 && FileDownloader.getImpl().getStatus(url, DownloadListFragment.parent + "25") != FileDownloadStatus.error; i++) {
            Thread.sleep(20);
        }
        // Runs any callback posted for the failure; an exception thrown there would fail the test.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(FileDownloadStatus.error, FileDownloader.getImpl().getStatus(url, DownloadListFragment.parent + "25"));
    }

    /** The page calls the bridge's go2trainingSystem on the launcher; the download list opens. */
    private static Activity openDownloadList() throws Exception {
        return openDownloadListScreen().get();
    }

    private static ActivityController<? extends Activity> openDownloadListScreen() throws Exception {
        Activity launcher = AppHost.launch();
        // The object the launcher's WebView registered as FMJsBridge, called by reflection with
        // the method's name as the page would pass it.
        Object bridge = shadowOf(AppHost.webView(launcher)).getJavascriptInterface("FMJsBridge");
        bridge.getClass().getMethod("goOCFunction", String.class, String.class).invoke(bridge, "go2trainingSystem", "");
        // Waits up to 100 × 20 ms = 2 s for the bridge call to start the next activity.
        for (int i = 0; i < 100 && shadowOf(launcher).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
        }
        ActivityController<? extends Activity> list = Screens.startNext(launcher);
        assertTrue(list.get() instanceof DownloadListActivity);
        // Lets the list load and lay out its rows, so row() finds its children.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list;
    }

    /** The device: storage with room, and the library's download service answering its binding. */
    private static void bindDownloadService() {
        // Registers 10000 blocks, all free and available, at the download folder, so that the
        // storage there reads as having room.
        ShadowStatFs.registerStats(new File(DownloadListFragment.parent), 10000, 10000, 10000);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Creates the library's separate-process service inside this process and gives its binder
        // to Robolectric for binds to that component.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(intent));
        // the service's process is the app's here, and the new service takes the download messages' receiver
        // that the app's side keeps in its own process
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    private static View row(Activity list, int position) {
        // getChildAt counts laid-out children, so the index matches the adapter position only
        // while the first row is at the top.
        return ((RecyclerView) list.findViewById(R.id.loadLists_view)).getChildAt(position);
    }

    private static String text(Activity list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void tap(Activity list, int position) {
        row(list, position).findViewById(R.id.file_load_tv).performClick();
        // 20 ms of looper time runs the work the click posted.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(Activity list, int position, String shown) throws InterruptedException {
        // Polls for up to 500 × 20 ms = 10 s of real time, idling the looper each round.
        for (int i = 0; i < 500 && !shown.equals(text(list, position, R.id.file_load_tv)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The latest toast is the failure message, so an error the app reported shows when the row
        // never reaches shown.
        assertEquals(ShadowToast.getTextOfLatestToast(), shown, text(list, position, R.id.file_load_tv));
    }
}
