package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One translation page: the keys to drag with their audio, the sentence with its blanks and the
 * Chinese translation.
 */
public class TranslationInfo implements Serializable {

    private ArrayList<KeyVideoInfo> keys;
    private String sentences;
    private String translationInfo;

    public TranslationInfo(ArrayList<KeyVideoInfo> keys, String sentences, String translationInfo) {
        this.keys = keys;
        this.sentences = sentences;
        this.translationInfo = translationInfo;
    }

    public ArrayList<KeyVideoInfo> getKeys() {
        return keys;
    }

    public String getSentences() {
        return sentences;
    }

    public String getTranslationInfo() {
        return translationInfo;
    }

    /**
     * A key as "[word]" with the path of its audio.
     */
    public static class KeyVideoInfo implements Serializable {

        private String key;
        private String audioPath;

        public KeyVideoInfo(String key, String audioPath) {
            this.key = key;
            this.audioPath = audioPath;
        }

        public String getKey() {
            return key;
        }

        public String getAudioPath() {
            return audioPath;
        }
    }
}
