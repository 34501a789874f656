package com.raltanex.xinxinapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo upload's resizing, the uploads and the PDF download, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

    private HttpServer server;
    private String base;
    /**
     * The download's expected content, filled in setup with the low eight bits of each index, so a
     * misplaced or missing chunk changes the comparison.
     */
    private final byte[] pdf = new byte[50000];
    /**
     * Written on the server's handler thread and read on the test thread after the upload call
     * returns, hence volatile.
     */
    private volatile String received;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < pdf.length; i++) {
            pdf[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] answer;
                int code = 200;
                if (path.equals("/upload")) {
                    // Decoded as ISO-8859-1 so that every byte maps to one char, which lets the
                    // multipart headers and text payload be searched as a string.
                    received = exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                            + new String(readAll(exchange.getRequestBody()), "ISO-8859-1");
                    answer = "{\"result\":1,\"url\":\"http://h/p.jpg\"}".getBytes("UTF-8");
                } else if (path.equals("/files/doc.pdf")) {
                    answer = pdf;
                } else {
                    // Any other path, including /missing and /files/none.pdf, gets 404 so that the
                    // failure paths can be tested.
                    code = 404;
                    answer = "no".getBytes("UTF-8");
                }
                // The length is given up front, so the exchange sends a fixed Content-Length
                // rather than chunking.
                exchange.sendResponseHeaders(code, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until read returns -1 at the end of the stream.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Creates any missing parent folders, then saves a blank ARGB bitmap of the given size as a
     * quality-90 JPEG.
     */
    private static String writeJpeg(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }

    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, so outWidth and outHeight are set without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** A photo is shrunk to fit the page's box, keeping its shape, and never enlarged. */
    @Test
    public void compressBitmapFileFitsTheRequestedBox() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String src = writeJpeg(new File(context.getCacheDir(), "big.jpg"), 1600, 800);
        String dst = FileHelp.getPictureChooseFilePath(context);
        FileHelp.deleteFile(dst);

        // A 1600x800 photo going into a 300-wide, 600-high box is limited by its width: 300/1600 =
        // 0.1875 gives 300x150, and the source file stays 1600 wide.
        FileHelp.compressBitmapFile(dst, src, 300, 600);
        assertEquals(300, size(dst)[0]);
        assertEquals(150, size(dst)[1]);
        assertEquals(1600, size(src)[0]);

        // In a 900-wide, 300-high box the height limits instead: 300/800 = 0.375 gives 600x300.
        FileHelp.compressBitmapFile(dst, src, 900, 300);
        assertEquals(600, size(dst)[0]);
        assertEquals(300, size(dst)[1]);

        String small = writeJpeg(new File(context.getCacheDir(), "small.jpg"), 120, 80);
        // A 120x80 photo already fits 300x600, so writing it over itself leaves its size
        // unchanged.
        FileHelp.compressBitmapFile(small, small, 300, 600);
        assertEquals(120, size(small)[0]);
        assertEquals(80, size(small)[1]);
    }

    /** The photo goes to the server as a multipart part "file"; the caller gets the server's answer. */
    @Test
    public void uploadPostsTheFileAndReturnsTheAnswer() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.3gp");
        Files.write(file.toPath(), "AMR-DATA".getBytes("UTF-8"));

        // The audio upload returns the server's body as it came. received then holds the multipart
        // content type and a part named file with the original file name and its bytes.
        assertEquals("{\"result\":1,\"url\":\"http://h/p.jpg\"}", UploadUtil.uploadAudioFile(file, base + "/upload"));
        assertTrue(received, received.startsWith("multipart/form-data"));
        assertTrue(received, received.contains("name=\"file\"; filename=\"voice.3gp\""));
        assertTrue(received, received.contains("AMR-DATA"));

        // A 404 answer gives an empty string rather than an exception.
        assertEquals("", UploadUtil.uploadFile(file, base + "/missing"));
    }

    /** The PDF arrives whole in the download folder, with progress up to 100; a missing one fails. */
    @Test
    public void downloadSavesTheFileAndReportsProgress() throws Exception {
        final List<Integer> progress = new ArrayList<>();
        final File[] saved = new File[1];
        final boolean[] failed = new boolean[2];
        // Counts down once per download, whichever callback ends it, so the wait below covers both
        // the existing and the missing file.
        final CountDownLatch done = new CountDownLatch(2);
        DownloadUtil.get().download(base + "/files/doc.pdf", "download", new DownloadUtil.OnDownloadListener() {
            public void onDownloadSuccess(File file) {
                saved[0] = file;
                done.countDown();
            }

            public void onDownloading(int percent) {
                progress.add(percent);
            }

            public void onDownloadFailed() {
                failed[0] = true;
                done.countDown();
            }
        });
        // The missing file must end in onDownloadFailed. Its onDownloadSuccess also counts down,
        // so the latch is released either way.
        DownloadUtil.get().download(base + "/files/none.pdf", "download", new DownloadUtil.OnDownloadListener() {
            public void onDownloadSuccess(File file) {
                done.countDown();
            }

            public void onDownloading(int percent) {
            }

            public void onDownloadFailed() {
                failed[1] = true;
                done.countDown();
            }
        });
        // Twenty seconds bounds the wait; false here means at least one download never reported an
        // end.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertEquals(false, failed[0]);
        // The saved file keeps the URL's last path segment as its name and lands in a folder named
        // by the second argument.
        assertEquals("doc.pdf", saved[0].getName());
        assertEquals("download", saved[0].getParentFile().getName());
        assertTrue(java.util.Arrays.equals(pdf, Files.readAllBytes(saved[0].toPath())));
        // The last progress value is 100, and each value is strictly above the one before, so no
        // percentage repeats.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
        assertTrue(failed[1]);
    }
}
