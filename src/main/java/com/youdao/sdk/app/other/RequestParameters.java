/*
 * Base for request builders that gather query values into a shared key-to-string map. Every setter
 * goes through addParam, which drops null and empty values, so a key is either absent or
 * non-empty, and a repeated key keeps its last value.
 */
package com.youdao.sdk.app.other;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestParameters {
    protected Map<String, String> parameters = new HashMap<String, String>();

    protected void addParam(String key, String value) {
        if (value != null && !Strings.isEmpty(value)) {
            this.parameters.put(key, value);
        }
    }

    protected void setApiVersion(String apiVersion) {
        addParam("version", apiVersion);
    }

    protected void setAppVersion(String appVersion) {
        addParam("av", appVersion);
    }

    protected void setExternalStoragePermission(boolean externalStoragePermission) {
        addParam("android_perms_ext_storage", externalStoragePermission ? "1" : "0");
    }

    /**
     * Joins the values with commas, e.g. ("a","b","c") gives "a,b,c" and a single value gives "a";
     * a null or empty array adds nothing.
     */
    protected void setDeviceInfo(String... deviceInfo) {
        StringBuilder deviceNames = new StringBuilder();
        if (deviceInfo != null && deviceInfo.length >= 1) {
            for (int i = 0; i < deviceInfo.length - 1; i++) {
                deviceNames.append(deviceInfo[i]).append(",");
            }
            deviceNames.append(deviceInfo[deviceInfo.length - 1]);
            addParam("dn", deviceNames.toString());
        }
    }

    protected void setDoNotTrack(boolean doNotTrack) {
        // False adds nothing, so it does not clear an earlier "1".
        if (doNotTrack) {
            addParam("dnt", "1");
        }
    }

    protected void setUdid(String id) {
        addParam("udid", id);
    }

    protected void setAUid(String id) {
        addParam("auid", id);
    }

    protected void setOSVS(String osvs) {
        addParam("osvs", osvs);
    }

    protected void setOSVR(String osv) {
        addParam("osv", osv);
    }
}
