package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One word-expand page: the "[word]" keys to drag and the pictures they belong to.
 */
public class WordExpandInfo implements Serializable {

    private ArrayList<String> keys;
    private List<WordExpandSubInfo> temp1;

    public WordExpandInfo(ArrayList<String> keys, List<WordExpandSubInfo> temp1) {
        this.keys = keys;
        this.temp1 = temp1;
    }

    public ArrayList<String> getKeys() {
        return keys;
    }

    public List<WordExpandSubInfo> getTemp1() {
        return temp1;
    }
}
