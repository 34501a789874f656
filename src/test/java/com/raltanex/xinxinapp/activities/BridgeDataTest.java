/*
 * Tests the shell activity's JavaScript bridge against a local site. Each test starts the site,
 * launches the activity, calls one bridge function and then checks either the javascript: callback
 * URL that gets loaded or the effect on the platform. AppHost.callBridge returns the callback URL,
 * and PageBridge.call is used where only the effect matters.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.calmeria.tiger.AppHost;
import site.SiteServer;

/** The bridge's data functions, called from the launcher's page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeDataTest {

    private SiteServer site;
    private Activity activity;

    @Before
    public void launch() throws Exception {
        // The site is started before the activity launches, and it is stopped after each test so
        // the next test can start it again.
        site = AppHost.startSite();
        activity = AppHost.launch();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void aSavedValueComesBackAndAnUnknownKeyGivesTheDefault() throws Exception {
        PageBridge.call(activity, "saveData", "&Key=level&Value=B2");
        assertEquals("javascript:getData('B2')", AppHost.callBridge(activity, "getData", "&Key=level"));
        // An unknown key comes back as a single space, not an empty string.
        assertEquals("javascript:getData(' ')", AppHost.callBridge(activity, "getData", "&Key=unknown"));
    }

    @Test
    public void pasteByStringPutsTheTextOnTheClipboard() throws Exception {
        assertEquals("javascript:pasteByString('1')", AppHost.callBridge(activity, "pasteByString", "&pasteString=ABC123"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void callSomeoneDialsTheNumber() throws Exception {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        PageBridge.call(activity, "callSomeone", "&phone=4001234567");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
    }

    @Test
    public void withoutQqOrClassesThePageGetsZero() throws Exception {
        // A fresh app has no QQ to open and no stored class list, so both calls report 0.
        assertEquals("javascript:goQQ('0')", AppHost.callBridge(activity, "goQQ", ""));
        assertEquals("javascript:getClassList('0')", AppHost.callBridge(activity, "getClassList", ""));
    }

    @Test
    public void sharedWithItsPositionalArgumentsOpensTheShare() throws Exception {
        // The arguments are positional: title, description, link, and a last empty one.
        PageBridge.callMethod(activity, "shared", "课程", "好课", site.url("/index.html?araetb=1"), "");
        UMWeb web = (UMWeb) ShareAction.getLastShared().getMedia();
        // The test expects araetb in the link that was passed in to come out as & in the shared
        // URL.
        assertEquals(site.url("/index.html?a&b=1"), web.toUrl());
        assertEquals("课程", web.getTitle());
    }
}
