package vallatix.activity;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Method;

import java.util.concurrent.TimeUnit;

import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;

import vallatix.fragment.FinishedDialogFragment;

/** What the user's finger does on the word and sentence exercise screens. */
final class Exercises {

    private Exercises() {
    }

    /** The view of the page the pager shows, once the pager's scroll to it has run its frames. */
    static View page(ViewPager pager) {
        for (int i = 0; i < 60; i++) {
            // Robolectric draws no frames; a frame is where a scrolling view moves on
            pager.computeScroll();
            idle(16);
        }
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Presses and lifts a finger inside the row of the shown page that shows text, then lets the screen settle. */
    static void tapOption(ViewPager pager, String text) {
        touch(find(page(pager), text));
        idle(500);
    }

    /** A press and a lift at the middle of the view, dispatched to the window as the screen does. */
    static void touch(View view) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0);
        view.getRootView().dispatchTouchEvent(down);
        view.getRootView().dispatchTouchEvent(up);
        idle(100);
    }

    /**
     * Presses the tag (its code starts the drag), then moves it over target and lifts it there:
     * the drag events the system sends the window, handed to its root as the system hands them.
     */
    static void drag(View tag, View target) throws Exception {
        ShadowWindowManagerGlobal.clearLastDragClipData();
        Rect r = new Rect();
        tag.getGlobalVisibleRect(r);
        long t = SystemClock.uptimeMillis();
        tag.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        ClipData clip = ShadowWindowManagerGlobal.getLastDragClipData();
        if (clip == null) {
            throw new AssertionError("no drag started from " + tag);
        }
        target.getGlobalVisibleRect(r);
        Object window = target.getRootView().getParent();
        Method dispatch = window.getClass().getMethod("dispatchDragEvent", DragEvent.class);
        dispatch.invoke(window, dragEvent(DragEvent.ACTION_DRAG_STARTED, 0, 0, clip, false));
        idle(10);
        dispatch.invoke(window, dragEvent(DragEvent.ACTION_DRAG_LOCATION, r.centerX(), r.centerY(), clip, false));
        idle(10);
        dispatch.invoke(window, dragEvent(DragEvent.ACTION_DROP, r.centerX(), r.centerY(), clip, false));
        idle(10);
        dispatch.invoke(window, dragEvent(DragEvent.ACTION_DRAG_ENDED, 0, 0, clip, true));
        tag.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        idle(100);
    }

    private static DragEvent dragEvent(int action, float x, float y, ClipData clip, boolean result) {
        DragEventBuilder b = DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
                .setClipDescription(clip.getDescription()).setResult(result);
        if (action == DragEvent.ACTION_DROP) {
            b.setClipData(clip);
        }
        return b.build();
    }

    /** Registers the duration of each 8 kHz 16-bit WAV clip under dir with the media player's shadow, as a device would read it. */
    static void registerClips(File dir) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                registerClips(f);
            } else if (f.getName().endsWith(".wav")) {
                registerClip(f.getPath(), (int) ((f.length() - 44) / 16));
            }
        }
    }

    static void registerClip(String path, int ms) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The end dialog the screen shows, or null. */
    static FinishedDialogFragment endDialog(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinishedDialogFragment) {
                return (FinishedDialogFragment) f;
            }
        }
        return null;
    }

    /** What the end dialog the screen shows says, or null when none shows. */
    static String endText(FragmentActivity screen) {
        FinishedDialogFragment end = endDialog(screen);
        return end == null ? null : ((TextView) end.getDialog().findViewById(R.id.something2say_tv)).getText().toString();
    }

    /** The shown text view whose text starts with prefix, or null. */
    static TextView findStarting(View view, String prefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findStarting(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view whose text is text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
