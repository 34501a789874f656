/*
 * Drives the shell page's bridge to open the full-screen player and the calendar, runs each
 * started screen to its end, and checks the javascript callback the shell's WebView loads
 * afterwards. Each test starts a local site and a fresh shell. callForResult fires the bridge and
 * returns the intent it started for a result. The test then builds that screen from the intent,
 * and answer hands its result back to the shell, so lastUrl shows what reached the page.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.DatePicker;

import cn.calmeria.tiger.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import site.SiteServer;

/** The page opens the full-screen player and the calendar through the bridge; their results reach its callback. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCalendarTest {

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
    public void playerHandsThePageItsPositionAndStatusOnLeaving() throws Exception {
        // The params carry the video URL, a position of 12.5, status 1 and the callback name
        // playerBack; the page later gets the position and status back, joined by a comma.
        ShadowActivity.IntentForResult started = callForResult("callPlayer", "&videoAddress=" + site.url("/v.mp4")
                + "&currentPosition=12.5&currentStatus=1&callBack=playerBack");
        assertEquals(20000, started.requestCode);
        assertEquals(FullScreenPlayActivity.class.getName(), started.intent.getComponent().getClassName());

        FullScreenPlayActivity player = Robolectric.buildActivity(FullScreenPlayActivity.class, started.intent).setup().get();
        player.onBackPressed();
        answer(started, player);
        assertEquals("javascript:playerBack('12.5,1')", lastUrl());
    }

    @Test
    public void calendarHandsThePageThePickedDateAndNothingWithoutAPick() throws Exception {
        ShadowActivity.IntentForResult started = callForResult("openCalendar", "");
        assertEquals(CalendarActivity.class.getName(), started.intent.getComponent().getClassName());
        // Taken before the calendar is left without a pick, so the check below proves no new URL
        // was loaded.
        String before = lastUrl();
        CalendarActivity left = Robolectric.buildActivity(CalendarActivity.class, started.intent).setup().get();
        left.onBackPressed();
        answer(started, left);
        assertEquals(before, lastUrl());

        started = callForResult("openCalendar", "");
        CalendarActivity picked = Robolectric.buildActivity(CalendarActivity.class, started.intent).setup().get();
        // DatePicker months count from zero, so month 1 is February and the page receives
        // 2026-02-05; the callback is named openCalendar although no callBack param was sent.
        PageResultScreensTest.find(picked.findViewById(android.R.id.content), DatePicker.class).updateDate(2026, 1, 5);
        PageResultScreensTest.find(picked.findViewById(android.R.id.content), Button.class).performClick();
        answer(started, picked);
        assertEquals("javascript:openCalendar('2026-02-05')", lastUrl());
    }

    /** Calls the bridge as the page does and waits for the screen it starts for a result. */
    private ShadowActivity.IntentForResult callForResult(String funName, String params) throws Exception {
        Object bridge = shadowOf(AppHost.webView(shell)).getJavascriptInterface("FMJsBridge");
        bridge.getClass().getMethod("goOCFunction", String.class, String.class).invoke(bridge, funName, params);
        // Polls up to 100 rounds of idling the main looper and sleeping 20 ms, giving the bridge's
        // work about two seconds to start the screen before the test fails.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult started = shadowOf(shell).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(funName + " started nothing");
    }

    /** Hands the finished screen's result back to the shell, as the system does. */
    private void answer(ShadowActivity.IntentForResult started, Activity finished) {
        // A screen has set its final result only once it is finishing. Its code and data are read
        // from its shadow and replayed into the shell, and the idle lets the shell's result
        // handling run before lastUrl is read.
        assertTrue(finished.isFinishing());
        shadowOf(shell).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private String lastUrl() {
        return shadowOf(AppHost.webView(shell)).getLastLoadedUrl();
    }
}
