package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One word-expand page: the "[word]" keys to drag and the pictures they belong to.
 */
public class WordExpandInfo implements Serializable {

    private ArrayList<String> keys;
    private List<WordExpandSubInfo> pictures;

    public WordExpandInfo(ArrayList<String> keys, List<WordExpandSubInfo> pictures) {
        this.keys = keys;
        this.pictures = pictures;
    }

    public ArrayList<String> getKeys() {
        return keys;
    }

    public List<WordExpandSubInfo> getPictures() {
        return pictures;
    }
}
