/*
 * Runs the text-and-listening exercise of package 25 end to end under Robolectric with native
 * graphics, against a site started before each test. setUp swaps in a media info provider that
 * logs every source a player is given, so the assertions can check playback order without real
 * audio. Each flow opens the exercise through TopicListHost.open, builds TextAndListeningActivity
 * from that intent, taps "At school" and takes the practice fragment by the tag "replace_tag". The
 * helpers then find a row's text view in container_layout, tap a word at a character offset,
 * choose a role from the drop-down and record a line with the fake microphone. The remaining test
 * checks the line bean's marker scans without any screen.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;

import com.iflytek.cloud.Microphone;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import site.SiteServer;
import vallatix.bean.TextAndListenBean;
import vallatix.bean.WordInfo;
import vallatix.litepal.NewWordsSqlInfo;
import vallatix.litepal.TextAndListeningInfo;
import vallatix.view.GetWordTextView;

/**
 * 文本听力对照 from the topic list of package 25: a word looked up and saved, a role-play restarted and
 * played to its end, then 结果测评 with the saved lines.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndListeningTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own site.
     */
    private SiteServer site;
    /** What the app's android.media.MediaPlayer was given to play; the device's decoder is the host's part, each clip lasting 400 ms. */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        site = AppHost.startSite();
        // The provider is asked once for each data source a player is given. It logs the source
        // and answers with a 400 ms duration and no preparation delay, so the idles below decide
        // whether a clip has finished.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // The log keeps the order in which players were given their sources, which the
                // evaluation assertions compare index by index.
                played.add(source);
                return new ShadowMediaPlayer.MediaInfo(400, 0);
            }
        });
    }

    @After
    public void tearDown() {
        site.stop();
        // Microphone is used only through static calls, so whatever a test left in it is cleared
        // here rather than carried into the next test.
        Microphone.clear();
    }

    private static View line(Fragment practice, int index) {
        // The index counts rows of container_layout; for example, 0 is Tom's "Hello, Amy." line
        // and 2 is the third row.
        return ((ViewGroup) practice.getView().findViewById(R.id.container_layout)).getChildAt(index)
                .findViewById(R.id.english_get_word_text_view);
    }

    private static boolean green(View line) {
        CharSequence text = ((TextView) line).getText();
        // True only for a Spanned text carrying at least one ForegroundColorSpan anywhere. The
        // colour itself is not checked, and a plain String counts as not highlighted.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length > 0;
    }

    /** Taps the word at index in the line, as a finger does. */
    private static void tapWord(GetWordTextView line, int index) {
        // Idling after the touch lets the screen handle what the press and lift posted, including
        // the word lookup.
        touchWord(line, index);
        ShadowLooper.idleMainLooper();
    }

    /** The finger's press and lift on the word, before the screen handles what they posted. */
    private static void touchWord(GetWordTextView line, int index) {
        // Advances the looper 100 ms of clock time first, so anything posted with a delay up to
        // that runs before the touch.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The point lies 1 px right of the character's left edge and 1 px above the first line's
        // baseline, inside that glyph. For index 6, "Tom : ".length(), that is the 'H' of "Hello".
        float x = line.getTotalPaddingLeft() + line.getLayout().getPrimaryHorizontal(index) + 1;
        float y = line.getTotalPaddingTop() + line.getLayout().getLineBaseline(0) - 1;
        // The press and the lift share one point, so the view sees a tap rather than a drag;
        // nothing is idled here, which leaves their posted work pending.
        line.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Records the highlighted line while the words are said. */
    private static void read(Fragment practice, String words) {
        // The first click starts recording, the words are queued while it runs, and the second
        // click stops it.
        TopicListHost.click(practice.getView().findViewById(R.id.record_iv));
        Microphone.speak(words);
        TopicListHost.click(practice.getView().findViewById(R.id.record_iv));
    }

    private static void chooseRole(Fragment practice, String role) {
        // The drop-down is opened, the role is picked by its visible text, and 500 ms then pass so
        // that what the choice posts runs.
        TopicListHost.click(practice.getView().findViewById(R.id.dropDownTriangle));
        TrainingHost.tapText(practice.getActivity(), role);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aWordIsSavedAndARestartedRolePlayEndsInTheEvaluation() throws Exception {
        Intent intent = TopicListHost.open(site, "文本听力对照");
        // The key under which the saved role-play record and the evaluation intent are looked up:
        // the download path followed by "_2517_1".
        String titleId = intent.getStringExtra("download_file_path") + "_2517_1";
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(TextAndListeningActivity.class, intent).setup().get();
        TrainingHost.tapText(screen, "At school");
        Fragment practice = screen.getSupportFragmentManager().findFragmentByTag("replace_tag");
        assertEquals("Tom : Hello, Amy.", ((TextView) line(practice, 0)).getText().toString());

        // Offset 6 skips "Tom : ", so the tap lands on "Hello".
        tapWord((GetWordTextView) line(practice, 0), "Tom : ".length());
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Hello", ((TextView) bubble.getContentView().findViewById(R.id.titlePop)).getText().toString());
        assertEquals("英[həˈləʊ]    美[həˈloʊ]", ((TextView) bubble.getContentView().findViewById(R.id.speechPop)).getText().toString());
        bubble.getContentView().findViewById(R.id.wordCollectorPop).performClick();
        assertEquals("单词添加成功", ShadowToast.getTextOfLatestToast());
        // Collecting the word stores exactly one NewWordsSqlInfo row whose query is "Hello".
        assertEquals(1, DataSupport.where("query = ?", "Hello").count(NewWordsSqlInfo.class));

        // Tom reads the first line, Amy's is played, then the run is restarted
        chooseRole(practice, "Tom");
        // As Tom's line, row 0 is highlighted as the line to read.
        assertTrue(green(line(practice, 0)));
        // the practice hides the title bar; a volume key is left to the system and leaves it hidden
        assertFalse(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar).getVisibility());
        read(practice, "Hello Amy");
        DialogFragment choice;
        // start_or_pause opens a bottom dialog, and its first row is picked; the role is then
        // chosen again from the start.
        TopicListHost.click(practice.getView().findViewById(R.id.start_or_pause_iv));
        choice = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog");
        ListView choices = (ListView) choice.getDialog().findViewById(R.id.lvGroup);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        ShadowLooper.idleMainLooper();

        chooseRole(practice, "Tom");
        assertTrue(green(line(practice, 0)));
        read(practice, "Hello Amy");
        // 500 ms is longer than the 400 ms each clip lasts, so Amy's row 1 plays to its end and
        // the highlight moves on to Tom's row 2.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(green(line(practice, 2)));
        read(practice, "I know It is a");
        ShadowLooper.idleMainLooper();

        TextAndListeningInfo saved = DataSupport.where("titleId = ?", titleId).findFirst(TextAndListeningInfo.class, true);
        // Tom read three times, but only the two readings made after the restart are in the saved
        // record's file list, which is loaded eagerly by findFirst's true.
        assertEquals(2, saved.getFileRecordList().size());
        // Finishing the last line starts EvaluatingActivity with the same titleId, while the
        // practice screen still shows "At school".
        Intent evaluation = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluatingActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals(titleId, evaluation.getStringExtra("titleId"));
        assertTrue(AppHost.visibleTexts(screen.getWindow().getDecorView()).contains("At school"));

        // 结果测评: each saved line with its level; a tap plays its recording, the header plays them all
        FragmentActivity results = (FragmentActivity) Robolectric.buildActivity(EvaluatingActivity.class, evaluation).setup().get();
        ListView rows = (ListView) results.findViewById(R.id.listview);
        // The first saved line is child 2 of the list; child 3 holds the second line.
        View first = rows.getChildAt(2);
        assertEquals("Tom : Hello, Amy.", ((TextView) first.findViewById(R.id.evaluatingContent_tv)).getText().toString());
        assertEquals(R.mipmap.icon_level_level_a, shadowOf(((ImageView) first.findViewById(R.id.letter_icon_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_level_level_b, shadowOf(((ImageView) rows.getChildAt(3).findViewById(R.id.letter_icon_iv)).getDrawable()).getCreatedFromResId());
        played.clear();
        // Tapping row 3 plays saved record 1, the first source logged after the log was cleared.
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        assertEquals(DataSource.toDataSource(saved.getFileRecordList().get(1).getPath()), played.get(0));
        played.clear();
        results.findViewById(R.id.iv_img).performClick();
        // One second is enough for both 400 ms clips, 800 ms in all, and they play in saved order.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, played.size());
        assertEquals(DataSource.toDataSource(saved.getFileRecordList().get(0).getPath()), played.get(0));
        assertEquals(DataSource.toDataSource(saved.getFileRecordList().get(1).getPath()), played.get(1));

        // the header tapped again while the second line plays stops the run
        played.clear();
        results.findViewById(R.id.iv_img).performClick();
        // After 500 ms the first 400 ms clip is over and the second has started. The second tap
        // stops the run: a further second logs nothing new, and the header shows the pause icon.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        results.findViewById(R.id.iv_img).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, played.size());
        assertEquals(R.mipmap.icon_film_pause, shadowOf(((ImageView) results.findViewById(R.id.iv_img)).getDrawable()).getCreatedFromResId());
    }

    /** A line shows its text without the [skimming] and <repeat> markers; the scans still find the marked words. */
    @Test
    public void aLinesMarkedWordsAreFoundThoughItsTextDropsTheMarkers() {
        // The sentence carries the markers, and the speaker and " : " are put in front of it. In
        // "Tom : [Hello], <Amy>.", "[Hello]" spans offsets 6 to 13 and "<Amy>" spans 15 to 20, so
        // the scans give offsets into the marked text, not into getSentence.
        TextAndListenBean line = new TextAndListenBean("Tom", "", "", "[Hello], <Amy>.");
        assertEquals("Tom : Hello, Amy.", line.getSentence());
        List<WordInfo> skimming = line.getSkimmingList();
        assertEquals(1, skimming.size());
        assertEquals("[Hello]", "Tom : [Hello], <Amy>.".substring(skimming.get(0).getStart(), skimming.get(0).getEnd()));
        List<WordInfo> continuous = line.getContinuousList();
        assertEquals(1, continuous.size());
        assertEquals("<Amy>", "Tom : [Hello], <Amy>.".substring(continuous.get(0).getStart(), continuous.get(0).getEnd()));
    }

    @Test
    public void aWordTappedBeforeItsLookupAnswersIsNotSaved() throws Exception {
        Intent intent = TopicListHost.open(site, "文本听力对照");
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(TextAndListeningActivity.class, intent).setup().get();
        TrainingHost.tapText(screen, "At school");
        Fragment practice = screen.getSupportFragmentManager().findFragmentByTag("replace_tag");

        // Only the touch is sent, without idling, so collecting happens before the lookup has
        // answered.
        touchWord((GetWordTextView) line(practice, 0), "Tom : ".length());
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        bubble.getContentView().findViewById(R.id.wordCollectorPop).performClick();
        assertEquals("暂无本词释义", ShadowToast.getTextOfLatestToast());
        // Letting the lookup finish afterwards still stores no row for "Hello".
        ShadowLooper.idleMainLooper();
        assertEquals(0, DataSupport.where("query = ?", "Hello").count(NewWordsSqlInfo.class));
    }

    @Test
    public void aMissingLineOfTheOtherRoleIsPassedOver() throws Exception {
        Intent intent = TopicListHost.open(site, "文本听力对照");
        // The other role's clip for the third line is deleted before the screen opens; delete
        // returns false when nothing was removed, which fails the test.
        assertTrue(new java.io.File(intent.getStringExtra("download_file_path") + "/"
                + intent.getStringExtra("download_audio_path") + "/t_like_book.wav").delete());
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(TextAndListeningActivity.class, intent).setup().get();
        TrainingHost.tapText(screen, "At school");
        Fragment practice = screen.getSupportFragmentManager().findFragmentByTag("replace_tag");

        chooseRole(practice, "Tom");
        read(practice, "Hello Amy");
        // Once Tom's line is read, the missing clip gives the toast "音频不存在", and row 2 is still
        // highlighted with recording enabled.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("音频不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(green(line(practice, 2)));
        assertTrue(practice.getView().findViewById(R.id.record_iv).isEnabled());
    }
}
