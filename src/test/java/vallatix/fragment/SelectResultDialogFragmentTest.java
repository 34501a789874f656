/*
 * Shows a fresh SelectResultDialogFragment once for each of the list positions 0, 1 and 2, clicks
 * that row, and records every SelectResultDialogFragment.FirstEvent posted on the default
 * EventBus. Only positions 0 and 1 are expected to post. assertSame checks that the messages are
 * the very string instances the receiver compares with ==.
 */
package vallatix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectResultDialogFragmentTest {

    private final List<String> messages = new ArrayList<>();

    public void onEventMainThread(SelectResultDialogFragment.FirstEvent event) {
        messages.add(event.getMsg());
    }

    /** Restart and quit reach TextAndListeningFragment's == test; going on posts nothing. */
    @Test
    public void choicesPostTheConstantMessages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventBus.getDefault().register(this);
        try {
            // A new dialog for each position, so each click lands on a newly shown list.
            for (int position = 0; position < 3; position++) {
                SelectResultDialogFragment dialog = new SelectResultDialogFragment();
                dialog.show(activity.getSupportFragmentManager(), "fragment_bottom_dialog");
                // Idling runs the pending show transaction, so that getDialog() and its list
                // exist.
                shadowOf(Looper.getMainLooper()).idle();
                ListView list = (ListView) dialog.getDialog().findViewById(R.id.lvGroup);
                // The row view is built straight from the adapter; position is passed as the id
                // too.
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, messages.size());
        // Reference identity holds only if the event carries the same compile-time literal, which
        // Java interns.
        assertSame("ONCLICK_TO_RESTART", messages.get(0));
        assertSame("ONCLICK_TO_QUIT", messages.get(1));
    }
}
