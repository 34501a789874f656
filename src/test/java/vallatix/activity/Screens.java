package vallatix.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;

import com.google.android.exoplayer2.sonic.SonicMediaCodecAudioRenderer;
import com.iflytek.cloud.Microphone;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import site.SiteServer;

/** What the exercise-screen tests do as the user: wait while a clip plays, hold to talk, read a text. */
final class Screens {

    private Screens() {
    }

    /** Opens the topic list of sample package 25, scrolls to the topic and taps it; returns the list. */
    static Activity openTopic(SiteServer site, String title) throws Exception {
        Activity list = TrainingHost.openTopicList(site, "25");
        TrainingHost.tapTopic(list, title);
        return list;
    }

    /** The view of the page the user sees. */
    static View page(Activity activity) {
        for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The text boxes of the page the user sees. */
    static List<EditText> blanks(Activity activity) {
        List<EditText> found = new ArrayList<>();
        collect(page(activity), found);
        return found;
    }

    private static void collect(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Types words into a box and presses the keyboard's Done. */
    static void type(EditText box, String words) {
        box.performClick();
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
    }

    /** Lets the player's thread and the main looper run until done holds (at most 20 s of the clock). */
    static void playUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, MILLISECONDS);
            Thread.sleep(1);
        }
    }

    /** Opens the speed popup by tapping anchor and picks the row at position (0: 0.5x, 1: 1x, 2: 1.5x). */
    static void pickSpeed(View anchor, int position) {
        anchor.performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.lvGroup);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** The speed the player in the static or instance field mediaPlayer of owner's class plays at. */
    static float speed(Class<?> type, Object owner) throws Exception {
        Field field = type.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        Object player = field.get(owner);
        Field renderer = player.getClass().getDeclaredField("renderer");
        renderer.setAccessible(true);
        return ((SonicMediaCodecAudioRenderer) renderer.get(player)).getSonicSpeed();
    }

    /** Holds the button, says words (or, with null, slides up to cancel) and lets go. */
    static void holdToTalk(View button, String words) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        if (words != null) {
            Microphone.speak(words);
        } else {
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 20, 0));
        }
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** As TrainingHost.startNext, keeping the controller to pause and resume the screen. */
    static ActivityController<? extends Activity> startNext(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup();
    }
}
