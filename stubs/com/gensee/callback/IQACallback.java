/*
 * Stands in for the Gensee SDK's question callback of a live room (RtSdk.setQACallback). The
 * stand-in room calls it on its own thread; behavior 0 is a question just asked by its owner.
 */
package com.gensee.callback;

import com.gensee.qa.QaQuestion;

public interface IQACallback {
    void onQaJoinConfirm(int err);

    void onQaSettingUpdate(boolean autoDispatch, boolean autoPublish, boolean enable);

    void onQaQuestion(QaQuestion question, int behavior);
}
