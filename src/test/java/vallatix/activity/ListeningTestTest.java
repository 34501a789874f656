/*
 * Plays 听力测试一 through its two questions under Robolectric. It waits for the question clip to
 * enable the options, sets the speed, checks that the countdown holds while the screen is paused,
 * answers by speaking through holdToTalk, and then checks the result screen and its Again button.
 * The site starts before the test; after it, the site stops and Microphone.clear() runs, so
 * nothing is left for the next test.
 */
package vallatix.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vallatix.activity.Screens.holdToTalk;
import static vallatix.activity.Screens.text;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;

import com.iflytek.cloud.Microphone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import site.SiteServer;
import vallatix.fragment.ListeningTestFragment;

/** 听力测试一 and the result screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ListeningTestTest {

    private SiteServer site;

    @Before
    public void setUp() throws Exception {
        site = AppHost.startSite();
    }

    @After
    public void tearDown() {
        site.stop();
        Microphone.clear();
    }

    @Test
    public void spokenAnswersAreCountedThenTheResultShowsCountsAndTime() throws Exception {
        Activity list = Screens.openTopic(site, "听力测试一");
        ActivityController<? extends Activity> screen = Screens.startNext(list);
        Activity test = screen.get();
        assertEquals("听录音选答案（1/2）", text(test, R.id.titlebar_title_tv));
        // Final so the method reference given to playUntil can use it.
        final ListView options = (ListView) test.findViewById(R.id.listview_choose);
        // The options stay disabled while the question clip plays.
        assertFalse(options.isEnabled());
        Screens.playUntil(options::isEnabled);
        // the question clip has played to its end: the options can be tapped
        assertTrue(options.isEnabled());
        Screens.pickSpeed(test.findViewById(R.id.change_speed_layout), 2);
        assertEquals("3X 快速", text(test, R.id.speed_tv));
        // The 3X label goes with a player rate of 1.5.
        assertEquals(1.5f, Screens.speed(ListeningTestFragment.class, null), 0f);

        // the countdown stands while the screen is away, and goes on when it is back
        String left = text(test, R.id.cost_time_tv);
        // 3 s while paused must leave the text as it was; 2 s after resume must change it.
        screen.pause();
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        screen.resume();
        assertEquals(left, text(test, R.id.cost_time_tv));
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertTrue(left + " " + text(test, R.id.cost_time_tv), !left.equals(text(test, R.id.cost_time_tv)));

        // slide up to cancel: nothing is scored
        holdToTalk(test.findViewById(R.id.record_layout), null);
        assertEquals(View.GONE, test.findViewById(R.id.next_layout).getVisibility());
        // Speaking tea is counted correct for question 1, and the next button shows.
        holdToTalk(test.findViewById(R.id.record_layout), "tea");
        assertEquals("1", text(test, R.id.correct_tv));
        assertEquals(View.VISIBLE, test.findViewById(R.id.next_layout).getVisibility());
        test.findViewById(R.id.next_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("听录音选答案（2/2）", text(test, R.id.titlebar_title_tv));

        // water is counted wrong on question 2, the last one; after 200 ms of looper time the
        // screen is finishing.
        holdToTalk(test.findViewById(R.id.record_layout), "water");
        assertEquals("1", text(test, R.id.incorrect_tv));
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertTrue(test.isFinishing());
        // Builds the activity that the finishing screen started.
        Activity result = TrainingHost.startNext(test);
        assertEquals("1题", text(result, R.id.correct_tv));
        assertEquals("1题", text(result, R.id.incorrect_tv));
        String time = text(result, R.id.cost_time_tv);
        // Whole seconds followed by s, for example 5s.
        assertTrue(time, time.matches("\\d+s"));

        // Again: the same topic afresh
        result.findViewById(R.id.again_iv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(result.isFinishing());
        ActivityController<? extends Activity> again = Screens.startNext(result);
        assertEquals("听录音选答案（1/2）", text(again.get(), R.id.titlebar_title_tv));
        // The new run starts with an empty correct count, not the 1 from the first run.
        assertEquals("", text(again.get(), R.id.correct_tv));
        // the screens go, and their player and recognizer with them
        screen.pause().stop().destroy();
        again.pause().stop().destroy();
    }
}
