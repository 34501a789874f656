/*
 * Streams an HTTP response body to a file under external storage through one shared OkHttp client.
 * get lazily makes the single instance; download builds the request and enqueues it. The callback
 * then copies the body in 8 KB chunks, reporting whole-percent progress, and ends each attempt by
 * calling onDownloadSuccess or onDownloadFailed.
 */
package com.raltanex.xinxinapp.util;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads one file over HTTP on OkHttp's own thread, into a folder of external storage, and
 * reports the percent done on the way. The listener is called on that thread.
 */
public class DownloadUtil {

    /**
     * Created on the first get; the method is synchronized on the class, so two threads cannot
     * each create an instance.
     */
    private static DownloadUtil downloadUtil;
    /**
     * One client serves every download, so they share its connection pool and dispatcher threads.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url     the file to fetch
     * @param saveDir a folder name under external storage; the file keeps the URL's last name
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request;
        try {
            // Building throws on a null or malformed URL; the failure is then reported on the
            // caller's own thread, not OkHttp's.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed();
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                File file = null;
                try {
                    // A non-success status closes the body and throws into the catch below, so it
                    // is reported as a failure before any file is opened.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                    dir.mkdirs();
                    // A file of the same name already in the folder is overwritten.
                    file = new File(dir, getNameFromUrl(url));
                    is = response.body().byteStream();
                    // contentLength is -1 when the response gives no length; then no progress is
                    // reported, only the final outcome.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    int lastProgress = -1;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Computed in long before dividing, e.g. 40960 of 81920 bytes gives
                            // 50, and reported only when the whole percent changes, so the
                            // listener is not called for every chunk.
                            int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception here, including one thrown by onDownloading, sets file to
                    // null, so the outcome below becomes a failure.
                    file = null;
                } finally {
                    // The streams are closed before the listener hears the outcome, so
                    // onDownloadSuccess gets a file that is no longer being written.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (file != null) {
                    listener.onDownloadSuccess(file);
                } else {
                    listener.onDownloadFailed();
                }
            }
        });
    }

    /**
     * Takes the last path segment, so a query string is dropped: a path /files/c.apk?x=1 gives
     * c.apk, and an empty path gives download.
     */
    private static String getNameFromUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "download" : name;
    }

    public interface OnDownloadListener {
        /** The file is complete. */
        void onDownloadSuccess(File file);

        /** @param progress percent done, 0 to 100 */
        void onDownloading(int progress);

        /**
         * Called on OkHttp's thread, except when the URL cannot be built, when it runs at once on
         * the caller's thread.
         */
        void onDownloadFailed();
    }
}
