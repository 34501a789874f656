package vallatix.result.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the recognizer's dictation results.
 */
public class JsonParser {

    /**
     * Joins the best candidate of each word of one result chunk, in order:
     * {"sn":1,"ls":true,"ws":[{"cw":[{"w":"Good"}]},{"cw":[{"w":" morning"}]}]} gives
     * "Good morning". A word carries its own separating space. Text that is not such a chunk
     * gives "".
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
