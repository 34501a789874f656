/*
 * Opens the topic list for package 25 from a local site and checks the grid both as laid out and
 * through its adapter. The grid shows a banner, the seven preview topics, a blank cell, a second
 * banner, the eleven review topics and a final blank cell. Each title in screens() must start its
 * own activity with the topic and the package's paths, while the last title only shows a toast.
 * The second test binds one holder to two positions in turn, as recycling does. The tall screen
 * qualifier lets every cell be laid out, which cells() relies on.
 */
package vallatix;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import site.SiteServer;
import vallatix.activity.AnswerQuestionByListeningActivity;
import vallatix.activity.DictationAndEraseActivity;
import vallatix.activity.ListeningTestActivity;
import vallatix.activity.MatchTheWordActivity;
import vallatix.activity.MovieMixingActivity;
import vallatix.activity.NewEnglishWordsActivity;
import vallatix.activity.PracticeFocusOfSentenceActivity;
import vallatix.activity.SceneReadActivity;
import vallatix.activity.SceneSpeakPracticeActivity;
import vallatix.activity.SelectWordByListeningActivity;
import vallatix.activity.SelectWordByPictureActivity;
import vallatix.activity.TextAndListeningActivity;
import vallatix.activity.TranslationActivity;
import vallatix.activity.WordExpandActivity;
import vallatix.activity.WordToSentencesActivity;
import vallatix.activity.WriteAnswerByListeningActivity;
import vallatix.activity.WriteWordInSentenceActivity;
import vallatix.bean.TrainingInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The topic list of package 25: previews then reviews under their banners; each title opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TopicListTest {

    /**
     * Started inside each test and stopped after it.
     */
    private SiteServer site;

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void previewsThenReviewsUnderBannersAndEachTitleOpensItsScreen() throws Exception {
        site = AppHost.startSite();
        // The list activity, whose intent carries the download_file_path that every started screen
        // is compared against below.
        Activity topics = TrainingHost.openTopicList(site, "25");

        // Twenty-two cells: the blank cells sit at index 8 and 21, and the second banner at index
        // 9.
        assertEquals(Arrays.asList("[banner]", "看图片选择单词", "听单词发音，选择对应单词", "单词搭配连线", "拓展单词练习",
                "单词造句练习", "重点句练习", "跟读情景问答", "", "[banner]", "听力测试一", "听力测试二", "电影配音", "场景口语练习",
                "语音答题", "听发音，写出正确单词及句子", "翻译", "听写", "生词本", "文本听力对照", "课文朗读", ""), cells(topics));

        // The LinkedHashMap taps titles in grid order, and each tap must start exactly the mapped
        // class.
        for (Map.Entry<String, Class<?>> topic : screens().entrySet()) {
            TrainingHost.tapText(topics, topic.getKey());
            Intent next = shadowOf(topics).getNextStartedActivity();
            assertEquals(topic.getValue().getName(), next.getComponent().getClassName());
            // The started screen gets the tapped topic itself, identified by its title, plus the
            // list's package path and the fixed audio and pic folder names.
            TrainingInfo.TopicListBean info = (TrainingInfo.TopicListBean) next.getSerializableExtra("download_file_info");
            assertEquals(topic.getKey(), info.getTopicTitle());
            assertEquals(topics.getIntent().getStringExtra("download_file_path"), next.getStringExtra("download_file_path"));
            assertEquals("audio", next.getStringExtra("download_audio_path"));
            assertEquals("pic", next.getStringExtra("download_pic_path"));
        }

        // This title has no entry in screens(): the tap starts nothing and shows the toast checked
        // below.
        TrainingHost.tapText(topics, "课文朗读");
        assertNull(shadowOf(topics).getNextStartedActivity());
        assertEquals("正在开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCellOrBannerReusedForTheBlankCellOrTheReviewBannerShowsThat() throws Exception {
        site = AppHost.startSite();
        Activity topics = TrainingHost.openTopicList(site, "25");
        RecyclerView grid = (RecyclerView) topics.findViewById(R.id.main_layout_list);
        RecyclerView.Adapter adapter = grid.getAdapter();
        // The blank cell is the last item, index 21 in the list above.
        int blank = adapter.getItemCount() - 1;

        // as the grid does when a cell scrolls out and its holder comes back for another cell
        RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, adapter.getItemViewType(blank));
        // Bound first to a title cell and then to the blank one, the holder must lose the title
        // text, and a tap on it must start no activity and show no toast.
        adapter.bindViewHolder(cell, 1);
        adapter.bindViewHolder(cell, blank);
        TextView title = (TextView) cell.itemView.findViewById(R.id.choose_course_tv);
        assertEquals("", title.getText().toString());
        title.performClick();
        assertNull(shadowOf(topics).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        // A banner holder bound to the first banner and then to the second, at index 9, must show
        // the shadow image.
        RecyclerView.ViewHolder banner = adapter.createViewHolder(grid, adapter.getItemViewType(0));
        adapter.bindViewHolder(banner, 0);
        adapter.bindViewHolder(banner, 9);
        assertEquals(View.VISIBLE, banner.itemView.findViewById(R.id.show_shadow_iv).getVisibility());
    }

    /** The grid's cells in order: "[banner]" for a banner, else the cell's text. */
    private static List<String> cells(Activity topics) {
        RecyclerView grid = (RecyclerView) topics.findViewById(R.id.main_layout_list);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            TextView title = (TextView) cell.findViewById(R.id.choose_course_tv);
            // Cells lacking choose_course_tv are banners; the others contribute their text, which
            // is empty for the blank cells.
            cells.add(title == null ? "[banner]" : title.getText().toString());
        }
        // Matching the adapter's count proves every item was laid out as a child, not only those
        // on screen.
        assertEquals(grid.getAdapter().getItemCount(), cells.size());
        return cells;
    }

    /**
     * Titles in grid order, each mapped to the activity it must start. The last review title is
     * left out because it starts nothing.
     */
    private static Map<String, Class<?>> screens() {
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("看图片选择单词", SelectWordByPictureActivity.class);
        screens.put("听单词发音，选择对应单词", SelectWordByListeningActivity.class);
        screens.put("单词搭配连线", MatchTheWordActivity.class);
        screens.put("拓展单词练习", WordExpandActivity.class);
        screens.put("单词造句练习", WordToSentencesActivity.class);
        screens.put("重点句练习", PracticeFocusOfSentenceActivity.class);
        screens.put("跟读情景问答", SceneReadActivity.class);
        screens.put("听力测试一", ListeningTestActivity.class);
        screens.put("听力测试二", WriteWordInSentenceActivity.class);
        screens.put("电影配音", MovieMixingActivity.class);
        screens.put("场景口语练习", SceneSpeakPracticeActivity.class);
        screens.put("语音答题", AnswerQuestionByListeningActivity.class);
        screens.put("听发音，写出正确单词及句子", WriteAnswerByListeningActivity.class);
        screens.put("翻译", TranslationActivity.class);
        screens.put("听写", DictationAndEraseActivity.class);
        screens.put("生词本", NewEnglishWordsActivity.class);
        screens.put("文本听力对照", TextAndListeningActivity.class);
        return screens;
    }
}
