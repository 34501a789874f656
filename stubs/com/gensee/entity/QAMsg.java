/*
 * Stands in for the Gensee SDK's QAMsg: one question of a recording's question history, with its
 * answer. The stand-in's recordings (com.gensee.vod.Recordings) build these with the constructor
 * from the questions asked in their live room.
 */
package com.gensee.entity;

public class QAMsg {
    private final String question;
    private final String questionOwner;
    private final String answer;
    private final String answerOwner;

    public QAMsg(String question, String questionOwner, String answer, String answerOwner) {
        this.question = question;
        this.questionOwner = questionOwner;
        this.answer = answer;
        this.answerOwner = answerOwner;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionOwner() {
        return questionOwner;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerOwner() {
        return answerOwner;
    }
}
