/*
 * Drives the 听写 screen under Robolectric against a local site started before each test and stopped
 * after it. The first test opens the settings from the title bar, picks an interval and a speed,
 * comes back, and checks the stored interval and that the page moves on by itself; then it
 * scratches the card until the next button enables and reads the answer. The second test lets the
 * clip finish, then checks that the interval countdown holds while the screen is paused and runs
 * out once it is resumed.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vallatix.activity.Screens.text;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import site.SiteServer;

/** 听写 with its settings: 无间隔 brings the next page after the clip; scratching the card shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class DictationAndEraseTest {

    /**
     * A fresh site for every test, so each test starts from the same topics.
     */
    private SiteServer site;

    @Before
    public void setUp() throws Exception {
        site = AppHost.startSite();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void noIntervalBringsTheNextPageAndScratchingShowsTheAnswer() throws Exception {
        Activity list = Screens.openTopic(site, "听写");
        ActivityController<? extends Activity> screen = Screens.startNext(list);
        // Final so the lambda given to playUntil can read the screen.
        final Activity test = screen.get();
        assertEquals("听写(1/3)", text(test, R.id.titlebar_title_tv));

        // the settings: 无间隔, 3X; back on the dictation the page plays again with them
        test.findViewById(R.id.titlebar_right_iv).performClick();
        // Follows the lifecycle of a screen covered by another: the dictation is paused before
        // settings starts and is resumed before settings is destroyed.
        screen.pause();
        ActivityController<? extends Activity> settings = Screens.startNext(test);
        // Choice 0 on the interval row; the INTERVALTIME check below proves it was stored as 0.
        Screens.pickSpeed(settings.get().findViewById(R.id.set_time_tv), 0);
        Screens.pickSpeed(settings.get().findViewById(R.id.set_speed_tv), 2);
        settings.pause();
        screen.resume();
        settings.stop().destroy();
        // Runs the work the resume posted, so the page restarts with the new settings before the
        // checks.
        ShadowLooper.idleMainLooper();
        // The default of -1 makes a missing key fail the check instead of passing as 0.
        assertEquals(0, test.getSharedPreferences("listenAndWriteSetting", Context.MODE_PRIVATE).getInt("INTERVALTIME", -1));
        // With no interval, the clip's end alone moves the page on; playUntil advances until the
        // title reads page 2.
        Screens.playUntil(() -> text(test, R.id.titlebar_title_tv).equals("听写(2/3)"));
        assertEquals("听写(2/3)", text(test, R.id.titlebar_title_tv));

        View next = test.findViewById(R.id.next_layout);
        // Next stays disabled until the answer is uncovered.
        assertFalse(next.isEnabled());
        View page = Screens.page(test);
        page.findViewById(R.id.btn_clean_image).performClick();
        View card = page.findViewById(R.id.scratchView);
        // One timestamp serves every stroke; only the coordinates change.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Zigzags across the card: each pass runs the full width at y and comes back at y + 10,
        // moving 20 px down per pass, and it stops once next enables or y passes the height. On a
        // 100 px card that is at most six passes (y = 0, 20, …, 100).
        for (int y = 0; y <= card.getHeight() && !next.isEnabled(); y += 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y + 10, 0));
        }
        // Lets any work posted by the last stroke run before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(next.isEnabled());
        assertEquals("He said \"good morning\".", ((android.widget.TextView) page.findViewById(R.id.answer_tv)).getText().toString());
        // Here the user moves on with the button, so the last page comes without waiting.
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("听写(3/3)", text(test, R.id.titlebar_title_tv));
        screen.pause().stop().destroy();
    }

    @Test
    public void theIntervalAfterTheClipWaitsWhileTheScreenIsAway() throws Exception {
        Activity list = Screens.openTopic(site, "听写");
        ActivityController<? extends Activity> screen = Screens.startNext(list);
        final Activity test = screen.get();
        // the clip plays once (the default), then the 10 s interval counts down to the next page
        Screens.playUntil(() -> Screens.page(test).findViewById(R.id.play_image).isEnabled()
                && Screens.page(test).findViewById(R.id.lv_circularring).getVisibility() == View.GONE);

        // While paused, 15 s of looper time passes, more than the 10 s interval, yet the page must
        // not change.
        screen.pause();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("听写(1/3)", text(test, R.id.titlebar_title_tv));
        screen.resume();
        // 11 s covers the whole 10 s interval, whether the countdown carried on or began again.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals("听写(2/3)", text(test, R.id.titlebar_title_tv));
        screen.pause().stop().destroy();
    }
}
