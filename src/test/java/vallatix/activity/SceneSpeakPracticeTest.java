/*
 * Robolectric tests of the 场景口语练习 screen of package 25. Tapping a scene, a group and a line opens
 * a bottom dialog fragment. In it the line's audio plays, the record button toggles a
 * MediaRecorder, and the play button plays the recording under a GIF. Back steps out one list
 * level at a time. Clip lengths and failures are given to Robolectric's MediaPlayer by path.
 * Private fragment state is read by reflection, so renaming those fields breaks these tests.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import pl.droidsonroids.gif.GifDrawable;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import site.SiteServer;
import vallatix.fragment.ScenePracticeDialogFragment;

/** 场景口语练习 from the topic list of package 25: scenes, a scene's lines, practising one line, Back out. */
@RunWith(RobolectricTestRunner.class)
public class SceneSpeakPracticeTest {

    private SiteServer site;

    @Before
    public void setUp() throws Exception {
        site = AppHost.startSite();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    /**
     * Reads a private field of ScenePracticeDialogFragment by name. A missing name throws
     * NoSuchFieldException.
     */
    private static Object field(DialogFragment dialog, String name) throws Exception {
        Field f = ScenePracticeDialogFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(dialog);
    }

    /**
     * The resource id that the ImageView's current drawable was created from, as Robolectric's
     * drawable shadow records it.
     */
    private static int icon(DialogFragment dialog, int id) {
        return shadowOf(((ImageView) dialog.getDialog().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aLineIsPlayedRecordedAndPlayedBackThenBackStepsOut() throws Exception {
        FragmentActivity practice = (FragmentActivity) Robolectric.buildActivity(SceneSpeakPracticeActivity.class,
                TopicListHost.open(site, "场景口语练习")).setup().get();
        assertTrue(AppHost.visibleTexts(practice.getWindow().getDecorView()).contains("At the restaurant"));
        // One row tap per level: the scene, then the group, then the line, which opens the bottom
        // dialog.
        TopicListHost.tapRow(practice, "餐厅");
        TopicListHost.tapRow(practice, "点饮料");
        TopicListHost.tapRow(practice, "可以给我菜单吗？");
        DialogFragment dialog = (DialogFragment) practice.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog");
        assertEquals("Can I have the menu?", ((TextView) dialog.getDialog().findViewById(R.id.content_tv)).getText().toString());

        // the device's media decoder is the host's part: the clips' lengths go to Robolectric's player
        File audio = new File(practice.getIntent().getStringExtra("download_file_path"), "audio/sc_menu.wav");
        // The line's clip lasts 400 ms and the recording 800 ms, so idling 500 ms and 900 ms is
        // enough for each to play to its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(400, 0));
        String recording = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audiorecordtest.3gp";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(800, 0));

        TopicListHost.click(dialog.getDialog().findViewById(R.id.soundtrack_iv));
        // While the line's audio plays its icon is play_shadow_2, and after the 400 ms clip ends
        // it is pause_shadow again.
        assertEquals(R.mipmap.icon_play_shadow_2, icon(dialog, R.id.soundtrack_iv));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(R.mipmap.icon_pause_shadow, icon(dialog, R.id.soundtrack_iv));

        // Play is disabled until a recording exists. Two taps on record start and stop one.
        assertFalse(dialog.getDialog().findViewById(R.id.play_layout).isEnabled());
        TopicListHost.click(dialog.getDialog().findViewById(R.id.record_layout));
        TopicListHost.click(dialog.getDialog().findViewById(R.id.record_layout));
        assertTrue(dialog.getDialog().findViewById(R.id.play_layout).isEnabled());
        TopicListHost.click(dialog.getDialog().findViewById(R.id.play_layout));
        ImageView play = (ImageView) dialog.getDialog().findViewById(R.id.play_iv);
        Drawable playing = play.getDrawable();
        // During playback the play icon is a GifDrawable, and it is replaced once the 800 ms
        // recording has played out.
        assertTrue(playing instanceof GifDrawable);
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNotSame(playing, play.getDrawable());

        TopicListHost.click(dialog.getDialog().findViewById(R.id.close_iv));
        ShadowLooper.idleMainLooper();
        // Close removes the fragment, and tapping another line adds a new one under the same tag.
        assertNull(practice.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"));
        TopicListHost.tapRow(practice, "我想要一杯咖啡。");
        assertNotNull(practice.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"));
        ((DialogFragment) practice.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog")).dismiss();
        ShadowLooper.idleMainLooper();

        // a volume key is left to the system and the screen stays where it is
        assertFalse(practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(AppHost.visibleTexts(practice.getWindow().getDecorView()).contains("我想要一杯咖啡。"));
        // Each Back steps one level out without finishing: lines to groups, then groups to scenes.
        // The scene list then shows "At the restaurant" and no longer 点饮料.
        for (int i = 0; i < 2; i++) {
            practice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ShadowLooper.idleMainLooper();
            assertFalse(practice.isFinishing());
        }
        assertTrue(AppHost.visibleTexts(practice.getWindow().getDecorView()).contains("At the restaurant"));
        assertFalse(AppHost.visibleTexts(practice.getWindow().getDecorView()).contains("点饮料"));
        // At the top level Back finishes the screen.
        practice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(practice.isFinishing());
    }

    @Test
    public void anUnreadableRecordingIsNotShownPlayingAndATouchOutsideEndsTheRecording() throws Exception {
        FragmentActivity practice = (FragmentActivity) Robolectric.buildActivity(SceneSpeakPracticeActivity.class,
                TopicListHost.open(site, "场景口语练习")).setup().get();
        TopicListHost.tapRow(practice, "餐厅");
        TopicListHost.tapRow(practice, "点饮料");
        TopicListHost.tapRow(practice, "可以给我菜单吗？");
        DialogFragment dialog = (DialogFragment) practice.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog");

        // the device cannot read what was recorded
        String recording = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audiorecordtest.3gp";
        // Setting the recording's path as a player's data source throws this IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(recording), new IOException("unreadable"));
        TopicListHost.click(dialog.getDialog().findViewById(R.id.record_layout));
        TopicListHost.click(dialog.getDialog().findViewById(R.id.record_layout));
        TopicListHost.click(dialog.getDialog().findViewById(R.id.play_layout));
        // A recording the player cannot read gives the 音频不存在 toast, and the fragment keeps neither
        // a GIF nor a player.
        assertEquals("音频不存在", ShadowToast.getTextOfLatestToast());
        assertNull(field(dialog, "gifFromResource"));
        assertNull(field(dialog, "mPlayer"));

        // a touch outside the dialog while recording
        TopicListHost.click(dialog.getDialog().findViewById(R.id.record_layout));
        // The recorder is taken from the fragment while it records, so its state can still be
        // checked after the fragment is gone.
        MediaRecorder recorder = (MediaRecorder) field(dialog, "mRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        long t = SystemClock.uptimeMillis();
        // y = -100 lies above the dialog's window, so the down and the up 50 ms later are a touch
        // outside it.
        dialog.getDialog().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, -100, 0));
        dialog.getDialog().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, -100, 0));
        ShadowLooper.idleMainLooper();
        assertNull(practice.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"));
        // The outside touch dismissed the fragment and released the recorder.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }
}
