/*
 * Robolectric test of the 跟读情景问答 screen of package 25, driven through TopicListHost. The screen is
 * built from the intent TopicListHost.open returns. Its audio output is captured, and the test
 * waits until enough has been heard. Answers are spoken through the record button, which leads
 * page by page to the end dialog. tearDown stops listening, stops the site and clears the
 * Microphone, so none of it reaches another test.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;

import com.iflytek.cloud.Microphone;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import site.SiteServer;

/** 跟读情景问答 from the topic list of package 25: picture, question and options with their audio, spoken answers, the end dialog. */
@RunWith(RobolectricTestRunner.class)
public class SceneReadTest {

    private SiteServer site;

    @Before
    public void setUp() throws Exception {
        site = AppHost.startSite();
    }

    @After
    public void tearDown() {
        TopicListHost.deafen();
        site.stop();
        Microphone.clear();
    }

    @Test
    public void matchingAnswersLeadThroughThePagesToTheEndDialog() throws Exception {
        // setup takes the screen through create, start and resume with the intent for this topic.
        Activity read = Robolectric.buildActivity(SceneReadActivity.class, TopicListHost.open(site, "跟读情景问答")).setup().get();
        // Listening starts before the looper idles, so the page's first audio is already captured.
        ByteArrayOutputStream heard = TopicListHost.listen();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("情景跟读（1/2）", TopicListHost.text(read, R.id.titlebar_title_tv));
        assertEquals(View.GONE, read.findViewById(R.id.next_layout).getVisibility());
        List<String> texts = AppHost.visibleTexts(read.findViewById(R.id.viewpager));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("What would you like to drink?", "A. I'd like tea", "B. A book please")));
        ImageView picture = (ImageView) read.findViewById(R.id.pic_iv);
        assertNotNull(picture.getDrawable());
        TopicListHost.awaitAudio(heard, 6400);
        ViewGroup options = (ViewGroup) read.findViewById(R.id.select_word_container_layout);
        // Tapping the second option plays its audio, and the test waits again on the same captured
        // stream.
        options.getChildAt(1).performClick();
        TopicListHost.awaitAudio(heard, 12800);

        // After the matching spoken answer, the face icon in the options' first child and the Next
        // button are shown.
        TopicListHost.say(read.findViewById(R.id.record_layout), "a book please");
        assertEquals(View.VISIBLE, options.getChildAt(0).findViewById(R.id.face_iv).getVisibility());
        assertEquals(View.VISIBLE, read.findViewById(R.id.next_layout).getVisibility());
        TopicListHost.click(read.findViewById(R.id.next_layout));
        assertEquals("情景跟读（2/2）", TopicListHost.text(read, R.id.titlebar_title_tv));

        // Answering the second and last page brings up the end dialog, found under the empty tag.
        // Its texts include "2".
        TopicListHost.say(read.findViewById(R.id.record_layout), "at school");
        DialogFragment end = (DialogFragment) ((FragmentActivity) read).getSupportFragmentManager().findFragmentByTag("");
        assertNotNull(end);
        assertTrue(AppHost.visibleTexts(end.getDialog().getWindow().getDecorView()).toString().contains("2"));
    }
}
