/*
 * Stands in for the Gensee SDK's VODPlayer, which plays a recording by its vod id or from the path
 * of a downloaded file. Every call is answered in order on the player's own thread. A stand-in
 * recording lasts 10 minutes, with video and no documents: play answers onInit(0, true, 600000,
 * no docs) and onVideoStart, then onPosition each second with the position in ms, which follows
 * the wall clock while playing, and onChat with the chat recorded (Recordings) between the last
 * position and this one; at the end it answers onPosition(600000) and onPlayStop. A path
 * (starting with "/") that is not a file answers onError(1). pause, resume, seekTo (clamped to the
 * recording) and stop answer onPlayPause, onPlayResume, onSeek(position) and onPlayStop while a
 * recording is open; play again starts the recording anew; release answers the calls made before
 * it, then ends the player (no more positions). The views handed in stay as they are: there are no
 * frames to show.
 */
package com.gensee.media;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.Recordings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class VODPlayer {
    private static final int DURATION = 10 * 60 * 1000;
    private static final int TICK_MS = 1000;

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "gensee-player");
            t.setDaemon(true);
            return t;
        }
    });
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private PlaySpeed speed = PlaySpeed.SPEED_NORMAL;
    private boolean released;

    // Owned by the player's thread.
    private OnVodPlayListener listener;
    private boolean open;
    private boolean paused;
    private long base;
    private long mark;
    private String vodId;
    private long said;
    private ScheduledFuture<?> tick;

    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docs);

        void onVideoStart();

        void onPlayStop();

        void onPosition(int position);

        void onChat(List<ChatMsg> chatMsgs);

        void onDocInfo(List<DocInfo> docInfos);

        void onChatCensor(String id, String text);

        void onVideoSize(int position, int videoWidth, int videoHeight);

        void onSeek(int position);

        void onAudioLevel(int level);

        void onError(int errCode);

        void onPlayPause();

        void onPlayResume();

        void onPageSize(int pageId, int width, int height);

        void onCaching(boolean caching);
    }

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void setSpeed(PlaySpeed speed, OnTaskRet ret) {
        this.speed = speed;
        if (ret != null) {
            ret.onTaskRet(true, 0, speed.name());
        }
    }

    public void play(final String vodIdOrPath, final OnVodPlayListener l, String password, boolean isLive) {
        post(new Runnable() {
            @Override
            public void run() {
                close();
                listener = l;
                if (vodIdOrPath == null || vodIdOrPath.length() == 0
                        || (vodIdOrPath.startsWith("/") && !new File(vodIdOrPath).isFile())) {
                    l.onError(1);
                    return;
                }
                open = true;
                paused = false;
                vodId = vodIdOrPath;
                said = -1;
                base = 0;
                mark = System.nanoTime();
                l.onInit(0, true, DURATION, new ArrayList<DocInfo>());
                l.onVideoStart();
                tick = worker.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                }, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
            }
        });
    }

    public void pause() {
        post(new Runnable() {
            @Override
            public void run() {
                if (open && !paused) {
                    base = position();
                    paused = true;
                    listener.onPlayPause();
                }
            }
        });
    }

    public void resume() {
        post(new Runnable() {
            @Override
            public void run() {
                if (open && paused) {
                    mark = System.nanoTime();
                    paused = false;
                    listener.onPlayResume();
                }
            }
        });
    }

    public void seekTo(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (open) {
                    base = Math.max(0, Math.min(DURATION, position));
                    said = base - 1;
                    mark = System.nanoTime();
                    listener.onSeek((int) base);
                }
            }
        });
    }

    public void stop() {
        post(new Runnable() {
            @Override
            public void run() {
                if (open) {
                    close();
                    listener.onPlayStop();
                }
            }
        });
    }

    public synchronized void release() {
        if (!released) {
            released = true;
            worker.shutdown();
        }
    }

    private synchronized void post(Runnable r) {
        if (!released) {
            worker.execute(r);
        }
    }

    private long position() {
        return paused ? base : Math.min(DURATION, base + (System.nanoTime() - mark) / 1000000L);
    }

    private void tick() {
        if (!open || paused) {
            return;
        }
        int pos = (int) position();
        listener.onPosition(pos);
        List<ChatMsg> chat = Recordings.chat(vodId, said, pos);
        said = pos;
        if (!chat.isEmpty()) {
            listener.onChat(chat);
        }
        if (pos >= DURATION) {
            close();
            listener.onPlayStop();
        }
    }

    private void close() {
        open = false;
        if (tick != null) {
            tick.cancel(false);
            tick = null;
        }
    }
}
