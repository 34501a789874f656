package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The screens the bridge opens for a result that goes back to the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class PageResultScreensTest {

    @Test
    public void fullScreenPlayerReturnsPositionAndStatusOnLeaving() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenPlayActivity.class)
                .putExtra("videoAddress", "http://localhost/video.mp4")
                .putExtra("currentPosition", "12.5")
                .putExtra("currentStatus", "1");
        FullScreenPlayActivity playing = Robolectric.buildActivity(FullScreenPlayActivity.class, intent).setup().get();
        playing.onBackPressed();
        ShadowActivity shadow = shadowOf(playing);
        assertEquals(20002, shadow.getResultCode());
        assertEquals("12.5", shadow.getResultIntent().getStringExtra("currentPosition"));
        assertEquals("1", shadow.getResultIntent().getStringExtra("currentStatus_result"));

        FullScreenPlayActivity paused = Robolectric.buildActivity(FullScreenPlayActivity.class, intent).setup().get();
        find(paused.findViewById(android.R.id.content), ImageButton.class).performClick();
        paused.onBackPressed();
        assertEquals(20002, shadowOf(paused).getResultCode());
        assertEquals("0", shadowOf(paused).getResultIntent().getStringExtra("currentStatus_result"));
    }

    @Test
    public void calendarReturnsThePickedDate() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        View content = calendar.findViewById(android.R.id.content);
        find(content, DatePicker.class).updateDate(2026, 1, 5);
        find(content, Button.class).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        assertEquals("2026-02-05", shadowOf(calendar).getResultIntent().getStringExtra("date"));
        assertEquals(true, calendar.isFinishing());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup && !(view instanceof DatePicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
