package com.raltanex.xinxinapp.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.raltanex.xinxinapp.util.JSInterface;

import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.calmeria.tiger.AppHost;

/** Calls the shell's bridge as the page does, for functions that give the page no answer: waits for the handler thread. */
final class PageBridge {

    private PageBridge() {
    }

    /** FMJsBridge.goOCFunction(funName, params), then waits for its handler thread and idles the main looper. */
    static void call(Activity activity, String funName, String params) throws Exception {
        callMethod(activity, "goOCFunction", funName, params);
    }

    /** FMJsBridge.method(args...), then waits for the handler thread it starts and idles the main looper. */
    static void callMethod(Activity activity, String method, String... args) throws Exception {
        Object bridge = shadowOf(AppHost.webView(activity)).getJavascriptInterface("FMJsBridge");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getClass().getName().startsWith(JSInterface.class.getName() + "$")) {
                thread.join(5000);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
