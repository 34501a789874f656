/*
 * Draws a white, grey-outlined rounded box, plus an optional triangular leg, behind a
 * RelativeLayout's children. setBubbleParams stores the leg's side and offset, then asks for a
 * redraw. On every pass dispatchDraw rebuilds the one shared path from the current size, fills and
 * strokes it, and only then lets the children draw on top. The leg size, corner radius and stroke
 * width all scale with screen density.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Bubble background for BubblePopupWindow_AlignRightOnly: a rounded box with a leg (arrow) on one
 * side, drawn behind the children. The padding keeps room for the leg on every side.
 */
public class BubbleRelativeLayout_AlignRightOnly extends RelativeLayout {

    public enum BubbleLegOrientation {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

    private final float mLegSize;
    private final float mRadius;
    private final Paint mFillPaint;
    private final Paint mStrokePaint;
    private final Path mPath = new Path();
    private BubbleLegOrientation mOrientation = BubbleLegOrientation.BOTTOM;
    private float mLegOffset;

    public BubbleRelativeLayout_AlignRightOnly(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout_AlignRightOnly(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mLegSize = 10 * density;
        mRadius = 8 * density;
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setColor(Color.parseColor("#CCCCCC"));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(density);
        // The padding is the leg size plus half the corner radius, so children stay clear of the
        // leg and most of the corner curve; at density 2 that is 20 + 16 / 2 = 28 px on each side.
        int padding = (int) (mLegSize + mRadius / 2);
        setPadding(padding, padding, padding, padding);
        setWillNotDraw(false);
    }

    /**
     * @param orientation the side the leg points out of
     * @param legOffset   the leg's distance from the left edge (top or bottom leg) or from the
     *                    top edge (left or right leg), kept inside the box
     */
    public void setBubbleParams(BubbleLegOrientation orientation, float legOffset) {
        mOrientation = orientation;
        mLegOffset = legOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The box is inset by the leg size on all four sides, so a leg tip placed at the view's
        // edge (0, w or h) still lies inside the view.
        RectF box = new RectF(mLegSize, mLegSize, w - mLegSize, h - mLegSize);
        mPath.reset();
        mPath.addRoundRect(box, mRadius, mRadius, Path.Direction.CW);
        // A leg centre closer than radius plus leg size to either end would push the triangle's
        // base into a rounded corner, so the offset is clamped to that range; at density 2 with w
        // = 200, min is 36, so offset 10 becomes 36 and offset 190 becomes 164.
        float min = mRadius + mLegSize;
        switch (mOrientation) {
            case TOP:
            case BOTTOM: {
                float x = Math.max(min, Math.min(w - min, mLegOffset));
                float edge = mOrientation == BubbleLegOrientation.TOP ? box.top : box.bottom;
                float tip = mOrientation == BubbleLegOrientation.TOP ? 0 : h;
                // The triangle's base, two leg sizes wide, sits on the box edge, and its tip lies
                // on the view edge; the path holds it as a second closed figure beside the box.
                mPath.moveTo(x - mLegSize, edge);
                mPath.lineTo(x, tip);
                mPath.lineTo(x + mLegSize, edge);
                mPath.close();
                break;
            }
            case LEFT:
            case RIGHT: {
                float y = Math.max(min, Math.min(h - min, mLegOffset));
                float edge = mOrientation == BubbleLegOrientation.LEFT ? box.left : box.right;
                float tip = mOrientation == BubbleLegOrientation.LEFT ? 0 : w;
                mPath.moveTo(edge, y - mLegSize);
                mPath.lineTo(tip, y);
                mPath.lineTo(edge, y + mLegSize);
                mPath.close();
                break;
            }
            // NONE adds no leg, so only the rounded box is drawn.
            default:
                break;
        }
        // Fill goes first so the outline stays visible on top of it, and super.dispatchDraw comes
        // last so the children paint over the bubble.
        canvas.drawPath(mPath, mFillPaint);
        canvas.drawPath(mPath, mStrokePaint);
        super.dispatchDraw(canvas);
    }
}
