/*
 * Feeds hand-built recognizer JSON to JsonParser.parseIatResult and evaluator XML to
 * XmlResultParser.parse. The JSON result is expected to be the first candidate of every word
 * joined together, and an empty word list or text that is not JSON gives "". The XML result
 * carries the read_chapter's total_score. A chapter without a score, a missing rec_paper or text
 * that is not XML gives null.
 */
package vallatix.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vallatix.result.util.JsonParser;
import vallatix.result.xml.XmlResultParser;

/** The recognizer's and the evaluator's results, as the answer and read-aloud screens read them. */
@RunWith(RobolectricTestRunner.class)
public class ResultParsersTest {

    /** The spoken text is compared with the option text as a whole, so the words join as given. */
    @Test
    public void dictationChunkJoinsTheBestCandidateOfEachWord() {
        // The second word has two candidates; only the first, " red", is kept. Spaces come from
        // the candidates themselves: "a" + " red" + " apple" = "a red apple".
        String chunk = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":["
                + "{\"bg\":0,\"cw\":[{\"w\":\"a\",\"sc\":0}]},"
                + "{\"bg\":0,\"cw\":[{\"w\":\" red\",\"sc\":0},{\"w\":\" read\",\"sc\":0}]},"
                + "{\"bg\":0,\"cw\":[{\"w\":\" apple\",\"sc\":0}]}]}";
        assertEquals("a red apple", JsonParser.parseIatResult(chunk));
        // The empty string, not null, stands for no words, so callers can compare without a null
        // check.
        assertEquals("", JsonParser.parseIatResult("{\"sn\":2,\"ls\":true,\"ws\":[]}"));
        assertEquals("", JsonParser.parseIatResult("not json"));
    }

    @Test
    public void evaluationGivesTheWholeReadingsScoreOrNull() {
        String xml = "<?xml version=\"1.0\" ?><xml_result><read_sentence lan=\"en\" type=\"study\">"
                + "<rec_paper><read_chapter content=\"Good morning\" total_score=\"3.652\" is_rejected=\"false\">"
                + "<sentence content=\"Good morning\" total_score=\"1.0\"><word content=\"good\" total_score=\"0.5\"/></sentence>"
                + "</read_chapter></rec_paper></read_sentence></xml_result>";
        // 3.652 comes from read_chapter, not from the sentence's 1.0 or the word's 0.5; the 0.0001
        // delta allows for float rounding.
        assertEquals(3.652f, new XmlResultParser().parse(xml).total_score, 0.0001f);
        XmlResultParser parser = new XmlResultParser();
        // One parser instance is reused for all three bad inputs, so an earlier parse must leave
        // no score behind.
        assertNull(parser.parse("<xml_result><read_sentence><rec_paper><read_chapter/></rec_paper></read_sentence></xml_result>"));
        assertNull(parser.parse("<xml_result><read_sentence lan=\"en\"/></xml_result>"));
        assertNull(parser.parse("not xml"));
    }
}
