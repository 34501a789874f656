/*
 * Passes the WebView's chrome events to the screen's OpenFileChooserCallBack. Chooser requests
 * from old and new WebViews each end at one of its two openFileChooserCallBack methods, and each
 * received title goes to setTitle. The callback is called without a null check, so it must be
 * given. The context passed in is not kept.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Hands the page's file pickers (<input type="file">) and its title to the screen, and shows the
 * loading progress on progressBar when there is one.
 */
public class ReWebChomeClient extends WebChromeClient {

    private ProgressBar progressBar;
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public ReWebChomeClient(ProgressBar progressBar, Context context, OpenFileChooserCallBack openFileChooserCallBack) {
        this.progressBar = progressBar;
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // At 100 the bar is hidden; any lower value, as when a new page starts loading, shows
            // it again.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mOpenFileChooserCallBack.setTitle(title);
    }

    // The WebView of Android 3.0 to 4.4 calls these hidden methods.
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The one-argument form passes an empty accept type on.
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture hint is dropped; only the accept type is passed on.
        openFileChooser(uploadMsg, acceptType);
    }

    // Android 5.0 and later
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        // Returning true means the app owns the request, so filePathCallback must later get a
        // value, or null to cancel, before the page can choose again.
        mOpenFileChooserCallBack.openFileChooserCallBack(filePathCallback);
        return true;
    }

    /**
     * The screen implements this to show its picker and title.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);

        void setTitle(String title);
    }
}
