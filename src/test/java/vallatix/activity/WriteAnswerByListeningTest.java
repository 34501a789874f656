/*
 * Walks the listen-and-write topic through two typed answers. First it taps the start/pause
 * control twice and picks a speed. Each answer is then typed into the page's first blank and
 * submitted with the page's done button, which makes Next appear. After the last page, the done
 * button of the latest dialog finishes the activity. A site is started before each test and
 * stopped after it.
 */
package vallatix.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vallatix.activity.Screens.text;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import site.SiteServer;
import vallatix.fragment.WriteAnswerByListeningFragment;

/** 听发音，写出正确单词及句子: write what is heard; each answer shows Next; the end dialog closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class WriteAnswerByListeningTest {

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
    public void writtenAnswersLeadToTheEndDialog() throws Exception {
        Activity list = Screens.openTopic(site, "听发音，写出正确单词及句子");
        ActivityController<? extends Activity> screen = Screens.startNext(list);
        Activity test = screen.get();
        // 1100 ms of looper time pass before the first tap, the same wait used after each Next.
        ShadowLooper.idleMainLooper(1100, MILLISECONDS);
        // Each tap on the start/pause control is followed by an idle, so the click is handled
        // before the next one.
        test.findViewById(R.id.start_or_pause_iv).performClick();
        ShadowLooper.idleMainLooper();
        test.findViewById(R.id.start_or_pause_iv).performClick();
        ShadowLooper.idleMainLooper();
        // Option index 2 must set the fragment's speed to 1.5.
        Screens.pickSpeed(test.findViewById(R.id.change_speed_layout), 2);
        assertEquals(1.5f, Screens.speed(WriteAnswerByListeningFragment.class, null), 0f);

        String[] answers = {"apple", "I'm happy."};
        for (String answer : answers) {
            // Next stays hidden until the current page's answer is submitted.
            assertEquals(View.GONE, test.findViewById(R.id.next_layout).getVisibility());
            EditText box = Screens.blanks(test).get(0);
            box.setText(answer);
            Screens.page(test).findViewById(R.id.done_tv).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, test.findViewById(R.id.next_layout).getVisibility());
            test.findViewById(R.id.next_layout).performClick();
            ShadowLooper.idleMainLooper(1100, MILLISECONDS);
        }
        // The end dialog is the most recently shown dialog; its done button ends the screen.
        View done = ShadowDialog.getLatestDialog().findViewById(R.id.done_tv);
        done.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(test.isFinishing());
        // Driving the controller through pause, stop and destroy ends the activity's lifecycle
        // inside the test.
        screen.pause().stop().destroy();
    }
}
