/*
 * Stands in for the Gensee SDK's log: lines go to logcat and are kept (the last 64 KB) for a
 * report. reportDiagonse packs them, the description and the files of the log folder
 * (external storage gensee/log/, where the app adds its own) into gensee/log.zip and returns the
 * URL of that report under the log server, the setting (system property) "gensee.server". With no
 * server set, or when the zip can't be written, it returns null: the report failed.
 */
package com.gensee.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.gensee.common.ServiceType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
                    byte[] buf = new byte[8192];
                    for (File f : files) {
                        if (!f.isFile()) {
                            continue;
                        }
                        out.putNextEntry(new ZipEntry("log/" + f.getName()));
                        InputStream in = new FileInputStream(f);
                        try {
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                        } finally {
                            in.close();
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
        return server.replaceAll("/+$", "") + "/gensee/log.zip";
    }
}
