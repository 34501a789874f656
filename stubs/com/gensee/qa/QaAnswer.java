/*
 * Stands in for the Gensee SDK's QaAnswer: a teacher's answer to a question. The stand-in room has
 * no teacher, so it never answers; the time is in milliseconds since the epoch.
 */
package com.gensee.qa;

public class QaAnswer {
    private final String strAnswerContent;
    private final String strAnswerOwnerName;
    private final long dwAnswerTime;

    public QaAnswer(String content, String ownerName, long time) {
        this.strAnswerContent = content;
        this.strAnswerOwnerName = ownerName;
        this.dwAnswerTime = time;
    }

    public String getStrAnswerContent() {
        return strAnswerContent;
    }

    public String getStrAnswerOwnerName() {
        return strAnswerOwnerName;
    }

    public long getDwAnswerTime() {
        return dwAnswerTime;
    }
}
