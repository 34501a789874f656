// Stand-in for iFlytek MSC's SpeechEvaluator (reading evaluation, category read_sentence). A
// session runs from startEvaluating(text, ...) to stopEvaluating; then it hears what
// Microphone.speak said and scores it against the text: total_score = 5 x the share of the text's
// words that were spoken (each spoken word counts once, case and punctuation aside). The result is
// one final EvaluatorResult in this XML form:
//   <xml_result><read_sentence lan="en" type="study"><rec_paper>
//     <read_chapter content=TEXT total_score=S word_count=N except_info="0" is_rejected="false" ...>
//       <sentence content=TEXT index="0" total_score=S word_count=N ...>
//         <word content=W index=I global_index=I total_score="5.000000"|"0.000000" dp_message="0"|"16" .../>
//   ...</read_chapter></rec_paper></read_sentence></xml_result>
// (dp_message 16: the word was not read). Nothing spoken ends in onError. The audio kept at the
// "ise_audio_path" parameter, if set, is a silent WAV as long as the words spoken.
package com.iflytek.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeechEvaluator {

    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}']+");
    private static SpeechEvaluator sEvaluator;
    private EvaluatorListener listener;
    private String text;

    private final Microphone.Session session = new Microphone.Session() {
        @Override
        void heard(final List<String> words) {
            final EvaluatorListener l = listener;
            final String said = text;
            post(new Runnable() {
                @Override
                public void run() {
                    l.onEndOfSpeech();
                    if (words.isEmpty()) {
                        l.onError(new SpeechError(ErrorCode.ERROR_NO_SPEECH, "nothing was spoken"));
                    } else {
                        l.onResult(new EvaluatorResult(score(said, words)), true);
                    }
                }
            });
        }
    };

    private SpeechEvaluator() {
    }

    public static synchronized SpeechEvaluator createEvaluator(Context context, final InitListener listener) {
        sEvaluator = new SpeechEvaluator();
        if (listener != null) {
            sEvaluator.session.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return sEvaluator;
    }

    /** The evaluator created last, null after it is destroyed. */
    public static synchronized SpeechEvaluator getEvaluator() {
        return sEvaluator;
    }

    public boolean setParameter(String key, String value) {
        return session.setParameter(key, value);
    }

    public String getParameter(String key) {
        return session.getParameter(key);
    }

    /** Starts evaluating a reading of text (a running session is dropped); params is unused. */
    public int startEvaluating(String text, String params, final EvaluatorListener listener) {
        if (listener == null || text == null) {
            return ErrorCode.ERROR_INVALID_PARAM;
        }
        this.text = text;
        this.listener = listener;
        session.begin(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopEvaluating() {
        session.end(SpeechConstant.ISE_AUDIO_PATH);
    }

    public void cancel() {
        session.cancel();
    }

    public boolean isEvaluating() {
        return session.isRunning();
    }

    public boolean destroy() {
        session.cancel();
        synchronized (SpeechEvaluator.class) {
            if (sEvaluator == this) {
                sEvaluator = null;
            }
        }
        return true;
    }

    private static List<String> words(String s) {
        List<String> words = new ArrayList<String>();
        Matcher m = WORD.matcher(s);
        while (m.find()) {
            words.add(m.group());
        }
        return words;
    }

    static String score(String text, List<String> spoken) {
        List<String> left = new ArrayList<String>();
        for (String w : spoken) {
            left.addAll(words(w.toLowerCase(Locale.US)));
        }
        List<String> expected = words(text);
        StringBuilder wordsXml = new StringBuilder();
        int read = 0;
        for (int i = 0; i < expected.size(); i++) {
            String w = expected.get(i);
            boolean heard = left.remove(w.toLowerCase(Locale.US));
            if (heard) {
                read++;
            }
            wordsXml.append("<word content=\"").append(escape(w)).append("\" index=\"").append(i)
                    .append("\" global_index=\"").append(i).append("\" beg_pos=\"").append(i * 40)
                    .append("\" end_pos=\"").append(i * 40 + 40).append("\" total_score=\"")
                    .append(number(heard ? 5 : 0)).append("\" dp_message=\"").append(heard ? 0 : 16).append("\"/>\n");
        }
        float total = expected.isEmpty() ? 0 : 5f * read / expected.size();
        String attrs = "content=\"" + escape(text) + "\" total_score=\"" + number(total) + "\" word_count=\""
                + expected.size() + "\" beg_pos=\"0\" end_pos=\"" + expected.size() * 40 + "\"";
        return "<?xml version=\"1.0\" ?>\n<xml_result>\n<read_sentence lan=\"en\" type=\"study\">\n<rec_paper>\n"
                + "<read_chapter " + attrs + " except_info=\"0\" is_rejected=\"false\">\n"
                + "<sentence " + attrs + " index=\"0\">\n" + wordsXml
                + "</sentence>\n</read_chapter>\n</rec_paper>\n</read_sentence>\n</xml_result>";
    }

    private static String number(float f) {
        return String.format(Locale.US, "%.6f", f);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
