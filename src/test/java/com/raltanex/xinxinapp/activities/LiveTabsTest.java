/*
 * Exercises the tab area under the live class: which tabs appear for the page's introduceFlag and
 * isPrivate values, public and private chat, sharing, questions with answers, and replies that
 * arrive after the screen is gone. Each test joins through LiveHost and finds a tab by its
 * fragment type. List rows are read through their adapters, and room callbacks are played on their
 * own thread with LiveHost.room. The helpers until, rowsShow and shows poll by idling the looper
 * up to 250 times and fail the test if the result never shows.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;
import com.gensee.qa.QaAnswer;
import com.gensee.qa.QaQuestion;
import com.gensee.room.SentChats;
import com.raltanex.gensee.fragement.QaFragment;
import com.raltanex.gensee.fragement.TeacherFragment;
import com.raltanex.xinxinapp.fragment.ChatFragment;
import com.raltanex.xinxinapp.fragment.ChatPrivateFragment;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;

/** The tabs under the live class: chat, the teacher, private chat or questions. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabsTest {

    private LiveHost host;

    @Before
    public void launch() throws Exception {
        host = new LiveHost();
    }

    @After
    public void stopSite() throws Exception {
        host.stop();
    }

    /**
     * Returns the first fragment of the given type in getFragments order, or fails the test when
     * there is none.
     */
    private static <T extends Fragment> T tab(GSPlayerActivity live, Class<T> type) {
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * The tab titles are the visible texts of the sliding tab strip, in the order
     * AppHost.visibleTexts gives them.
     */
    private static List<String> tabs(GSPlayerActivity live) {
        return AppHost.visibleTexts(live.findViewById(R.id.easy_sliding_tabs));
    }

    /** The texts of the list's rows, the header left out. */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // Starting at getHeaderViewsCount skips the header rows. getView with a null convertView
        // builds each row afresh from the adapter's data, whether or not it is laid out on screen.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            rows.append(AppHost.visibleTexts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return rows.toString();
    }

    private static void rowsShow(final ListView list, final String text) throws Exception {
        LiveHost.until(text + " in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rows are joined into one string, so a row matches when any of its lines
                // contains the text.
                return rows(list).contains(text);
            }
        });
    }

    /** Waits for the picture Glide loads from the site. */
    private static void shows(final ImageView picture) throws Exception {
        LiveHost.until("a picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-null drawable is taken as the picture having loaded.
                return picture.getDrawable() != null;
            }
        });
    }

    /**
     * Sends the room's chat-mode callback from a thread of its own; the tests use 0 to bar sending
     * and 1 to allow it.
     */
    private static void chatMode(final GSPlayerActivity live, final int mode) throws Exception {
        LiveHost.room(new Runnable() {
            @Override
            public void run() {
                try {
                    // roomOf throws a checked exception, so it is wrapped to leave the Runnable.
                    LiveHost.roomOf(live).onChatMode(mode);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /** A tap; ButterKnife then takes the next tap only once the main looper has run. */
    private static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void publicChatWithShareAndQuestions() throws Exception {
        // The URL stored under "img" is the avatar the chat row is expected to load from the site.
        String img = host.site.url("/imgShare/zipShare/11/14/11/image/cat.png");
        SharedPreferencesUtil.setStringValue(host.shell, "img", img);
        final GSPlayerActivity live = host.join("&roomNumber=12345678&introduceFlag=0&isPrivate=0"
                + "&shareFlg=1&shareUrl=http://example.invalid/live?a=1raetb=2");
        // With introduceFlag=0 and isPrivate=0 only the chat and question tabs appear.
        assertEquals(Arrays.asList("聊天", "问答"), tabs(live));

        View chat = tab(live, ChatFragment.class).getView();
        chat.findViewById(R.id.share_btn).performClick();
        UMWeb shared = (UMWeb) ShareAction.getLastShared().getMedia();
        assertEquals("http://example.invalid/live?a=1&b=2", shared.toUrl());
        assertEquals("Reading", shared.getTitle());

        // Under mode 0 the send only shows the muted toast; once mode 1 arrives, the same text in
        // the box goes out.
        chatMode(live, 0);
        ((EditText) chat.findViewById(R.id.edittalking)).setText("hello");
        chat.findViewById(R.id.send_tv).performClick();
        assertEquals("当前课堂已禁言", ShadowToast.getTextOfLatestToast());
        chatMode(live, 1);
        chat.findViewById(R.id.send_tv).performClick();
        ListView list = (ListView) chat.findViewById(R.id.listview);
        rowsShow(list, "Lily : hello");
        View row = list.getChildAt(list.getChildCount() - 1);
        // The row's time must have the HH:mm:ss shape, two digits in each field.
        assertTrue(((TextView) row.findViewById(R.id.time_tv)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Lily : hello", ((TextView) row.findViewById(R.id.chat_context)).getText().toString());
        shows((ImageView) row.findViewById(R.id.icon_iv));

        View qa = tab(live, QaFragment.class).getView();
        ((EditText) qa.findViewById(R.id.gsQaEdit)).setText("What is a verb?");
        qa.findViewById(R.id.gsQaSend).performClick();
        final ExpandableListView questions = (ExpandableListView) qa.findViewById(R.id.gsQaListView);
        LiveHost.until("the question", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return questions.getExpandableListAdapter().getGroupCount() == 1;
            }
        });
        // The adapter's group is the QaQuestion object itself, so the test can attach an answer to
        // it and hand it back through onQaQuestion.
        final QaQuestion asked = (QaQuestion) questions.getExpandableListAdapter().getGroup(0);
        assertEquals("What is a verb?", asked.getStrQuestionContent());
        LiveHost.room(new Runnable() {
            @Override
            public void run() {
                asked.setQaAnswerList(Collections.singletonList(new QaAnswer("A doing word.", "Ms Wang", 0)));
                live.onQaQuestion(asked, 1);
            }
        });
        // Child 0 of group 0 shows the answer as a label, the answer text and the answerer after
        // "- ".
        assertEquals(Arrays.asList("A:", "A doing word.", "- Ms Wang"), AppHost.visibleTexts(
                questions.getExpandableListAdapter().getChildView(0, 0, true, null, questions)));

        // The chat's view made again, as a pager does with a page it lets go: it still chats.
        ChatFragment chatTab = tab(live, ChatFragment.class);
        // Detaching and attaching with commitNow tears down and rebuilds the chat fragment's view
        // at once. The view is then fetched again, because the old one is gone, and a send is made
        // from it.
        live.getSupportFragmentManager().beginTransaction().detach(chatTab).commitNow();
        live.getSupportFragmentManager().beginTransaction().attach(chatTab).commitNow();
        chat = chatTab.getView();
        ((EditText) chat.findViewById(R.id.edittalking)).setText("again");
        chat.findViewById(R.id.send_tv).performClick();
        rowsShow((ListView) chat.findViewById(R.id.listview), "Lily : again");
    }

    @Test
    public void answersComingAfterTheScreenIsGoneShowNothing() throws Exception {
        final GSPlayerActivity live = host.join("&roomNumber=12345678&introduceFlag=0&isPrivate=0");
        final View chat = tab(live, ChatFragment.class).getView();
        final View qa = tab(live, QaFragment.class).getView();
        ((EditText) chat.findViewById(R.id.edittalking)).setText("hello");
        ((EditText) qa.findViewById(R.id.gsQaEdit)).setText("What is a verb?");
        // A message sent in the room, then a message and a question after Back's OK has left it:
        // all answered once the screen is gone.
        LiveHost.whileRoomBusy(live, new Runnable() {
            @Override
            public void run() {
                // This tap happens while the room is still held on the earlier request, so its
                // reply waits in the room's queue.
                tap(chat, R.id.send_tv);
                live.onBackPressed();
                // Back's OK leaves the room, and the idle lets the leave run before the next two
                // taps.
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                tap(chat, R.id.send_tv);
                tap(qa, R.id.gsQaSend);
                // The screen is ended before whileRoomBusy frees the room, so all the queued
                // replies arrive after destroy.
                LiveHost.close(live);
            }
        });
        // Neither send-failure toast may show when those late replies come in.
        assertFalse(ShadowToast.showedToast("发送消息失败") || ShadowToast.showedToast("发送失败"));
    }

    @Test
    public void teacherAndPrivateChat() throws Exception {
        // introduceFlag=1 and isPrivate=1 add the teacher and private-chat tabs; the page gives
        // shareFlg but no shareUrl.
        final GSPlayerActivity live = host.join("&roomNumber=12345678&introduceFlag=1&isPrivate=1&shareFlg=1&teacherImg="
                + host.site.url("/imgShare/zipShare/11/14/11/image/apple.png"));
        assertEquals(Arrays.asList("聊天", "讲师", "私聊"), tabs(live));

        View teacher = tab(live, TeacherFragment.class).getView();
        // The texts are the teacherName, teacherNameEn and teacherIntroduce values in
        // LiveHost.PAGE.
        assertEquals(Arrays.asList("王老师", "Ms Wang", "Ten years of teaching"), AppHost.visibleTexts(teacher));
        // Waits for the teacherImg picture from the site to load into the tab's first ImageView.
        shows(PageResultScreensTest.find(teacher, ImageView.class));

        // The page gave no share link: both chats share without one.
        ChatPrivateFragment privateChat = tab(live, ChatPrivateFragment.class);
        tap(privateChat.getView(), R.id.share_btn);
        // With no shareUrl in the page, the shared link is the empty string.
        assertEquals("", ((UMWeb) ShareAction.getLastShared().getMedia()).toUrl());
        tap(tab(live, ChatFragment.class).getView(), R.id.share_btn);
        assertEquals("Reading", ((UMWeb) ShareAction.getLastShared().getMedia()).getTitle());

        // SentChats wraps the room and is put into the private fragment's rtSdk field by
        // reflection; its toPerson list is read below to see the private messages sent.
        SentChats room = new SentChats(LiveHost.roomOf(live));
        Field rtSdk = ChatPrivateFragment.class.getDeclaredField("rtSdk");
        rtSdk.setAccessible(true);
        rtSdk.set(privateChat, room);
        final View chat = privateChat.getView();
        EditText input = (EditText) chat.findViewById(R.id.edittalking);
        input.setText("hi");
        chat.findViewById(R.id.send_tv).performClick();
        // Before any message from the teacher has arrived, a private send only shows this toast.
        assertEquals("请等待老师开启私聊功能", ShadowToast.getTextOfLatestToast());

        LiveHost.room(new Runnable() {
            @Override
            public void run() {
                ChatMsg msg = new ChatMsg();
                msg.setContent("<span>Welcome</span>");
                msg.setRichText("<span>Welcome</span>");
                msg.setSender("Ms Wang");
                msg.setSenderId(7);
                msg.setSenderRole(7);
                msg.setChatMsgType(2);
                live.onChatMessage(msg);
            }
        });
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView list = (ListView) chat.findViewById(R.id.listview);
        // The span markup is not shown; the row reads as sender name, colon and the plain text.
        rowsShow(list, "Ms Wang : Welcome");

        // The "hi" still in the box is sent now that the teacher's message has arrived.
        chat.findViewById(R.id.send_tv).performClick();
        rowsShow(list, "Lily : hi");
        input.setText("bye");
        // The IME send action on the edit box sends, as the button does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        rowsShow(list, "Lily : bye");
        // There are two private sends, each of type 2 and addressed to 7, the sender of the
        // teacher's message.
        assertEquals(2, room.toPerson.size());
        for (ChatMsg sent : room.toPerson) {
            assertEquals(2, sent.getChatMsgType());
            assertEquals(7, sent.getReceiverId());
        }

        // Tapped while the room is busy, answered once the screen is gone.
        input.setText("later");
        // A private send is queued behind the busy room and answered after close; whileRoomBusy
        // fails if that answer throws on the room's thread.
        LiveHost.whileRoomBusy(live, new Runnable() {
            @Override
            public void run() {
                tap(chat, R.id.send_tv);
                LiveHost.close(live);
            }
        });
    }
}
