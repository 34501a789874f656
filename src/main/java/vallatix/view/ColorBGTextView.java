/*
 * A text view that paints a filled rounded rectangle in a chosen colour behind its text.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.raltanex.xinxinapp.util.DensityUtil;

public class ColorBGTextView extends AppCompatTextView {
    private int mColor;
    private int mRadius;

    public ColorBGTextView(Context context) {
        super(context);
    }

    public ColorBGTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorBGTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBGColor(int color){
        // The 20dp radius is set only here, so until setBGColor runs, both radius and colour stay
        // 0 and the fill is transparent.
        mRadius = DensityUtil.dip2px(getContext(), 20);
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        RectF   rect = new RectF();
        Paint   paint = new Paint();
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The fill is drawn before super.onDraw so the text lands on top of the rounded
        // background.
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        super.onDraw(canvas);
    }

}
