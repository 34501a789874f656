/*
 * Robolectric tests of the 重点句练习 screen over its two sentences. Typing both blanks brings up a
 * start-record dialog. Closing it, with done or with Back, shows the record panel. One tap
 * records, a second stops, and that enables Next. The test also covers the playback speed choice,
 * the explanation of a filled blank, a pause during recording and the end dialog. A site is
 * started before each test and stopped after it.
 */
package vallatix.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vallatix.activity.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import site.SiteServer;

/** 重点句练习: fill the blanks, explain a word, record against the limit, Next, the end dialog. */
@RunWith(RobolectricTestRunner.class)
public class PracticeFocusOfSentenceTest {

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
     * Fills both blanks of the current sentence, closes the start dialog with Back when
     * backOnDialog is set and with done otherwise, records for 3 s and goes Next. The page must
     * have exactly two blanks.
     */
    private static void fillAndRecord(Activity test, String first, String second, boolean backOnDialog) {
        List<EditText> blanks = Screens.blanks(test);
        assertEquals(2, blanks.size());
        Screens.type(blanks.get(0), first);
        Screens.type(blanks.get(1), second);
        // The start-record dialog is the latest dialog once the second blank is typed.
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start.isShowing());
        if (backOnDialog) {
            start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            start.findViewById(R.id.done_tv).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertFalse(start.isShowing());
        assertEquals(View.VISIBLE, test.findViewById(R.id.dialog_sentences_layout).getVisibility());
        View next = test.findViewById(R.id.next_layout);
        // Next stays disabled until a take has been recorded.
        assertFalse(next.isEnabled());
        test.findViewById(R.id.record_layout).performClick();
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        String count = text(test, R.id.cost_time_tv);
        // The count must read seconds taken, at least 1, then a limit, as in "3s /60s".
        assertTrue(count, count.matches("[1-9]\\d*s +/\\d+s"));
        test.findViewById(R.id.record_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(next.isEnabled());
        next.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void blanksExplainRecordingAndBackOnTheRecordDialog() throws Exception {
        Activity list = Screens.openTopic(site, "重点句练习");
        ActivityController<? extends Activity> screen = Screens.startNext(list);
        Activity test = screen.get();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals("重点句练习（1/2）", text(test, R.id.titlebar_title_tv));
        // The third speed choice shows 3X on the title bar, while the speed read back for this
        // activity is 1.5.
        Screens.pickSpeed(test.findViewById(R.id.titlebar_right_tv), 2);
        assertEquals("3X", text(test, R.id.titlebar_right_tv));
        assertEquals(1.5f, Screens.speed(PracticeFocusOfSentenceActivity.class, null), 0f);

        // The record panel stays hidden until the start dialog is closed.
        assertEquals(View.GONE, test.findViewById(R.id.dialog_sentences_layout).getVisibility());
        // Back on the start-record dialog still brings the record panel
        fillAndRecord(test, "like", "coffee", true);
        assertEquals("重点句练习（2/2）", text(test, R.id.titlebar_title_tv));
        test.findViewById(R.id.titlebar_right_iv).performClick();
        ShadowLooper.idleMainLooper();

        List<EditText> blanks = Screens.blanks(test);
        Screens.type(blanks.get(0), "morning");
        // a filled blank explains its word
        blanks.get(0).performClick();
        ShadowLooper.idleMainLooper();
        Dialog explain = ShadowDialog.getLatestDialog();
        // The explanation of "morning" is 早上, and Back closes its dialog.
        assertEquals("早上", ((TextView) explain.findViewById(R.id.words_explain_tv)).getText().toString());
        explain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        Screens.type(blanks.get(1), "friend");
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(R.id.done_tv).performClick();
        ShadowLooper.idleMainLooper();
        // the screen goes away while recording: the take ends there, its count stands, and back
        // on the screen a tap records again
        test.findViewById(R.id.record_layout).performClick();
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        // The count is read at the pause. It must be unchanged after 2 s of idling while paused,
        // so the take ended at the pause.
        screen.pause();
        String count = text(test, R.id.cost_time_tv);
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        screen.resume();
        assertEquals(count, text(test, R.id.cost_time_tv));
        // Back on the screen the status offers 开始录音 again, and Next is enabled because the
        // cut-short take counts.
        assertEquals("开始录音", text(test, R.id.recording_status_text));
        assertTrue(test.findViewById(R.id.next_layout).isEnabled());
        test.findViewById(R.id.record_layout).performClick();
        // A tap switches the status to 结束录音 at once.
        assertEquals("结束录音", text(test, R.id.recording_status_text));
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        test.findViewById(R.id.record_layout).performClick();
        ShadowLooper.idleMainLooper();
        // On the last sentence Next reads 完成. Its click shows the end dialog, whose done finishes
        // the screen.
        assertEquals("完成", text(test, R.id.next_tv));
        test.findViewById(R.id.next_layout).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.done_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(test.isFinishing());
        screen.pause().stop().destroy();
    }
}
