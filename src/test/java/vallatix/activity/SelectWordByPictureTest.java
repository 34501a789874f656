/*
 * Walks the three-page see-a-picture-pick-a-word exercise of package 25 through its title counter,
 * a right pick, a wrong pick and a last pick. A right pick advances the pager by itself with next
 * disabled; a wrong one stays on the page, shows its face icon and enables next; and the last pick
 * ends the run with the count of pages.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;
import site.SiteServer;
import vallatix.view.NoSlideViewpager;

@RunWith(RobolectricTestRunner.class)
public class SelectWordByPictureTest {

    private SiteServer site;

    /**
     * Idles 100 ms before stopping the site.
     */
    @After
    public void stopSite() {
        // lets the clicks' debounce end: ButterKnife keeps it in a static, so it would outlive this test
        Exercises.idle(100);
        site.stop();
    }

    @Test
    public void rightPickMovesOn_wrongPickEnablesNext_lastOpensTheEndDialog() throws Exception {
        site = AppHost.startSite();
        Activity list = TrainingHost.openTopicList(site, "25");
        TrainingHost.tapText(list, "看图片选择单词");
        FragmentActivity screen = (FragmentActivity) TrainingHost.startNext(list);
        NoSlideViewpager pager = (NoSlideViewpager) screen.findViewById(R.id.viewpager);
        View next = screen.findViewById(R.id.next_layout);

        // The title shows the exercise name with the page count, 1 of 3.
        assertEquals("看图片选择单词（1/3）", ((TextView) screen.findViewById(R.id.titlebar_title_tv)).getText().toString());
        Exercises.tapOption(pager, "A. apple");
        assertEquals(1, pager.getCurrentItem());
        assertFalse(next.isEnabled());

        Exercises.tapOption(pager, "C. tea");
        assertEquals(1, pager.getCurrentItem());
        // The face icon is looked up in the parent of the option's text, the row that the wrong
        // pick marks.
        View wrong = (View) Exercises.find(Exercises.page(pager), "C. tea").getParent();
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.face_iv).getVisibility());
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(2, pager.getCurrentItem());

        // The pick on page 2, the last of three, ends the run and opens the end dialog with
        // "Finished: 3".
        Exercises.tapOption(pager, "C. book");
        assertEquals("Finished: 3", Exercises.endText(screen));
    }
}
