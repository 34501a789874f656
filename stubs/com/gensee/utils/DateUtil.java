/*
 * Stands in for the Gensee SDK's DateUtil: formats a time in milliseconds as local
 * "yyyy-MM-dd HH:mm:ss" (the clock time starts at index 11).
 */
package com.gensee.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getStringDateShort(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
