/*
 * Sends four microphone requests through PermissionUtil_Audio from one activity and records, in
 * order, which of its three callbacks fires for each. The four cases are a grant, a plain denial,
 * a denial when the system would show a rationale, and a request made when the permission is
 * already held. Each answer is fed in by replaying the result the platform sends to the activity,
 * so the util has to pick it up on its own.
 */
package com.raltanex.xinxinapp.Permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The permission utils get the user's answer themselves: the web shell forwards none. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    /**
     * Each callback appends one word, so the final string shows both which callbacks ran and in
     * what order.
     */
    private final StringBuilder calls = new StringBuilder();

    private final PermissionUtil_Audio.PermissionCallBack audio = new PermissionUtil_Audio.PermissionCallBack() {
        public void onPermissionSuccess_Audio() {
            calls.append("success ");
        }

        public void onPermissionReject_Audio(String strMessage) {
            calls.append("reject ");
        }

        public void onPermissionFail_maikefeng() {
            calls.append("fail ");
        }
    };

    /** The user's answer, delivered as the system delivers it. */
    private void answer(FragmentActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // These are the extras the platform puts on a permission result, and each answer covers
        // only the one permission that was requested.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The request code comes from the recorded request, so the result reaches the same handler
        // that asked.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, data);
        // Runs anything the handler posted to the main thread before the test moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersGrantedRefusedAndRefusedForGood() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

        PermissionUtil_Audio.getInstance().requestPermissions(activity, 997, audio);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(activity, PackageManager.PERMISSION_GRANTED);

        PermissionUtil_Audio.getInstance().requestPermissions(activity, 997, audio);
        // With no rationale to show, this denial goes to onPermissionReject_Audio.
        answer(activity, PackageManager.PERMISSION_DENIED);

        // Now the system reports a rationale, so the same denial goes to
        // onPermissionFail_maikefeng instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        PermissionUtil_Audio.getInstance().requestPermissions(activity, 997, audio);
        answer(activity, PackageManager.PERMISSION_DENIED);

        // Once the permission is held, the util reports success straight away, and no answer is
        // fed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionUtil_Audio.getInstance().requestPermissions(activity, 997, audio);

        assertEquals("success reject fail success ", calls.toString());
    }
}
