package vallatix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;

import com.iflytek.cloud.Microphone;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import site.SiteServer;

/** Opens a topic of sample package 25 from its topic list, scrolling the grid to it, and speaks into a hold-to-talk button. */
final class TopicListHost {

    private TopicListHost() {
    }

    /** The intent the topic list starts for the topic titled title. */
    static Intent open(SiteServer site, String title) throws Exception {
        Activity list = TrainingHost.openTopicList(site, "25");
        TrainingHost.tapTopic(list, title);
        return shadowOf(list).getNextStartedActivity();
    }

    /** Holds the talk button while words are said, then lets go. */
    static void say(View talk, String words) {
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Microphone.speak(words);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the clips played so far have written at least bytes to the audio track. */
    static void awaitAudio(ByteArrayOutputStream heard, int bytes) throws InterruptedException {
        for (int i = 0; i < 3000 && heard.size() < bytes; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(1);
        }
        if (heard.size() < bytes) {
            throw new AssertionError("played " + heard.size() + " of " + bytes + " bytes");
        }
    }

    private static final ByteArrayOutputStream HEARD = new ByteArrayOutputStream();
    private static final ShadowAudioTrack.OnAudioDataWrittenListener EAR = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            HEARD.write(data, 0, data.length);
        }
    };

    /** Keeps what the app writes to its audio tracks from now on (package 25's clips: 8 kHz 16-bit, 6400 bytes each); stop with deafen. */
    static ByteArrayOutputStream listen() {
        HEARD.reset();
        ShadowAudioTrack.addAudioDataListener(EAR);
        return HEARD;
    }

    static void deafen() {
        ShadowAudioTrack.removeAudioDataListener(EAR);
    }

    /** Taps the list row that shows text, as a finger on it does. */
    static void tapRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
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

    /** Taps view; ButterKnife's click listeners take the next tap only after the main looper ran. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
