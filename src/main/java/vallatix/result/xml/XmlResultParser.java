package vallatix.result.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import vallatix.result.Result;

/**
 * Reads the evaluator's XML result of an English read_sentence:
 * xml_result / read_sentence / rec_paper / read_chapter, whose total_score attribute is the score
 * of the whole reading.
 */
public class XmlResultParser {

    /**
     * @return the result, or null when the text is not such a result
     */
    public Result parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            boolean inPaper = false;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("rec_paper".equals(parser.getName())) {
                        inPaper = true;
                    } else if (inPaper) {
                        // the first element of rec_paper scores the whole reading
                        String score = parser.getAttributeValue(null, "total_score");
                        if (score == null) {
                            return null;
                        }
                        Result result = new Result();
                        result.total_score = Float.parseFloat(score);
                        return result;
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
