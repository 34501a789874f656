/*
 * Drives the live-class join path under Robolectric. Before each test a LiveHost starts the site
 * and launches the shell, and after it the site is stopped. A test calls goLive with room
 * parameters, opens the GSPlayerActivity the shell started, and then plays room events or the
 * clock against it. Room callbacks run on a thread of their own through LiveHost.room. Timeouts
 * are checked by advancing the main looper's clock rather than by waiting in real time.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.UserInfo;
import com.raltanex.gensee.fragement.DocFragment;
import com.raltanex.gensee.fragement.ViedoFragment_showOnDoc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.calmeria.tiger.R;

/** goLive joins a live room; a join that never comes times out; leaving leaves the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveJoinTest {

    private LiveHost host;

    @Before
    public void launch() throws Exception {
        host = new LiveHost();
    }

    @After
    public void stopSite() throws Exception {
        host.stop();
    }

    @Test
    public void joinsWithThePageParamsShowsTheAreasAndCountAndLeavesOnBackConfirm() throws Exception {
        // goLive answers with the page's callBack name as a javascript: URL carrying '1';
        // callBack=liveBack comes from LiveHost.PAGE.
        assertEquals("javascript:liveBack('1')", host.goLive("&roomNumber=12345678&introduceFlag=0&isPrivate=0"));
        final GSPlayerActivity live = host.open().get();
        LiveHost.toast("您已加入成功");
        // roomOf reads the activity's simpleImpl field by reflection, so renaming that field
        // breaks these tests.
        final RtSimpleImpl room = LiveHost.roomOf(live);
        UserInfo self = room.getRtSdk().getSelfUserInfo();
        // 42 and "Lily" are the uid and niceName in LiveHost.PAGE, so this shows the page params
        // reach the room's self user.
        assertEquals(42, self.getId());
        assertEquals("Lily", self.getName());

        Fragment big = live.getSupportFragmentManager().findFragmentById(R.id.fragment_big);
        Fragment tiny = live.getSupportFragmentManager().findFragmentById(R.id.fragment_tiny);
        assertTrue(big instanceof DocFragment && big.isVisible());
        assertTrue(tiny instanceof ViedoFragment_showOnDoc && tiny.isVisible());

        // Users 7 and 8 join and 8 leaves, all on the room's thread; the count label is expected
        // to read "1人" afterwards.
        LiveHost.room(new Runnable() {
            @Override
            public void run() {
                room.onRoomUserJoin(new UserInfo(7, "Teacher", false));
                room.onRoomUserJoin(new UserInfo(8, "Tom", false));
                room.onRoomUserLeave(new UserInfo(8, "Tom", false));
            }
        });
        assertEquals("1人", ((TextView) live.findViewById(R.id.on_line_people_tv)).getText().toString());

        live.onBackPressed();
        // Back opens a confirm dialog and only its positive button leaves, so gone polls until the
        // screen is finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LiveHost.gone(live);
        // A null self user after leaving is how the test sees the room was left.
        assertEquals(null, room.getRtSdk().getSelfUserInfo());
    }

    @Test
    public void aRoomIdThatIsNotAllDigitsJoinsAsTheLiveId() throws Exception {
        // join itself waits for the success toast, so a room id that is not all digits passes only
        // if the join completes.
        host.join("&roomNumber=ab12cd&introduceFlag=0&isPrivate=0");
    }

    @Test
    public void aJoinThatNeverComesTimesOutAndNotAfterTheScreenIsGone() throws Exception {
        // A domain of "no host" brings the domain error toast and no join, so the screen is left
        // waiting for its timeout.
        host.goLive("&roomNumber=12345678&introduceFlag=0&isPrivate=0&domain=no host");
        GSPlayerActivity waiting = host.open().get();
        LiveHost.toast("域名domain不正确");
        // 28 seconds and then one more: the screen must still be open at 28 and finished by 29,
        // which puts the timeout in that window.
        ShadowLooper.idleMainLooper(28, TimeUnit.SECONDS);
        assertFalse(waiting.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("连接超时，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(waiting.isFinishing());

        host.goLive("&roomNumber=12345678&introduceFlag=0&isPrivate=0&domain=no host");
        ActivityController<GSPlayerActivity> left = host.open();
        LiveHost.toast("域名domain不正确");
        // Clears earlier toasts so the count at the end sees only toasts shown after leaving.
        ShadowToast.reset();
        left.get().onBackPressed();
        assertTrue(left.get().isFinishing());
        // The screen is paused, stopped and destroyed as the system would, then 31 seconds of
        // looper time pass the timeout window and no toast may appear.
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
