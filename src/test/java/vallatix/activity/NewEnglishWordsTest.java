/*
 * Robolectric tests of the 生词本 word book of package 25. save looks a word up with the translator
 * SDK and stores it through LitePal as a NewWordsSqlInfo with its NewWordsWebExplain rows. The
 * book screen is then opened from the topic list. The tests check that the rows appear in saving
 * order, that a row opens its explanation, that the detail screen shows phonetics and web
 * meanings, and that an empty book shows no rows.
 */
package vallatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.ydonlinetranslate.TranslateErrorCode;
import com.youdao.sdk.ydonlinetranslate.TranslateListener;
import com.youdao.sdk.ydonlinetranslate.TranslateParameters;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.calmeria.tiger.AppHost;
import cn.calmeria.tiger.R;
import cn.calmeria.tiger.TrainingHost;
import site.SiteServer;
import vallatix.litepal.NewWordsSqlInfo;
import vallatix.litepal.NewWordsWebExplain;

@RunWith(RobolectricTestRunner.class)
public class NewEnglishWordsTest {

    private SiteServer site;

    @After
    public void stopSite() {
        Exercises.idle(100);
        site.stop();
    }

    @Test
    public void savedWordsListInOrder_aWordOpensItsExplanationAndTheDictionaryDetail() throws Exception {
        site = AppHost.startSite();
        // The site is started before the saves, and the words are saved before the book is opened.
        save("apple");
        save("hello");
        Activity book = openBook();
        RecyclerView words = (RecyclerView) book.findViewById(R.id.new_english_words_list);

        // One row per saved word, in saving order: apple is row 0 and hello is row 1.
        assertEquals(2, words.getAdapter().getItemCount());
        assertEquals("apple", text(words.getChildAt(0), R.id.new_words_en_tv));
        // The trailing space is part of the Chinese text as the row shows it.
        assertEquals("你好 ", text(words.getChildAt(1), R.id.new_words_zh_tv));
        // a volume key is left to the system
        assertFalse(book.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));

        // Touching hello's row fills the explanation area, whose parent holds the English text.
        Exercises.touch(words.getChildAt(1));
        View explain = (View) book.findViewById(R.id.show_new_words_explain_layout).getParent();
        assertEquals("hello", text(explain, R.id.new_words_en_tv));
        book.findViewById(R.id.show_new_words_explain_layout).performClick();
        Exercises.idle(100);
        assertEquals(View.VISIBLE, book.findViewById(R.id.new_words_explain_layout).getVisibility());
        // Each explanation ends with a newline, the last one included.
        assertEquals("int. 喂；哈罗（打招呼用语）\nn. 表示问候的叫声\n", text(book.findViewById(R.id.new_words_explain_layout), R.id.new_words_explain_tv));

        book.findViewById(R.id.show_youdao_layout).performClick();
        Activity detail = TrainingHost.startNext(book);
        assertEquals("单词详解", text(detail.getWindow().getDecorView(), R.id.titlebar_title_tv));
        // The UK phonetic is shown after the 英 prefix.
        assertEquals("英 həˈləʊ", text(detail.getWindow().getDecorView(), R.id.new_words_voice_uk_tv));
        // The web meanings follow the 拓展 heading, one "key meanings" line each.
        assertEquals("拓展 \nHello 你好;您好\nhello world 你好，世界\n", text(detail.getWindow().getDecorView(), R.id.new_words_explain_web_tv));
        assertFalse(detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The volume key neither is handled nor finishes the detail screen.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void emptyBookShowsNoWords() throws Exception {
        site = AppHost.startSite();
        Activity book = openBook();
        // No child views means the list laid out no rows.
        assertEquals(0, ((RecyclerView) book.findViewById(R.id.new_english_words_list)).getChildCount());
    }

    private Activity openBook() throws Exception {
        Activity list = TrainingHost.openTopicList(site, "25");
        TrainingHost.tapTopic(list, "生词本");
        Activity book = TrainingHost.startNext(list);
        Exercises.idle(100);
        return book;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Looks the word up in the dictionary and adds it to the book as the text-and-listening screen's word bubble does. */
    private static void save(final String word) {
        // A one-element array, because the anonymous listener can only write into an effectively
        // final local.
        final NewWordsSqlInfo[] saved = new NewWordsSqlInfo[1];
        // English to Chinese, with "youdao" as the source.
        TranslateParameters tps = new TranslateParameters.Builder().source("youdao")
                .from(LanguageUtils.getLangByName("英文")).to(LanguageUtils.getLangByName("中文")).build();
        Translator.getInstance(tps).lookup(word, new TranslateListener() {
            @Override
            public void onResult(Translate result, String input) {
                NewWordsSqlInfo info = new NewWordsSqlInfo();
                info.setQuery(word);
                info.setUkPhonetic(result.getUkPhonetic());
                info.setUsPhonetic(result.getUsPhonetic());
                info.setExplains(result.getExplains());
                info.setTranslations(result.getTranslations());
                List<NewWordsWebExplain> web = new ArrayList<NewWordsWebExplain>();
                // Each web explanation's key and meanings are copied into a LitePal row of its
                // own.
                for (int i = 0; i < result.getWebExplains().size(); i++) {
                    NewWordsWebExplain w = new NewWordsWebExplain();
                    w.setKey(result.getWebExplains().get(i).getKey());
                    w.setMeans(result.getWebExplains().get(i).getMeans());
                    web.add(w);
                }
                info.setWebExplains(web);
                saved[0] = info;
            }

            @Override
            public void onError(TranslateErrorCode error) {
            }
        });
        // After this short idle, the lookup's result must already have been delivered.
        Exercises.idle(10);
        assertNotNull(saved[0]);
        // The web explanations are stored before the word that lists them.
        DataSupport.saveAll(saved[0].getWebExplains());
        saved[0].save();
    }
}
