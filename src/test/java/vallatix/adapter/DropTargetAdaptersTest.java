/*
 * Tests adapter views as drop targets without any exercise screen. Each test builds an adapter,
 * gets one row or cell, sets it as the content of a bare activity, and replays the drag events a
 * word tag would send. The test registers itself on the default EventBus around each test. The
 * four onEventMainThread handlers turn every event into a string in events, so the assertions
 * compare the exact sequence posted. A drop takes two steps: ACTION_DRAG_STARTED decides whether
 * the view accepts, and only then is ACTION_DROP sent.
 */
package vallatix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipDescription;
import android.app.Activity;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.DragEventBuilder;

import cn.calmeria.tiger.R;

import vallatix.bean.DropedInfo;
import vallatix.bean.WordExpandSubInfo;

/**
 * The drop targets of TagAdapter's word tags: a tag fills only the blank of its own key.
 */
@RunWith(RobolectricTestRunner.class)
public class DropTargetAdaptersTest {

    /**
     * A set-up activity gives the adapters a context and a window to attach the views to.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Filled by the handlers in the order the events arrive; JUnit makes a new instance for each
     * test, so it starts empty.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus finds these handlers by the onEventMainThread name and the parameter type. Posts
     * come from the test's main thread, so each event is in the list before the next line runs.
     */
    public void onEventMainThread(MatchWordListAdapter.FirstEvent event) { events.add("first " + event.getMsg()); }
    public void onEventMainThread(MatchWordListAdapter.SecondEvent event) { events.add("second " + event.getMsg()); }
    public void onEventMainThread(MatchWordListAdapter.ThirdEvent event) { events.add("third " + event.getMsg()); }
    public void onEventMainThread(WordExpandAdapter.FirstEvent event) { events.add("expand " + event.getMsg()); }

    @Before
    public void register() {
        // Registering in @Before and unregistering in @After keeps one test's handlers off the
        // shared default bus during other tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** As TagAdapter starts a drag: plain-text clip, DropedInfo with the bracketed key. */
    private static boolean drag(View target, String key) {
        // The local state carries the key with its brackets, for example "[apple]".
        DropedInfo info = new DropedInfo();
        info.setOriginalKey(key);
        ClipDescription description = new ClipDescription(key, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
        ClipData data = new ClipData(description, new ClipData.Item(key));
        // dispatchDragEvent returns the target's answer to ACTION_DRAG_STARTED; false means the
        // view refused the whole drag.
        boolean accepted = target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setClipDescription(description).setLocalState(info).build());
        // No drop follows a refused start, just as a real drag would end there.
        if (accepted) {
            target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                    .setClipDescription(description).setClipData(data).setLocalState(info).build());
        }
        return accepted;
    }

    @Test
    public void sentenceRowTakesOnlyItsOwnKeyOnce() {
        MatchWordListAdapter adapter = new MatchWordListAdapter(context);
        adapter.setData(new ArrayList<>(Arrays.asList("I eat an [apple] .", "She [runs] fast .")),
                new ArrayList<>(Arrays.asList("[runs]", "[apple]")));
        // Row 0 is built with no convertView or parent; its bracketed word shows as six
        // underscores.
        TextView row = (TextView) adapter.getView(0, null, null);
        context.setContentView(row);
        assertEquals("I eat an ______ .", row.getText().toString());

        // A wrong key is still accepted at drag start, but the drop leaves the text as it was, and
        // a click posts nothing.
        assertTrue(drag(row, "[runs]"));
        assertEquals("I eat an ______ .", row.getText().toString());
        row.performClick();
        assertTrue(events.isEmpty());

        assertTrue(drag(row, "[apple]"));
        assertEquals("I eat an apple .", row.getText().toString());
        // A correct drop posts a first event with the key, then a third event with 1.
        assertEquals(Arrays.asList("first [apple]", "third 1"), events);

        // Once filled, the row refuses further drags at start, and a click now posts a second
        // event with the whole sentence.
        assertFalse(drag(row, "[apple]"));
        row.performClick();
        assertEquals("second I eat an apple .", events.get(2));
    }

    @Test
    public void aNewSentenceTakesItsWordOnABlankTheLastSentenceHadFilled() {
        SentencesTagAdapter adapter = new SentencesTagAdapter(context);
        adapter.setShowTextStr("I [like] tea");
        View blank = adapter.getView(1, null, null);
        context.setContentView(blank);
        TextView shown = (TextView) blank.findViewById(R.id.tv_tag_WordToSentencesFragment);
        // In "I [like] tea", position 1 is the blank; the right word fills it with a trailing
        // space.
        assertTrue(dropWord(blank, "[like]"));
        assertEquals("like ", shown.getText().toString());
        // The same blank refuses the word again once it is filled.
        assertFalse(dropWord(blank, "[like]"));

        adapter.setShowTextStr("The [cat] is happy");
        // Rebinding the same view as convertView for a new sentence must reset its blank to ten
        // underscores and a space, and let it accept again.
        adapter.getView(1, blank, null);
        assertEquals("__________ ", shown.getText().toString());
        assertTrue(dropWord(blank, "[cat]"));
        assertEquals("cat ", shown.getText().toString());
    }

    /** As WordTagAdapter starts a drag: plain-text clip, the word as local state. */
    private static boolean dropWord(View target, String word) {
        // Unlike drag, the local state here is the bracketed word string itself, not a DropedInfo.
        ClipDescription description = new ClipDescription(word, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
        boolean accepted = target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setClipDescription(description).setLocalState(word).build());
        if (accepted) {
            target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setClipDescription(description)
                    .setClipData(new ClipData(description, new ClipData.Item(word))).setLocalState(word).build());
        }
        return accepted;
    }

    @Test
    public void pictureTakesOnlyItsAnswerAndThenReadsIt() {
        WordExpandAdapter adapter = new WordExpandAdapter(context);
        adapter.setData(Arrays.asList(new WordExpandSubInfo("[run]", "run.mp3", "run.png"),
                new WordExpandSubInfo("[swim]", "swim.mp3", "swim.png")));
        // Cell 1's answer is "[swim]"; its clip and image names are passed but not checked.
        View cell = adapter.getView(1, null, null);
        context.setContentView(cell);

        // A wrong key posts nothing; the right one posts an expand event with the key, and a later
        // click posts a second event with the bare word.
        drag(cell, "[run]");
        assertTrue(events.isEmpty());
        drag(cell, "[swim]");
        cell.performClick();
        assertEquals(Arrays.asList("expand [swim]", "second swim"), events);
    }
}
