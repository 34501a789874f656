// Part of the iFlytek MSC stand-in: the host's microphone, which no package here can read. A run
// or a test says what the user speaks with Microphone.speak("words"); each recognizer or evaluator
// session hears the next utterance when it is stopped (stopListening/stopEvaluating). With
// nothing spoken the session ends in onError(SpeechError ErrorCode.ERROR_NO_SPEECH).
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

public final class Microphone {

    private static final LinkedList<String> UTTERANCES = new LinkedList<String>();
    private static final int RATE = 8000;

    private Microphone() {
    }

    /** Queues what the user says into the microphone for the next session that ends. */
    public static synchronized void speak(String words) {
        UTTERANCES.add(words);
    }

    /** Forgets whatever was spoken and not yet heard. */
    public static synchronized void clear() {
        UTTERANCES.clear();
    }

    /** The next utterance split into words; empty when nothing was spoken. */
    static synchronized List<String> hear() {
        List<String> words = new ArrayList<String>();
        String said = UTTERANCES.poll();
        if (said != null) {
            for (String w : said.trim().split("\\s+")) {
                if (w.length() > 0) {
                    words.add(w);
                }
            }
        }
        return words;
    }

    /** The recording a session keeps: silent 16-bit mono PCM in a WAV file, 0.4 s a word. */
    static void record(String path, int words) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        int data = RATE * 2 * 2 / 5 * words;
        byte[] wav = new byte[44 + data];
        putText(wav, 0, "RIFF");
        putInt(wav, 4, 36 + data, 4);
        putText(wav, 8, "WAVEfmt ");
        putInt(wav, 16, 16, 4);
        putInt(wav, 20, 1, 2);
        putInt(wav, 22, 1, 2);
        putInt(wav, 24, RATE, 4);
        putInt(wav, 28, RATE * 2, 4);
        putInt(wav, 32, 2, 2);
        putInt(wav, 34, 16, 2);
        putText(wav, 36, "data");
        putInt(wav, 40, data, 4);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(wav);
        } catch (IOException e) {
            android.util.Log.w("Microphone", "cannot write " + path, e);
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void putText(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int value, int size) {
        for (int i = 0; i < size; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    /**
     * One listening session of a recognizer or evaluator: its parameters, whether it is running,
     * and callbacks posted to the main thread that a later start, cancel or destroy drops.
     */
    abstract static class Session {
        private final Map<String, String> params = new HashMap<String, String>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private int generation;
        private boolean running;

        synchronized boolean setParameter(String key, String value) {
            if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
            return true;
        }

        synchronized String getParameter(String key) {
            return params.get(key);
        }

        synchronized boolean isRunning() {
            return running;
        }

        synchronized void begin(Runnable onBegin) {
            generation++;
            running = true;
            post(onBegin);
        }

        /** Ends a running session: hears the next utterance and hands it to the subclass. */
        void end(String audioPathKey) {
            synchronized (this) {
                if (!running) {
                    return;
                }
                running = false;
            }
            List<String> words = hear();
            if (!words.isEmpty()) {
                record(getParameter(audioPathKey), words.size());
            }
            heard(words);
        }

        synchronized void cancel() {
            generation++;
            running = false;
        }

        abstract void heard(List<String> words);

        /** Runs r on the main thread unless the session is cancelled or restarted first. */
        synchronized void post(final Runnable r) {
            final int gen = generation;
            main.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (Session.this) {
                        if (gen != generation) {
                            return;
                        }
                    }
                    r.run();
                }
            });
        }
    }
}
