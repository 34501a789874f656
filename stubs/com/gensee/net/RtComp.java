/*
 * Stands in for the Gensee SDK's RtComp, which turns what a live room is looked up by into the
 * parameter that RtSimpleImpl.joinWithParam joins with. The stand-in checks the InitParam itself,
 * on a thread of its own: no service type gives onErr(-106), a domain that is not a host name
 * -100, no number, live id or nick name -107; otherwise onInited gets the parameters back as
 * JSON. A user id of 0 or less is replaced by one made from the nick name.
 */
package com.gensee.net;

import android.content.Context;

import com.gensee.entity.InitParam;

import org.json.JSONException;
import org.json.JSONObject;

public class RtComp {
    private static final String HOST = "[A-Za-z0-9]([A-Za-z0-9.-]*[A-Za-z0-9])?(:[0-9]+)?";

    private volatile Callback callback;

    public interface Callback {
        void onInited(String rtParam);

        void onErr(int errCode);
    }

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(final InitParam param) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                int err = check(param);
                String rtParam = null;
                if (err == 0) {
                    try {
                        long userId = param.getUserId();
                        if (userId <= 0) {
                            userId = (param.getNickName().hashCode() & 0x7fffffffL) + 1;
                        }
                        rtParam = new JSONObject()
                                .put("domain", param.getDomain())
                                .put("number", empty(param.getNumber()) ? param.getLiveId() : param.getNumber())
                                .put("serviceType", param.getServiceType().name())
                                .put("nickName", param.getNickName())
                                .put("userId", userId)
                                .toString();
                    } catch (JSONException e) {
                        err = -107;
                    }
                }
                Callback cb = callback;
                if (cb == null) {
                    return;
                }
                if (err != 0) {
                    cb.onErr(err);
                } else {
                    cb.onInited(rtParam);
                }
            }
        }, "gensee-init");
        t.setDaemon(true);
        t.start();
    }

    private static int check(InitParam p) {
        if (p == null) {
            return -107;
        }
        if (p.getServiceType() == null) {
            return -106;
        }
        if (p.getDomain() == null || !p.getDomain().matches(HOST)) {
            return -100;
        }
        if ((empty(p.getNumber()) && empty(p.getLiveId())) || empty(p.getNickName())) {
            return -107;
        }
        return 0;
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
