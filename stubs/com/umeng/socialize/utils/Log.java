// Stand-in for Umeng share's log helper: writes to Android's log.
package com.umeng.socialize.utils;

public class Log {
    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }
}
