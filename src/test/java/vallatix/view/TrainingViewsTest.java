package vallatix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrainingViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Word tags wrap into rows and are rebuilt when the adapter's words change. */
    @Test
    public void flowTagLayoutWrapsTagsAndFollowsItsAdapter() {
        final List<String> words = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));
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
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(60, layout.getMeasuredHeight());
        assertEquals(40, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(20, layout.getChildAt(2).getTop());
        assertEquals(40, layout.getChildAt(4).getTop());

        words.remove(0);
        adapter.notifyDataSetChanged();
        assertEquals(4, layout.getChildCount());
    }

    /** The dictation coating erases only after the clean button, and reports its erased share. */
    @Test
    public void scratchViewErasesOnlyWhenCleanAndReportsProgress() {
        ScratchView view = new ScratchView(context);
        view.layout(0, 0, 300, 200);
        final List<Integer> progress = new ArrayList<>();
        final int[] completed = {0};
        view.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            public void onProgress(int percent) { progress.add(percent); }
            public void onCompleted(View v) { completed[0]++; }
        });

        swipeAll(view);
        assertTrue(progress.isEmpty());

        view.setClean(true);
        swipeAll(view);
        int last = progress.get(progress.size() - 1);
        assertEquals(100, last);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }

        view.clear();
        assertEquals(1, completed[0]);
        progress.clear();
        swipeAll(view);
        assertTrue(progress.isEmpty());
    }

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
        float x = view.getLayout().getPrimaryHorizontal(8);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));

        assertEquals(Arrays.asList("click world", "position world", "dot"), calls);
        view.dismissSelected();
        assertEquals("Hello world", view.getText().toString());
    }
}
