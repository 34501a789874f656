package com.raltanex.xinxinapp.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.gensee.entity.QAMsg;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import java.util.List;

/**
 * The root web shell and the app's launcher: the same page and bridge as MyWebViewActivity, on
 * the home page named by the "homeUrl" setting (FingertipSZ preferences) unless a "url" extra is
 * given. It stays open when the page pops back to the root.
 */
public class WebSiteActivity extends MyWebViewActivity {

    public static final String HOME_URL_KEY = "homeUrl";
    private static final String DEFAULT_HOME_URL = "file:///android_asset/index.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            getIntent().putExtra("url", SharedPreferencesUtil.getString(this, HOME_URL_KEY, DEFAULT_HOME_URL));
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * popToRootWebView finishes every pushed shell; the root stays.
     */
    @Override
    public void onEventMainThread(MyWebViewActivity.FirstEvent event) {
    }

    /**
     * Tells the live screen to pause its trial timer and save the time used.
     */
    public static class FirstEvent {
    }

    /**
     * Carries a recorded class's question-and-answer history to its QA tab.
     */
    public static class ListEvent {
        private List<QAMsg> mMsg;

        public ListEvent(List<QAMsg> msg) {
            mMsg = msg;
        }

        public List<QAMsg> getMsg() {
            return mMsg;
        }
    }
}
