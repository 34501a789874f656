/*
 * A process-wide singleton second counter plus two duration formatters. countDownTime and
 * countUpTime store a start value and a listener in shared fields, then post a runnable that
 * changes time by one, reports it, and reposts itself after 1000 ms. Both modes share one time
 * field and one listener, so starting either mode cancels both runnables and replaces the previous
 * listener. The Handler is built with no looper argument, so it binds to the thread that first
 * loads the class, and ticks run there.
 */
package vallatix.utils;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 计时器单例类
 */
public class TimeUtil {
    private static TimeUtil timeUtil = new TimeUtil();
    private Handler handler = new Handler();
    private int time = 0;
    private TimeListener timeListener;

    private TimeUtil() {
    }

    public static TimeUtil getInterface() {
        return timeUtil;
    }

    /**
     * 获取"时:分:秒"格式时间
     *
     * @param time
     * @return
     */
    public static String getHMSByMillis(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // Below one hour the hours field is dropped: 125000 ms gives "02:05", while 3723000 ms
        // gives "01:02:03". UTC makes the count format as a duration.
        if (time / 1000 < 3600) {
            formatter = new SimpleDateFormat("mm:ss");
        }
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(time);
    }

    /**
     * 根据毫秒valueTime 转化为时间
     *
     * @param valueTime
     * @return
     */
    public static String getHMSByMillis(long valueTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // UTC keeps the local offset out, as in the int overload.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // This overload always shows hours, so 65000 ms gives "00:01:05".
        return formatter.format(valueTime);
    }

    /**
     * 从time处开始倒数，监听timeListener
     *
     * @param time
     * @param timeListener
     */
    public void countDownTime(int time, TimeListener timeListener) {
        handler.removeCallbacks(subRunnable);
        handler.removeCallbacks(addRunnable);
        this.time = time;
        this.timeListener = timeListener;
        // The first tick runs without delay, so countDownTime(3, l) reports 2, 1 and 0, then
        // stops.
        handler.post(subRunnable);
    }

    /**
     * 从time处开始正数，监听timeListener
     *
     * @param time
     * @param timeListener
     */
    public void countUpTime(int time, TimeListener timeListener) {
        handler.removeCallbacks(subRunnable);
        handler.removeCallbacks(addRunnable);
        this.time = time;
        this.timeListener = timeListener;
        handler.post(addRunnable);
    }

    /**
     * 停止倒数
     */
    public void stopCountDownTime() {
        if (handler != null)
            handler.removeCallbacks(subRunnable);
    }

    /**
     * 停止正数
     */
    public void stopCountUpTime() {
        if (handler != null)
            handler.removeCallbacks(addRunnable);
    }

    public interface TimeListener {
        void getTime(int time);
    }

    private Runnable subRunnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (timeListener != null)
                timeListener.getTime(time);

            // The countdown stops at zero or below, so a start of 0 reports -1 once and ends.
            if (time <= 0) {
                handler.removeCallbacks(subRunnable);
            } else {
                handler.postDelayed(subRunnable, 1000);
            }
        }
    };
    private Runnable addRunnable = new Runnable() {
        @Override
        public void run() {
            time++;
            if (timeListener != null)
                timeListener.getTime(time);

            // Counting up has no limit; only stopCountUpTime or a new start ends it.
            handler.postDelayed(addRunnable, 1000);
        }
    };
}
