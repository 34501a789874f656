/*
 * Stands in for the Gensee SDK's RtSdk: the requests a user makes in a live room. Every request is
 * answered in order on the room's own thread, and fails (OnTaskRet false, code -1) while the user
 * is not in the room. A chat message is stamped with the sender and the time and acknowledged with
 * its id (the room has nobody else to pass it to); a question comes back through the question
 * callback as the user's own (behavior 0); hand up/down comes back as onRoomUserUpdate, mic and
 * camera as their opened/closed events. On joining, the chat, question and document modules
 * confirm the join. Public chat and questions are also kept in the room's recording (Recordings).
 */
package com.gensee.room;

import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.entity.ChatMsg;
import com.gensee.qa.QaQuestion;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.beauty.GSLocalVideoView;
import com.gensee.vod.Recordings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RtSdk {
    private final RtSimpleImpl room;
    private final Executor worker = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "gensee-room");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile IChatCallBack chatCallback;
    private volatile IQACallback qaCallback;
    private volatile IDocCallBack docCallback;
    private GSLocalVideoView localVideoView;
    private volatile UserInfo self;
    private volatile Recordings recording;

    RtSdk(RtSimpleImpl room) {
        this.room = room;
    }

    public void setChatCallback(IChatCallBack callback) {
        chatCallback = callback;
    }

    public void setQACallback(IQACallback callback) {
        qaCallback = callback;
    }

    public void setDocCallback(IDocCallBack callback) {
        docCallback = callback;
    }

    public void setLocalVideoView(GSLocalVideoView view) {
        localVideoView = view;
    }

    public UserInfo getSelfUserInfo() {
        return self;
    }

    void join(final String rtParam) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                UserInfo user;
                try {
                    JSONObject p = new JSONObject(rtParam);
                    user = new UserInfo(p.getLong("userId"), p.getString("nickName"), false);
                    recording = Recordings.of(Recordings.vodId(p.getString("domain"), p.getString("serviceType"),
                            p.getString("number")));
                } catch (JSONException | NullPointerException e) {
                    room.onRoomJoin(1, null, false);
                    return;
                }
                self = user;
                room.onRoomJoin(0, user, false);
                IChatCallBack chat = chatCallback;
                if (chat != null) {
                    chat.onChatJoinConfirm(true);
                }
                IQACallback qa = qaCallback;
                if (qa != null) {
                    qa.onQaJoinConfirm(0);
                }
                IDocCallBack doc = docCallback;
                if (doc != null) {
                    doc.onDocJoinConfirm(true);
                }
            }
        });
    }

    void leave() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (self != null) {
                    self = null;
                    room.onRelease(0);
                }
            }
        });
    }

    /** Runs a request on the room's thread: it fails while nobody is in the room. */
    private void request(final OnTaskRet ret, final Request request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                UserInfo me = self;
                if (me == null) {
                    if (ret != null) {
                        ret.onTaskRet(false, -1, "not in the room");
                    }
                    return;
                }
                String desc = request.run(me);
                if (ret != null) {
                    ret.onTaskRet(true, 0, desc);
                }
            }
        });
    }

    private interface Request {
        String run(UserInfo me);
    }

    private void setHand(OnTaskRet ret, final boolean up) {
        request(ret, new Request() {
            @Override
            public String run(UserInfo me) {
                self = new UserInfo(me.getId(), me.getName(), up);
                room.onRoomUserUpdate(self);
                return "";
            }
        });
    }

    public void roomHandup(String data, OnTaskRet ret) {
        setHand(ret, true);
    }

    public void roomHanddown(boolean all, OnTaskRet ret) {
        setHand(ret, false);
    }

    /**
     * No microphone is opened or captured here, unlike the SDK, which records the device's audio;
     * this stub only raises onAudioMicOpened on the room once the user is in it.
     */
    public void audioOpenMic(OnTaskRet ret) {
        request(ret, new Request() {
            @Override
            public String run(UserInfo me) {
                room.onAudioMicOpened();
                return "";
            }
        });
    }

    public void audioCloseMic(OnTaskRet ret) {
        request(ret, new Request() {
            @Override
            public String run(UserInfo me) {
                room.onAudioMicClosed();
                return "";
            }
        });
    }

    /**
     * No camera is opened here, unlike the SDK, which captures the device's camera; this stub only
     * raises onVideoCameraOpened, and the view given to setLocalVideoView is stored but never
     * drawn to.
     */
    public void videoOpenCamera(OnTaskRet ret) {
        request(ret, new Request() {
            @Override
            public String run(UserInfo me) {
                room.onVideoCameraOpened();
                return "";
            }
        });
    }

    public void videoCloseCamera(OnTaskRet ret) {
        request(ret, new Request() {
            @Override
            public String run(UserInfo me) {
                room.onVideoCameraClosed();
                return "";
            }
        });
    }

    public void chatWithPublic(ChatMsg msg, OnTaskRet ret) {
        chat(msg, ret, true);
    }

    public void chatWithPersion(ChatMsg msg, OnTaskRet ret) {
        chat(msg, ret, false);
    }

    private void chat(final ChatMsg msg, OnTaskRet ret, final boolean recorded) {
        request(ret, new Request() {
            @Override
            public String run(UserInfo me) {
                msg.setSender(me.getName());
                msg.setSenderId(me.getId());
                msg.setTimeStamp(System.currentTimeMillis());
                if (recorded) {
                    recording.chat(msg);
                }
                return msg.getId();
            }
        });
    }

    public void qaAddQuestion(final String content, OnTaskRet ret) {
        request(ret, new Request() {
            @Override
            public String run(UserInfo me) {
                QaQuestion q = new QaQuestion(UUID.randomUUID().toString(), content, me.getId(), me.getName(),
                        System.currentTimeMillis());
                recording.ask(content, me.getName());
                IQACallback qa = qaCallback;
                if (qa != null) {
                    qa.onQaQuestion(q, 0);
                }
                return q.getStrQuestionId();
            }
        });
    }
}
