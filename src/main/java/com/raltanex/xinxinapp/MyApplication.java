package com.raltanex.xinxinapp;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.liulishuo.filedownloader.FileDownloader;

import org.litepal.LitePal;

import java.io.File;

import vallatix.Constant;

/**
 * The app's Application: sets up, once per process, the libraries that the screens use without
 * starting them, and keeps the app-wide state the screens share.
 */
public class MyApplication extends Application {

    /** True while the bridge's goPlayback waits for its recording, false for course downloads. */
    public static boolean isGO2PlayBack = false;

    private static Context context;

    /** The application context, for code that is handed none. */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(context);
        FileDownloader.init(context);
        // the dubbing screen records one file per line under this folder
        Constant.SD_PARENT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.PARENT_NAME;
        new File(Constant.SD_PARENT_PATH).mkdirs();
    }
}
