package vallatix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * White card whose bottom edge is serrated: the body is filled down to the serration, and the
 * serration bitmap is repeated along the bottom. The listener learns the serration's height, so
 * the content above it can keep clear of it.
 */
public class BottomView extends View {

    public interface SerratedHeightListener {
        void serratedHeight(int serratedHeight);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mSerrated;
    private SerratedHeightListener mListener;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
    }

    public void setSerratedHeightListener(SerratedHeightListener listener) {
        mListener = listener;
    }

    public void setSerrated(int resId) {
        mSerrated = BitmapFactory.decodeResource(getResources(), resId);
        if (mListener != null) {
            mListener.serratedHeight(mSerrated == null ? 0 : mSerrated.getHeight());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int serratedHeight = mSerrated == null ? 0 : mSerrated.getHeight();
        canvas.drawRect(0, 0, getWidth(), getHeight() - serratedHeight, mPaint);
        if (mSerrated != null && mSerrated.getWidth() > 0) {
            for (int x = 0; x < getWidth(); x += mSerrated.getWidth()) {
                canvas.drawBitmap(mSerrated, x, getHeight() - serratedHeight, null);
            }
        }
    }
}
