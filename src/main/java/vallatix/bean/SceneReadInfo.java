package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One scene read-along page: the question, its audio path, the scene picture and the options.
 * imageId holds the picture's file path.
 */
public class SceneReadInfo implements Serializable {

    private ArrayList<SelectWordSubInfo> data;
    private String question;
    private String questionPath;
    private String imageId;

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

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
