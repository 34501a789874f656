package vallatix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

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
                Context context = getAppContext();
                if (context != null) {
                    Toast.makeText(context, "无法" + what + "，请检查" + what + "权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The caller has no Context to give, so the running application is asked for it.
     */
    private static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
