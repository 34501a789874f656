package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One listening-test page: the question, its audio path and the options, each with its own audio.
 */
public class ListeningTestInfo implements Serializable {

    private ArrayList<SelectWordSubInfo> data;
    private String question;
    private String questionPath;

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

    public String getQuestionPath() {
        return questionPath;
    }

    public void setQuestionPath(String questionPath) {
        this.questionPath = questionPath;
    }
}
