/*
 * Opens ShowImageActivity with a comma-separated image list and a start index. It checks the
 * pager's page count and starting page, and that a tap on an image finishes the activity.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.calmeria.tiger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    /** One page per image URL, opened at the asked index; a tap on the image closes the browser. */
    @Test
    public void showsOnePagePerImageAndATapCloses() {
        // currentIndex is passed as the string "1", not an int, and the two comma-separated URLs
        // give the two pages counted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
                .putExtra("currentIndex", "1")
                .putExtra("images", "http://localhost/a.png,http://localhost/b.png");
        ShowImageActivity browser = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) browser.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        PageResultScreensTest.find(pager, ImageView.class).performClick();
        // Runs any main-thread work the click posted before checking that the activity is
        // finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(browser.isFinishing());
    }
}
