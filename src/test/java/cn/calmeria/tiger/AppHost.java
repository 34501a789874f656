package cn.calmeria.tiger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltanex.xinxinapp.activities.WebSiteActivity;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import site.SiteServer;
import vallatix.fragment.DownloadListFragment;

import static org.robolectric.Shadows.shadowOf;

/** What the host does to start the app: the stand-in site on this machine, the settings pointed at it, the launcher tapped. */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the stand-in site server on 127.0.0.1 and points the app's server settings at it. */
    public static SiteServer startSite() throws IOException {
        SiteServer site = new SiteServer(new File("stubs/site/www")).start();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setString(context, WebSiteActivity.HOME_URL_KEY, site.url("/index.html"));
        SharedPreferencesUtil.setString(context, DownloadListFragment.SERVER_KEY, site.url(""));
        System.setProperty("gensee.server", site.url(""));
        return site;
    }

    /** Launches the manifest's MAIN/LAUNCHER activity, as a tap on the app's icon does. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    /** Calls the bridge as the page does, waits for its handler thread, and returns the URL the page then got. */
    public static String callBridge(Activity activity, String funName, String params) throws Exception {
        WebView webView = webView(activity);
        Object bridge = shadowOf(webView).getJavascriptInterface("FMJsBridge");
        String before = shadowOf(webView).getLastLoadedUrl();
        bridge.getClass().getMethod("goOCFunction", String.class, String.class).invoke(bridge, funName, params);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            String now = shadowOf(webView).getLastLoadedUrl();
            if (now != null && !now.equals(before)) {
                return now;
            }
            Thread.sleep(50);
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The texts of the screen's visible text views. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
