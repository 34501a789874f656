package com.raltanex.xinxinapp.util;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.net.URLConnection;

/**
 * Uploads a file as a multipart/form-data POST (part "file") and returns the server's answer.
 * Both calls block: run them off the main thread. On any failure they return "".
 */
public class UploadUtil {

    private static final OkHttpClient client = new OkHttpClient();

    /** Uploads a photo. */
    public static String uploadFile(File file, String url) {
        return upload(file, url);
    }

    /** Uploads a voice recording. */
    public static String uploadAudioFile(File file, String url) {
        return upload(file, url);
    }

    private static String upload(File file, String url) {
        try {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            RequestBody body = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file))
                    .build();
            Request request = new Request.Builder().url(url).post(body).build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.body().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
