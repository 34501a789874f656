/*
 * Builds the training menu activity from an explicit intent and lets its start-up work run on the
 * main looper. The lookup's answer is read back from ShadowLog under tag "888": the last entry
 * there must contain the expected text at ERROR level. A tap on the download button must then
 * start DownloadListActivity.
 */
package vallatix;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.calmeria.tiger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import vallatix.activity.DownloadListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The training menu: its start-up lookup answers, and its download button opens the download list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    @Test
    public void startUpLooksUpHelloAndDownloadOpensTheList() {
        Intent start = new Intent().setClassName(RuntimeEnvironment.getApplication(), MainActivityNew.class.getName());
        // Resolving the intent first makes a missing manifest entry fail with this message instead
        // of later, during the build.
        assertNotNull("in the manifest", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0));
        Activity menu = Robolectric.buildActivity(MainActivityNew.class, start).setup().get();
        // Runs the work the activity posted during start-up, so the lookup's log entry exists
        // before it is read.
        ShadowLooper.idleMainLooper();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("888");
        // The whole log list is the failure message, so a wrong or missing entry shows what was
        // actually logged.
        assertTrue(logs.toString(), logs.size() > 0 && logs.get(logs.size() - 1).msg.contains("喂；哈罗"));
        assertEquals(Log.ERROR, logs.get(logs.size() - 1).type);

        menu.findViewById(R.id.download_btn).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(DownloadListActivity.class.getName(), next.getComponent().getClassName());
    }
}
