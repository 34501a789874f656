package com.raltanex.xinxinapp.Permissions;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * A fragment without a view that asks for runtime permissions on behalf of the PermissionUtil_*
 * classes and gets the answer itself, so the activity need not forward onRequestPermissionsResult.
 */
public class PermissionRequestFragment extends Fragment {

    interface Result {
        void onGranted();

        /** @param permanently the user refused with "don't ask again" */
        void onDenied(boolean permanently);
    }

    private static final String TAG = "PermissionRequestFragment";
    private Result result;

    /**
     * Answers at once when every permission is already granted, else asks for the missing ones.
     * Runs on the main thread; a finishing activity gets no answer.
     */
    static void request(final FragmentActivity activity, final String[] permissions, final int requestCode, final Result result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                boolean granted = true;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (granted) {
                    result.onGranted();
                    return;
                }
                PermissionRequestFragment fragment = new PermissionRequestFragment();
                fragment.result = result;
                activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
                fragment.requestPermissions(permissions, requestCode);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean granted = grantResults.length > 0;
        boolean permanently = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    permanently = true;
                }
            }
        }
        Result answer = result;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (answer == null) {
            return;
        }
        if (granted) {
            answer.onGranted();
        } else {
            answer.onDenied(permanently);
        }
    }
}
