package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.PopupWindow;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import site.SiteServer;
import vallatix.utils.MyUtils;

/** The page asks for a photo (getpic): taken with the camera or picked, shrunk, uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    private SiteServer site;
    private final List<File> uploaded = new ArrayList<>();

    @After
    public void stopSite() {
        site.stop();
        for (File file : uploaded) {
            file.delete();
        }
    }

    /** Opens the page's photo popup and taps one of its buttons; returns the intent that got started. */
    private ShadowActivity.IntentForResult ask(Activity activity, int button) throws Exception {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        PageCalls.call(activity, "getpic", "&width=200&url=" + site.url("/upload") + "&callback2=loading", null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(before, popup);
        assertTrue(popup instanceof SelectPicPopupWindow && popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void writeJpeg(OutputStream out, int width, int height) throws Exception {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** The page's loading call, then the server's JSON; returns the uploaded picture's size. */
    private int[] uploadedSize(Activity activity) throws Exception {
        List<String> page = PageCalls.await(activity, "javascript:getpic(", 10000);
        assertEquals("javascript:loading()", page.get(0));
        String answer = page.get(page.size() - 1);
        assertTrue(answer, answer.startsWith("javascript:getpic('{"));
        JSONObject json = new JSONObject(answer.substring("javascript:getpic('".length(), answer.length() - 2));
        assertEquals(1, json.getInt("result"));
        File file = new File("stubs/site/www/uploads", json.getString("url").replaceAll(".*/", ""));
        uploaded.add(file);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void takeAPhotoOrPickOneAndUploadIt() throws Exception {
        site = AppHost.startSite();
        Activity activity = AppHost.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // the camera writes its picture where the app asked
        ShadowActivity.IntentForResult camera = ask(activity, R.id.btn_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(activity.getContentResolver().openOutputStream(output), 800, 600);
        assertTrue(new File(MyUtils.getCameraSaveFilePath(activity)).length() > 0);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        int[] size = uploadedSize(activity);
        assertEquals(200, size[0]);
        assertEquals(150, size[1]);

        // a cancelled pick: nothing happens, and the page can ask again
        ShadowActivity.IntentForResult pick = ask(activity, R.id.btn_pick_photo);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(PageCalls.await(activity, null, 200).isEmpty());

        pick = ask(activity, R.id.btn_pick_photo);
        File picture = new File(activity.getCacheDir(), "gallery.jpg");
        writeJpeg(new FileOutputStream(picture), 600, 400);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        size = uploadedSize(activity);
        assertEquals(200, size[0]);
        assertEquals(133, size[1]);

        // a gallery that answers with a content URI of a provider without a file path column
        pick = ask(activity, R.id.btn_pick_photo);
        Uri content = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", picture);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(content));
        size = uploadedSize(activity); // Robolectric's MediaStore.Images.Media.getBitmap gives a stand-in picture
        assertTrue(size[0] > 0 && size[0] <= 200 && size[1] > 0 && size[1] <= 293);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
