/*
 * Converts between dp and pixels with the screen density; adding 0.5 before the int cast rounds to
 * the nearest whole value, e.g. 3 dp at density 1.5 gives 4.5 + 0.5, cast to 5 px.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;

public class DensityUtil {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Pixels to dp, rounded. */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
