/*
 * Stands in for the Gensee SDK's VodSite, which finds a recording by its number. Each request is
 * answered on a thread of its own. getVodObject answers onVodObject(vodId), where the vod id is
 * made from the domain, the number and the service type, so the same recording always has the same
 * id; no service type gives onVodErr(-106), then a domain that is not a host name -100, no number
 * -107.
 * getVodDetail answers onVodDetail with the number and id of a recording found before (by any
 * VodSite), else onVodErr(-201). getQaHistory answers, as one last page, the questions asked in
 * the stand-in's live room of the same domain, service type and number (see Recordings).
 */
package com.gensee.vod;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VodSite {
    private static final String HOST = "[A-Za-z0-9]([A-Za-z0-9.-]*[A-Za-z0-9])?(:[0-9]+)?";
    private static final Map<String, VodObject> found = new ConcurrentHashMap<String, VodObject>();

    private volatile OnVodListener listener;

    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);

        void onVodErr(int errCode);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);
    }

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(final InitParam param) {
        answer(new Runnable() {
            @Override
            public void run() {
                OnVodListener l = listener;
                if (param == null) {
                    l.onVodErr(-107);
                } else if (param.getServiceType() == null) {
                    l.onVodErr(-106);
                } else if (param.getDomain() == null || !param.getDomain().matches(HOST)) {
                    l.onVodErr(-100);
                } else if (param.getNumber() == null || param.getNumber().length() == 0) {
                    l.onVodErr(-107);
                } else {
                    String vodId = Recordings.vodId(param.getDomain(), param.getServiceType().name(), param.getNumber());
                    found.put(vodId, new VodObject(param.getNumber(), vodId));
                    l.onVodObject(vodId);
                }
            }
        });
    }

    public void getVodDetail(final String vodId) {
        answer(new Runnable() {
            @Override
            public void run() {
                VodObject vod = vodId == null ? null : found.get(vodId);
                if (vod == null) {
                    listener.onVodErr(-201);
                } else {
                    listener.onVodDetail(vod);
                }
            }
        });
    }

    public void getQaHistory(final String vodId, final int page) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (vodId == null || !found.containsKey(vodId)) {
                    listener.onVodErr(-201);
                } else {
                    listener.onQaHistory(vodId, Recordings.questions(vodId), page, false);
                }
            }
        });
    }

    private void answer(Runnable r) {
        if (listener == null) {
            return;
        }
        Thread t = new Thread(r, "gensee-vod");
        t.setDaemon(true);
        t.start();
    }
}
