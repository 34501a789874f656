/*
 * Drags a floating window by sending touch events straight to it inside a 400x300 RelativeLayout.
 * It checks that the window's position follows the finger's movement and stops at the root's
 * bounds on every side.
 */
package com.raltanex.gensee.voddemo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchViewDragTest {

    /** The small window follows the finger and stops at every edge of its root. */
    @Test
    public void dragFollowsTheFingerInsideTheRoot() {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout root = new RelativeLayout(context);
        TouchView_custom_linearLayout_or_relarivitLayout window =
                new TouchView_custom_linearLayout_or_relarivitLayout(context, null);
        // The window is 100x80, so it can move at most to x = 400 - 100 = 300 and y = 300 - 80 =
        // 220.
        root.addView(window, new RelativeLayout.LayoutParams(100, 80));
        // Measuring and laying out the root before the drag gives it the 400x300 size that the
        // window's limits come from.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 300);
        window.setRrRoot(root);

        touch(window, MotionEvent.ACTION_DOWN, 50, 40);
        // The finger moves by (100, 60) from the down point, so the window moves by the same
        // amount from (0, 0).
        touch(window, MotionEvent.ACTION_MOVE, 150, 100);
        assertEquals(100f, window.getX(), 0);
        assertEquals(60f, window.getY(), 0);
        // A move far past the bottom-right corner would put the window at (950, 960); instead it
        // stops at the limits (300, 220).
        touch(window, MotionEvent.ACTION_MOVE, 1000, 1000);
        assertEquals(300f, window.getX(), 0);
        assertEquals(220f, window.getY(), 0);
        touch(window, MotionEvent.ACTION_UP, 1000, 1000);

        // A new drag starts from where the last one left the window, and a move far up and to the
        // left stops at (0, 0).
        touch(window, MotionEvent.ACTION_DOWN, 350, 260);
        touch(window, MotionEvent.ACTION_MOVE, -500, -500);
        assertEquals(0f, window.getX(), 0);
        assertEquals(0f, window.getY(), 0);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event came from the shared pool through obtain, so it goes back only after the
        // dispatch has finished with it.
        event.recycle();
    }
}
