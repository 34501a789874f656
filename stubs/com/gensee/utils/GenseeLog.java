/*
 * Stands in for the Gensee SDK's log: lines go to logcat and are kept (the last 64 KB) for a
 * report. reportDiagonse packs them, the description and the files of the log folder
 * (external storage gensee/log/, where the app adds its own) into gensee/log.zip, posts it as a
 * multipart file to <server>/gensee/log, where <server> is the setting (system property)
 * "gensee.server", and returns the URL the server answers under "url". With no server set, or when
 * the zip can't be written or the post fails, it returns null: the report failed.
 */
package com.gensee.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.gensee.common.ServiceType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GenseeLog {
    private static final int KEEP = 64 * 1024;
    private static final StringBuilder lines = new StringBuilder();

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        keep("E", tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        keep("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        keep("I", tag, msg);
    }

    private static void keep(String level, String tag, String msg) {
        synchronized (lines) {
            lines.append(level).append('/').append(tag).append(": ").append(msg).append('\n');
            if (lines.length() > KEEP) {
                lines.delete(0, lines.length() - KEEP);
            }
        }
    }

    public static String reportDiagonse(Context context, String desc, ServiceType serviceType, boolean full) {
        String server = System.getProperty("gensee.server");
        if (StringUtil.isEmpty(server)) {
            return null;
        }
        File root = new File(Environment.getExternalStorageDirectory(), "gensee");
        File zip = new File(root, "log.zip");
        root.mkdirs();
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
            try {
                String head = desc + "\nserviceType: " + serviceType + "\npackage: " + context.getPackageName() + "\n";
                out.putNextEntry(new ZipEntry("report.txt"));
                out.write(head.getBytes("UTF-8"));
                out.putNextEntry(new ZipEntry("gensee.log"));
                synchronized (lines) {
                    out.write(lines.toString().getBytes("UTF-8"));
                }
                File[] files = new File(root, "log").listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.isFile()) {
                            out.putNextEntry(new ZipEntry("log/" + f.getName()));
                            copy(new FileInputStream(f), out);
                        }
                    }
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e("GenseeLog", "report not written", e);
            return null;
        }
        try {
            return post(server.replaceAll("/+$", "") + "/gensee/log", zip);
        } catch (IOException | JSONException e) {
            Log.e("GenseeLog", "report not sent", e);
            return null;
        }
    }

    private static String post(String address, File file) throws IOException, JSONException {
        String boundary = "gensee" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
            copy(new FileInputStream(file), out);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(conn.getInputStream(), body);
            String url = new JSONObject(body.toString("UTF-8")).optString("url", null);
            return StringUtil.isEmpty(url) ? null : url;
        } finally {
            conn.disconnect();
        }
    }

    /** Copies in to out and closes in. */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
