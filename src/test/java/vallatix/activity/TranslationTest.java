/*
 * Drives the translation topic of sample package 25 from start to end against a local site. It has
 * two pages where word tags are dragged onto blanks. The test checks that a word dropped on the
 * wrong blank stays in the pool, that Next unlocks only once every blank is filled, and that the
 * last Next shows a finished count of 2. The site started in the test is stopped in the @After
 * method, so each test owns one server.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;
import site.SiteServer;
import vallatix.fragment.DownloadListFragment;
import vallatix.view.NoSlideViewpager;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    private SiteServer site;

    @After
    public void stopSite() {
        // lets the clicks' debounce end: ButterKnife keeps it in a static, so it would outlive this test
        Exercises.idle(100);
        site.stop();
    }

    @Test
    public void wordsFillTheTranslationsBlanks_aWordWithAnEscapedQuoteToo() throws Exception {
        site = AppHost.startSite();
        FragmentActivity list = (FragmentActivity) TrainingHost.openTopicList(site, "25");
        // Registered before the topic is tapped, so the clips are in place when the exercise
        // screen starts.
        Exercises.registerClips(new File(DownloadListFragment.parent + "25_unzip"));
        TrainingHost.tapTopic(list, "翻译");
        FragmentActivity screen = (FragmentActivity) TrainingHost.startNext(list);
        // Three simulated seconds let the screen settle before the first page is read.
        Exercises.idle(3000);
        NoSlideViewpager pager = (NoSlideViewpager) screen.findViewById(R.id.viewpager);
        View next = screen.findViewById(R.id.next_layout);

        View page = Exercises.page(pager);
        assertEquals("我喜欢茶。", ((TextView) page.findViewById(R.id.translation_text_zh)).getText().toString());
        // Dropping "tea" on the first blank is refused: the tag is still in the word pool and Next
        // stays off, so the words must go in sentence order.
        Exercises.drag(Exercises.find(page.findViewById(R.id.flow_tag_layout_word), "tea"), Exercises.findStarting(page, "__"));
        assertNotNull(Exercises.find(page.findViewById(R.id.flow_tag_layout_word), "tea"));
        assertFalse(next.isEnabled());
        Exercises.drag(Exercises.find(page.findViewById(R.id.flow_tag_layout_word), "like"), Exercises.findStarting(page, "__"));
        Exercises.drag(Exercises.find(page.findViewById(R.id.flow_tag_layout_word), "tea"), Exercises.findStarting(page, "__"));
        // With both blanks filled, the page shows its complete mark and Next unlocks.
        assertEquals(View.VISIBLE, page.findViewById(R.id.complete_image).getVisibility());
        assertTrue(next.isEnabled());
        next.performClick();

        page = Exercises.page(pager);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(next.isEnabled());
        Exercises.drag(Exercises.find(page.findViewById(R.id.flow_tag_layout_word), "don't"), Exercises.findStarting(page, "__"));
        Exercises.drag(Exercises.find(page.findViewById(R.id.flow_tag_layout_word), "like"), Exercises.findStarting(page, "__"));
        // Once "don't" and then "like" are placed, no view showing text that starts with "__" is
        // left on the page.
        assertNull(Exercises.findStarting(page, "__"));
        assertTrue(next.isEnabled());
        // On the last page the Next label switches to its finishing text.
        assertEquals("完成", ((TextView) screen.findViewById(R.id.next_tv)).getText().toString());
        next.performClick();
        Exercises.idle(100);
        // The end text counts both pages as finished.
        assertEquals("Finished: 2", Exercises.endText(screen));
    }
}
