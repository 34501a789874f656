package vallatix.event;

/**
 * Posted when a downloaded course's data cannot be found; msg is the text to show.
 */
public class FileErrorEvent {

    private String msg;

    public FileErrorEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
