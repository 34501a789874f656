/*
 * Checks CamelRecognizer's listening cycle with speech fed through Microphone.speak. Text spoken
 * during a listen comes back through the listener after stopListening, and a cancelled listen
 * delivers nothing. After destroy, getRecognizer hands out a new instance that still works. Each
 * result is stored as parsed text, with "|last" added to the final part, so the closing assert
 * checks both the order of results and which parts were final.
 */
package vallatix.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.cloud.Microphone;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import vallatix.result.util.JsonParser;

@RunWith(RobolectricTestRunner.class)
public class CamelRecognizerTest {

    /**
     * Hold to talk: what was said on release comes back as the text the options are compared
     * with; a cancelled (slid away) talk gives nothing; the next screen's recognizer works after
     * the last one was destroyed.
     */
    @Test
    public void holdToTalkGivesTheSpokenTextUnlessCancelled() {
        final List<String> heard = new ArrayList<String>();
        CamelRecognizerListener listener = new CamelRecognizerListener() {
            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                heard.add(JsonParser.parseIatResult(results.getResultString()) + (isLast ? "|last" : ""));
            }

            @Override
            public void onError(SpeechError speechError) {
                heard.add("error");
            }
        };
        CamelRecognizer recognizer = CamelRecognizer.getRecognizer();
        // startListening returns 0 when listening begins.
        assertEquals(0, recognizer.startListening(listener));
        Microphone.speak("a red apple");
        recognizer.stopListening();
        // Results come back through the main looper, so it is idled before the next listen starts.
        ShadowLooper.idleMainLooper();

        assertEquals(0, recognizer.startListening(listener));
        recognizer.cancel();
        ShadowLooper.idleMainLooper();
        // Destroyed after the cancelled listen and before a new recognizer is requested.
        recognizer.destroy();

        CamelRecognizer next = CamelRecognizer.getRecognizer();
        assertTrue(next != recognizer);
        assertEquals(0, next.startListening(listener));
        Microphone.speak("a banana");
        next.stopListening();
        ShadowLooper.idleMainLooper();
        next.destroy();
        Microphone.clear();

        // Only two entries: the cancelled listen added neither a result nor "error".
        assertEquals("[a red apple|last, a banana|last]", heard.toString());
    }
}
