/*
 * Drives the listen-and-pick-a-word exercise of sample package 25 under Robolectric, with a site
 * started inside each test and stopped after it. Each test opens the topic list, registers the
 * package's unzipped clips, taps the exercise and builds the screen that the list started. It then
 * checks, through shadows and reflection, what the pages' media players and the bottom test dialog
 * do. The first test walks both pages: a right pick opens the pronunciation test with recording,
 * scoring and playback, and a wrong pick on the last page ends the run. The other two cover the
 * recording player's release and failure, and leaving before the next word plays.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.iflytek.cloud.Microphone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.EnumSet;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;
import site.SiteServer;
import vallatix.fragment.DownloadListFragment;
import vallatix.fragment.IFlyTestDialogFragment;
import vallatix.view.NoSlideViewpager;

@RunWith(RobolectricTestRunner.class)
public class SelectWordByListeningTest {

    private SiteServer site;

    @After
    public void stopSite() {
        // lets the clicks' debounce end: ButterKnife keeps it in a static, so it would outlive this test
        Exercises.idle(100);
        site.stop();
    }

    @Test
    public void wordPlays_rightPickIsEvaluatedAndPlayedBack_wrongPickOnTheLastPageEnds() throws Exception {
        site = AppHost.startSite();
        FragmentActivity list = (FragmentActivity) TrainingHost.openTopicList(site, "25");
        // The clips are registered before the exercise is tapped, because the first page's player
        // is expected to be started, or already finished, once the screen has idled 300 ms.
        Exercises.registerClips(new File(DownloadListFragment.parent + "25_unzip"));
        TrainingHost.tapText(list, "听单词发音，选择对应单词");
        FragmentActivity screen = (FragmentActivity) TrainingHost.startNext(list);
        NoSlideViewpager pager = (NoSlideViewpager) screen.findViewById(R.id.viewpager);
        View next = screen.findViewById(R.id.next_layout);
        Exercises.idle(300);

        // Reads page 0's own mediaPlayer field, so this checks the player the page itself keeps,
        // not any player in the process.
        MediaPlayer word = player(screen, 0);
        // the clip may already be over: how much of the host's clock the screen's start took varies
        assertTrue(EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED).contains(shadowOf(word).getState()));
        assertEquals(DataSource.toDataSource(DownloadListFragment.parent + "25_unzip/audio/hello.wav"), shadowOf(word).getDataSource());

        // A right pick opens IFlyTestDialogFragment under the tag "fragment_bottom_dialog". It
        // shows the picked word, and its play button stays disabled because nothing has been
        // recorded yet.
        Exercises.tapOption(pager, "A. hello");
        IFlyTestDialogFragment test = (IFlyTestDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog");
        assertNotNull(test);
        Dialog dialog = test.getDialog();
        assertEquals("hello", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        assertFalse(dialog.findViewById(R.id.play_layout).isEnabled());

        // The words are queued before the first tap on record_layout; the second tap, 1000 ms
        // later, stops the recording and brings up the scored result.
        Microphone.speak("hello");
        dialog.findViewById(R.id.record_layout).performClick();
        Exercises.idle(1000);
        dialog.findViewById(R.id.record_layout).performClick();
        Exercises.idle(100);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.test_result_layout).getVisibility());
        assertEquals("从未听过像你这么厉害的发音！", ((TextView) dialog.findViewById(R.id.level_tv)).getText().toString());
        assertTrue(dialog.findViewById(R.id.play_layout).isEnabled());

        File recording = new File(Environment.getExternalStorageDirectory(), "msc/ise.wav");
        // Gives the recording a length in milliseconds by dropping the 44-byte WAV header and
        // counting 16 bytes per millisecond. For example, a file of 16044 bytes is registered as a
        // 1000 ms clip.
        Exercises.registerClip(recording.getPath(), (int) ((recording.length() - 44) / 16));
        dialog.findViewById(R.id.play_layout).performClick();
        Exercises.idle(100);
        // The dialog's private mPlayer is read by reflection, so the playback can be tied to the
        // recording file's path.
        MediaPlayer playback = (MediaPlayer) field(test, "mPlayer");
        assertEquals(DataSource.toDataSource(recording.getPath()), shadowOf(playback).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(playback).getState());
        dialog.findViewById(R.id.close_iv).performClick();
        Exercises.idle(100);
        assertFalse(dialog.isShowing());
        // After the dialog closes, the run has not ended, because page 1 is still ahead.
        assertNull(Exercises.endDialog(screen));

        // Next is enabled after the right pick's test has closed, and it moves the pager to index
        // 1.
        assertTrue(next.isEnabled());
        next.performClick();
        Exercises.idle(300);
        assertEquals(1, pager.getCurrentItem());
        // A wrong pick on the last page opens no test dialog and goes straight to the end, which
        // counts both pages.
        Exercises.tapOption(pager, "A. coffee");
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog"));
        assertEquals("Finished: 2", Exercises.endText(screen));
    }

    @Test
    public void aPlayedBackRecordingIsReleasedAndAnUnreadableOneIsNotShownPlaying() throws Exception {
        site = AppHost.startSite();
        FragmentActivity list = (FragmentActivity) TrainingHost.openTopicList(site, "25");
        Exercises.registerClips(new File(DownloadListFragment.parent + "25_unzip"));
        TrainingHost.tapText(list, "听单词发音，选择对应单词");
        FragmentActivity screen = (FragmentActivity) TrainingHost.startNext(list);
        Exercises.idle(300);
        Exercises.tapOption((NoSlideViewpager) screen.findViewById(R.id.viewpager), "A. hello");
        IFlyTestDialogFragment test = (IFlyTestDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog");
        Dialog dialog = test.getDialog();
        Microphone.speak("hello");
        dialog.findViewById(R.id.record_layout).performClick();
        Exercises.idle(1000);
        dialog.findViewById(R.id.record_layout).performClick();
        Exercises.idle(100);

        // played to its end, then played again: the finished player is let go
        File recording = new File(Environment.getExternalStorageDirectory(), "msc/ise.wav");
        Exercises.registerClip(recording.getPath(), (int) ((recording.length() - 44) / 16));
        dialog.findViewById(R.id.play_layout).performClick();
        MediaPlayer first = (MediaPlayer) field(test, "mPlayer");
        // Waits for the clip's own length plus 100 ms, so the first player reaches completion
        // before play is tapped again. A 16044-byte recording, for example, waits 1100 ms.
        Exercises.idle((recording.length() - 44) / 16 + 100);
        dialog.findViewById(R.id.play_layout).performClick();
        Exercises.idle(100);
        // The next tap leaves the finished player in the END state, that is, released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        dialog.findViewById(R.id.play_layout).performClick();
        Exercises.idle(100);

        // the device cannot read the recording: nothing is shown playing
        ShadowMediaPlayer.addException(DataSource.toDataSource(recording.getPath()), new java.io.IOException("unreadable"));
        // With IOException registered for the recording's path, setting the data source fails; the
        // tap ends in a toast, and both the animation field and the player field are left null.
        dialog.findViewById(R.id.play_layout).performClick();
        Exercises.idle(100);
        assertEquals("音频不存在", ShadowToast.getTextOfLatestToast());
        assertNull(field(test, "gifFromResource"));
        assertNull(field(test, "mPlayer"));
    }

    @Test
    public void leavingBeforeTheNextWordStartsPlaysNothing() throws Exception {
        site = AppHost.startSite();
        FragmentActivity list = (FragmentActivity) TrainingHost.openTopicList(site, "25");
        Exercises.registerClips(new File(DownloadListFragment.parent + "25_unzip"));
        TrainingHost.tapText(list, "听单词发音，选择对应单词");
        // Screens.startNext is used instead of TrainingHost.startNext because the controller is
        // needed to drive pause, stop and destroy.
        ActivityController<? extends android.app.Activity> screen = Screens.startNext(list);
        NoSlideViewpager pager = (NoSlideViewpager) screen.get().findViewById(R.id.viewpager);
        Exercises.idle(300);
        // A "B." option is touched on the first page, then 500 ms pass so that whatever the pick
        // posts runs before next is tapped.
        Exercises.touch(Exercises.findStarting(Exercises.page(pager), "B."));
        Exercises.idle(500);

        // the next page, then back within the 200 ms before its word plays
        screen.get().findViewById(R.id.next_layout).performClick();
        screen.pause().stop().destroy();
        Exercises.idle(300);
        // Page 1 never got a player, because the screen was destroyed before its delayed start
        // ran.
        assertNull(player((FragmentActivity) screen.get(), 1));
    }

    /** The player of page index, as the page keeps it. */
    private static MediaPlayer player(FragmentActivity screen, int index) throws Exception {
        // Reflects on the fragment that the adapter returns for the index; getDeclaredField only
        // looks at that fragment's own class, not its superclasses.
        return (MediaPlayer) field(((FragmentPagerAdapter) ((NoSlideViewpager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(index), "mediaPlayer");
    }

    /**
     * Reads a field, private ones included, declared on the owner's runtime class; a missing name
     * throws NoSuchFieldException and fails the test.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
