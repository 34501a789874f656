package vallatix.litepal;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One web explanation of a new word: a phrase and its meanings.
 */
public class NewWordsWebExplain extends DataSupport implements Serializable {

    private String key;
    private List<String> means = new ArrayList<String>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getMeans() {
        return means;
    }

    public void setMeans(List<String> means) {
        this.means = means;
    }
}
