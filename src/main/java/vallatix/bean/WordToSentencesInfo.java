package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One word-to-sentence page. The page removes each placed key from the list it gets back.
 */
public class WordToSentencesInfo implements Serializable {

    private ArrayList<String> keys;
    private String sentences;
    private String audioPath;

    public WordToSentencesInfo(ArrayList<String> keys, String sentences, String audioPath) {
        this.keys = keys;
        this.sentences = sentences;
        this.audioPath = audioPath;
    }

    public List<String> getKeys() {
        return keys;
    }

    public String getSentences() {
        return sentences;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
