package vallatix.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.raltanex.xinxinapp.MyApplication;

public class PermissionFunction {

    private static final long NOTICE_INTERVAL = 2000;
    private static long sLastNotice;

    /**
     * Tells the user to check the permission for what failed (for example "录音"). The recorder
     * calls it from its own thread, again and again while it fails, so the notice is shown on the
     * main thread and at most once every two seconds.
     */
    public static void ShowCheckPermissionNotice(final String what) {
        synchronized (PermissionFunction.class) {
            long now = SystemClock.elapsedRealtime();
            if (sLastNotice != 0 && now - sLastNotice < NOTICE_INTERVAL) {
                return;
            }
            sLastNotice = now;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getContext(), "无法" + what + "，请检查" + what + "权限", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
