/*
 * Collects device and app details and writes them to a text file on external storage. getAPPInfo
 * builds a multi-line report from Build fields, the screen size and getVersionName.
 * writeAPPInfoFile writes that report to FILE_APP_INFO_PATH, creating parent directories first and
 * replacing earlier contents.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class UploadLogUtil {

    private static final String SERVERURL = "";
    /**
     * The external storage path is read once, when the class loads, and reused by all three
     * constants.
     */
    public static final String FILE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/gensee/log/";
    public static final String FILE_ZIP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/gensee/log.zip";
    public static final String FILE_APP_INFO_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/gensee/log/aboutApp.log";

    public static void sendErrorLogToServer(final Context mContext) {

    }

    public static String getVersionName(Context context) {
        String ver = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // A missing package falls to the catch, and the method then returns "".
            ver = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("nationz", "获取软件的版本号异常：", e);
        }
        return ver;
    }

    public static String getAPPInfo(Context mContext) {
        String phone_model;
        String sdk_release;

        String app_version;
        String screen_pixel;
        phone_model = Build.MODEL;
        sdk_release = Build.VERSION.RELEASE;

        // Width and height are joined with "*", e.g. "1080*1920", and follow the current
        // orientation.
        screen_pixel = mContext.getResources().getDisplayMetrics().widthPixels
                + "*" + mContext.getResources().getDisplayMetrics().heightPixels;
        app_version = getVersionName(mContext);
        return "Phone Model : " + phone_model
                + "\nSDK　Release : " + sdk_release + "\nScreen Pixel : "
                + screen_pixel + "\nAPP Version : " + app_version;
    }

    public static void writeAPPInfoFile(Context mContext) {

        String APPInfo = getAPPInfo(mContext);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] sourceByte = APPInfo.getBytes();
        if (null != sourceByte) {
            try {
                File file = new File(FILE_APP_INFO_PATH);
                // Missing parent directories are created before the file, since createNewFile
                // fails when its directory does not exist.
                if (!file.exists()) {
                    File dir = new File(file.getParent());
                    dir.mkdirs();
                    file.createNewFile();
                }
                // Opened without append, so each call overwrites the previous report.
                FileOutputStream outStream = new FileOutputStream(file);
                outStream.write(sourceByte);
                outStream.close();
            } catch (Exception e) {
                // Any failure, such as missing storage access, is only printed, and the caller
                // gets no signal.
                e.printStackTrace();
            }
        }
    }

}
