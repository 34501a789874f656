package cn.calmeria.tiger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.SiteServer;

/**
 * Starts the app in its host (README: mvn -q test -Dtest=StartApp): the stand-in site server, then
 * the launcher activity, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SiteServer site = AppHost.startSite();
        try {
            Activity activity = AppHost.launch();
            System.out.println("Started: " + activity.getClass().getName());
            System.out.println("Title: " + activity.getTitle());
            System.out.println("Texts: " + AppHost.visibleTexts(activity.getWindow().getDecorView()));
            System.out.println("Web view loaded: " + shadowOf(AppHost.webView(activity)).getLastLoadedUrl());
        } finally {
            site.stop();
        }
    }
}
