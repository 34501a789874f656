/*
 * Keeps the coating in an offscreen bitmap the size of the view and draws it over whatever lies
 * beneath; erase strokes paint a CLEAR-mode path into that bitmap. Progress comes from a grid of
 * cells rather than from reading pixels: each touch marks the cells under the finger, and
 * reportProgress turns the count into a percentage, calling the listener only when that number
 * changes. onSizeChanged creates the bitmap, canvas and grid, so touches do nothing until it has
 * run; a resize resets the grid and repaints the coating unless clear() has already completed it.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch-off coating over the answer. Erasing is off until setClean(true). Each stroke clears the
 * coating under the finger and reports the erased share (0..100) to the listener; clear() takes
 * the whole coating away and reports completion.
 */
public class ScratchView extends View {

    public interface EraseStatusListener {
        void onProgress(int percent);

        void onCompleted(View view);
    }

    private static final int MASK_COLOR = Color.parseColor("#C8C8C8");

    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mErasePath = new Path();
    private final float mStrokeWidth;
    private Bitmap mMaskBitmap;
    private Canvas mMaskCanvas;
    private Bitmap mWatermark;
    private EraseStatusListener mListener;
    private boolean isClean = false;
    private boolean isCompleted = false;
    // The coating is divided into cells of half a stroke width; a cell counts as erased once a
    // stroke has passed over it.
    private boolean[][] mErasedCells;
    private int mErasedCount;
    private float mCellSize;
    private float mLastX;
    private float mLastY;
    private int mLastPercent = -1;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 30 dp wide, which is 90 px at density 3, giving 45 px cells.
        mStrokeWidth = 30 * context.getResources().getDisplayMetrics().density;
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeWidth(mStrokeWidth);
        // CLEAR sets every pixel the path covers to transparent, so the content beneath shows
        // through.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setWatermark(int resId) {
        mWatermark = BitmapFactory.decodeResource(getResources(), resId);
        // Once a bitmap exists, the whole coating is painted again with the new watermark; before
        // that, onSizeChanged draws it.
        if (mMaskBitmap != null && !isCompleted) {
            drawMask();
        }
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        mListener = listener;
    }

    /**
     * @param clean true lets the user scratch the coating off
     */
    public void setClean(boolean clean) {
        isClean = clean;
    }

    /**
     * Removes the whole coating; later touches no longer erase or report.
     */
    public void clear() {
        // The flag is set before the listener runs, so onDraw already skips the coating and
        // touches already fall through to View.
        isCompleted = true;
        if (mMaskBitmap != null) {
            mMaskBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
        if (mListener != null) {
            mListener.onCompleted(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A bitmap cannot be created at zero size, so the coating and the grid wait for a real
        // size.
        if (w <= 0 || h <= 0) {
            return;
        }
        mMaskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mMaskCanvas = new Canvas(mMaskBitmap);
        mCellSize = mStrokeWidth / 2;
        // Cells are counted in whole units, rounding up at each edge; for w = 300, h = 200 and a
        // 45 px cell the grid is 7 × 5 = 35 cells.
        mErasedCells = new boolean[(int) Math.ceil(w / mCellSize)][(int) Math.ceil(h / mCellSize)];
        mErasedCount = 0;
        mLastPercent = -1;
        if (isCompleted) {
            return;
        }
        drawMask();
    }

    private void drawMask() {
        // eraseColor fills the whole bitmap, which wipes out any strokes drawn into it before.
        mMaskBitmap.eraseColor(MASK_COLOR);
        if (mWatermark != null) {
            // The watermark is centred on the coating.
            mMaskCanvas.drawBitmap(mWatermark, (mMaskBitmap.getWidth() - mWatermark.getWidth()) / 2f,
                    (mMaskBitmap.getHeight() - mWatermark.getHeight()) / 2f, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMaskBitmap != null && !isCompleted) {
            canvas.drawBitmap(mMaskBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until erasing is on, after completion, or before there is a bitmap, touches go to View's
        // default handling.
        if (!isClean || isCompleted || mMaskBitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a fresh path. The whole path is redrawn on every event,
                // which is harmless because clearing the same pixels again changes nothing.
                mErasePath.reset();
                mErasePath.moveTo(x, y);
                markErased(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mErasePath.lineTo(x, y);
                markErased(mLastX, mLastY, x, y);
                break;
            default:
                break;
        }
        // The previous point is kept so the next move marks the segment between the two points.
        mLastX = x;
        mLastY = y;
        mMaskCanvas.drawPath(mErasePath, mErasePaint);
        invalidate();
        reportProgress();
        return true;
    }

    /**
     * Marks every cell within half a stroke width of the segment (x0,y0)-(x1,y1).
     */
    private void markErased(float x0, float y0, float x1, float y1) {
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        // Points are sampled at most one cell apart; a 100 px segment with 45 px cells takes
        // ceil(2.22) = 3 steps, which is 4 points. On a down the segment has zero length and both
        // samples fall on the same point.
        int steps = Math.max(1, (int) Math.ceil(length / mCellSize));
        float r = mStrokeWidth / 2;
        for (int s = 0; s <= steps; s++) {
            float cx = x0 + (x1 - x0) * s / steps;
            float cy = y0 + (y1 - y0) * s / steps;
            // The search box around each point is clamped to the grid, so a stroke near or past an
            // edge never indexes outside it.
            int firstCol = Math.max(0, (int) ((cx - r) / mCellSize));
            int lastCol = Math.min(mErasedCells.length - 1, (int) ((cx + r) / mCellSize));
            int firstRow = Math.max(0, (int) ((cy - r) / mCellSize));
            int lastRow = Math.min(mErasedCells[0].length - 1, (int) ((cy + r) / mCellSize));
            for (int i = firstCol; i <= lastCol; i++) {
                for (int j = firstRow; j <= lastRow; j++) {
                    float dx = (i + 0.5f) * mCellSize - cx;
                    float dy = (j + 0.5f) * mCellSize - cy;
                    // A cell counts once, and only when its centre lies within half a stroke width
                    // of the sample point.
                    if (!mErasedCells[i][j] && dx * dx + dy * dy <= r * r) {
                        mErasedCells[i][j] = true;
                        mErasedCount++;
                    }
                }
            }
        }
    }

    private void reportProgress() {
        // Integer division rounds down; with 12 of 35 cells marked it gives 1200 / 35 = 34.
        int percent = mErasedCount * 100 / (mErasedCells.length * mErasedCells[0].length);
        if (percent != mLastPercent) {
            mLastPercent = percent;
            if (mListener != null) {
                mListener.onProgress(percent);
            }
        }
    }
}
