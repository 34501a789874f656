package com.raltanex.xinxinapp.Permissions;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

/** Asks for the microphone, for the page's voice recording. */
public class PermissionUtil_Audio {

    private static PermissionUtil_Audio instance;

    public static synchronized PermissionUtil_Audio getInstance() {
        if (instance == null) {
            instance = new PermissionUtil_Audio();
        }
        return instance;
    }

    /**
     * Calls back on the main thread: success when recording is allowed, reject with a message when
     * the user refused for good (only the settings can allow it now), fail when he refused once.
     */
    public void requestPermissions(FragmentActivity activity, int requestCode, final PermissionCallBack callBack) {
        PermissionRequestFragment.request(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode,
                new PermissionRequestFragment.Result() {
                    @Override
                    public void onGranted() {
                        callBack.onPermissionSuccess_Audio();
                    }

                    @Override
                    public void onDenied(boolean permanently) {
                        if (permanently) {
                            callBack.onPermissionReject_Audio("Recording needs the microphone. Please allow it in the app's settings.");
                        } else {
                            callBack.onPermissionFail_maikefeng();
                        }
                    }
                });
    }

    public interface PermissionCallBack {
        void onPermissionSuccess_Audio();

        void onPermissionReject_Audio(String strMessage);

        void onPermissionFail_maikefeng();
    }
}
