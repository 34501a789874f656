package vallatix.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * One sentence page with its audio. explainMap maps a word to its explanation; it is null for the
 * exercises that have none.
 */
public class ExplainWordsInfo implements Serializable {

    private String audioPath;
    private String sentences;
    private Map<String, String> explainMap;

    public ExplainWordsInfo(String audioPath, String sentences, Map<String, String> explainMap) {
        this.audioPath = audioPath;
        this.sentences = sentences;
        this.explainMap = explainMap;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getSentences() {
        return sentences;
    }

    public Map<String, String> getExplainMap() {
        return explainMap;
    }
}
