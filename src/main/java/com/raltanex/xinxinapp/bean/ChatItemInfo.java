package com.raltanex.xinxinapp.bean;

/**
 * One chat line as the chat lists show it. senderRole 7 is the teacher and -1 the user himself;
 * timeStamp is the time in ms (for a recording, the offset from the class's start).
 */
public class ChatItemInfo {

    private String rich;
    private String text;
    private String userName;
    private long userID;
    private long timeStamp;
    private int senderRole;
    private int msgType;

    public String getRich() {
        return rich;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getSenderRole() {
        return senderRole;
    }

    public void setSenderRole(int senderRole) {
        this.senderRole = senderRole;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
