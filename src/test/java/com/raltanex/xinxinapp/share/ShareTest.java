/*
 * Calls the page bridge's share functions the way page script would, then checks the ShareAction
 * each one opens. The share helper invokes goOCFunction on the FMJsBridge interface by reflection
 * and waits until the last shared action changes. A local site started before each test supplies
 * the URLs. The first test checks the link media built from the parameters, and the platform list
 * with and without shareWXOnly. The second sends a PNG as a data URL and checks the picture media.
 */
package com.raltanex.xinxinapp.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;

import cn.calmeria.tiger.AppHost;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import site.SiteServer;

/** The page's shared and sharePicOnly open the share board with what the page gave. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private SiteServer site;
    private Activity shell;

    @Before
    public void launch() throws Exception {
        site = AppHost.startSite();
        shell = AppHost.launch();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void sharedOffersTheLinkWithRaetAsAmpersandAndWeChatOnlyWhenAsked() throws Exception {
        // The url and imgUrl carry "raet" where an ampersand belongs, and the link's URL and
        // thumbnail come back with "&" in its place, so "?a=1raetb=2" becomes "?a=1&b=2".
        UMWeb web = (UMWeb) share("shared", "&title=Lesson 3&content=Past tense&url=" + site.url("/index.html?a=1raetb=2")
                + "&imgUrl=" + site.url("/a.png?s=1raett=2") + "&shareWXOnly=1").getMedia();
        assertEquals(site.url("/index.html?a=1&b=2"), web.toUrl());
        assertEquals("Lesson 3", web.getTitle());
        assertEquals("Past tense", web.getDescription());
        assertEquals(site.url("/a.png?s=1&t=2"), web.getThumbImage().toUrl());
        assertArrayEquals(UmengShareUtil.wxOnly, ShareAction.getLastShared().getDisplayList());

        // Without shareWXOnly, and with an empty content and imgUrl, the board offers the wider
        // list, whose third platform is QQ.
        ShareAction all = share("shared", "&title=Lesson 3&content=&url=" + site.url("/index.html") + "&imgUrl=");
        assertEquals(SHARE_MEDIA.QQ, all.getDisplayList()[2]);
    }

    @Test
    public void sharePicOnlyOffersThePictureToWeChat() throws Exception {
        // NO_WRAP keeps the Base64 text free of line breaks, so the whole picture fits in one
        // picUrl value.
        String png = Base64.encodeToString(Files.readAllBytes(new File("stubs/site/www/a.png").toPath()), Base64.NO_WRAP);
        ShareAction action = share("sharePicOnly", "&picUrl=data:image/png;base64," + png);
        assertNotNull(((UMImage) action.getMedia()).getBitmap());
        assertArrayEquals(UmengShareUtil.wxOnly, action.getDisplayList());
    }

    /** Calls the bridge as the page does and waits for the share it opens. */
    private ShareAction share(String funName, String params) throws Exception {
        // The action shared before the call; the wait below ends once a different one has been
        // recorded.
        ShareAction before = ShareAction.getLastShared();
        Object bridge = shadowOf(AppHost.webView(shell)).getJavascriptInterface("FMJsBridge");
        bridge.getClass().getMethod("goOCFunction", String.class, String.class).invoke(bridge, funName, params);
        // Polls at most 100 times, 20 ms apart, for about two seconds in all, running queued
        // main-thread work each round so that a share posted to the main looper can happen.
        for (int i = 0; i < 100 && ShareAction.getLastShared() == before; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotSame(before, ShareAction.getLastShared());
        return ShareAction.getLastShared();
    }
}
