package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gensee.entity.ChatMsg;
import com.gensee.room.RtSdk;
import com.gensee.room.RtSimpleImpl;
import com.gensee.taskret.OnTaskRet;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.calmeria.tiger.AppHost;
import site.SiteServer;

/** The page's goLive from the launcher, the live screen it starts, and the room's side (its callbacks come on other threads). */
final class LiveHost {
    static final String PAGE = "&niceName=Lily&uid=42&watchPassword=pw&serviceType=training&thirdToken=tk"
            + "&domain=localhost&callBack=liveBack&teacherName=王老师&teacherNameEn=Ms Wang"
            + "&teacherIntroduce=Ten years of teaching&subject=Reading";

    final SiteServer site;
    final Activity shell;

    LiveHost() throws Exception {
        site = AppHost.startSite();
        shell = AppHost.launch();
    }

    /** Stops the site. */
    void stop() throws Exception {
        site.stop();
    }

    /** Calls goLive as the page does with PAGE plus params; answers the URL the page got back. */
    String goLive(String params) throws Exception {
        return AppHost.callBridge(shell, "goLive", PAGE + params);
    }

    /** The live screen goLive started, created as the system would. */
    ActivityController<GSPlayerActivity> open() {
        for (int i = 0; i < 250 && shadowOf(shell).peekNextStartedActivity() == null; i++) {
            idle();
        }
        Intent intent = shadowOf(shell).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(GSPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GSPlayerActivity.class, intent).setup();
    }

    /** goLive, then the screen, joined. */
    GSPlayerActivity join(String params) throws Exception {
        goLive(params);
        GSPlayerActivity live = open().get();
        toast("您已加入成功");
        return live;
    }

    static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    static void until(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250; i++) {
            if (done.call()) {
                return;
            }
            idle();
        }
        fail("never: " + what);
    }

    static void toast(final String text) throws Exception {
        until("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    static void gone(final Activity live) throws Exception {
        until("screen finishing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.isFinishing();
            }
        });
    }

    /** Does what the room does, on a thread of its own as the SDK does, then lets the screen handle it. */
    static void room(Runnable event) throws Exception {
        Thread t = new Thread(event);
        t.start();
        t.join();
        idle();
        idle();
    }

    /**
     * Keeps the room busy with an earlier request while the user does what: the requests made
     * meanwhile wait, in order, and are answered after it on the room's thread, which must not
     * crash.
     */
    static void whileRoomBusy(GSPlayerActivity live, Runnable what) throws Exception {
        RtSdk room = roomOf(live).getRtSdk();
        final CountDownLatch free = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crash[0] = e;
            }
        });
        try {
            room.chatWithPersion(new ChatMsg(), new OnTaskRet() {
                @Override
                public void onTaskRet(boolean sent, int code, String desc) {
                    try {
                        free.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            });
            what.run();
            free.countDown();
            room.chatWithPersion(new ChatMsg(), new OnTaskRet() {
                @Override
                public void onTaskRet(boolean sent, int code, String desc) {
                    done.countDown();
                }
            });
            assertTrue("the room never got through", done.await(5, TimeUnit.SECONDS));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        if (crash[0] != null) {
            throw new AssertionError("crashed on the room's thread", crash[0]);
        }
        idle();
        idle();
    }

    /** The screen finished and ended, as the system ends it. */
    static void close(Activity live) {
        live.finish();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(live);
        system.callActivityOnStop(live);
        system.callActivityOnDestroy(live);
    }

    static RtSimpleImpl roomOf(GSPlayerActivity live) throws Exception {
        return (RtSimpleImpl) field(live, "simpleImpl");
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
