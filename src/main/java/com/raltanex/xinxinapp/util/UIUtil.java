/*
 * Small lookups on a Context: the app's own PackageInfo from the package manager, and the display
 * size in pixels from the resources' display metrics.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UIUtil {

    /** This app's package info, or null if it cannot be read. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for the basic info only, without activities, permissions or other lists.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
