package vallatix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;
import site.SiteServer;
import vallatix.bean.MovieMixInfo;

@RunWith(RobolectricTestRunner.class)
public class MovieMixingTest {

    private SiteServer site;

    @After
    public void stopSite() {
        Exercises.idle(100);
        ShadowAudioRecord.clearSource();
        ShadowMediaPlayer.setCreateListener(null);
        site.stop();
    }

    @Test
    public void videoPlays_eachLineRecordsFromTheMicrophone_playsBack_thenPreviewOpens() throws Exception {
        // the microphone hears samples 1, 2, 3, ... in real time, 10 ms a read
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (i + 1);
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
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
        Exercises.touch(video);
        ViewGroup controller = (ViewGroup) screen.findViewById(R.id.media_controller);
        assertEquals(View.VISIBLE, controller.getVisibility());
        ((ViewGroup) controller.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        ListView lines = (ListView) screen.findViewById(R.id.listview);
        View preview = screen.findViewById(R.id.preview_dubbing_tv);
        MovieMixInfo first = (MovieMixInfo) lines.getAdapter().getItem(0);
        row(lines, 0).findViewById(R.id.record_iv).performClick();
        Thread.sleep(50);
        Exercises.idle(10000);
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
        ShadowMediaPlayer.addException(DataSource.toDataSource(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ComposeAudio/background.mp3"), new FileNotFoundException());
        View play = row(lines, 0).findViewById(R.id.play_iv);
        assertTrue(play.isEnabled());
        play.performClick();
        for (int i = 0; i < 100 && first.isPlaying(); i++) {
            Thread.sleep(20);
        }
        assertFalse(first.isPlaying());
        assertTrue(preview.isEnabled());
        preview.performClick();
        assertEquals("预览配音", ShadowToast.getTextOfLatestToast());
    }

    /** The row of line i, scrolled onto the screen. */
    private static View row(ListView lines, int i) {
        lines.setSelection(i);
        Exercises.idle(100);
        return lines.getChildAt(i - lines.getFirstVisiblePosition());
    }
}
