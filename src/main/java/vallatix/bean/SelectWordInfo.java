package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The options of one choice page. The path is the picture in the picture exercise and the audio
 * in the listening one.
 */
public class SelectWordInfo implements Serializable {

    private ArrayList<SelectWordSubInfo> data;
    private String path;

    public List<SelectWordSubInfo> getData() {
        return data;
    }

    public void setData(ArrayList<SelectWordSubInfo> data) {
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
