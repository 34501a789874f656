/*
 * Extends VideoView to work with a UniversalMediaController and a VideoViewCallback. The prepared
 * listener stores the MediaPlayer and shows the controller; the info listener passes on buffering
 * start and end. start and pause call the callback and refresh the controller's button.
 * setMediaController gives this view to the controller as its player, so the controller's button
 * and seek bar act on this view.
 */
package com.raltanex.xinxinapp.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * A VideoView that drives a UniversalMediaController and tells a VideoViewCallback when it
 * starts, pauses and buffers. A tap on the video shows or hides the controller.
 */
public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private UniversalMediaController mMediaController;
    private VideoViewCallback mVideoViewCallback;
    /**
     * Null until the video is prepared; the callbacks are then given null.
     */
    private MediaPlayer mMediaPlayer;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // VideoView keeps a single prepared listener, so a later setOnPreparedListener call on
        // this view would replace this one.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                if (mMediaController != null) {
                    mMediaController.show();
                }
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mVideoViewCallback != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        mVideoViewCallback.onBufferingStart(mp);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        mVideoViewCallback.onBufferingEnd(mp);
                    }
                }
                // False reports the event as not handled.
                return false;
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        mMediaController = controller;
        // The controller is used without a null check, so it must be given.
        controller.setMediaPlayer(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mVideoViewCallback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (mVideoViewCallback != null) {
            mVideoViewCallback.onStart(mMediaPlayer);
        }
        if (mMediaController != null) {
            mMediaController.updatePausePlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mVideoViewCallback != null) {
            mVideoViewCallback.onPause(mMediaPlayer);
        }
        if (mMediaController != null) {
            mMediaController.updatePausePlay();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP counts as a tap, so one touch toggles the controller once.
        if (ev.getAction() == MotionEvent.ACTION_UP && mMediaController != null) {
            mMediaController.toggle();
        }
        // Returning true for every event, ACTION_DOWN included, is what makes the later ACTION_UP
        // arrive here.
        return true;
    }
}
