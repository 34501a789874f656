package vallatix.bean;

import java.io.Serializable;

/**
 * One picture of a word-expand page. answerText is the key in brackets, "[word]".
 */
public class WordExpandSubInfo implements Serializable {

    private String answerText;
    private String audioPath;
    private String picPath;

    public WordExpandSubInfo(String answerText, String audioPath, String picPath) {
        this.answerText = answerText;
        this.audioPath = audioPath;
        this.picPath = picPath;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
