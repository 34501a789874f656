package com.raltanex.xinxinapp.Permissions;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

/** Asks for the camera, for the photo the page uploads. */
public class PermissionUtil_Camera {

    private static PermissionUtil_Camera instance;

    public static synchronized PermissionUtil_Camera getInstance() {
        if (instance == null) {
            instance = new PermissionUtil_Camera();
        }
        return instance;
    }

    /**
     * Calls back on the main thread: success when the camera is allowed, reject with a message when
     * the user refused for good (only the settings can allow it now), fail when he refused once.
     */
    public void requestPermissions(FragmentActivity activity, int requestCode, final PermissionCallBack callBack) {
        PermissionRequestFragment.request(activity, new String[]{Manifest.permission.CAMERA}, requestCode,
                new PermissionRequestFragment.Result() {
                    @Override
                    public void onGranted() {
                        callBack.onPermissionSuccess_Camera();
                    }

                    @Override
                    public void onDenied(boolean permanently) {
                        if (permanently) {
                            callBack.onPermissionReject_Camera("Taking a photo needs the camera. Please allow it in the app's settings.");
                        } else {
                            callBack.onPermissionFail_zhaoxiang();
                        }
                    }
                });
    }

    public interface PermissionCallBack {
        void onPermissionSuccess_Camera();

        void onPermissionReject_Camera(String strMessage);

        void onPermissionFail_zhaoxiang();
    }
}
