package vallatix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vallatix.adapter.MyFragmentAdapter;
import vallatix.view.NoSlideViewpager;

/**
 * The exercise screens' pager: pages change only by the next button, and a page loads its data
 * (audio, event handlers) only while it is the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentPagerTest {

    public static class Page extends BaseFragment {
        int loads;
        int destroys;

        @Override
        protected int getLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void LoadDate() {
            loads++;
        }

        @Override
        protected void destoryDate() {
            destroys++;
        }
    }

    @Test
    public void pagesMoveOnlyByButtonAndLoadOnlyWhenShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoSlideViewpager pager = new NoSlideViewpager(activity);
        pager.setId(0x7f0f0001);
        activity.setContentView(pager);
        List<Fragment> pages = new ArrayList<>();
        Page first = new Page();
        Page second = new Page();
        pages.add(first);
        pages.add(second);
        pages.add(new Page());
        pager.setAdapter(new MyFragmentAdapter(activity.getSupportFragmentManager(), pages));
        shadowOf(Looper.getMainLooper()).idle();

        // The neighbour page exists already, but has not loaded.
        assertEquals(1, first.loads);
        assertEquals(0, second.loads);
        assertNotNull(second.getView());

        // A swipe to the left does not page.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        for (int x = 280; x > 0; x -= 40) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 50, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 0, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        // The next button: the old page unloads, the new one loads once.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.destroys);
        assertEquals(1, second.loads);
        assertEquals(0, second.destroys);

        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
