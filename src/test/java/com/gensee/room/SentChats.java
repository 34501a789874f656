package com.gensee.room;

import com.gensee.entity.ChatMsg;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** For tests: the room's requests as the app makes them, passed on to the room, with the private chat messages kept. */
public class SentChats extends RtSdk {
    public final List<ChatMsg> toPerson = new CopyOnWriteArrayList<>();
    private final RtSdk room;

    public SentChats(RtSimpleImpl impl) {
        super(impl);
        room = impl.getRtSdk();
    }

    @Override
    public UserInfo getSelfUserInfo() {
        return room.getSelfUserInfo();
    }

    @Override
    public void chatWithPersion(ChatMsg msg, OnTaskRet ret) {
        toPerson.add(msg);
        room.chatWithPersion(msg, ret);
    }
}
