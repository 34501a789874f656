package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserTest {

    private SiteServer site;

    @After
    public void stopSite() {
        site.stop();
    }

    /** The page's showPhotoBrowser opens the site's images in a pager at its index; a tap closes it. */
    @Test
    public void pageOpensTheImagesAtItsIndexAndATapCloses() throws Exception {
        site = AppHost.startSite();
        Activity shell = AppHost.launch();
        Object bridge = shadowOf(AppHost.webView(shell)).getJavascriptInterface("FMJsBridge");
        bridge.getClass().getMethod("goOCFunction", String.class, String.class).invoke(bridge, "showPhotoBrowser",
                "&currentIndex=1&images=" + site.url("/a.png") + "," + site.url("/b.png"));
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(shell).getNextStartedActivity();
        }
        assertEquals(ShowImageActivity.class.getName(), started.getComponent().getClassName());

        ShowImageActivity browser = Robolectric.buildActivity(ShowImageActivity.class, started).setup().get();
        ViewPager pager = (ViewPager) browser.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        PageResultScreensTest.find(pager.getChildAt(0), ImageView.class).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(browser.isFinishing());
    }
}
