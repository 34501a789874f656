/*
 * Runs recorded-course downloads end to end through the bridge. The page's Download call stores a
 * project and its courses in LitePal. The downloader then writes each course to a file, and the
 * file's path is kept in shared preferences under the course's downLoadId. Other bridge calls
 * list, pause, resume, add and delete courses, and their results are read back both through the
 * bridge and straight from the database. The tests treat state 1 as downloading, 3 as paused and 4
 * as done.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.calmeria.tiger.AppHost;

import com.raltanex.xinxinapp.bean.DownListInfoData;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import site.SiteServer;

/** The page downloads recorded courses through the bridge; the Gensee stand-in fetches them, LitePal keeps the state. */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadTest {

    /**
     * The domain, service type and project shared by every course request; each call appends a
     * course number and name.
     */
    private static final String COURSE = "&domain=train.example.com&serviceType=training&projectCode=P1";

    private SiteServer site;
    private Activity shell;

    @Before
    public void launch() throws Exception {
        site = AppHost.startSite();
        shell = AppHost.launch();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void downloadStoresTheProjectAndFetchesEachCourse() throws Exception {
        // The Download callback returns 1 on success, and both courses must then reach state 4.
        assertEquals("1", download());
        waitFor("1001", 4);
        waitFor("1002", 4);

        // getClassList returns a JSON array of projects, and P1 is the only one.
        JSONObject project = new JSONArray(call("getClassList", "")).getJSONObject(0);
        assertEquals("P1", project.getString("projectCode"));
        assertEquals("English", project.getString("projectName"));
        assertEquals(2, project.getInt("totalNumber"));
        assertEquals(2, project.getInt("downloadedNum"));
        assertEquals(0, project.getInt("state"));
        // With both courses done, the project shows 2 of 2 downloaded, percent 100 and state 0.
        assertEquals(100.0, project.getDouble("percent"), 0.01);

        // Courses come back in the order the Download call listed them.
        JSONArray courses = new JSONArray(call("getDownList", "&projectCode=P1"));
        assertEquals(2, courses.length());
        assertEquals("Lesson 2", courses.getJSONObject(1).getString("courseName"));
        String id1 = courses.getJSONObject(0).getString("downLoadId");
        String id2 = courses.getJSONObject(1).getString("downLoadId");
        // Each course gets its own download id, and each id must map to a file that exists.
        assertNotEquals(id1, id2);
        assertTrue(new File(localPath(id1)).isFile());
        assertTrue(new File(localPath(id2)).isFile());
    }

    @Test
    public void pauseResumeAddAndDelete() throws Exception {
        download();
        // Waiting for state 1 with some progress means the pause hits a download that has already
        // begun.
        waitFor("1001", 1);
        assertEquals("1", call("pauseDownload", "&projectCode=P1&number=1001"));
        waitFor("1002", 4);
        // The paused course keeps state 3 and a partial percent while 1002 carries on to finish.
        assertEquals(3, course("1001").getState());
        assertTrue(course("1001").getPercent() < 100);

        // startDownload resumes a course whose number is already known, and adds the course to P1
        // when the number is new.
        assertEquals("1", call("startDownload", COURSE + "&number=1001&courseName=Lesson 1"));
        waitFor("1001", 4);
        assertEquals("1", call("startDownload", COURSE + "&number=1003&courseName=Lesson 3"));
        waitFor("1003", 4);
        JSONArray courses = new JSONArray(call("getDownList", "&projectCode=P1"));
        assertEquals(3, courses.length());
        // The added course is listed last.
        assertEquals("1003", courses.getJSONObject(2).getString("number"));

        // The path is read before the delete, because the delete removes both the file and the
        // course record.
        String file1 = localPath(course("1001").getDownLoadId());
        // 9999 matches no course, so the callback returns that number instead of 1, yet 1001 is
        // still deleted.
        assertEquals("9999", call("deleteDownload", "&projectCode=P1&number=1001,9999"));
        assertFalse(new File(file1).exists());
        courses = new JSONArray(call("getDownList", "&projectCode=P1"));
        assertEquals(2, courses.length());
        // The totals follow the delete: 1002 and 1003 remain, and both are finished.
        JSONObject project = new JSONArray(call("getClassList", "")).getJSONObject(0);
        assertEquals(2, project.getInt("totalNumber"));
        assertEquals(2, project.getInt("downloadedNum"));
        // logout releases the downloader; a delete after it still drops the file
        String file2 = localPath(course("1002").getDownLoadId());
        assertEquals("1", call("IMExit", "&callback=IMExit"));
        assertEquals("1", call("deleteDownload", "&projectCode=P1&number=1002,1003"));
        assertFalse(new File(file2).exists());
        // Deleting the project's last courses removes the project as well, so the list call gets
        // 0.
        assertEquals("0", call("getClassList", ""));

        // a project without courses takes the one started
        assertEquals("1", call("startDownload", COURSE + "&number=1002&courseName=Lesson 2"));
        waitFor("1002", 4);
        courses = new JSONArray(call("getDownList", "&projectCode=P1"));
        assertEquals(1, courses.length());
        assertTrue(new File(localPath(courses.getJSONObject(0).getString("downLoadId"))).isFile());
    }

    /**
     * Starts project P1 with two courses, passed as a JSON array in coderAry.
     */
    private String download() throws Exception {
        return call("Download", COURSE + "&projectName=English&coderAry="
                + "[{\"number\":\"1001\",\"courseName\":\"Lesson 1\"},{\"number\":\"1002\",\"courseName\":\"Lesson 2\"}]");
    }

    /** Calls the bridge as the page does and returns what its callback got. */
    private String call(String funName, String params) throws Exception {
        AppHost.webView(shell).loadUrl("about:blank");
        String url = AppHost.callBridge(shell, funName, params);
        String start = "javascript:" + funName + "('";
        assertTrue(url, url.startsWith(start));
        // Removes the javascript:name(' prefix and the closing '), so javascript:getClassList('0')
        // gives 0.
        return url.substring(start.length(), url.length() - 2);
    }

    private DownListInfoData course(String number) {
        // Looks a course up by number alone, across all projects, and returns null if none is
        // stored.
        return DataSupport.where("number = ?", number).findFirst(DownListInfoData.class);
    }

    private String localPath(String vodId) {
        // Each file's local path is stored under its download id, and an empty string comes back
        // if there is none.
        return SharedPreferencesUtil.getStringValue(shell, vodId, "");
    }

    /** Waits in real time, as the downloads take it, for the course to reach the state. */
    private void waitFor(String number, int state) throws InterruptedException {
        // 200 rounds of 25 ms give each wait about five seconds of wall time.
        for (int i = 0; i < 200; i++) {
            // Runs queued main-thread work so that state updates posted there land before the
            // database is read.
            ShadowLooper.idleMainLooper();
            DownListInfoData course = course(number);
            // State 1 alone is not enough: percent must also be above 0, so the download has
            // really begun.
            if (course != null && course.getState() == state && (state != 1 || course.getPercent() > 0)) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("course " + number + " never reached state " + state);
    }
}
