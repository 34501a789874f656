package com.quaroria.library_exo;

/**
 * The audio player the exercise screens use: MediaPlayer's calls and listeners, plus the sonic
 * speed, pitch and rate. Callbacks arrive on the main thread.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setDataSource(String path);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void reset();

    boolean isPlaying();

    void seekTo(long positionMs);

    long getCurrentPosition();

    void setSonicSpeed(float speed);

    void setSonicPitch(float pitch);

    void setSonicRate(float rate);
}
