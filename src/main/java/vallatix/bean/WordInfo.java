package vallatix.bean;

/**
 * A span of characters, from start to end (exclusive).
 */
public class WordInfo {

    private int start;
    private int end;

    public WordInfo(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
