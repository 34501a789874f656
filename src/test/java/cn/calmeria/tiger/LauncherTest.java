/*
 * Launches the app the way its icon does, against the local site server, and checks that the
 * launcher is the web site activity, that its web view loaded the home page the settings point at,
 * and that the page bridge answers a version request.
 */
package cn.calmeria.tiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.raltanex.xinxinapp.activities.WebSiteActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private SiteServer site;

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void launcherLoadsTheHomePageAndTheBridgeAnswersTheVersion() throws Exception {
        site = AppHost.startSite();
        Activity activity = AppHost.launch();

        assertTrue(activity instanceof WebSiteActivity);
        assertEquals(site.url("/index.html"), shadowOf(AppHost.webView(activity)).getLastLoadedUrl());

        String url = AppHost.callBridge(activity, "getVersionInfo", "");
        assertTrue(url, url.startsWith("javascript:getVersionInfo('"));
        // The prefix ends with the opening quote and parenthesis, so dropping the last two
        // characters removes the closing pair and leaves only the JSON argument.
        JSONObject version = new JSONObject(url.substring("javascript:getVersionInfo('".length(), url.length() - 2));
        assertEquals("1.0", version.getString("versionName"));
        assertEquals(1, version.getInt("versionCode"));
    }
}
