/*
 * Stands in for the Gensee SDK's chat callback of a live room (RtSdk.setChatCallback). The
 * stand-in room calls it on its own thread.
 */
package com.gensee.callback;

import com.gensee.entity.ChatMsg;

public interface IChatCallBack {
    void onChatJoinConfirm(boolean joinOk);

    void onChatMessage(ChatMsg chatMsg);

    void onChatEnable(boolean enable);

    void onChatCensor(long msgId, String tipMsg);
}
