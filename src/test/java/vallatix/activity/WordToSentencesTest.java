/*
 * Runs the word-to-sentences topic of package 25 over its two pages. On each page the words go
 * into the blanks in order, and the completed sentence's prompt plays. After the prompt the record
 * panel shows, and recording, stopping and playing back the take unlocks Next. The file the app
 * records to is registered as a clip, so playback of the take has audio to read. After the second
 * page, the label switches to its last-page text and the end text counts both pages.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;
import pl.droidsonroids.gif.GifDrawable;
import site.SiteServer;
import vallatix.fragment.DownloadListFragment;
import vallatix.view.NoSlideViewpager;

@RunWith(RobolectricTestRunner.class)
public class WordToSentencesTest {

    private SiteServer site;

    @After
    public void stopSite() {
        // lets the clicks' debounce end: ButterKnife keeps it in a static, so it would outlive this test
        Exercises.idle(100);
        site.stop();
    }

    @Test
    public void aCompleteSentencePlaysItsPrompt_thenRecordAndPlayBack_lastPageEnds() throws Exception {
        site = AppHost.startSite();
        FragmentActivity list = (FragmentActivity) TrainingHost.openTopicList(site, "25");
        Exercises.registerClips(new File(DownloadListFragment.parent + "25_unzip"));
        // what the microphone records, as the device would read it back
        Exercises.registerClip(Environment.getExternalStorageDirectory().getAbsolutePath() + "/audiorecordtest.3gp", 1000);
        TrainingHost.tapText(list, "单词造句练习");
        FragmentActivity screen = (FragmentActivity) TrainingHost.startNext(list);
        Exercises.idle(3000);
        NoSlideViewpager pager = (NoSlideViewpager) screen.findViewById(R.id.viewpager);
        View next = screen.findViewById(R.id.next_layout);
        View panel = screen.findViewById(R.id.dialog_sentences_layout);

        // Each pass handles one page; order lists its words in the sequence the blanks accept
        // them.
        for (int i = 0; i < 2; i++) {
            View page = Exercises.page(pager);
            // The record panel is hidden at the start of each page, even after the previous page
            // showed it.
            assertEquals(View.GONE, panel.getVisibility());
            View words = page.findViewById(R.id.flow_tag_layout_word);
            String[] order = i == 0 ? new String[]{"like", "tea"} : new String[]{"cat", "happy"};
            // the second word dropped on the first blank is refused
            Exercises.drag(Exercises.find(words, order[1]), Exercises.findStarting(page, "__"));
            assertNotNull(Exercises.find(words, order[1]));
            Exercises.drag(Exercises.find(words, order[0]), Exercises.findStarting(page, "__"));
            Exercises.drag(Exercises.find(words, order[1]), Exercises.findStarting(page, "__"));
            assertEquals(View.VISIBLE, page.findViewById(R.id.complete_image).getVisibility());
            // A complete sentence alone does not unlock Next; Next waits for the record and
            // play-back steps below.
            assertFalse(next.isEnabled());

            // the prompt plays to its end, then the record panel shows
            Exercises.idle(3000);
            assertEquals(View.VISIBLE, panel.getVisibility());
            screen.findViewById(R.id.record_layout).performClick();
            // The first click on the record button switches its status text; the click after the
            // one-second idle stops the take.
            assertEquals("结束录音", ((TextView) screen.findViewById(R.id.recording_status_text)).getText().toString());
            Exercises.idle(1000);
            screen.findViewById(R.id.record_layout).performClick();
            Exercises.idle(100);
            // Play is enabled only once a take has been stopped.
            assertTrue(screen.findViewById(R.id.play_layout).isEnabled());
            screen.findViewById(R.id.play_layout).performClick();
            // the play button animates until the recording has played
            Drawable playing = ((ImageView) screen.findViewById(R.id.play_iv)).getDrawable();
            assertTrue(playing instanceof GifDrawable);
            Exercises.idle(1500);
            // After 1.5 seconds the image no longer holds the animated drawable object it showed
            // during playback.
            assertNotSame(playing, ((ImageView) screen.findViewById(R.id.play_iv)).getDrawable());
            assertTrue(next.isEnabled());
            if (i == 0) {
                // a second take is still running when Next is tapped: it ends with the page
                screen.findViewById(R.id.record_layout).performClick();
                Exercises.idle(100);
            }
            next.performClick();
            Exercises.idle(100);
        }
        // One more idle lets the end state appear before the last-page label and the end text are
        // read.
        Exercises.idle(100);
        assertEquals("完成", ((TextView) screen.findViewById(R.id.next_tv)).getText().toString());
        assertEquals("Finished: 2", Exercises.endText(screen));
    }
}
