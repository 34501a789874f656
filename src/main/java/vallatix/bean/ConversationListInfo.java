/*
 * An entry whose number and two titles are fixed at construction. completed is the only field that
 * can change afterwards, through setCompleted, so a row can be marked done without being rebuilt.
 */
package vallatix.bean;

/**
 * One dialogue of the text-and-listening list. id is the dialogue's number, from 1.
 */
public class ConversationListInfo {

    private int id;
    private String titleEN;
    private String titleZH;
    private boolean completed;

    public ConversationListInfo(int id, String titleEN, String titleZH, boolean completed) {
        this.id = id;
        this.titleEN = titleEN;
        this.titleZH = titleZH;
        this.completed = completed;
    }

    public int getId() {
        return id;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleZH() {
        return titleZH;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
