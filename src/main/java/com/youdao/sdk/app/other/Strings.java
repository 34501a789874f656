/*
 * isEmpty is true only for a non-null zero-length string; null gives false.
 */
package com.youdao.sdk.app.other;

public class Strings {
    public static boolean isEmpty(String string) {
        return string != null && string.length() == 0;
    }
}
