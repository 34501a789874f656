/*
 * Turns MediaPlayer-style calls into ExoPlayer calls, and turns ExoPlayer's state changes and
 * errors back into the prepared, completion and error callbacks. The constructor's factory keeps
 * the renderer it creates, and the setSonic calls go straight to that renderer. The expected order
 * is setDataSource, then prepareAsync, then start once onPrepared arrives. The preparing flag ties
 * prepareAsync to the first ready state that follows it. After release the player is null, so
 * playback calls do nothing, isPlaying returns false and getCurrentPosition returns 0.
 */
package com.quaroria.library_exo;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.sonic.SonicMediaCodecAudioRenderer;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.File;

/**
 * An {@link IMediaPlayer} on ExoPlayer, with the sonic renderer as its only renderer (audio only),
 * playing local files. The player lives on the main looper, so the listeners are called there.
 */
public class KExoMediaPlayer implements IMediaPlayer {

    private final Context context;
    private SimpleExoPlayer player;
    private SonicMediaCodecAudioRenderer renderer;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private String path;
    /**
     * Set by prepareAsync and cleared on the first ready state, an error, stop or release, so
     * onPrepared fires once per prepare and not again when the player becomes ready after a seek
     * or rebuffering.
     */
    private boolean preparing;

    public KExoMediaPlayer(Context context) {
        // Only the application context is kept, so an activity passed in is not held for the
        // player's life.
        this.context = context.getApplicationContext();
        RenderersFactory renderersFactory = new RenderersFactory() {
            @Override
            public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoListener,
                    AudioRendererEventListener audioListener, TextOutput textOutput, MetadataOutput metadataOutput) {
                // The factory runs while the player is built, so renderer is already set when the
                // constructor returns.
                renderer = new SonicMediaCodecAudioRenderer(KExoMediaPlayer.this.context, MediaCodecSelector.DEFAULT,
                        eventHandler, audioListener, AudioCapabilities.getCapabilities(KExoMediaPlayer.this.context));
                return new Renderer[]{renderer};
            }
        };
        player = new SimpleExoPlayer.Builder(this.context, renderersFactory).setLooper(Looper.getMainLooper()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY && preparing) {
                    preparing = false;
                    if (onPreparedListener != null) onPreparedListener.onPrepared(KExoMediaPlayer.this);
                } else if (state == Player.STATE_ENDED) {
                    if (onCompletionListener != null) onCompletionListener.onCompletion(KExoMediaPlayer.this);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                preparing = false;
                // ExoPlayer's error type is the extra; as with MediaPlayer, an error the listener does
                // not handle ends in onCompletion
                boolean handled = onErrorListener != null && onErrorListener.onError(KExoMediaPlayer.this, MediaPlayer.MEDIA_ERROR_UNKNOWN, error.type);
                if (!handled && onCompletionListener != null) onCompletionListener.onCompletion(KExoMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // Each listener is read when its event arrives, so it can be replaced or set to null at
        // any time, and null simply skips the callback.
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        // Does nothing before setDataSource has given a path, or after release.
        if (player == null || path == null) return;
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        preparing = true;
        // Prepares without starting, as MediaPlayer does; playback waits for start().
        player.setPlayWhenReady(false);
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
    }

    @Override
    public void start() {
        if (player != null) player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        // Cleared so that a prepare that was stopped does not report onPrepared later.
        preparing = false;
        if (player != null) player.stop();
    }

    @Override
    public void release() {
        preparing = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void reset() {
        stop();
        if (player != null) player.clearMediaItems();
        // With no path, prepareAsync does nothing until setDataSource is called again.
        path = null;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long positionMs) {
        if (player != null) player.seekTo(positionMs);
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public void setSonicSpeed(float speed) {
        renderer.setSonicSpeed(speed);
    }

    @Override
    public void setSonicPitch(float pitch) {
        renderer.setSonicPitch(pitch);
    }

    @Override
    public void setSonicRate(float rate) {
        renderer.setSonicRate(rate);
    }
}
