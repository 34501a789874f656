/*
 * Checks the trial limit that goLive takes from the page's time parameter. Before each test the
 * username preference is set to 13800000000, and a PreviewGSInfo row for that phone and room
 * 12345678 is saved with 100 seconds used. The expected times left assume goLive finds that row by
 * the phone and room. usedTime reads the stored value back through LitePal once the screen has
 * been destroyed.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raltanex.xinxinapp.bean.PreviewGSInfo;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The page's time limits a live class: the time used is kept per phone and room, and a used-up trial does not open. */
@RunWith(RobolectricTestRunner.class)
public class LiveTrialTest {

    private static final String ROOM = "&roomNumber=12345678&introduceFlag=0&isPrivate=0";

    private LiveHost host;

    @Before
    public void launch() throws Exception {
        host = new LiveHost();
        SharedPreferencesUtil.setStringValue(host.shell, "username", "13800000000");
        PreviewGSInfo used = new PreviewGSInfo();
        used.setPhone("13800000000");
        used.setRoomNumber("12345678");
        used.setUsedTime(100);
        used.save();
    }

    @After
    public void stopSite() throws Exception {
        host.stop();
    }

    private static int usedTime() {
        return DataSupport.where("phone = ? and roomNumber = ?", "13800000000", "12345678")
                .findFirst(PreviewGSInfo.class).getUsedTime();
    }

    @Test
    public void aTrialShowsTheTimeLeftCountsOnFromTheTimeUsedAndEndsAtTheLimit() throws Exception {
        host.goLive(ROOM + "&time=160");
        // time=160 less the 100 already used leaves 60 seconds, shown as 1分0秒.
        LiveHost.toast("您的剩余体验时间为：1分0秒");
        ActivityController<GSPlayerActivity> live = host.open();
        LiveHost.toast("您已加入成功");
        // 58 seconds and then one more: the screen is open at 58 and has closed by 59 seconds of
        // looper time after the join.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertFalse(live.get().isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("体验时间已到", ShadowToast.getTextOfLatestToast());
        assertTrue(live.get().isFinishing());
        live.pause().stop().destroy();
        // After destroy the stored time used has become 160, the whole limit.
        assertEquals(160, usedTime());
    }

    @Test
    public void aUsedUpOrZeroTrialDoesNotOpenTheClass() throws Exception {
        // A limit equal to the 100 seconds used leaves nothing, so no screen starts.
        host.goLive(ROOM + "&time=100");
        LiveHost.toast("您的体验时间已经到了");
        assertNull(shadowOf(host.shell).getNextStartedActivity());

        ShadowToast.reset();
        // Room 999 has no saved row, so here time=0 alone refuses the class.
        host.goLive("&roomNumber=999&introduceFlag=0&isPrivate=0&time=0");
        LiveHost.toast("您的体验时间已经到了");
        assertNull(shadowOf(host.shell).getNextStartedActivity());
    }

    @Test
    public void withoutATimeTheClassHasNoLimit() throws Exception {
        host.goLive(ROOM);
        ActivityController<GSPlayerActivity> live = host.open();
        LiveHost.toast("您已加入成功");
        // An hour of looper time passes with no time parameter; the screen stays open and the
        // saved 100 seconds is left as it was.
        ShadowLooper.idleMainLooper(3600, TimeUnit.SECONDS);
        assertFalse(live.get().isFinishing());
        live.pause().stop().destroy();
        assertEquals(100, usedTime());
    }
}
