/*
 * Joins a live class through LiveHost and works the player's controls. These are an overlay of
 * four buttons that a tap on the area shows and a timer hides, a swap of which fragment fills the
 * big and tiny areas, a full-screen toggle that resizes the area, a hand toggle, and a local
 * preview that room data turns on and off. Clicks are advanced on the main looper's clock, while
 * background changes and room events are polled until they appear.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.gensee.room.RtSimpleImpl;
import com.raltanex.gensee.fragement.DocFragment;
import com.raltanex.gensee.fragement.DocFragment_showOnVideo;
import com.raltanex.gensee.fragement.ViedoFragment;
import com.raltanex.gensee.fragement.ViedoFragment_showOnDoc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.calmeria.tiger.R;

/** The controls over the live class's doc and video areas, and the user on stage. */
@RunWith(RobolectricTestRunner.class)
public class LiveControlsTest {

    /**
     * The four controls that show and hide together; overlay() checks every one of them.
     */
    private static final int[] OVERLAY = {R.id.zoom_gs_tv, R.id.switch_gs_tv, R.id.hand_up_or_down_tv, R.id.on_line_people};

    private LiveHost host;

    @Before
    public void launch() throws Exception {
        // The host is created fresh for each test and stopped after it.
        host = new LiveHost();
    }

    @After
    public void stopSite() throws Exception {
        host.stop();
    }

    private static void overlay(GSPlayerActivity live, int visibility) {
        for (int id : OVERLAY) {
            assertEquals(visibility, live.findViewById(id).getVisibility());
        }
    }

    private static void areas(GSPlayerActivity live, Class<?> big, Class<?> tiny) {
        Fragment inBig = live.getSupportFragmentManager().findFragmentById(R.id.fragment_big);
        Fragment inTiny = live.getSupportFragmentManager().findFragmentById(R.id.fragment_tiny);
        // isInstance(null) is false, so an empty area fails the check, and the message names the
        // fragment that was found.
        assertTrue(inBig + " big", big.isInstance(inBig) && inBig.isVisible());
        assertTrue(inTiny + " tiny", tiny.isInstance(inTiny) && inTiny.isVisible());
    }

    /** Taps, then lets 0.6 s pass (the swap takes no second tap within 0.5 s of wall time). */
    private static void tap(GSPlayerActivity live, int id) throws InterruptedException {
        live.findViewById(id).performClick();
        // Moves the looper clock forward 600 ms, so delayed runnables due by then run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        if (id == R.id.switch_gs_tv) {
            Thread.sleep(600);
        }
    }

    private static void background(final View view, final int drawable) throws Exception {
        LiveHost.until("background " + drawable, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the resource id the background drawable was created from, and keeps
                // polling until the change lands.
                return shadowOf(view.getBackground()).getCreatedFromResId() == drawable;
            }
        });
    }

    @Test
    public void overlaySwapFullScreenAndHand() throws Exception {
        GSPlayerActivity live = host.join("&roomNumber=12345678&introduceFlag=0&isPrivate=0");
        // After 3 s with no tap, the overlay is hidden.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        overlay(live, View.GONE);
        tap(live, R.id.video_and_doc_layout);
        overlay(live, View.VISIBLE);
        // The tap already moved the clock 600 ms, so this is 2900 ms after it and the overlay
        // still shows; 100 ms more, at 3000 ms, hides it.
        ShadowLooper.idleMainLooper(2300, TimeUnit.MILLISECONDS);
        overlay(live, View.VISIBLE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        overlay(live, View.GONE);

        // The first swap puts the video in the big area and the doc small over it, and the second
        // swaps them back.
        tap(live, R.id.switch_gs_tv);
        areas(live, ViedoFragment.class, DocFragment_showOnVideo.class);
        tap(live, R.id.switch_gs_tv);
        areas(live, DocFragment.class, ViedoFragment_showOnDoc.class);

        View area = live.findViewById(R.id.video_and_doc_layout);
        tap(live, R.id.zoom_gs_tv);
        // Full screen makes the area fill its parent and changes the button to the smallscreen
        // background.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, area.getLayoutParams().height);
        background(live.findViewById(R.id.zoom_gs_tv), R.drawable.smallscreen);
        tap(live, R.id.zoom_gs_tv);
        // Leaving full screen sets the height to 0.38 of the display width, truncated: a display
        // 480 px wide gives (int) 182.4 = 182.
        assertEquals((int) (live.getWindowManager().getDefaultDisplay().getWidth() * 0.38), area.getLayoutParams().height);
        background(live.findViewById(R.id.zoom_gs_tv), R.drawable.fullscreen);

        View hand = live.findViewById(R.id.hand_up_or_down_tv);
        // The hand button switches between the jushou and fangshou backgrounds on each tap.
        tap(live, R.id.hand_up_or_down_tv);
        background(hand, R.drawable.jushou);
        tap(live, R.id.hand_up_or_down_tv);
        background(hand, R.drawable.fangshou);
    }

    @Test
    public void onStageTheMicAndCameraOpenWithTheLocalPreview() throws Exception {
        final GSPlayerActivity live = host.join("&roomNumber=12345678&introduceFlag=0&isPrivate=0");
        final RtSimpleImpl room = LiveHost.roomOf(live);
        final View preview = live.findViewById(R.id.locVideo);
        // Before the user goes on stage, the preview is gone and the mic icon is invisible.
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.INVISIBLE, live.findViewById(R.id.mic_iv).getVisibility());
        LiveHost.room(new Runnable() {
            @Override
            public void run() {
                // Room data for user.asker.1 with a nonzero value puts the user on stage, and the
                // value 0 further down takes them off.
                room.onRoomData("user.asker.1", 42);
            }
        });
        // The toast for going on stage is expected before the preview is checked.
        LiveHost.toast("已开始和老师音频通话");
        // The preview and its touch layout are polled together until both are visible.
        LiveHost.until("the local preview", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preview.getVisibility() == View.VISIBLE
                        && live.findViewById(R.id.custom_touch_layout_local).getVisibility() == View.VISIBLE;
            }
        });
        // The mic icon shows once the user is on stage.
        assertEquals(View.VISIBLE, live.findViewById(R.id.mic_iv).getVisibility());

        LiveHost.room(new Runnable() {
            @Override
            public void run() {
                room.onRoomData("user.asker.1", 0);
            }
        });
        LiveHost.toast("已结束和老师音频通话");
        // Going off stage hides the preview again.
        LiveHost.until("no local preview", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preview.getVisibility() == View.GONE;
            }
        });
    }
}
