/*
 * Checks MyUtils helpers and the SharedPreferencesUtil and TimeUtil classes against Robolectric's
 * application, files directory, shared preferences and LitePal database. Each test writes its own
 * data first and then checks only what the helper returns or leaves behind. The topics are the
 * score-to-level mapping, downloaded package paths and files, PCM byte conversion, what logout
 * clears and pauses, digit and time texts, stored bean lists, and time-zone-free durations.
 */
package vallatix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import com.raltanex.xinxinapp.bean.ClassInfoData;
import com.raltanex.xinxinapp.bean.DownListInfoData;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vallatix.bean.EvaluatingBean;

@RunWith(RobolectricTestRunner.class)
public class MyUtilsTest {

    /** A score becomes the index of the level arrays (0 = A) and the letter of the evaluation list. */
    @Test
    public void scoreGivesLevelAToD() {
        // Boundary pairs: 4.0 gives A and 3.99 gives B, 3.0 gives B, 2.0 gives C, and 1.99 gives
        // D.
        float[] scores = {5.0f, 4.0f, 3.99f, 3.0f, 2.0f, 1.99f, 0f};
        String[] letters = {"A", "A", "B", "B", "C", "D", "D"};
        for (int i = 0; i < scores.length; i++) {
            int level = MyUtils.getLevelByScore(scores[i]);
            assertEquals(letters[i], new EvaluatingBean("", level, "").getResultLevel());
        }
        // Only levels 0 to 3 have letters; level 4 gives null.
        assertNull(new EvaluatingBean("", 4, "").getResultLevel());
    }

    /** A downloaded package is found by its id: "<id>_unzip/<id>.txt" is read, a broken one deleted. */
    @Test
    public void packagePathsFollowTheUrlsId() throws Exception {
        // The expected "25" matches both the zip's name and the first numbered folder, so this
        // case does not tell which of them the method reads.
        assertEquals("25", MyUtils.getDataIDByURL("http://127.0.0.1:8082/imgShare/zipShare/25/23/25.zip"));
        File unzip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "25_unzip");
        File data = new File(unzip, "audio/25.txt");
        data.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(data);
        out.write("{\"topicTitle\":\"生词本\"}".getBytes("UTF-8"));
        out.close();

        assertTrue(MyUtils.fileExist(unzip.getPath()));
        assertEquals("{\"topicTitle\":\"生词本\"}", MyUtils.getFileFromSD(data.getPath()));
        // A file that is not there gives null, not "".
        assertNull(MyUtils.getFileFromSD(data.getPath() + ".missing"));
        // The unzip folder holds a nested audio folder, so fileExist returning false afterwards
        // shows the whole tree was removed.
        MyUtils.deleteFile(unzip);
        assertFalse(MyUtils.fileExist(unzip.getPath()));
        assertFalse(MyUtils.fileExist(null));
    }

    /** The dubbing recorder writes its samples as 16-bit PCM in the chosen byte order, into a new folder. */
    @Test
    public void recordingIsWrittenAsPcmBytes() throws Exception {
        // Expected bytes: 0x1234 gives 34 12 little-endian, and -2 is 0xFFFE, giving FE FF. A
        // count of 2 converts only the first two samples, so 7 is left out and 4 bytes result.
        short[] samples = {0x1234, -2, 7};
        assertArrayEquals(new byte[]{0x34, 0x12, (byte) 0xFE, (byte) 0xFF}, MyUtils.GetByteBuffer(samples, 2, false));
        // true flips each pair to big-endian order.
        assertArrayEquals(new byte[]{0x12, 0x34, (byte) 0xFF, (byte) 0xFE}, MyUtils.GetByteBuffer(samples, 2, true));

        File pcm = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dub/0.pcm");
        // The dub folder does not exist yet, so the stream factory must create the parent folders;
        // 3 samples at 2 bytes each give the 6 bytes checked below.
        BufferedOutputStream out = MyUtils.GetBufferedOutputStreamFromFile(pcm.getPath());
        out.write(MyUtils.GetByteBuffer(samples, 3, false));
        out.close();
        assertEquals(6, pcm.length());
    }

    /** Logout forgets the login but keeps the downloaded videos' paths and the chat positions. */
    @Test
    public void logoutClearsOnlyTheLogin() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences app = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences shared = context.getSharedPreferences("FingertipSZ", Context.MODE_PRIVATE);
        // Login keys and keeper keys are spread over both files: vod1 and room1 must survive the
        // clear.
        app.edit().putString("username", "13800000000").putString("pwd", "x").putString("vod1", "/sd/vod1").commit();
        shared.edit().putString("loginData", "13800000000,a").putLong("room1", 5L).commit();

        MyUtils.clearSharedPreferenceData(context);

        assertFalse(app.contains("username"));
        assertFalse(app.contains("pwd"));
        assertFalse(shared.contains("loginData"));
        assertEquals("/sd/vod1", app.getString("vod1", null));
        assertEquals(5L, shared.getLong("room1", -1));
    }

    /** Before the downloader is released, running and waiting course downloads are saved as paused. */
    @Test
    public void logoutPausesTheDownloads() {
        List<DownListInfoData> courses = new ArrayList<DownListInfoData>();
        // States 1 to 4 are saved, and the expected result is 3, 3, 3, 4: states 1 and 2 become 3,
        // state 3 is unchanged and state 4 is left alone.
        for (int state = 1; state <= 4; state++) {
            DownListInfoData course = new DownListInfoData();
            course.setNumber("c" + state);
            course.setState(state);
            courses.add(course);
        }
        DataSupport.saveAll(courses);
        ClassInfoData project = new ClassInfoData();
        project.setProjectCode("p1");
        project.setProjectState(1);
        project.setCourseBeanList(courses);
        project.save();

        // The project's state 1 is expected to become 0.
        MyUtils.saveProjectState();

        ClassInfoData read = DataSupport.where("projectCode = ?", "p1").findFirst(ClassInfoData.class, true);
        assertEquals(0, read.getProjectState());
        int[] states = new int[4];
        for (DownListInfoData course : read.getCourseBeanList()) {
            // An eager load need not keep the list order, so each course is placed by the digit
            // after its "c" prefix: c2 goes to index 1.
            states[Integer.parseInt(course.getNumber().substring(1)) - 1] = course.getState();
        }
        assertArrayEquals(new int[]{3, 3, 3, 4}, states);
    }

    /** A room code of digits only is a room number; the trial time left is told in words. */
    @Test
    public void roomCodesAndTimeTexts() {
        assertTrue(MyUtils.isNumber("20180123"));
        assertFalse(MyUtils.isNumber("a1b2"));
        // An empty string is not a number, so an empty room code is never taken as one.
        assertFalse(MyUtils.isNumber(""));
        // 3725 = 3600 + 2×60 + 5, giving 1 hour, 2 minutes, 5 seconds. 120 keeps a 0-second part
        // but drops the zero hours; 59 shows seconds only.
        assertEquals("1小时2分5秒", MyUtils.changeSecond(3725));
        assertEquals("2分0秒", MyUtils.changeSecond(120));
        assertEquals("59秒", MyUtils.changeSecond(59));
    }

    /** A list of beans kept under a tag is read back as those beans. */
    @Test
    public void aStoredListIsReadBackAsItsBeans() {
        Context context = RuntimeEnvironment.getApplication();
        List<EvaluatingBean> beans = new ArrayList<EvaluatingBean>();
        beans.add(new EvaluatingBean("Hello, Amy.", 1, "/sd/0.wav"));
        SharedPreferencesUtil.setTClassDataList(context, "evaluated", beans);

        // The element class is passed so that the stored list can be rebuilt as EvaluatingBean
        // objects.
        List<EvaluatingBean> read = SharedPreferencesUtil.getTClassDataList(context, "evaluated", EvaluatingBean.class);
        // Level 1 reads back as "B", so the level survived storage along with the path.
        assertEquals("B", read.get(0).getResultLevel());
        assertEquals("/sd/0.wav", read.get(0).getRecordPath());
    }

    /** A duration in milliseconds reads the same on a device outside UTC. */
    @Test
    public void aDurationIsTheSameInAnyTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // Shanghai is 8 hours ahead of UTC; a clock-time formatter in the local zone would give
        // 09:02:05 for 3725000 ms instead of 01:02:05.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("01:02:05", TimeUtil.getHMSByMillis(3725000L));
        } finally {
            // The default zone is restored in finally so that later tests are not run in Shanghai
            // time.
            TimeZone.setDefault(zone);
        }
    }
}
