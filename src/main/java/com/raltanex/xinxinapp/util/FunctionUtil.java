package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class FunctionUtil {

    /**
     * Reads the bridge's parameter string "&key=value&key2=value2" into a map. Each part is cut at
     * its first "=", so a value may hold "=" (a URL, JSON); nothing is decoded (the page writes
     * "raet" for a "&" inside a value). Parts without "=" are skipped; null gives an empty map.
     */
    public static Map<String, String> getMapFromAndString(String str) {
        Map<String, String> map = new HashMap<String, String>();
        if (str == null) {
            return map;
        }
        for (String part : str.split("&")) {
            int index = part.indexOf('=');
            if (index > 0) {
                map.put(part.substring(0, index), part.substring(index + 1));
            }
        }
        return map;
    }

    /**
     * The type of the active network (ConnectivityManager.TYPE_*), or -1 when there is no
     * connection.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
