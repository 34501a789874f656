// Stand-in for iFlytek MSC's SpeechRecognizer (dictation). A session runs from startListening to
// stopListening; then it hears what Microphone.speak said and returns those words as one final
// RecognizerResult (JSON, see RecognizerResult), or onError when nothing was spoken. The audio
// kept at the "asr_audio_path" parameter, if set, is a silent WAV as long as the words.
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class SpeechRecognizer {

    private static SpeechRecognizer sRecognizer;
    private RecognizerListener listener;

    private final Microphone.Session session = new Microphone.Session() {
        @Override
        void heard(final List<String> words) {
            final RecognizerListener l = listener;
            post(new Runnable() {
                @Override
                public void run() {
                    l.onEndOfSpeech();
                    if (words.isEmpty()) {
                        l.onError(new SpeechError(ErrorCode.ERROR_NO_SPEECH, "nothing was spoken"));
                    } else {
                        l.onResult(new RecognizerResult(toJson(words)), true);
                    }
                }
            });
        }
    };

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        sRecognizer = new SpeechRecognizer();
        if (listener != null) {
            sRecognizer.session.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return sRecognizer;
    }

    /** The recognizer created last, null after it is destroyed. */
    public static synchronized SpeechRecognizer getRecognizer() {
        return sRecognizer;
    }

    public boolean setParameter(String key, String value) {
        return session.setParameter(key, value);
    }

    public String getParameter(String key) {
        return session.getParameter(key);
    }

    /** Starts a session (a running one is dropped); 0 (ErrorCode.SUCCESS) when it started. */
    public int startListening(final RecognizerListener listener) {
        if (listener == null) {
            return ErrorCode.ERROR_INVALID_PARAM;
        }
        this.listener = listener;
        session.begin(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        session.end(SpeechConstant.ASR_AUDIO_PATH);
    }

    /** Ends the session with no result. */
    public void cancel() {
        session.cancel();
    }

    public boolean isListening() {
        return session.isRunning();
    }

    public boolean destroy() {
        session.cancel();
        synchronized (SpeechRecognizer.class) {
            if (sRecognizer == this) {
                sRecognizer = null;
            }
        }
        return true;
    }

    private static String toJson(List<String> words) {
        try {
            JSONArray ws = new JSONArray();
            for (int i = 0; i < words.size(); i++) {
                JSONObject cw = new JSONObject().put("w", i == 0 ? words.get(i) : " " + words.get(i)).put("sc", 0);
                ws.put(new JSONObject().put("bg", i * 40).put("cw", new JSONArray().put(cw)));
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
