/*
 * Stream helpers: copy pumps bytes from one stream to another, and closeQuietly closes a resource
 * while ignoring any failure.
 */
package com.youdao.sdk.app.other;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Streams {
    public static void copy(InputStream in, OutputStream out) throws IOException {
        if (in == null || out == null) {
            throw new IOException("Unable to copy from or to a null stream.");
        }
        // Reads in 16 KB chunks until read returns -1; neither stream is flushed or closed here,
        // so the caller still owns both.
        byte[] buffer = new byte[16384];
        while (true) {
            int bytesRead = in.read(buffer);
            if (bytesRead != -1) {
                out.write(buffer, 0, bytesRead);
            } else {
                return;
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
