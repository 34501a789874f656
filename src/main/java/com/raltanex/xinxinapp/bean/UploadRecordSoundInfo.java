package com.raltanex.xinxinapp.bean;

/**
 * The server's answer to a recording upload, with the page callback it goes to.
 */
public class UploadRecordSoundInfo {

    private String callback;
    private String result;

    public UploadRecordSoundInfo(String callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    public String getCallback() {
        return callback;
    }

    public String getResult() {
        return result;
    }
}
