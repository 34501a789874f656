/*
 * Exercises the page's voice-recording bridge calls in the launched shell. It covers starting and
 * stopping a recording under the shadow MediaRecorder, playing it back under ShadowMediaPlayer,
 * and uploading it to the local site. It also covers the two ways a refused microphone permission
 * is handled. Tests call PageCalls with a bridge function and read the javascript callbacks it
 * returns or the last URL the WebView loaded. There is no @Before: each test starts the site
 * itself, and @After stops it and deletes any uploaded copy.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Looper;

import cn.calmeria.tiger.AppHost;

import com.raltanex.xinxinapp.util.FileHelp;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import site.SiteServer;

/** The page records the user's voice, plays it back and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class RecordSoundTest {

    private SiteServer site;
    /**
     * Set to the site's stored copy as soon as the upload answer is parsed, so the cleanup deletes
     * it even when the byte comparison fails.
     */
    private File uploaded;

    @After
    public void stopSite() {
        site.stop();
        if (uploaded != null) {
            uploaded.delete();
        }
    }

    /** The user's answer to the permission request, delivered as the system delivers it. */
    static void answerPermission(Activity activity, int result) {
        // Replays the framework's requestPermissions result path. The extras carry the requested
        // names and a single result, which fits the one RECORD_AUDIO request these tests make; the
        // idle lets the activity's permission callback run.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MediaRecorder recorder(Activity activity) throws Exception {
        // Reads the activity's private mRecorder by reflection; it stays null when no recording
        // began, which the refusal test relies on.
        Field field = MyWebViewActivity.class.getDeclaredField("mRecorder");
        field.setAccessible(true);
        return (MediaRecorder) field.get(activity);
    }

    @Test
    public void recordStopPlayAndUpload() throws Exception {
        site = AppHost.startSite();
        Activity activity = AppHost.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        assertEquals("[javascript:startRecordSound('1')]",
                PageCalls.call(activity, "startRecordSound", "", "javascript:").toString());
        long started = System.currentTimeMillis();
        String path = FileHelp.getRecordSoundChooseFilePath(activity);
        // Shadow of the recorder the start call created, kept so its state can still be checked
        // after stop releases it.
        ShadowMediaRecorder recording = shadowOf(recorder(activity));
        assertEquals(path, recording.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, recording.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
        byte[] voice = "#!AMR\nvoice".getBytes("ISO-8859-1");
        Files.write(new File(path).toPath(), voice); // what the device's recorder writes

        // a recording is kept from its first second on (of the real clock, as the app reads it)
        Thread.sleep(Math.max(0, started + 1100 - System.currentTimeMillis()));
        List<String> stop = PageCalls.call(activity, "stopRecordSound", "", "javascript:");
        assertEquals("[javascript:stopRecordSound('1')]", stop.toString());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());

        // Gives the recording a 2000 ms length, so the shadow player can prepare it and completes
        // it once the looper clock passes that length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Playing answers nothing at once; the playRecordSound callback comes only on completion,
        // after 2500 ms of looper time.
        assertTrue(PageCalls.call(activity, "playRecordSound", "", null).isEmpty());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("javascript:playRecordSound('1')", shadowOf(AppHost.webView(activity)).getLastLoadedUrl());

        PageCalls.call(activity, "playRecordSound", "", null);
        assertEquals("[javascript:stopPlayRecordSound('1')]",
                PageCalls.call(activity, "stopPlayRecordSound", "", "javascript:").toString());
        // Idling past the 2000 ms length shows the stopped playback loads no later completion
        // callback: the last URL stays the stop answer.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("javascript:stopPlayRecordSound('1')", shadowOf(AppHost.webView(activity)).getLastLoadedUrl());

        List<String> page = PageCalls.call(activity, "uploadRecordSound", "&url=" + site.url("/upload"), "javascript:");
        assertEquals(1, page.size());
        String answer = page.get(0);
        assertTrue(answer, answer.startsWith("javascript:uploadRecordSound('{"));
        JSONObject json = new JSONObject(answer.substring("javascript:uploadRecordSound('".length(), answer.length() - 2));
        assertEquals(1, json.getInt("result"));
        // The greedy pattern drops everything up to the last slash, leaving the file name the site
        // stored under its uploads folder.
        uploaded = new File("stubs/site/www/uploads", json.getString("url").replaceAll(".*/", ""));
        assertArrayEquals(voice, Files.readAllBytes(uploaded.toPath()));
    }

    @Test
    public void aStopWithinTheFirstSecondDropsTheRecordingAndANewOneStarts() throws Exception {
        site = AppHost.startSite();
        Activity activity = AppHost.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        long before = System.currentTimeMillis();
        PageCalls.call(activity, "startRecordSound", "", "javascript:");
        ShadowMediaRecorder recording = shadowOf(recorder(activity));
        List<String> stop = PageCalls.call(activity, "stopRecordSound", "", null);
        // If the start and stop took a second or more, the recording would have been kept, so the
        // test is skipped rather than failed on a slow run.
        Assume.assumeTrue(System.currentTimeMillis() - before < 1000);
        assertEquals("[javascript:stopRecordSound('0')]", stop.toString());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());

        Thread.sleep(400); // the app ignores a start within 300 ms of a stop
        assertEquals("[javascript:startRecordSound('1')]",
                PageCalls.call(activity, "startRecordSound", "", "javascript:").toString());
        // The recorder is read again from the field to check the new start's state.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder(activity)).getState());
    }

    @Test
    public void refusedMicrophone() throws Exception {
        site = AppHost.startSite();
        Activity activity = AppHost.launch();

        // refused for good: the dialog that leads to the app's settings
        PageCalls.call(activity, "startRecordSound", "", null);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // With no rationale flag set, the denial counts as refused for good, so the app shows its
        // settings dialog and keeps no recorder.
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(recorder(activity));

        // refused once: no dialog, no recording
        ShadowAlertDialog.reset();
        // Marking the rationale as due turns the same denial into a one-time refusal.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        PageCalls.call(activity, "startRecordSound", "", null);
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(recorder(activity));
        // The WebView's last URL is not a javascript callback, so the page got no answer to the
        // refused start.
        assertFalse(shadowOf(AppHost.webView(activity)).getLastLoadedUrl().startsWith("javascript:"));
    }
}
