/*
 * Builds a tab strip and a ViewPager inside a bare FragmentActivity. It checks that setViewPager
 * makes one text tab per adapter title, in order, and that tapping a tab moves the pager to that
 * page. It also checks that pointing the same strip at a pager with no titles and no fragments
 * leaves the strip with no children.
 */
package com.raltanex.xinxinapp.view;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltanex.xinxinapp.adapter.TabsFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasySlidingTabsTest {

    /** The live and playback screens' tabs: one per title, a tap shows its page; no titles, no tabs. */
    @Test
    public void tabsFollowTheTitlesAndSwitchPages() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LinearLayout root = new LinearLayout(activity);
        EasySlidingTabs tabs = new EasySlidingTabs(activity, null);
        ViewPager pager = new ViewPager(activity);
        // The pager starts without an id; a generated one gives it a distinct id in the activity's
        // view tree.
        pager.setId(View.generateViewId());
        root.addView(tabs);
        root.addView(pager);
        activity.setContentView(root);

        List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        pager.setAdapter(new TabsFragmentAdapter(activity.getSupportFragmentManager(),
                new String[]{"聊天", "讲师", "问答"}, fragments));
        tabs.setViewPager(pager);
        // Three titles give three tab children, and the second child shows the second title.
        assertEquals(3, tabs.getChildCount());
        assertEquals("讲师", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Tapping the third tab selects page index 2.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        // The same strip is reused: its old tabs are removed rather than kept, and null titles add
        // none.
        ViewPager empty = new ViewPager(activity);
        empty.setAdapter(new TabsFragmentAdapter(activity.getSupportFragmentManager(), null, new ArrayList<Fragment>()));
        tabs.setViewPager(empty);
        assertEquals(0, tabs.getChildCount());
    }
}
