package com.youdao.sdk.app.other;

public class u_2 {
    /**
     * True only for a non-null empty string; null gives false.
     */
    public static boolean a(String string) {
        return string != null && string.length() == 0;
    }
}
