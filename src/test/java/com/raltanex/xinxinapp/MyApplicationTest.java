/*
 * Checks that the manifest's application is MyApplication and that starting it leaves behind a
 * working LitePal database and an existing recording directory.
 */
package com.raltanex.xinxinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltanex.xinxinapp.bean.PreviewGSInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vallatix.Constant;

/** The app's start sets up what the screens use and nothing else starts. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSetsUpTheDatabaseAndTheRecordingFolder() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        PreviewGSInfo info = new PreviewGSInfo();
        info.setPhone("13800000000");
        info.setRoomNumber("R1");
        info.setUsedTime(30);
        // The save and the query that reads it back only work if LitePal was set up when the
        // application started.
        info.save();
        assertEquals(30, DataSupport.where("phone = ? and roomNumber = ?", "13800000000", "R1")
                .findFirst(PreviewGSInfo.class).getUsedTime());

        // A trailing slash lets a file name be appended straight to the path, and the directory
        // must already exist once the app has started.
        assertTrue(Constant.SD_PARENT_PATH.endsWith("/"));
        assertTrue(new File(Constant.SD_PARENT_PATH).isDirectory());
    }
}
