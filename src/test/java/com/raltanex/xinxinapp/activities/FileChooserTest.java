/*
 * Checks how the shell's web chrome client hands files back to the web view. The current
 * onShowFileChooser path starts a system chooser over a GET_CONTENT intent for any type, then
 * passes the chosen URI, or null on cancel, to the page's callback. The older openFileChooser path
 * first shows a picker dialog, and the test expects null both on a cancel and for the picked
 * document URI. Results are replayed through the activity, so they reach the client the way the
 * system delivers them.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.calmeria.tiger.AppHost;

import com.raltanex.xinxinapp.util.ReWebChomeClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import site.SiteServer;

/** The page's <input type=file>: the web view asks the chrome client, the user picks a file or cancels. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {

    private SiteServer site;
    /**
     * Every value a callback receives, in order and including nulls, so the list's size shows how
     * often the callback ran.
     */
    private final List<Uri[]> answers = new ArrayList<>();

    @After
    public void stopSite() {
        site.stop();
    }

    /** What the web view does when the page's file input is tapped; returns the chooser that opened. */
    private ShadowActivity.IntentForResult tapFileInput(Activity activity) {
        WebView webView = AppHost.webView(activity);
        // The client is read from the web view itself, so the test drives the one the activity
        // installed.
        ReWebChomeClient client = (ReWebChomeClient) shadowOf(webView).getWebChromeClient();
        // The chooser params are passed as null, and the client must still return true to take on
        // the request.
        assertTrue(client.onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        }, null));
        // The chooser must be started for a result, which the test then answers through
        // receiveResult.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        assertEquals("*/*", target.getType());
        return chooser;
    }

    @Test
    public void theChosenFileOrACancelGoesBackToTheWebView() throws Exception {
        site = AppHost.startSite();
        Activity activity = AppHost.launch();

        ShadowActivity.IntentForResult chooser = tapFileInput(activity);
        // A cancel with no data must still call back once, with null.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertEquals(null, answers.get(0));

        chooser = tapFileInput(activity);
        Uri file = Uri.parse("content://cn.calmeria.tiger.provider/cache/notes.txt");
        // The picked URI comes back as an array with one element.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(2, answers.size());
        assertArrayEquals(new Uri[]{file}, answers.get(1));
    }

    /** Android 4.x's web view asks openFileChooser; the user takes "choose a picture" and cancels, or picks one with no file path. */
    @Test
    public void theOldWebViewGetsNullForACancelOrAPickWithoutAFile() throws Exception {
        site = AppHost.startSite();
        Activity activity = AppHost.launch();
        ReWebChomeClient client = (ReWebChomeClient) shadowOf(AppHost.webView(activity)).getWebChromeClient();
        final List<Uri> old = new ArrayList<>();
        ValueCallback<Uri> callback = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                old.add(value);
            }
        };
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A12");
        // One round ends in a cancel and one in a picked picture, and the dialog is opened again
        // for each round.
        for (Intent result : new Intent[]{null, new Intent().setData(picture)}) {
            client.openFileChooser(callback, "");
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            // The picker is started with request code 1005, and the result sent back carries the
            // same code.
            assertEquals(1005, picker.requestCode);
            shadowOf(activity).receiveResult(picker.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }
        // Exactly two callbacks came in, both null: neither the cancel nor the pick produced a
        // URI.
        assertEquals(Arrays.asList(null, null), old);
    }
}
