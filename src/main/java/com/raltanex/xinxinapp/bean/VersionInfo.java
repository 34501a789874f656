package com.raltanex.xinxinapp.bean;

/**
 * The app's version as getVersionInfo sends it to the page; Gson writes the field names as keys.
 */
public class VersionInfo {

    private int versionCode;
    private String versionName;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
