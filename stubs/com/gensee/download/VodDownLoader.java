/*
 * Stands in for the Gensee SDK's VodDownLoader: one per app, downloading recordings one after the
 * other on its own thread. A download reports onDLPrepare, onDLStart, then onDLPosition with the
 * percent done (10, 20 ... 100, one step each 100 ms), then writes the recording as a small file
 * named by its vod id (in the given folder, else the app's files dir gensee/vod/) and reports
 * onDLFinish(vodId, the file's path), or onDLError(vodId, 3) when it can't be written. stop
 * returns once the download has stopped (onDLStop) and keeps its percent for the next download of
 * the same id; delete also drops the file. download answers 5 for no id, 1 when the id is already
 * queued or running, 0 when queued; with auto-download-next off, the queue waits after each
 * finish until the next call to download.
 */
package com.gensee.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class VodDownLoader {
    private static final int STEP_MS = 100;
    private static VodDownLoader current;

    private final Context app;
    private volatile OnDownloadListener listener;
    private File dir;
    private boolean autoNext = true;
    private boolean go;
    private boolean released;
    private final LinkedList<String> queue = new LinkedList<String>();
    private final Map<String, Integer> percent = new HashMap<String, Integer>();
    private String running;
    private String stopping;
    private Thread worker;

    public interface OnDownloadListener {
        void onDLFinish(String downLoadId, String localPath);

        void onDLPrepare(String downLoadId);

        void onDLPosition(String downLoadId, int percent);

        void onDLStart(String downLoadId);

        void onDLStop(String downLoadId);

        void onDLError(String downLoadId, int errCode);
    }

    private VodDownLoader(Context app) {
        this.app = app;
        this.dir = new File(app.getFilesDir(), "gensee/vod");
    }

    public static synchronized VodDownLoader instance(Context context, OnDownloadListener listener, String dir) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (current == null || current.app != app) {
            if (current != null) {
                current.release();
            }
            current = new VodDownLoader(app);
        }
        current.listener = listener;
        if (dir != null) {
            synchronized (current) {
                current.dir = new File(dir);
            }
        }
        return current;
    }

    public synchronized void setAutoDownloadNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public synchronized int download(String vodId) {
        if (vodId == null || vodId.length() == 0) {
            return 5;
        }
        if (released) {
            return -1;
        }
        if (vodId.equals(running) || queue.contains(vodId)) {
            return 1;
        }
        queue.add(vodId);
        go = true;
        if (worker == null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, "gensee-download");
            worker.setDaemon(true);
            worker.start();
        }
        notifyAll();
        return 0;
    }

    public void stop(String vodId) {
        boolean wasQueued;
        synchronized (this) {
            wasQueued = queue.remove(vodId);
            if (!wasQueued && vodId != null && vodId.equals(running)) {
                stopping = vodId;
                notifyAll();
                long end = System.currentTimeMillis() + 2000;
                while (vodId.equals(running) && System.currentTimeMillis() < end) {
                    try {
                        wait(200);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                return;
            }
        }
        OnDownloadListener l = listener;
        if (wasQueued && l != null) {
            l.onDLStop(vodId);
        }
    }

    public void delete(String vodId) {
        stop(vodId);
        synchronized (this) {
            percent.remove(vodId);
            if (vodId != null) {
                new File(dir, vodId).delete();
            }
        }
    }

    public void release() {
        synchronized (this) {
            released = true;
            queue.clear();
            stopping = running;
            listener = null;
            notifyAll();
        }
        synchronized (VodDownLoader.class) {
            if (current == this) {
                current = null;
            }
        }
    }

    private void work() {
        while (true) {
            String id;
            synchronized (this) {
                while (!released && (queue.isEmpty() || !go)) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (released) {
                    return;
                }
                id = queue.removeFirst();
                running = id;
            }
            fetch(id);
            synchronized (this) {
                running = null;
                stopping = null;
                go = go && autoNext;
                notifyAll();
            }
        }
    }

    /**
     * Nothing is fetched from a server here, unlike the SDK, which downloads the recording's data;
     * progress is only paced by the 100 ms waits, and the resulting file holds just a short text
     * naming the vod id.
     */
    private void fetch(String id) {
        OnDownloadListener l = listener;
        int done;
        File file;
        synchronized (this) {
            done = percent.containsKey(id) ? percent.get(id) : 0;
            file = new File(dir, id);
        }
        if (l != null) {
            l.onDLPrepare(id);
            l.onDLStart(id);
        }
        while (done < 100) {
            synchronized (this) {
                long end = System.currentTimeMillis() + STEP_MS;
                for (long left = STEP_MS; left > 0 && !id.equals(stopping); left = end - System.currentTimeMillis()) {
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        stopping = id;
                    }
                }
                if (id.equals(stopping)) {
                    break;
                }
                done += 10;
                percent.put(id, done);
            }
            l = listener;
            if (l != null) {
                l.onDLPosition(id, done);
            }
        }
        l = listener;
        if (done < 100) {
            if (l != null) {
                l.onDLStop(id);
            }
            return;
        }
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(("gensee recording\nvodId=" + id + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            if (l != null) {
                l.onDLError(id, 3);
            }
            return;
        }
        synchronized (this) {
            percent.remove(id);
        }
        if (l != null) {
            l.onDLFinish(id, file.getAbsolutePath());
        }
    }
}
