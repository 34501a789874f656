/*
 * Builds its bar in code and starts hidden. show makes it visible, restarts the once-a-second
 * progress loop and resets the hide timer; hide cancels the timer and sets GONE, which ends the
 * loop at its next run. Until setMediaPlayer gives a player, the button and seek bar do nothing.
 * While the seek bar is dragged, the hide timer is off and progress updates are skipped until
 * release.
 */
package com.raltanex.xinxinapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The control bar laid over a UniversalVideoView: play/pause, a seek bar and the time. It stays on
 * screen for three seconds after it is shown, and keeps the bar and time current while shown.
 */
public class UniversalMediaController extends FrameLayout {

    /**
     * Milliseconds.
     */
    private static final int SHOW_TIME = 3000;

    private MediaController.MediaPlayerControl mPlayer;
    private ImageButton mPauseButton;
    private SeekBar mSeekBar;
    private TextView mTimeTv;
    /**
     * True while the thumb is held, so setProgress does not move it back under the finger.
     */
    private boolean mDragging;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // It reposts itself only while visible, so after hide the loop stops at its next run.
            if (getVisibility() == View.VISIBLE) {
                setProgress();
                postDelayed(this, 1000);
            }
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        mPauseButton = new ImageButton(context);
        mPauseButton.setBackgroundColor(Color.TRANSPARENT);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                // show restarts the three-second timer, so each press keeps the bar up longer.
                show();
            }
        });
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    // Seeks on every move; the time text is set here because setProgress is
                    // skipped while dragging.
                    mPlayer.seekTo(progress);
                    mTimeTv.setText(stringForTime(progress) + "/" + stringForTime(mPlayer.getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Keeps the bar on screen for the whole drag.
                removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // Restarts the progress loop and the hide timer from the moment of release.
                show();
            }
        });
        mTimeTv = new TextView(context);
        mTimeTv.setTextColor(Color.WHITE);
        bar.addView(mPauseButton);
        bar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mTimeTv);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updatePausePlay();
        // Hidden until show is called.
        setVisibility(View.GONE);
    }

    void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
        // Refreshes the icon for the new player's state.
        updatePausePlay();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Removing before posting keeps one loop only, however often show is called.
        removeCallbacks(mProgressRunnable);
        post(mProgressRunnable);
        removeCallbacks(mHideRunnable);
        // E.g. show at 0 ms and again at 2000 ms hides the bar at 5000 ms.
        postDelayed(mHideRunnable, SHOW_TIME);
    }

    public void hide() {
        removeCallbacks(mHideRunnable);
        setVisibility(View.GONE);
    }

    void toggle() {
        if (getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    void updatePausePlay() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void setProgress() {
        if (mPlayer == null || mDragging) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        // A negative duration, as when the video is not ready, gives a max of 0.
        mSeekBar.setMax(Math.max(duration, 0));
        mSeekBar.setProgress(position);
        mTimeTv.setText(stringForTime(position) + "/" + stringForTime(duration));
        updatePausePlay();
    }

    private static String stringForTime(int ms) {
        // E.g. 125400 ms gives 125 s and "02:05"; negative values show "00:00", and minutes are
        // not capped, so 3725000 ms gives "62:05".
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
