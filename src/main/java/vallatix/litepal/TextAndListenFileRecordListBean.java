package vallatix.litepal;

import org.litepal.crud.DataSupport;

/**
 * One practised sentence: its text, the level it got (0 to 3, A to D) and the recording.
 */
public class TextAndListenFileRecordListBean extends DataSupport {

    private String readText;
    private int level;
    private String path;

    public TextAndListenFileRecordListBean() {
    }

    public TextAndListenFileRecordListBean(String readText, int level, String path) {
        this.readText = readText;
        this.level = level;
        this.path = path;
    }

    public String getReadText() {
        return readText;
    }

    public int getLevel() {
        return level;
    }

    public String getPath() {
        return path;
    }
}
