/*
 * The text and the length are fixed in the constructor, and setters change the row state while the
 * user records and plays back. progress, position and the three flags start at 0 or false until
 * set.
 */
package vallatix.bean;

/**
 * One dubbing line: its English and Chinese text, its length in seconds and the row's recording
 * and playing state.
 */
public class MovieMixInfo {

    private String content;
    private String contentCH;
    private int second;
    private int progress;
    /**
     * playing, recording and completeRecord are separate flags; this class does not keep them from
     * being true at the same time.
     */
    private boolean playing;
    private boolean recording;
    private boolean completeRecord;
    /**
     * The constructor does not set position; it stays 0 until setPosition is called.
     */
    private int position;

    public MovieMixInfo(String content, String contentCH, int second) {
        this.content = content;
        this.contentCH = contentCH;
        this.second = second;
    }

    public String getContent() {
        return content;
    }

    public String getContentCH() {
        return contentCH;
    }

    public int getSecond() {
        return second;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isCompleteRecord() {
        return completeRecord;
    }

    public void setCompleteRecord(boolean completeRecord) {
        this.completeRecord = completeRecord;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
