package com.raltanex.xinxinapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.raltanex.xinxinapp.view.UniversalMediaController;
import com.raltanex.xinxinapp.view.UniversalVideoView;

/**
 * Plays the page's video ("videoAddress") full screen, from "currentPosition" in seconds as the
 * page's video reports it. On leaving it returns result code 20002 with the position reached
 * ("currentPosition", seconds) and "currentStatus_result" ("1" playing, "0" paused), so the
 * page's own player can carry on from there.
 */
public class FullScreenPlayActivity extends Activity {

    static final int RESULT_CODE_PLAYER = 20002;

    private UniversalVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new UniversalVideoView(this);
        UniversalMediaController controller = new UniversalMediaController(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        root.addView(controller, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        mVideoView.setMediaController(controller);
        mVideoView.setVideoPath(getIntent().getStringExtra("videoAddress"));
        String currentPosition = getIntent().getStringExtra("currentPosition");
        try {
            if (!TextUtils.isEmpty(currentPosition)) {
                mVideoView.seekTo((int) (Double.parseDouble(currentPosition) * 1000));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mVideoView.start();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // Every way out (Back included) goes through finish, so the page always gets the result.
        Intent data = new Intent();
        data.putExtra("currentPosition", String.valueOf(mVideoView.getCurrentPosition() / 1000.0));
        data.putExtra("currentStatus_result", mVideoView.isPlaying() ? "1" : "0");
        setResult(RESULT_CODE_PLAYER, data);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            mVideoView.stopPlayback();
        }
    }
}
