/*
 * A serializable holder filled through setters. getData returns the stored list itself, so a
 * caller that changes it changes this page's options; it is null until setData is called.
 */
package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One spoken-answer page: the question, its audio path and the options.
 */
public class AnswerQuestionByListeningInfo implements Serializable {

    private ArrayList<SelectWordSubInfo> data;
    private String question;
    private String path;

    public List<SelectWordSubInfo> getData() {
        return data;
    }

    public void setData(ArrayList<SelectWordSubInfo> data) {
        this.data = data;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
