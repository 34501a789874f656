package com.raltanex.gensee.voddemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The small window over the video/document area that the user drags with a finger. It moves with
 * the finger but stays inside the root given to setRrRoot, which is its parent.
 */
public class TouchView_custom_linearLayout_or_relarivitLayout extends RelativeLayout {

    private View mRoot;
    private final int mTouchSlop;
    private float mDownRawX, mDownRawY;
    private float mDownX, mDownY;
    private boolean mDragging;

    public TouchView_custom_linearLayout_or_relarivitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRrRoot(View root) {
        mRoot = root;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep their taps; a move beyond the touch slop becomes a drag of the window.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startDrag(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            mDragging = mDragging || Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop
                    || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRoot != null) {
                    setX(clamp(mDownX + ev.getRawX() - mDownRawX, mRoot.getWidth() - getWidth()));
                    setY(clamp(mDownY + ev.getRawY() - mDownRawY, mRoot.getHeight() - getHeight()));
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent ev) {
        mDownRawX = ev.getRawX();
        mDownRawY = ev.getRawY();
        mDownX = getX();
        mDownY = getY();
        mDragging = false;
    }

    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, Math.max(max, 0)));
    }
}
