/*
 * Checks the tabs under the playback screen. One test first joins a live class through the gensee
 * SDK under a fresh room number, sends a public chat and a question, and leaves. It then opens the
 * recording with that number and reads back the chat, question and teacher tabs. The other tests
 * change the playback parameters: a private class without an introduction must show only the chat
 * tab, and without a start time a chat row built twice must show the same texts. Fragments are
 * found by type in the activity's support fragment manager and read through their visible texts.
 */
package com.raltanex.gensee.voddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.SeekBar;

import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.room.RtSimpleImpl;
import com.gensee.taskret.OnTaskRet;
import com.raltanex.gensee.fragement.TeacherFragment;
import com.raltanex.xinxinapp.fragment.ChatVodFragment;
import com.raltanex.xinxinapp.fragment.GSQAFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import site.SiteServer;

/** The tabs under the player: the recorded chat, the teacher and the recording's questions. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTabsTest {

    private SiteServer site;
    private Activity play;

    @Before
    public void startSite() throws Exception {
        // Started before any recording or launch, so the app's settings point at this server.
        site = AppHost.startSite();
    }

    @After
    public void stop() {
        PlaybackOpenTest.close(play);
        site.stop();
    }

    @Test
    public void theRecordedChatFollowsPlaybackAndTheQuestionsAreListed() throws Exception {
        // The nanoTime suffix makes each run record into its own room, so chat from earlier runs
        // cannot show up.
        String number = "live" + System.nanoTime();
        recordLiveClass(number, "Hello teacher", "What is a noun?");
        // The recording opens with the default playback parameters, except that number=88 is
        // replaced by the room just recorded.
        play = PlaybackOpenTest.open(AppHost.launch(), PlaybackOpenTest.PLAYBACK.replace("number=88", "number=" + number));
        List<String> tabs = AppHost.visibleTexts(play.findViewById(R.id.easy_sliding_tabs));
        // With the default isPrivate=0 and introduceFlag=1, all three tab labels must be present.
        assertTrue(tabs.toString(), tabs.contains("聊天") && tabs.contains("讲师") && tabs.contains("问答"));

        // Waits up to 100 rounds for the recorded chat to reach the chat tab as playback advances.
        for (int i = 0; i < 100 && !texts(ChatVodFragment.class).contains("Ann : Hello teacher"); i++) {
            PlaybackOpenTest.waitFor(play, 100);
        }
        assertTrue(texts(ChatVodFragment.class).toString(), texts(ChatVodFragment.class).contains("Ann : Hello teacher"));
        // Said as the class began: shown at the page's startTime.
        assertTrue(texts(ChatVodFragment.class).contains(new SimpleDateFormat("HH:mm:ss").format(new Date(1700000000000L))));
        assertTrue(texts(GSQAFragment.class).toString(), texts(GSQAFragment.class).contains("Q: What is a noun?"));
        // The teacher tab must show the teacher's name.
        assertTrue(texts(TeacherFragment.class).contains("Li"));

        SeekBar seekBar = (SeekBar) play.findViewById(R.id.seekbarpalyviedo);
        SeekBar.OnSeekBarChangeListener drag = (SeekBar.OnSeekBarChangeListener) play;
        drag.onStartTrackingTouch(seekBar);
        // 300000 ms seeks to 5 minutes, past the chat said at the start, so the chat tab must no
        // longer list it.
        seekBar.setProgress(300000);
        drag.onStopTrackingTouch(seekBar);
        PlaybackOpenTest.waitFor(play, 1300);
        assertFalse(texts(ChatVodFragment.class).contains("Ann : Hello teacher"));
    }

    @Test
    public void aPrivateClassWithoutIntroductionHasOnlyTheChatTab() throws Exception {
        play = PlaybackOpenTest.open(AppHost.launch(), PlaybackOpenTest.PLAYBACK
                .replace("isPrivate=0&introduceFlag=1", "isPrivate=1&introduceFlag=0"));
        List<String> tabs = AppHost.visibleTexts(play.findViewById(R.id.easy_sliding_tabs));
        assertTrue(tabs.toString(), tabs.contains("聊天"));
        assertFalse(tabs.contains("讲师") || tabs.contains("问答"));
    }

    @Test
    public void withoutAStartTimeAChatRowShowsTheSameTimeOnEveryRedraw() throws Exception {
        play = PlaybackOpenTest.open(AppHost.launch(), PlaybackOpenTest.PLAYBACK.replace("&startTime=1700000000", ""));
        // The player hands over a message said 65 s into the class, on its own thread.
        final ChatMsg said = new ChatMsg();
        said.setContent("Hello teacher");
        said.setSender("Ann");
        said.setTimeStamp(65000);
        // The callback runs on a thread of its own; join makes sure it has returned before the UI
        // is polled.
        Thread player = new Thread(new Runnable() {
            @Override
            public void run() {
                ((PlayActivity) play).onChat(Collections.singletonList(said));
            }
        });
        player.start();
        player.join();
        for (int i = 0; i < 100 && !texts(ChatVodFragment.class).contains("Ann : Hello teacher"); i++) {
            PlaybackOpenTest.waitFor(play, 100);
        }
        ListView list = (ListView) fragment(ChatVodFragment.class).getView().findViewById(R.id.listview);
        // Builds row 1 twice from scratch with no view to reuse, so nothing cached in a recycled
        // row can make the texts agree.
        List<String> row = AppHost.visibleTexts(list.getAdapter().getView(1, null, list));
        assertTrue(row.toString(), row.contains("Ann : Hello teacher"));
        // Equal texts on both builds show that the row's time does not change between redraws.
        assertEquals(row, AppHost.visibleTexts(list.getAdapter().getView(1, null, list)));
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        // Returns the first attached fragment of that type, or throws an AssertionError naming the
        // type if there is none.
        for (Fragment f : ((FragmentActivity) play).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private List<String> texts(Class<? extends Fragment> type) {
        return AppHost.visibleTexts(fragment(type).getView());
    }

    /** Ann joins the stand-in's live class of that number, chats and asks: its recording keeps both. */
    private static void recordLiveClass(String number, String chat, String question) throws Exception {
        // Released by onRoomJoin, so the chat and the question are sent only after the join result
        // arrives.
        final CountDownLatch joined = new CountDownLatch(1);
        // Only the context and room-join callbacks matter here; the video, join and release
        // callbacks do nothing.
        final RtSimpleImpl room = new RtSimpleImpl() {
            @Override
            public Context onGetContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            protected void onVideoStart() {
            }

            @Override
            protected void onVideoEnd() {
            }

            @Override
            public void onJoin(boolean isPublish) {
            }

            @Override
            protected void onRelease(int reason) {
            }

            @Override
            public void onRoomJoin(int result, com.gensee.routine.UserInfo self, boolean svrFailover) {
                joined.countDown();
            }
        };
        InitParam param = new InitParam();
        param.setDomain("demo.gensee.com");
        param.setNumber(number);
        param.setNickName("Ann");
        param.setServiceType(ServiceType.ST_TRAINING);
        new RtComp(RuntimeEnvironment.getApplication(), new RtComp.Callback() {
            @Override
            public void onInited(String rtParam) {
                room.joinWithParam("", rtParam);
            }

            @Override
            public void onErr(int errCode) {
            }
        }).initWithGensee(param);
        assertTrue(joined.await(5, TimeUnit.SECONDS));
        // Counts down twice, once per task result, and is shared by the chat and the question.
        final CountDownLatch done = new CountDownLatch(2);
        OnTaskRet ret = new OnTaskRet() {
            @Override
            public void onTaskRet(boolean success, int code, String desc) {
                done.countDown();
            }
        };
        ChatMsg msg = new ChatMsg();
        msg.setContent(chat);
        room.getRtSdk().chatWithPublic(msg, ret);
        room.getRtSdk().qaAddQuestion(question, ret);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Leaves the room only after both sends have reported back.
        room.leave(false);
    }
}
