package vallatix.bean;

/**
 * One evaluated sentence: its text, its level and the recording. The level is the index that
 * MyUtils.getLevelByScore gives, 0 to 3, shown as A to D.
 */
public class EvaluatingBean {

    private static final String[] LEVELS = {"A", "B", "C", "D"};

    private String evaluatingContent;
    private int level;
    private String recordPath;

    public EvaluatingBean(String evaluatingContent, int level, String recordPath) {
        this.evaluatingContent = evaluatingContent;
        this.level = level;
        this.recordPath = recordPath;
    }

    public String getEvaluatingContent() {
        return evaluatingContent;
    }

    /**
     * "A" to "D"; null for a level out of range, which shows no letter.
     */
    public String getResultLevel() {
        if (level < 0 || level >= LEVELS.length) {
            return null;
        }
        return LEVELS[level];
    }

    public String getRecordPath() {
        return recordPath;
    }
}
