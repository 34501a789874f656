/*
 * Drives the main activity's web view through the client it registered, against a local site that
 * is started before each test and stopped after it. One test reports a connection error and checks
 * that the no-network overlay replaces the page until the reload control is tapped. The other
 * offers the client a mailto link, which it claims and hands to another app as a VIEW intent, and
 * a link on the local site, which it leaves to the web view.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import site.SiteServer;

/** The web shell: a failed load, links the page hands to other apps. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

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
    public void aLoadErrorShowsTheOverlayAndReloadBringsThePageBack() throws Exception {
        Activity activity = AppHost.launch();
        WebView webView = AppHost.webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View noNetWork = activity.findViewById(R.id.noNetWork);
        assertEquals(View.GONE, noNetWork.getVisibility());

        // A connection error for the start page must hide the web view and show the overlay, which
        // starts out gone.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", site.url("/index.html"));
        assertEquals(View.VISIBLE, noNetWork.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        // One tap on the reload control must cause exactly one reload and swap the two views back.
        activity.findViewById(R.id.reload_tv).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertEquals(View.GONE, noNetWork.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void aLinkWithAnotherSchemeOpensAnotherApp() throws Exception {
        Activity activity = AppHost.launch();
        WebView webView = AppHost.webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A non-web scheme is claimed with true and becomes a started VIEW intent whose data is
        // the unchanged link.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:teacher@example.com"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("mailto:teacher@example.com"), intent.getData());

        // A link on the local site returns false so the web view loads it itself, and no activity
        // is started for it.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, site.url("/index.html")));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
