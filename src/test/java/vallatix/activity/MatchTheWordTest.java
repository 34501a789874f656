/*
 * Robolectric tests of the word-matching exercise reached from package 25's topic list. Each test
 * starts a site, taps the topic, starts the next screen and drags words from the pager's current
 * page onto sentence blanks. The first test checks that a wrong drop is refused, that right drops
 * fill the blanks, and that 完成 then finishes the screen. The second test recreates the screen
 * after one drop and checks which words the rebuilt page shows.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;
import site.SiteServer;
import vallatix.view.NoSlideViewpager;

@RunWith(RobolectricTestRunner.class)
public class MatchTheWordTest {

    private SiteServer site;

    @After
    public void stopSite() {
        // lets the clicks' debounce end: ButterKnife keeps it in a static, so it would outlive this test
        Exercises.idle(100);
        site.stop();
    }

    @Test
    public void dragEachWordOntoItsBlank_wrongDropsAreRefused_完成Finishes() throws Exception {
        site = AppHost.startSite();
        Activity list = TrainingHost.openTopicList(site, "25");
        TrainingHost.tapText(list, "单词搭配连线");
        Activity screen = TrainingHost.startNext(list);
        Exercises.idle(3000);
        View page = Exercises.page((NoSlideViewpager) screen.findViewById(R.id.viewpager));
        View next = screen.findViewById(R.id.next_layout);

        // "book" does not belong to this sentence, so it must stay among the words, the blank must
        // keep its underscores and Next must stay disabled.
        Exercises.drag(Exercises.find(page, "book"), Exercises.findStarting(page, "drink a glass of"));
        assertNotNull(Exercises.find(page, "book"));
        // The whole text is compared, so the two spaces around the blank are part of the expected
        // value.
        assertEquals("drink a glass of  ______ ", Exercises.findStarting(page, "drink a glass of").getText().toString());
        assertFalse(next.isEnabled());

        // A right drop removes the word from the page (find gives null) and writes it into the
        // blank in place of the underscores.
        Exercises.drag(Exercises.find(page, "water"), Exercises.findStarting(page, "drink a glass of"));
        assertNull(Exercises.find(page, "water"));
        assertEquals("drink a glass of  water ", Exercises.findStarting(page, "drink a glass of").getText().toString());
        // The last two pairs fill every blank, which is what shows the complete image and enables
        // Next with the label 完成.
        Exercises.drag(Exercises.find(page, "book"), Exercises.findStarting(page, "read a"));
        Exercises.drag(Exercises.find(page, "bread"), Exercises.findStarting(page, "eat some"));

        assertEquals(View.VISIBLE, page.findViewById(R.id.complete_image).getVisibility());
        assertTrue(next.isEnabled());
        assertEquals("完成", ((TextView) screen.findViewById(R.id.next_tv)).getText().toString());
        next.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTurnedScreenShowsThePageFromAllItsWords() throws Exception {
        site = AppHost.startSite();
        Activity list = TrainingHost.openTopicList(site, "25");
        TrainingHost.tapText(list, "单词搭配连线");
        // Screens.startNext hands back the controller, so this test can recreate and tear down the
        // screen itself.
        ActivityController<? extends Activity> screen = Screens.startNext(list);
        Exercises.idle(3000);
        View page = Exercises.page((NoSlideViewpager) screen.get().findViewById(R.id.viewpager));
        Exercises.drag(Exercises.find(page, "water"), Exercises.findStarting(page, "drink a glass of"));
        assertNull(Exercises.find(page, "water"));

        // turning the device builds the screen and its page anew
        screen.recreate();
        Exercises.idle(3000);
        // The earlier page belongs to the screen before it was rebuilt, so the page is looked up
        // again from the new activity.
        page = Screens.page(screen.get());
        // "water" is present again after it was dropped: the rebuilt page shows all its words
        // rather than the state before the turn.
        assertNotNull(Exercises.find(page, "water"));
        assertNotNull(Exercises.find(page, "book"));
        assertNotNull(Exercises.find(page, "bread"));
        // The controller started here is taken through pause, stop and destroy by the test.
        screen.pause().stop().destroy();
    }
}
