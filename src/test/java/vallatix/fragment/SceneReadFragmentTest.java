/*
 * Puts two SceneReadFragment question pages in a NoSlideViewpager and checks how they react to
 * spoken text posted on the default EventBus as the host activity's FirstEvent. Each page gets the
 * same two options, the correct one at index 0 and a wrong one at index 1. The test class
 * subscribes itself so that every SceneReadFragment.FirstEvent a page posts back is recorded in
 * answers. It unregisters in finally so that a failing post cannot leave the test object
 * subscribed to the shared bus.
 */
package vallatix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vallatix.activity.SceneReadActivity;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.SelectWordSubInfo;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

@RunWith(RobolectricTestRunner.class)
public class SceneReadFragmentTest {

    /**
     * Filled by onEventMainThread; the posts come from the main thread, so EventBus calls
     * main-thread handlers at once and the list is complete before the asserts.
     */
    private final List<Boolean> answers = new ArrayList<>();

    /**
     * EventBus finds this handler by its public onEventMainThread name and its event parameter
     * type.
     */
    public void onEventMainThread(SceneReadFragment.FirstEvent event) {
        answers.add(event.getMsg());
    }

    /**
     * Each call builds fresh option beans and a new fragment, so the two pages share no option
     * list or marked state.
     */
    private static SceneReadFragment page() {
        ArrayList<SelectWordSubInfo> options = new ArrayList<>(Arrays.asList(
                new SelectWordSubInfo("Yes I do", true, "a.mp3"), new SelectWordSubInfo("No", false, "b.mp3")));
        return TestDataUtil.setData(new SceneReadFragment(), options, "Do you like tea?", "q.mp3", "q.png");
    }

    /**
     * Returns a View visibility constant for the face icon in the option row at that child index
     * of the options container.
     */
    private static int faceShown(Fragment page, int option) {
        ViewGroup options = (ViewGroup) page.getView().findViewById(R.id.select_word_container_layout);
        return options.getChildAt(option).findViewById(R.id.face_iv).getVisibility();
    }

    /** Only the shown page takes the spoken answer; a wrong one also reveals the right one. */
    @Test
    public void theShownPageMarksTheSpokenAnswer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoSlideViewpager pager = new NoSlideViewpager(activity);
        // The pager needs a view id because the fragment adapter adds its pages into the container
        // by that id.
        pager.setId(0x7f0f0002);
        activity.setContentView(pager);
        List<Fragment> pages = new ArrayList<Fragment>(Arrays.asList(page(), page()));
        pager.setAdapter(new MyFragmentAdapter(activity.getSupportFragmentManager(), pages));
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is created with new only to supply the enclosing instance that its inner
        // FirstEvent class requires.
        SceneReadActivity host = new SceneReadActivity();
        EventBus.getDefault().register(this);
        try {
            // Neither option matches "maybe", so no answer is expected from it; "no" matches the
            // wrong option "No", giving the single false, and the off-screen page 1 adds nothing.
            EventBus.getDefault().post(host.new FirstEvent("maybe"));
            EventBus.getDefault().post(host.new FirstEvent("no"));
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(Arrays.asList(false), answers);
        // On page 0 the wrong choice and the correct option both show their face, while page 1's
        // row stays GONE.
        assertEquals(View.VISIBLE, faceShown(pages.get(0), 0));
        assertEquals(View.VISIBLE, faceShown(pages.get(0), 1));
        assertEquals(View.GONE, faceShown(pages.get(1), 1));
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
