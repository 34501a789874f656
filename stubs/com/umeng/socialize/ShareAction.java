// Stand-in for Umeng share's ShareAction. There is no share board or platform app here: open()
// and share() show nothing, log the share they were given (tag "UmengShare"), keep it as
// getLastShared(), and report it to the callback as done on the first platform offered (open) or
// the platform set (share).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;

public class ShareAction {

    private static ShareAction sLastShared;
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The share that open() or share() was called on last, or null. */
    public static synchronized ShareAction getLastShared() {
        return sLastShared;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public Object getMedia() {
        return media;
    }

    public void open() {
        report(displayList != null && displayList.length > 0 ? displayList[0] : null);
    }

    public void share() {
        report(platform);
    }

    private void report(final SHARE_MEDIA to) {
        synchronized (ShareAction.class) {
            sLastShared = this;
        }
        Log.i("UmengShare", "share to " + (to != null ? to : "nothing") + " of " + Arrays.toString(displayList)
                + ": text=" + text + ", media=" + media);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(to);
                if (to == null) {
                    callback.onError(null, new IllegalStateException("no platform to share to"));
                } else {
                    callback.onResult(to);
                }
            }
        });
    }
}
