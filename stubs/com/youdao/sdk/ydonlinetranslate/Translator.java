// Stand-in for the Youdao SDK's online Translator: lookup finds the word in a small dictionary
// kept beside this class (dict.json on the class path: {"word": {"uk": .., "us": .., "explains":
// [..], "translations": [..], "web": [{"key": .., "means": [..]}]}}), case aside, and answers on
// the main thread with onResult, or onError for an empty or unknown word.
package com.youdao.sdk.ydonlinetranslate;

import android.os.Handler;
import android.os.Looper;

import com.youdao.sdk.app.other.Streams;
import com.youdao.sdk.app.other.Strings;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.WebExplain;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Translator {

    private static JSONObject sDictionary;

    private Translator() {
    }

    /** The dictionary holds English words with Chinese meanings, whatever the parameters ask. */
    public static Translator getInstance(TranslateParameters params) {
        return new Translator();
    }

    public void lookup(final String input, final TranslateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (input == null || Strings.isEmpty(input.trim())) {
                    listener.onError(TranslateErrorCode.QUERY_EMPTY);
                    return;
                }
                JSONObject entry;
                try {
                    // Only the trimmed, lower-cased input is looked up, as one whole key; unlike
                    // the online service, a phrase or sentence not stored in dict.json gives
                    // WORD_NOT_FOUND rather than a translation.
                    entry = dictionary().optJSONObject(input.trim().toLowerCase(Locale.US));
                } catch (IOException | JSONException e) {
                    listener.onError(TranslateErrorCode.DICTIONARY_UNREADABLE);
                    return;
                }
                if (entry == null) {
                    listener.onError(TranslateErrorCode.WORD_NOT_FOUND);
                    return;
                }
                List<WebExplain> web = new ArrayList<WebExplain>();
                JSONArray webs = entry.optJSONArray("web");
                for (int i = 0; webs != null && i < webs.length(); i++) {
                    JSONObject w = webs.optJSONObject(i);
                    web.add(new WebExplain(w.optString("key"), strings(w.optJSONArray("means"))));
                }
                listener.onResult(new Translate(input, entry.optString("uk", null), entry.optString("us", null),
                        strings(entry.optJSONArray("explains")), strings(entry.optJSONArray("translations")), web), input);
            }
        });
    }

    private static synchronized JSONObject dictionary() throws IOException, JSONException {
        if (sDictionary == null) {
            InputStream in = Translator.class.getResourceAsStream("dict.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                Streams.copy(in, out);
            } finally {
                Streams.closeQuietly(in);
            }
            sDictionary = new JSONObject(out.toString("UTF-8"));
        }
        return sDictionary;
    }

    private static List<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
