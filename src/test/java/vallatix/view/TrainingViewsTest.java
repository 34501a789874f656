/*
 * Drives the training screens' custom views with explicit measure and layout calls and synthetic
 * MotionEvents, and checks what their listeners report and where their children end up.
 * FlowTagLayout's wrapping, ScratchView's erase progress, FlikerProgressBar's pause state,
 * GetWordTextView's word taps, DirectionListView's scroll direction and MyAdapter's recycled rows
 * are each tested separately. Only the DirectionListView test puts its view in an activity. The
 * others use the application context and size their views by hand.
 */
package vallatix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.calmeria.tiger.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import vallatix.bean.SelectWordSubInfo;

@RunWith(RobolectricTestRunner.class)
public class TrainingViewsTest {

    /**
     * The application context is enough for views that are built, measured and laid out without a
     * window.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Word tags wrap into rows and are rebuilt when the adapter's words change. */
    @Test
    public void flowTagLayoutWrapsTagsAndFollowsItsAdapter() {
        final List<String> words = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));
        // Every tag is fixed at 40×20 so the wrap arithmetic is exact. getCount reads the live
        // words list, so removing a word and notifying changes what the layout sees.
        BaseAdapter adapter = new BaseAdapter() {
            public int getCount() { return words.size(); }
            public Object getItem(int i) { return words.get(i); }
            public long getItemId(int i) { return i; }
            public View getView(int i, View convertView, ViewGroup parent) {
                View tag = new View(context);
                tag.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
                return tag;
            }
        };
        FlowTagLayout layout = new FlowTagLayout(context);
        layout.setAdapter(adapter);
        // With an exact width of 100, two tags take 80 and a third would need 120, so 5 tags fill
        // rows of 2, 2 and 1: 3 × 20 = 60 high.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(60, layout.getMeasuredHeight());
        assertEquals(40, layout.getChildAt(1).getLeft());
        // Child 2 starts the second row at x 0 and y 20; child 4, alone on the third row, sits at
        // y 40.
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(20, layout.getChildAt(2).getTop());
        assertEquals(40, layout.getChildAt(4).getTop());

        words.remove(0);
        adapter.notifyDataSetChanged();
        // No new measure is run, so notifyDataSetChanged alone must rebuild the children, now 4 of
        // them.
        assertEquals(4, layout.getChildCount());
    }

    /** The dictation coating erases only after the clean button, and reports its erased share. */
    @Test
    public void scratchViewErasesOnlyWhenCleanAndReportsProgress() {
        ScratchView view = new ScratchView(context);
        // Laying out without measuring still sets width 300 and height 200, which swipeAll reads.
        view.layout(0, 0, 300, 200);
        final List<Integer> progress = new ArrayList<>();
        // A one-element array lets the anonymous listener change the count.
        final int[] completed = {0};
        view.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            public void onProgress(int percent) { progress.add(percent); }
            public void onCompleted(View v) { completed[0]++; }
        });

        swipeAll(view);
        // Before setClean(true), swipes erase nothing that is reported.
        assertTrue(progress.isEmpty());

        view.setClean(true);
        swipeAll(view);
        // A full-coverage sweep must end at 100, and the loop below demands strictly rising
        // values, so no percentage is reported twice.
        int last = progress.get(progress.size() - 1);
        assertEquals(100, last);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }

        // clear() must call onCompleted exactly once, and afterwards swipes report no progress.
        view.clear();
        assertEquals(1, completed[0]);
        progress.clear();
        swipeAll(view);
        assertTrue(progress.isEmpty());
    }

    /**
     * For a 200-high view, y runs from 0 to 200 in steps of 10, giving 21 full-width strokes, each
     * a separate down, move, up sequence.
     */
    private static void swipeAll(View view) {
        for (int y = 0; y <= view.getHeight(); y += 10) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        }
    }

    /** A course row's bar starts paused, so the first tap on it starts the download. */
    @Test
    public void flikerProgressBarStartsPausedAndStopsTogglingWhenFinished() {
        FlikerProgressBar bar = new FlikerProgressBar(context);
        assertTrue(bar.isPause());
        bar.toggle();
        assertFalse(bar.isPause());
        // Once loading has finished, toggle no longer changes the pause state, so the bar stays
        // unpaused.
        bar.finishLoad();
        bar.toggle();
        assertTrue(bar.isFinish());
        assertFalse(bar.isPause());
    }

    /** Tapping a word of a sentence reports the word before its place, and marks only it. */
    @Test
    public void getWordTextViewReportsTheTappedWord() {
        GetWordTextView view = new GetWordTextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(1000, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setText("Hello world");
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
        final List<String> calls = new ArrayList<>();
        view.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            public void onClick(String word) { calls.add("click " + word); }
            public void onClickedWordPosition(int x, int bottom, int top, int lastBottom, int firstBottom, String word) {
                calls.add("position " + word);
            }
            public void onDotViewUpAndBottom(int x, int top, int bottom) { calls.add("dot"); }
        });
        // Offset 8 falls inside "world" (characters 6 to 10 of "Hello world"), and y 5 lies on the
        // first line.
        float x = view.getLayout().getPrimaryHorizontal(8);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));

        // Each callback must fire once and in this order for a single tap.
        assertEquals(Arrays.asList("click world", "position world", "dot"), calls);
        view.dismissSelected();
        // toString drops any marking, so the check shows that dismissing leaves the characters
        // unchanged.
        assertEquals("Hello world", view.getText().toString());
    }

    /** A drag up tells the listener so when the finger lifts, and the list's scroll ends there; a later tap tells nothing. */
    @Test
    public void directionListViewEndsItsScrollWhenTheFingerLifts() {
        List<String> rows = new ArrayList<>();
        // Thirty rows make the list taller than the screen, so a drag can actually scroll.
        for (int i = 0; i < 30; i++) {
            rows.add("line " + i);
        }
        final List<String> calls = new ArrayList<>();
        final int[] scrollState = {-1};
        DirectionListView list = new DirectionListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        list.setOnScrollDirectionListener(new DirectionListView.OnScrollDirectionListener() {
            public void onScrollUp() { calls.add("up"); }
            public void onScrollDown() { calls.add("down"); }
            public void onTouchView() { }
            public void onTouchViewChange() { }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int state) { scrollState[0] = state; }
            public void onScroll(AbsListView view, int first, int visible, int total) { }
        });
        // Putting the list in an activity gives it a size and visible children; idling finishes
        // the first layout.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(list);
        ShadowLooper.idleMainLooper();

        // The finger moves from y 300 up to 100 in steps of 20, with event times rising as y
        // falls.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int y = 280; y >= 100; y -= 20) {
            list.onTouchEvent(MotionEvent.obtain(0, 300 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // While the finger is still down, the scroll state is touch-scroll and no direction has
        // been reported yet.
        assertEquals(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, scrollState[0]);
        list.onTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 50, 100, 0));

        // The direction is reported once, at the lift, and the state is idle at once, so no fling
        // follows.
        assertEquals(Arrays.asList("up"), calls);
        assertEquals(AbsListView.OnScrollListener.SCROLL_STATE_IDLE, scrollState[0]);

        // a tap afterwards is no scroll
        list.onTouchEvent(MotionEvent.obtain(300, 300, MotionEvent.ACTION_DOWN, 50, 100, 0));
        // With no move between the down and the up, no direction is reported.
        list.onTouchEvent(MotionEvent.obtain(300, 350, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(Arrays.asList("up"), calls);
    }

    /** A listening test's answer marks stay on their rows: a marked row recycled for another answer shows none. */
    @Test
    public void myAdapterKeepsTheMarksOffARecycledRow() {
        // Only "water", at index 1, is the correct answer.
        List<SelectWordSubInfo> options = Arrays.asList(new SelectWordSubInfo("tea", false),
                new SelectWordSubInfo("water", true), new SelectWordSubInfo("milk", false));
        MyAdapter adapter = new MyAdapter(context, R.layout.listening_test_item, options, true);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        // A height of 600 fits all three rows, so children 0 to 2 are real row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        View chosen = list.getChildAt(0);
        View correct = list.getChildAt(1);
        // Choosing the wrong row 0 marks it and also reveals the correct row 1.
        adapter.updateView(chosen, 0, 0, list);
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.face_iv).getVisibility());
        assertEquals(View.VISIBLE, correct.findViewById(R.id.face_iv).getVisibility());

        // Rebinding a marked view to unmarked position 2 must hide the face again, whichever
        // marked view is recycled.
        assertEquals(View.GONE, adapter.getView(2, chosen, list).findViewById(R.id.face_iv).getVisibility());
        assertEquals(View.GONE, adapter.getView(2, correct, list).findViewById(R.id.face_iv).getVisibility());
        // Rebinding to its own position keeps the mark, so marks follow positions rather than
        // views.
        assertEquals(View.VISIBLE, adapter.getView(1, correct, list).findViewById(R.id.face_iv).getVisibility());
    }
}
