/*
 * Opens the playback screen from the launched app before each test and closes it afterwards. Each
 * test drives the controls as a user would: view taps, direct calls to the activity's seek-bar
 * listener, lifecycle calls through the instrumentation, and the back button. Each tap idles the
 * main looper so that the next tap and the checks see what the click posted. The checks read the
 * seek bar, the time label, the windows' children, layout sizes, the requested orientation, the
 * last share action and the latest alert dialog.
 */
package com.raltanex.gensee.voddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import site.SiteServer;

/** The player's controls: play and pause, the seek bar, the two windows, full screen, share and Back. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControlsTest {

    private SiteServer site;
    private Activity play;

    @Before
    public void open() throws Exception {
        // The site must be up before launch, since startSite points the app's settings at it.
        site = AppHost.startSite();
        play = PlaybackOpenTest.open(AppHost.launch(), PlaybackOpenTest.PLAYBACK);
        PlaybackOpenTest.waitFor(play, 300);
    }

    @After
    public void stop() {
        PlaybackOpenTest.close(play);
        site.stop();
    }

    @Test
    public void pauseHoldsThePositionAndTheSeekBarMovesPlayback() throws Exception {
        SeekBar seekBar = (SeekBar) play.findViewById(R.id.seekbarpalyviedo);
        TextView current = (TextView) play.findViewById(R.id.current_time_tv);
        tap(R.id.pauseresumeplay_iv);
        PlaybackOpenTest.waitFor(play, 1300);
        int paused = seekBar.getProgress();
        PlaybackOpenTest.waitFor(play, 1100);
        // The same progress over a further wait shows that playback is held.
        assertEquals(paused, seekBar.getProgress());
        // Away in another app and back: still paused.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, restart, start and resume come in the order Android uses when the user
        // leaves the app and returns; the position must still not move.
        system.callActivityOnPause(play);
        system.callActivityOnStop(play);
        system.callActivityOnRestart(play);
        system.callActivityOnStart(play);
        system.callActivityOnResume(play);
        PlaybackOpenTest.waitFor(play, 1100);
        assertEquals(paused, seekBar.getProgress());

        tap(R.id.pauseresumeplay_iv);
        // Resuming must move the seek bar past the paused value.
        assertTrue(PlaybackOpenTest.progress(play, paused + 1) > paused);

        // The activity is the seek bar's listener, so a drag is replayed by calling it directly
        // around setProgress, as a touch would.
        SeekBar.OnSeekBarChangeListener drag = (SeekBar.OnSeekBarChangeListener) play;
        drag.onStartTrackingTouch(seekBar);
        // Progress is in milliseconds: 300000 is 5 minutes, which the time label must show as 05:0
        // followed by a digit.
        seekBar.setProgress(300000);
        drag.onStopTrackingTouch(seekBar);
        PlaybackOpenTest.waitFor(play, 300);
        // Playback must reach the target and not run more than 10 s past it.
        assertTrue(PlaybackOpenTest.progress(play, 301000) < 310000);
        assertTrue(current.getText().toString(), current.getText().toString().startsWith("05:0"));
    }

    @Test
    public void theOverlaySwapsTheWindowsGoesFullScreenAndShares() throws Exception {
        // Android starts the screen in its manifest's orientation; Robolectric leaves that to the host.
        play.setRequestedOrientation(play.getPackageManager().getActivityInfo(play.getComponentName(), 0).screenOrientation);
        ViewGroup big = (ViewGroup) play.findViewById(R.id.LayoutOne_big_WINDOW);
        ViewGroup small = (ViewGroup) play.findViewById(R.id.LayoutTwo_small_WINDOW);
        View zoom = play.findViewById(R.id.zoom_gs_tv);
        View share = play.findViewById(R.id.hand_up_or_down_tv);
        // The overlay toggles the zoom and share buttons: the first tap hides them and the second
        // shows them again.
        tap(R.id.btns_of_gs_layout);
        assertEquals(View.GONE, zoom.getVisibility());
        assertEquals(View.GONE, share.getVisibility());
        tap(R.id.btns_of_gs_layout);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());

        // Each switch tap swaps which content is the first child of the big and the small window.
        tap(R.id.switch_gs_tv);
        assertEquals(R.id.mySecond, big.getChildAt(0).getId());
        assertEquals(R.id.third_rela_layout, small.getChildAt(0).getId());
        tap(R.id.switch_gs_tv);
        assertEquals(R.id.third_rela_layout, big.getChildAt(0).getId());
        assertEquals(R.id.mySecond, small.getChildAt(0).getId());

        View list = play.findViewById(R.id.palylist);
        int height = list.getLayoutParams().height;
        // In full screen the list takes the whole height and the screen turns landscape; the
        // second tap brings back a fixed height and portrait.
        tap(R.id.zoom_gs_tv);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, list.getLayoutParams().height);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        tap(R.id.zoom_gs_tv);
        assertTrue(list.getLayoutParams().height > 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());

        tap(R.id.hand_up_or_down_tv);
        // The share tap's last share action must carry a web item with this title and link.
        UMWeb web = (UMWeb) ShareAction.getLastShared().getMedia();
        assertEquals("Unit 1", web.getTitle());
        assertEquals("http://site.test/share.html", web.toUrl());
    }

    /** A tap; ButterKnife then takes the next tap only once the main looper has run. */
    private void tap(int id) {
        play.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back opens a confirmation dialog; its negative button closes it and leaves the screen
        // running.
        play.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(play.isFinishing());

        // The on-screen back button asks too, and the positive button finishes the activity.
        tap(R.id.go_back_iv);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(play.isFinishing());
    }
}
