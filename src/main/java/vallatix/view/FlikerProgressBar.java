/*
 * Draws a pill-shaped track whose filled share is orange while paused and green otherwise; while
 * it is loading, a translucent white band sweeps across the fill. The only state is the progress,
 * the pause flag and the finish flag, and each setter invalidates the view. onDraw schedules
 * itself again every 30 ms only while the sweep is active, so pausing, finishing or zero progress
 * ends the animation.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress bar of a course row. It starts paused; toggle/setPause switch it between
 * loading (a light flickers across the filled part) and paused, and finishLoad fills it for good.
 */
public class FlikerProgressBar extends View {

    private static final int LOADING_COLOR = Color.parseColor("#38B072");
    private static final int PAUSE_COLOR = Color.parseColor("#FF8A2E");
    private static final int BG_COLOR = Color.parseColor("#E5E5E5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private boolean isPause = true;
    private boolean isFinish;
    // Left edge of the flickering light, in px from the bar's left.
    private float mFlikerLeft;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param progress 0..100; ignored once the bar is finished
     */
    public void setProgress(float progress) {
        if (isFinish) {
            return;
        }
        // Out-of-range values are clamped, so -5 draws as 0 and 130 draws as 100.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Finishing also clears the pause flag, so the full bar draws in the loading colour; from then
     * on setProgress returns early and toggle does nothing.
     */
    public void finishLoad() {
        isFinish = true;
        isPause = false;
        mProgress = 100;
        invalidate();
    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
        invalidate();
    }

    public void toggle() {
        if (!isFinish) {
            setPause(!isPause);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height turns both ends of the track and of the fill into
        // semicircles.
        float radius = h / 2;
        mPaint.setShader(null);
        mPaint.setColor(BG_COLOR);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The fill's width is a share of the view width; for example, w = 300 at 40 % gives 120
        // px.
        float progressWidth = w * mProgress / 100;
        mPaint.setColor(isPause ? PAUSE_COLOR : LOADING_COLOR);
        mRect.set(0, 0, progressWidth, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        boolean flikering = !isPause && !isFinish && progressWidth > 0;
        if (flikering) {
            float lightWidth = w / 4;
            // The gradient runs across a band a quarter of the width wide, starting at mFlikerLeft
            // and fading from clear through white to clear; CLAMP leaves the space outside the
            // band clear. mRect still holds the fill's bounds, so the light shows only over the
            // filled part.
            mPaint.setShader(new LinearGradient(mFlikerLeft, 0, mFlikerLeft + lightWidth, 0,
                    new int[]{Color.TRANSPARENT, Color.argb(120, 255, 255, 255), Color.TRANSPARENT},
                    null, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            mPaint.setShader(null);
            // The band moves one fiftieth of the width per frame, which is 6 px every 30 ms when w
            // = 300; once it passes the fill's end it jumps back to -lightWidth and enters again
            // from the left.
            mFlikerLeft += w / 50;
            if (mFlikerLeft > progressWidth) {
                mFlikerLeft = -lightWidth;
            }
        }

        if (flikering) {
            // This reschedules the next frame, which keeps the sweep running; when the condition
            // is false no frame is posted and the animation stops.
            postInvalidateDelayed(30);
        }
    }
}
