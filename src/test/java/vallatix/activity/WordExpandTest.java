/*
 * Checks the expand-words topic of package 25, where words are dragged onto a grid of pictures. A
 * wrong word starts its clip but stays in the pool, and the picture's blank is unchanged. A right
 * word leaves the tag layout and becomes the picture's label, and touching a filled picture opens
 * the pronunciation dialog for that word. Filling the last picture shows Next and the end text.
 * The page fragment's private media player is read by reflection to see which clip was started and
 * in what state.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

import android.media.MediaPlayer;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;
import site.SiteServer;
import vallatix.fragment.DownloadListFragment;
import vallatix.fragment.IFlyTestDialogFragment;
import vallatix.view.NoSlideViewpager;

@RunWith(RobolectricTestRunner.class)
public class WordExpandTest {

    private SiteServer site;

    @After
    public void stopSite() {
        // lets the clicks' debounce end: ButterKnife keeps it in a static, so it would outlive this test
        Exercises.idle(100);
        site.stop();
    }

    @Test
    public void wordsGoOntoTheirPictures_aFilledPictureOpensThePronunciationTest_allDoneEnds() throws Exception {
        site = AppHost.startSite();
        FragmentActivity list = (FragmentActivity) TrainingHost.openTopicList(site, "25");
        // Kept as a string because the expected media data source below is built from the same
        // folder.
        String unzip = DownloadListFragment.parent + "25_unzip";
        Exercises.registerClips(new File(unzip));
        TrainingHost.tapText(list, "拓展单词练习");
        FragmentActivity screen = (FragmentActivity) TrainingHost.startNext(list);
        Exercises.idle(3000);
        NoSlideViewpager pager = (NoSlideViewpager) screen.findViewById(R.id.viewpager);
        View page = Exercises.page(pager);
        ViewGroup grid = (ViewGroup) page.findViewById(R.id.match_gv);
        View cat = grid.getChildAt(0);
        // Cell 0 is the picture that later accepts "cat"; its image child must already hold a
        // drawable.
        assertNotNull(((android.widget.ImageView) ((ViewGroup) cat).getChildAt(0)).getDrawable());

        // pressing a word plays it; dropped on another's picture it stays
        Exercises.drag(Exercises.find(page, "dog"), cat);
        // The player is read from the adapter's first item through its private mediaPlayer field.
        MediaPlayer player = (MediaPlayer) field(((FragmentPagerAdapter) pager.getAdapter()).getItem(0), "mediaPlayer");
        assertEquals(DataSource.toDataSource(unzip + "/audio/dog.wav"), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertNotNull(Exercises.find(page, "dog"));
        // The cell's label is still six underscores, so the wrong drop did not fill the blank.
        assertEquals("______", ((TextView) ((ViewGroup) cat).getChildAt(1)).getText().toString());

        Exercises.drag(Exercises.find(page, "cat"), cat);
        // A correct word is gone from the tag layout and is now the cell's label.
        assertNull(Exercises.find(page.findViewById(R.id.flow_tag_layout), "cat"));
        assertEquals("cat", ((TextView) ((ViewGroup) cat).getChildAt(1)).getText().toString());
        Exercises.touch(cat);
        // The dialog is looked up by the tag it is shown under in the support fragment manager.
        IFlyTestDialogFragment test = (IFlyTestDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog");
        assertEquals("cat", ((TextView) test.getDialog().findViewById(R.id.content_tv)).getText().toString());
        test.getDialog().findViewById(R.id.close_iv).performClick();
        Exercises.idle(100);

        Exercises.drag(Exercises.find(page, "dog"), grid.getChildAt(1));
        // With two of the three pictures filled, no end dialog is up yet.
        assertNull(Exercises.endDialog(screen));
        Exercises.drag(Exercises.find(page, "apple"), grid.getChildAt(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.next_layout).getVisibility());
        assertNotNull(Exercises.endText(screen));
    }

    /**
     * getDeclaredField searches only the owner's own class, not its superclasses, so this throws
     * NoSuchFieldException if the field is declared in a parent.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
