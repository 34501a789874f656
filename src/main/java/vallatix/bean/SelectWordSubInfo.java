package vallatix.bean;

import java.io.Serializable;

/**
 * One answer option of a choice exercise (or one word of the dictation exercise). The audio path
 * is null for the exercises that build it without one.
 */
public class SelectWordSubInfo implements Serializable {

    private String content;
    private boolean correct;
    private String audioPath;

    public SelectWordSubInfo(String content, boolean correct) {
        this.content = content;
        this.correct = correct;
    }

    public SelectWordSubInfo(String content, boolean correct, String audioPath) {
        this.content = content;
        this.correct = correct;
        this.audioPath = audioPath;
    }

    public SelectWordSubInfo(String content, String audioPath) {
        this.content = content;
        this.audioPath = audioPath;
    }

    public String getContent() {
        return content;
    }

    public boolean isCorrect() {
        return correct;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
