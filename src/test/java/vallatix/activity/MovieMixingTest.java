/*
 * Robolectric tests of the 电影配音 dubbing screen of package 25. The screen plays a video, records
 * each line from a shadowed microphone into a .pcm file on external storage, plays a line back
 * through an AudioTrack and enables the preview once the lines are done. The microphone source,
 * the AudioTrack write listener and the MediaPlayer create listener are Robolectric statics, so
 * tests set them before opening the screen and stopSite clears them. The `written` list and the
 * `speaker` listener let a test see which track took audio and how many times.
 */
package vallatix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;
import site.SiteServer;
import vallatix.bean.MovieMixInfo;

@RunWith(RobolectricTestRunner.class)
public class MovieMixingTest {

    private SiteServer site;
    /** The speaker: each track's writes in order, taken in real time. */
    private final List<AudioTrack> written = Collections.synchronizedList(new ArrayList<AudioTrack>());
    /**
     * Each write is logged and then held for 10 ms, so playback takes real time and a test can tap
     * again while a line is still playing. It is added only in the test that checks the tracks.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            // The list is synchronized because writes arrive on the playback thread while the test
            // thread counts them.
            written.add(track);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the writing thread can still see it after the
                // sleep is cut short.
                Thread.currentThread().interrupt();
            }
        }
    };

    @After
    public void stopSite() {
        // Each shadow hook set during a test is cleared here, because Robolectric keeps them in
        // statics that would reach into the next test.
        Exercises.idle(100);
        ShadowAudioRecord.clearSource();
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowMediaPlayer.setCreateListener(null);
        site.stop();
    }

    @Test
    public void videoPlays_eachLineRecordsFromTheMicrophone_playsBack_thenPreviewOpens() throws Exception {
        // the microphone hears samples 1, 2, 3, ... in real time, 10 ms a read
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Each read fills the buffer with 1, 2, 3 … size. That is why the first line's
                // file must begin with the bytes 1, 0, 2, 0.
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (i + 1);
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupted read reports no samples.
                    return 0;
                }
                return size;
            }
        });
        site = AppHost.startSite();
        Activity list = TrainingHost.openTopicList(site, "25");
        TrainingHost.tapTopic(list, "电影配音");
        Activity screen = TrainingHost.startNext(list);
        Exercises.idle(100);

        View video = screen.findViewById(R.id.videoView);
        ShadowVideoView shadowVideo = shadowOf((android.widget.VideoView) video);
        assertEquals("http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4", shadowVideo.getVideoPath());
        // A touch brings up the media controller. Its first child's first child is the control
        // clicked to start the video, which the shadow then reports as START.
        Exercises.touch(video);
        ViewGroup controller = (ViewGroup) screen.findViewById(R.id.media_controller);
        assertEquals(View.VISIBLE, controller.getVisibility());
        ((ViewGroup) controller.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        ListView lines = (ListView) screen.findViewById(R.id.listview);
        View preview = screen.findViewById(R.id.preview_dubbing_tv);
        MovieMixInfo first = (MovieMixInfo) lines.getAdapter().getItem(0);
        row(lines, 0).findViewById(R.id.record_iv).performClick();
        // The pause gives the recording thread time to start reading before the looper is idled.
        Thread.sleep(50);
        Exercises.idle(10000);
        // After 10 s of idling the first line is still recording, and one more second later it is
        // complete, although it got no second tap.
        assertTrue(first.isRecording());
        Exercises.idle(1000);
        assertTrue(first.isCompleteRecord());
        // the other lines are stopped by a second tap
        for (int i = 1; i < 10; i++) {
            assertFalse(preview.isEnabled());
            row(lines, i).findViewById(R.id.record_iv).performClick();
            Thread.sleep(50);
            row(lines, i).findViewById(R.id.record_iv).performClick();
            Thread.sleep(50);
        }
        File pcm = new File(Environment.getExternalStorageDirectory(), "rocky/training/0.pcm");
        byte[] bytes = Files.readAllBytes(pcm.toPath());
        assertTrue(bytes.length > 4);
        assertArrayEquals(new byte[]{1, 0, 2, 0}, new byte[]{bytes[0], bytes[1], bytes[2], bytes[3]});

        // nothing puts the background track there: the device's player finds no file
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                // a device's player throws when it is called in a state that does not allow the call
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            }
        });
        // Setting this path as a player's data source throws FileNotFoundException, as a device's
        // player would when the background track is missing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ComposeAudio/background.mp3"), new FileNotFoundException());
        View play = row(lines, 0).findViewById(R.id.play_iv);
        assertTrue(play.isEnabled());
        play.performClick();
        // The first line is played once. Preview must be enabled after it stops, and its click
        // shows the 预览配音 toast.
        waitUntilStopped(first);
        assertTrue(preview.isEnabled());
        preview.performClick();
        assertEquals("预览配音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLineTappedAgainStopsAndReleasesItsTrack_playsToItsEndOnTheMainThread_andEndsWhenItsClipIsGone() throws Exception {
        // A fresh counter for the microphone, and the speaker listener, so every AudioTrack write
        // of this test ends up in `written`.
        hearCountingMicrophone(new AtomicInteger());
        ShadowAudioTrack.addAudioDataListener(speaker);
        ListView lines = openLines();
        MovieMixInfo first = (MovieMixInfo) lines.getAdapter().getItem(0);
        View record = row(lines, 0).findViewById(R.id.record_iv);
        // About 0.5 s of recording at 256 samples per 10 ms read, stopped by the second tap.
        record.performClick();
        Thread.sleep(500);
        record.performClick();
        Thread.sleep(100);

        // a second tap stops the line: its track is released and takes no more audio
        View play = row(lines, 0).findViewById(R.id.play_iv);
        play.performClick();
        Thread.sleep(50);
        // The second tap comes 50 ms into playback. The first track that took audio must by then
        // be released (STATE_UNINITIALIZED).
        play.performClick();
        AudioTrack track = written.get(0);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        Thread.sleep(50);
        // Writes to that track are counted after 50 ms and again after 200 ms more; the two counts
        // must be equal.
        int taken = Collections.frequency(written, track);
        Thread.sleep(200);
        assertEquals(taken, Collections.frequency(written, track));
        assertFalse(first.isPlaying());

        // played to its end, the line stops without a crash on the player's thread, its file closed
        final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
        // Exceptions thrown on the playback thread end up in the default handler. It is swapped
        // for one that collects them, and restored in finally so later tests get the original.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e);
            }
        });
        try {
            row(lines, 0).findViewById(R.id.play_iv).performClick();
            waitUntilStopped(first);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.<Throwable>emptyList(), crashes);
        // openClips reads the open file descriptors under /proc/self/fd, a Linux path, and counts
        // those pointing at a .pcm file. Zero means playback closed the clip.
        assertEquals(0, openClips());
        // The last track that took audio is released as well.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, written.get(written.size() - 1).getState());

        // the clip is gone: playing it ends at once
        assertTrue(new File(Environment.getExternalStorageDirectory(), "rocky/training/0.pcm").delete());
        row(lines, 0).findViewById(R.id.play_iv).performClick();
        waitUntilStopped(first);
    }

    @Test
    public void aMicrophoneThatFailsIsReadOnce_andARecordingStartedAgainHasTheMicrophoneAlone() throws Exception {
        final AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                // Every read returns an error code instead of a sample count.
                return AudioTrack.ERROR_INVALID_OPERATION;
            }
        });
        ListView lines = openLines();
        row(lines, 0).findViewById(R.id.record_iv).performClick();
        // The loop waits up to 100 × 20 ms for the first read. The extra 200 ms gives any further
        // reads time to happen before exactly one is required.
        for (int i = 0; i < 100 && reads.get() == 0; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        assertEquals(1, reads.get());
        row(lines, 0).findViewById(R.id.record_iv).performClick();

        // stopped and at once recorded again, the line's file holds the microphone's samples without a gap
        AtomicInteger sample = new AtomicInteger();
        hearCountingMicrophone(sample);
        View record = row(lines, 1).findViewById(R.id.record_iv);
        // Start, stop after 100 ms, start again at once, stop after 300 ms. Only the last take's
        // samples are then read from 1.pcm.
        record.performClick();
        Thread.sleep(100);
        record.performClick();
        record.performClick();
        Thread.sleep(300);
        record.performClick();
        Thread.sleep(500);
        // The file is read as little-endian 16-bit samples, matching the byte order checked in the
        // first test.
        ShortBuffer samples = ByteBuffer.wrap(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "rocky/training/1.pcm").toPath())).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        assertTrue(samples.remaining() > 1);
        for (int i = 1; i < samples.remaining(); i++) {
            // Each sample must be the one before plus one. Any sample read by a second reader or
            // lost between the two takes would break the run. The cast makes 32767 followed by
            // -32768 pass, just as the counter wraps.
            assertEquals("sample " + i, (short) (samples.get(i - 1) + 1), samples.get(i));
        }
    }

    /** The microphone hears one running count, 256 samples a read, a read every 10 ms. */
    private static void hearCountingMicrophone(final AtomicInteger sample) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Every read writes 256 samples and reports 256, whatever size is asked for. Each
                // sample is the counter's next value.
                for (int i = 0; i < 256; i++) {
                    data[offset + i] = (short) sample.incrementAndGet();
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                return 256;
            }
        });
    }

    /** Package 25's 电影配音 screen, its lines; the background track is not on the device. */
    private ListView openLines() throws Exception {
        site = AppHost.startSite();
        Activity list = TrainingHost.openTopicList(site, "25");
        TrainingHost.tapTopic(list, "电影配音");
        Activity screen = TrainingHost.startNext(list);
        Exercises.idle(100);
        // Registered after the screen opens; from then on, setting this path as a player's data
        // source throws FileNotFoundException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ComposeAudio/background.mp3"), new FileNotFoundException());
        return (ListView) screen.findViewById(R.id.listview);
    }

    /**
     * Polls up to 500 times, each a 20 ms sleep plus a 10 ms idle, so the playback thread and the
     * looper can both move on. The line must then be stopped.
     */
    private static void waitUntilStopped(MovieMixInfo line) throws InterruptedException {
        for (int i = 0; i < 500 && line.isPlaying(); i++) {
            Thread.sleep(20);
            Exercises.idle(10);
        }
        assertFalse(line.isPlaying());
    }

    /** How many files the process holds open on a line's clip. */
    private static int openClips() {
        int open = 0;
        // Each entry is a symbolic link to whatever the descriptor has open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                open += Files.readSymbolicLink(fd.toPath()).toString().endsWith(".pcm") ? 1 : 0;
            } catch (java.io.IOException closed) {
                // closed while listed
            }
        }
        return open;
    }

    /** The row of line i, scrolled onto the screen. */
    private static View row(ListView lines, int i) {
        // setSelection scrolls the list, and the idle lets it lay out. The child index is the
        // position minus the first visible one, because the ListView only has children for rows on
        // screen.
        lines.setSelection(i);
        Exercises.idle(100);
        return lines.getChildAt(i - lines.getFirstVisiblePosition());
    }
}
