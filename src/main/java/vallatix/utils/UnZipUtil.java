/*
 * Extracts a zip archive into a directory on a zip4j background thread and reports progress
 * through an Android Handler. unZip validates the archive, checks that every entry resolves inside
 * the target directory, and starts extractAll in thread mode. A second thread then polls the
 * progress monitor every 50 ms. It sends START, then a HANDLING message with the percent on each
 * tick, and finally COMPLETED or ERROR. On completion it also posts a FirstEvent to the default
 * EventBus. Entry names are decoded as GBK.
 */
package vallatix.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.progress.ProgressMonitor;

public class UnZipUtil {
    private static final String TAG = "UnZipUtil";

    /**
     * Message codes and Bundle keys for the handler; every message built here carries URL, so one
     * handler can tell several archives apart.
     */
    public class CompressStatus
    {
        public static final String URL = "URL";
        public static final String PERCENT = "PERCENT";
        public static final String ERROR_COM = "ERROR";
        
        public static final int START = 10000;
        public static final int HANDLING = 10001;
        public static final int COMPLETED = 10002;
        public static final int ERROR = 10003;


    }
    /**
     * Throws ZipException before any thread starts if the archive is invalid or an entry would
     * land outside filePath; after extraction starts, its outcome arrives as messages.
     */
    public void unZip(final String url, File zipFile, final String filePath, final Handler handler, final boolean isDeleteZip) throws ZipException {
        Log.d(TAG, "开始解压");
        final ZipFile zFile = new ZipFile(zipFile);
        // The charset is set before isValidZipFile reads the headers, so entry names in that
        // encoding decode correctly for the path check and for extraction.
        zFile.setFileNameCharset("GBK");
        if (!zFile.isValidZipFile()) {
            throw new ZipException("exception!");
        }
        File destDir = new File(filePath);
        if (destDir.isDirectory() && !destDir.exists()) {
            destDir.mkdir();
        }
        // The check runs before extraction, so nothing is written if, say, destination /data/a
        // holds entry "../b", which resolves to /data/b.
        checkEntriesInsideDir(zFile, destDir);
        final ProgressMonitor progressMonitor = zFile.getProgressMonitor();
        // Running in its own thread makes extractAll return at once, its monitor already busy.
        zFile.setRunInThread(true);
        zFile.extractAll(filePath);
        // 轮询解压进度并通过handler通知
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (handler != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(CompressStatus.URL, url);
                        Message msg = new Message();
                        msg.what = CompressStatus.START;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        // Without a handler the poller only waits for the end, so that the zip is
                        // deleted after it is read: no progress messages and no FirstEvent are sent.
                        while (progressMonitor.getState() != ProgressMonitor.STATE_READY) {
                            Thread.sleep(50);
                        }
                        return;
                    }
                    // Each tick sends one HANDLING message, including the tick that finds the end,
                    // before COMPLETED or ERROR is sent.
                    for (; ; ) {
                        Thread.sleep(50);

                        int percent = progressMonitor.getPercentDone();
                        System.out.println(percent);

                        Bundle bundle = new Bundle();
                        bundle.putInt(CompressStatus.PERCENT, percent);
                        bundle.putString(CompressStatus.URL, url);

                        Message msg = new Message();
                        msg.what = CompressStatus.HANDLING;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        // zip4j resets percent to 0 when it ends, so the end is its monitor's
                        // READY state; a FirstEvent carrying url follows. A failed entry also ends
                        // in READY, with RESULT_ERROR: that is sent as ERROR, with no FirstEvent.
                        if (progressMonitor.getState() == ProgressMonitor.STATE_READY) {
                            Bundle endBundle = new Bundle();
                            endBundle.putString(CompressStatus.URL, url);
                            Message endMsg = handler.obtainMessage();
                            endMsg.what = CompressStatus.COMPLETED;
                            if (progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR) {
                                endMsg.what = CompressStatus.ERROR;
                                endBundle.putString(CompressStatus.ERROR_COM, progressMonitor.getException().getMessage());
                            }
                            endMsg.setData(endBundle);
                            handler.sendMessage(endMsg);
                            if (endMsg.what == CompressStatus.COMPLETED) {
                                // Posted from this polling thread after COMPLETED is queued, so
                                // subscribers in EventBus's default thread mode run on this
                                // thread.
                                EventBus.getDefault().post(new FirstEvent(url));
                            }
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted poller reports ERROR with the interruption's message and the
                    // url.
                    Bundle bundle = new Bundle();
                    bundle.putString(CompressStatus.ERROR_COM, e.getMessage());
                    bundle.putString(CompressStatus.URL, url);
                    Message msg = new Message();
                    msg.what = CompressStatus.ERROR;
                    msg.setData(bundle);
                    handler.sendMessage(msg);

                    e.printStackTrace();
                }
                finally {
                    // The finally block runs on every exit from the poller, so with isDeleteZip
                    // the archive is removed after completion, error or interruption alike.
                    if (isDeleteZip) {
                        zipFile.delete();
                    }
                }
            }
        }).start();
    }
    private static void checkEntriesInsideDir(ZipFile zFile, File destDir) throws ZipException {
        try {
            String destPath = destDir.getCanonicalPath();
            // The trailing separator keeps a sibling such as /data/ab from passing as inside
            // /data/a.
            String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
            List headers = zFile.getFileHeaders();
            if (headers == null) {
                return;
            }
            for (Object o : headers) {
                FileHeader header = (FileHeader) o;
                String target = new File(destDir, header.getFileName()).getCanonicalPath();
                // A target equal to the destination itself is accepted, so an entry that names the
                // root directory passes.
                if (!target.equals(destPath) && !target.startsWith(destPrefix)) {
                    throw new ZipException("invalid entry: " + header.getFileName());
                }
            }
        } catch (IOException e) {
            // Canonicalization failures are rethrown as ZipException, the only checked exception
            // unZip declares.
            throw new ZipException(e.getMessage());
        }
    }

    /**
     * The url is carried as the message, so subscribers can tell which archive finished. As a
     * non-static inner class, it needs an enclosing UnZipUtil, which unZip supplies.
     */
    public class FirstEvent {

        private String mMsg;

        public FirstEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }
}
