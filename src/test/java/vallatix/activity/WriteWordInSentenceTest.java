/*
 * Covers the second listening test. Speed index 0 must set 0.5, and the time text must stand still
 * while the screen is paused and move after resume. Page one has one correctly typed blank, and
 * page two one right and one misspelled word, and each is counted at once. Finishing starts a
 * result screen showing 1 correct, 1 incorrect and a time in seconds, and its return button closes
 * that screen.
 */
package vallatix.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vallatix.activity.Screens.text;

import android.app.Activity;
import android.widget.EditText;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import site.SiteServer;

/** 听力测试二: typing the missing words scores each page; the last one leads to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class WriteWordInSentenceTest {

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
    public void typedWordsAreScoredThenTheResultReturnsToTheList() throws Exception {
        Activity list = Screens.openTopic(site, "听力测试二");
        ActivityController<? extends Activity> screen = Screens.startNext(list);
        Activity test = screen.get();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // The title shows the current page number out of the page count.
        assertEquals("听录音填单词（1/2）", text(test, R.id.titlebar_title_tv));
        Screens.pickSpeed(test.findViewById(R.id.change_speed_layout), 0);
        assertEquals("1X 慢速", text(test, R.id.speed_tv));
        assertEquals(0.5f, Screens.speed(WriteWordInSentenceActivity.class, null), 0f);

        // Three paused seconds must leave the time text unchanged, while two running seconds after
        // resume must change it. If they don't, the failure message prints both values.
        String left = text(test, R.id.cost_time_tv);
        screen.pause();
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        screen.resume();
        assertEquals(left, text(test, R.id.cost_time_tv));
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertFalse(left + " " + text(test, R.id.cost_time_tv), left.equals(text(test, R.id.cost_time_tv)));

        List<EditText> blanks = Screens.blanks(test);
        // Page one has a single blank, and Next is disabled until it is answered.
        assertEquals(1, blanks.size());
        assertFalse(test.findViewById(R.id.next_layout).isEnabled());
        Screens.type(blanks.get(0), "milk");
        // Typing the right word scores it at once, with no submit step.
        assertEquals("1", text(test, R.id.correct_tv));
        assertTrue(test.findViewById(R.id.next_layout).isEnabled());
        test.findViewById(R.id.next_layout).performClick();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals("听录音填单词（2/2）", text(test, R.id.titlebar_title_tv));

        blanks = Screens.blanks(test);
        assertEquals(2, blanks.size());
        Screens.type(blanks.get(0), "teacher");
        Screens.type(blanks.get(1), "bok");
        // With one right and one misspelled word the incorrect count reads 1, and tapping Next
        // then finishes the test.
        assertEquals("1", text(test, R.id.incorrect_tv));
        test.findViewById(R.id.next_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(test.isFinishing());
        // The result screen is the activity that the finishing test started.
        Activity result = TrainingHost.startNext(test);
        assertEquals("1题", text(result, R.id.correct_tv));
        assertEquals("1题", text(result, R.id.incorrect_tv));
        // The time must be whole digits followed by s, for example 12s.
        assertTrue(text(result, R.id.cost_time_tv).matches("\\d+s"));
        result.findViewById(R.id.return_iv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(result.isFinishing());
        screen.pause().stop().destroy();
    }
}
