/*
 * Draws the image normally, then outlines a w-by-h rounded rectangle with a 2-pixel stroke,
 * centred in the canvas clip bounds. reLoad sets size, colour and corner radius and then redraws.
 * Until it is called, size and radius are zero and the colour is blue.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StrokeImageView extends ImageView {
    private float radius;
    private int w;
    private int h;
    private int color = Color.BLUE;

    public StrokeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rec = canvas.getClipBounds();

        RectF rect = new RectF();
        // Integer centring plus a one-pixel outset on each side, so the stroke surrounds the
        // w-by-h box. For clip right 200 and w 100, left is 49 and right is 151.
        rect.left = (rec.right - w) / 2 - 1;
        rect.top = (rec.bottom-h)/2 - 1;
        rect.right = rect.left + w + 2;
        rect.bottom = rect.top + h + 2;

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public void reLoad(int w, int h, int color, float radius) {
        this.w = w;
        this.h = h;
        this.color = color;
        this.radius = radius;

        // Requests a redraw so the new outline appears.
        invalidate();
    }
}
