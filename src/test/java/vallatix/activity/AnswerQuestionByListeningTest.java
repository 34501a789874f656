/*
 * Runs the 语音答题 screen from package 25, with spoken answers fed through TopicListHost and a local
 * site started for each test. The first test answers one question right and one wrong across a
 * pause, then checks the counters, the countdown and the extras and text of the result screen. The
 * second adds a fifth correct option to the first question and answers with it. The third checks
 * that the question audio plays again after the screen comes back. Teardown stops the speech feed,
 * the site and the Microphone state, so that nothing carries into the next test.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;

import com.iflytek.cloud.Microphone;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;
import vallatix.bean.TrainingInfo;

/** 语音答题 from the topic list of package 25: spoken answers, counts, a pause, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionByListeningTest {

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
    public void spokenAnswersCountAcrossAPauseAndEndInTheResult() throws Exception {
        // The intent the topic list would send for this title, built from the site's package.
        Intent intent = TopicListHost.open(site, "语音答题");
        ActivityController<AnswerQuestionByListeningActivity> controller =
                Robolectric.buildActivity(AnswerQuestionByListeningActivity.class, intent).setup();
        Activity quiz = controller.get();
        // Two seconds of main-looper time let the screen load the first question and start its
        // countdown before anything is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("语音答题（1/2）", TopicListHost.text(quiz, R.id.titlebar_title_tv));
        assertEquals("剩余 57s", TopicListHost.text(quiz, R.id.cost_time_tv));
        assertEquals(View.GONE, quiz.findViewById(R.id.next_layout).getVisibility());

        TopicListHost.say(quiz.findViewById(R.id.record_layout), "phone book");
        // An answer that matches no option is rejected with a toast and not counted, so next stays
        // hidden until "Water" is matched as the correct answer.
        assertEquals("Sorry，robot未找到匹配的选项，请重新说话！", ShadowToast.getTextOfLatestToast());
        TopicListHost.say(quiz.findViewById(R.id.record_layout), "Water");
        assertEquals("1", TopicListHost.text(quiz, R.id.correct_tv));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.next_layout).getVisibility());
        quiz.findViewById(R.id.next_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("语音答题（2/2）", TopicListHost.text(quiz, R.id.titlebar_title_tv));

        // Five seconds pass while the screen is stopped and three more after the restart; the
        // remaining time must then be below the earlier 57.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        controller.restart().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Keeps only the digits, so "剩余 54s" would give 54.
        int left = Integer.parseInt(TopicListHost.text(quiz, R.id.cost_time_tv).replaceAll("\\D", ""));
        assertEquals(true, left < 57);
        TopicListHost.say(quiz.findViewById(R.id.record_layout), "milk");
        assertEquals("1", TopicListHost.text(quiz, R.id.incorrect_tv));

        // A wrong answer to the last question ends the quiz and starts the result screen.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("correct"));
        assertEquals("1", result.getStringExtra("inCorrect"));
        // The time extra is 60 minus the seconds left, so 54 left gives "6", and the result screen
        // shows it followed by "s".
        assertEquals(60 - left + "", result.getStringExtra("time"));
        Activity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals(true, AppHost.visibleTexts(shown.getWindow().getDecorView()).contains(60 - left + "s"));
    }

    @Test
    public void aFifthOptionIsShownAndItsSpokenAnswerCounts() throws Exception {
        Intent intent = TopicListHost.open(site, "语音答题");
        TrainingInfo.TopicListBean topic = (TrainingInfo.TopicListBean) intent.getSerializableExtra("download_file_info");
        // A fifth answer marked correct is appended to the first question's option list.
        TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean juice = new TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean();
        juice.setBankATitle("juice");
        juice.setCorrectFlg(1);
        topic.getBankQList().get(0).getTrainingBankAList().add(juice);
        // The changed topic is put back on the intent before the activity is built, so the screen
        // starts from it.
        intent.putExtra("download_file_info", topic);
        ActivityController<AnswerQuestionByListeningActivity> controller =
                Robolectric.buildActivity(AnswerQuestionByListeningActivity.class, intent).setup();
        Activity quiz = controller.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The fifth option is shown with the letter E.
        assertEquals(true, AppHost.visibleTexts(quiz.getWindow().getDecorView()).contains("E. juice"));

        TopicListHost.say(quiz.findViewById(R.id.record_layout), "juice");
        assertEquals("1", TopicListHost.text(quiz, R.id.correct_tv));
        controller.pause().stop().destroy();
    }

    @Test
    public void theQuestionPlaysAgainWhenTheScreenComesBack() throws Exception {
        Intent intent = TopicListHost.open(site, "语音答题");
        ActivityController<AnswerQuestionByListeningActivity> controller =
                Robolectric.buildActivity(AnswerQuestionByListeningActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        controller.pause().stop();
        // Starts capturing played audio while the screen is stopped, so only what plays after the
        // screen returns is heard.
        ByteArrayOutputStream heard = TopicListHost.listen();
        controller.restart().resume();
        // Passes only once the captured stream has received the given amount of audio after the
        // resume.
        TopicListHost.awaitAudio(heard, 6400);
        controller.pause().stop().destroy();
    }
}
