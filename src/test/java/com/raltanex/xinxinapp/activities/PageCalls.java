package com.raltanex.xinxinapp.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import cn.calmeria.tiger.AppHost;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Calls the bridge as the page does and notes, one main-looper task at a time, each URL the page
 * then gets (so "cb2()" before "getpic('...')" is seen too).
 */
final class PageCalls {

    private PageCalls() {
    }

    /**
     * Calls funName as the page does and waits for the bridge's handler thread; until null: what
     * the page got by then, else up to 10 s more for a URL starting with until.
     */
    static List<String> call(Activity activity, String funName, String params, String until) throws Exception {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        invoke(activity, funName, params);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(20000);
            }
        }
        return await(activity, until, until == null ? 50 : 10000);
    }

    /** Calls funName as the page does, and returns at once. */
    static void invoke(Activity activity, String funName, String params) throws Exception {
        Object bridge = shadowOf(AppHost.webView(activity)).getJavascriptInterface("FMJsBridge");
        bridge.getClass().getMethod("goOCFunction", String.class, String.class).invoke(bridge, funName, params);
    }

    /**
     * Runs the main looper's tasks for up to maxMs, noting each new URL the web view loads; stops
     * early once a URL starts with until, or a toast says until.
     */
    static List<String> await(Activity activity, String until, long maxMs) throws InterruptedException {
        WebView webView = AppHost.webView(activity);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> urls = new ArrayList<>();
        String last = shadowOf(webView).getLastLoadedUrl();
        for (long waited = 0; waited < maxMs; ) {
            if (looper.isIdle()) {
                Thread.sleep(10);
                waited += 10;
                continue;
            }
            looper.runOneTask();
            String now = shadowOf(webView).getLastLoadedUrl();
            if (now != null && !now.equals(last)) {
                urls.add(now);
                last = now;
                if (until != null && now.startsWith(until)) {
                    break;
                }
            }
            if (until != null && until.equals(ShadowToast.getTextOfLatestToast())) {
                break;
            }
        }
        return urls;
    }
}
