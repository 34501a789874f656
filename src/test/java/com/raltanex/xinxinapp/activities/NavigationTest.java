/*
 * Checks the page's navigation calls through the FMJsBridge interface on the shell's WebView.
 * These open a new shell on a URL with a title, pass Back to the page after goBack, close a shell
 * and reload the one beneath, pop back to the root, and open the training downloads. A site is
 * started before each test and stopped after it. jump calls the bridge by reflection, and
 * TrainingHost.startNext returns the shell that was started.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;
import site.SiteServer;
import vallatix.activity.DownloadListActivity;

/** The page's navigation between shells, from the launcher's root shell. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private SiteServer site;

    @Before
    public void startSite() throws Exception {
        site = AppHost.startSite();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void jumpToWebViewOpensANewShellOnTheUrlWithItsTitle() throws Exception {
        Activity root = AppHost.launch();
        // The root shell hides its toolbar; a shell pushed with a title shows it.
        assertEquals(View.GONE, root.findViewById(R.id.toolbar).getVisibility());

        Activity page = jump(root, site.url("/index.html?course=1"), "课程");
        assertTrue(page instanceof MyWebViewActivity);
        // The new shell loads exactly the URL it was given.
        assertEquals(site.url("/index.html?course=1"), shadowOf(AppHost.webView(page)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
        assertTrue(AppHost.visibleTexts(page.findViewById(R.id.toolbar)).contains("课程"));
    }

    @Test
    public void afterGoBackTheBackKeyCallsThePage() throws Exception {
        Activity root = AppHost.launch();
        // After the page has called goBack, Back is handed to the page as javascript:goBack() and
        // the shell stays open.
        PageBridge.call(root, "goBack", "");
        root.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:goBack()", shadowOf(AppHost.webView(root)).getLastLoadedUrl());
        assertFalse(root.isFinishing());
    }

    @Test
    public void closeWebViewWithReloadReloadsThePageBelow() throws Exception {
        // launchRoot keeps the controller, so the root can be paused, stopped and later brought
        // back through its lifecycle.
        ActivityController<? extends Activity> below = launchRoot();
        Activity page = jump(below.get(), site.url("/index.html?step=2"), "");
        // The root is stopped as if covered by the new shell, so the reload is checked on its way
        // back.
        below.pause().stop();
        Object bridge = shadowOf(AppHost.webView(page)).getJavascriptInterface("FMJsBridge");
        // With "reloadWebView" as the argument, the shell beneath is expected to reload once when
        // it returns.
        bridge.getClass().getMethod("closeWebView", String.class).invoke(bridge, "reloadWebView");
        assertTrue(page.isFinishing());

        below.restart().start().resume();
        assertEquals(1, shadowOf(AppHost.webView(below.get())).getReloadInvocations());
    }

    @Test
    public void popToRootWebViewClosesThePushedShellsAndLeavesTheRoot() throws Exception {
        Activity root = AppHost.launch();
        Activity second = jump(root, site.url("/index.html?n=2"), "");
        Activity third = jump(second, site.url("/index.html?n=3"), "");
        // Called from the third shell: the third and second finish, and the root stays open.
        PageBridge.call(third, "popToRootWebView", "");
        assertTrue(third.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(root.isFinishing());
    }

    @Test
    public void go2trainingSystemOpensTheTrainingDownloads() throws Exception {
        Activity root = AppHost.launch();
        PageBridge.call(root, "go2trainingSystem", "");
        // go2trainingSystem starts DownloadListActivity.
        assertTrue(TrainingHost.startNext(root) instanceof DownloadListActivity);
    }

    /** FMJsBridge.jumpToWebView(url, showTitle, title) as the page calls it; returns the shell it opened. */
    private static Activity jump(Activity from, String url, String title) throws Exception {
        Object bridge = shadowOf(AppHost.webView(from)).getJavascriptInterface("FMJsBridge");
        bridge.getClass().getMethod("jumpToWebView", String.class, String.class, String.class)
                .invoke(bridge, url, title.isEmpty() ? "0" : "1", title);
        return TrainingHost.startNext(from);
    }

    /** AppHost.launch, keeping the controller to take the root through its lifecycle. */
    private static ActivityController<? extends Activity> launchRoot() throws Exception {
        // Resolves the launcher activity from the package manager's launch intent and builds it
        // with setup, which takes it through create, start and resume.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }
}
