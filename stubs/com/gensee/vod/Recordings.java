/*
 * Not a class of the Gensee SDK: the stand-in's store of what its live rooms recorded, shared by
 * the stand-in room (RtSdk), VodSite and VODPlayer. A room is recorded under the vod id VodSite
 * gives its domain, service type and number; the recording keeps the room's public chat, each
 * message stamped with its offset in ms from the room's first join, and the questions asked in it.
 */
package com.gensee.vod;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.QAMsg;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Recordings {
    private static final Map<String, Recordings> rooms = new ConcurrentHashMap<String, Recordings>();

    private final long start = System.currentTimeMillis();
    private final List<ChatMsg> chat = new CopyOnWriteArrayList<ChatMsg>();
    private final List<QAMsg> questions = new CopyOnWriteArrayList<QAMsg>();

    private Recordings() {
    }

    /** The vod id of the recording of a room or course: the same inputs always give the same id. */
    public static String vodId(String domain, String serviceType, String number) {
        String key = domain.toLowerCase() + "/" + serviceType + "/" + number;
        return UUID.nameUUIDFromBytes(key.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }

    /** The recording of the room with that vod id, started when first asked for. */
    public static synchronized Recordings of(String vodId) {
        Recordings r = rooms.get(vodId);
        if (r == null) {
            r = new Recordings();
            rooms.put(vodId, r);
        }
        return r;
    }

    static List<QAMsg> questions(String vodId) {
        Recordings r = rooms.get(vodId);
        return r == null ? new ArrayList<QAMsg>() : new ArrayList<QAMsg>(r.questions);
    }

    /** The recorded chat of vodId said after offset from and up to offset to (ms). */
    public static List<ChatMsg> chat(String vodId, long from, long to) {
        List<ChatMsg> said = new ArrayList<ChatMsg>();
        Recordings r = vodId == null ? null : rooms.get(vodId);
        if (r != null) {
            for (ChatMsg m : r.chat) {
                if (m.getTimeStamp() > from && m.getTimeStamp() <= to) {
                    said.add(m);
                }
            }
        }
        return said;
    }

    public void chat(ChatMsg msg) {
        ChatMsg m = new ChatMsg();
        m.setId(msg.getId());
        m.setContent(msg.getContent());
        m.setRichText(msg.getRichText());
        m.setChatMsgType(msg.getChatMsgType());
        m.setSender(msg.getSender());
        m.setSenderId(msg.getSenderId());
        m.setSenderRole(msg.getSenderRole());
        m.setTimeStamp(msg.getTimeStamp() - start);
        chat.add(m);
    }

    public void ask(String question, String owner) {
        questions.add(new QAMsg(question, owner, null, null));
    }
}
