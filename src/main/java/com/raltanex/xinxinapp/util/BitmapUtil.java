package com.raltanex.xinxinapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtil {

    /**
     * Decodes a base64 image, with or without a "data:image/...;base64," prefix. Returns null when
     * the text is not a decodable image.
     */
    public static Bitmap stringtoBitmap(String string) {
        if (string == null) {
            return null;
        }
        if (string.startsWith("data:") && string.indexOf(',') > 0) {
            string = string.substring(string.indexOf(',') + 1);
        }
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
