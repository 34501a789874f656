/*
 * Saves LitePal models to the Robolectric database and reads them back together with their
 * associated lists. The associated rows are saved with saveAll before the owner's save(), so that
 * rows already exist for the association to link. Each read passes true to findFirst to load
 * associations eagerly, and then checks the lists' sizes, order and fields.
 */
package vallatix.litepal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LitePalModelsTest {

    /** A finished dialogue is saved with its sentences' records and read back with them for the evaluation. */
    @Test
    public void dialogueComesBackWithItsRecords() {
        List<TextAndListenFileRecordListBean> records = new ArrayList<TextAndListenFileRecordListBean>();
        records.add(new TextAndListenFileRecordListBean("A : Hello", 0, "/sd/0.wav"));
        records.add(new TextAndListenFileRecordListBean("A : Bye", 3, "/sd/1.wav"));
        // Saved before info.save() so that the owner links to stored rows.
        DataSupport.saveAll(records);
        TextAndListeningInfo info = new TextAndListeningInfo();
        info.setTitleId("/sd/25_unzip_3_1");
        info.setIsComplete(true);
        info.setFileRecordList(records);
        info.save();

        // The true argument asks LitePal for an eager load; a lazy read would return the info
        // without its record list.
        TextAndListeningInfo read = DataSupport.where("titleId = ?", "/sd/25_unzip_3_1").findFirst(TextAndListeningInfo.class, true);

        // Expecting "A : Bye" at index 1 means the records must come back in the order they were
        // saved.
        assertEquals(2, read.getFileRecordList().size());
        assertEquals("A : Bye", read.getFileRecordList().get(1).getReadText());
        assertEquals(3, read.getFileRecordList().get(1).getLevel());
        assertEquals("/sd/1.wav", read.getFileRecordList().get(1).getPath());
    }

    /** A word added to the new-words book comes back, by its query, with its explanations. */
    @Test
    public void newWordComesBackWithItsExplanations() {
        NewWordsSqlInfo word = new NewWordsSqlInfo();
        word.setQuery("apple");
        word.setUkPhonetic("ˈæpl");
        word.setExplains(Arrays.asList("n. 苹果"));
        word.setTranslations(Arrays.asList("苹果"));
        NewWordsWebExplain web = new NewWordsWebExplain();
        web.setKey("Apple Inc");
        web.setMeans(Arrays.asList("苹果公司", "苹果电脑"));
        word.setWebExplains(new ArrayList<NewWordsWebExplain>(Arrays.asList(web)));
        DataSupport.saveAll(word.getWebExplains());
        word.save();

        // A count of exactly 1 shows that saving the word and its web explanations stored a single
        // NewWordsSqlInfo row for that query.
        assertEquals(1, DataSupport.where("query = ?", "apple").count(NewWordsSqlInfo.class));
        NewWordsSqlInfo read = DataSupport.where("query = ?", "apple").findFirst(NewWordsSqlInfo.class, true);
        assertEquals("ˈæpl", read.getUkPhonetic());
        // String lists such as explains have to survive the round trip as whole lists, not just as
        // a single string.
        assertEquals(Arrays.asList("n. 苹果"), read.getExplains());
        assertEquals("Apple Inc", read.getWebExplains().get(0).getKey());
        assertEquals(Arrays.asList("苹果公司", "苹果电脑"), read.getWebExplains().get(0).getMeans());
    }
}
