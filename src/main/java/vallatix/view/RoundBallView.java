/*
 * Draws one filled dot that circles the centre of the view. A ValueAnimator repeats a fraction
 * from 0 to 1, and each update turns it into an angle in degrees and asks for a redraw. onDraw
 * then places the dot using the sine and cosine of that angle. onSizeChanged supplies the centre,
 * which also sets the reach of the path. Only one animator exists at a time: stopAnimation
 * discards it so that a start call can build a new one, while pause and continue act on the
 * current one.
 */
package vallatix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.raltanex.xinxinapp.util.DensityUtil;

/**
 * 圆形光源动画
 */
public class RoundBallView extends View {

    private Context mContext;
    private Handler mHandler;
    private ValueAnimator animator;
    //画布相关
    private int mTotalWidth;
    private int mTotalHeight;
    private int mCenterX;
    private int mCenterY;
    private int smallCircleRradius;

    //圆
    private Paint mCirclePaint;
    private int mCircleR;
    //进度
    private Paint mProgressPaint;
    boolean isAnimation = false;
    //角度
    private float startAngle = 0;

    public RoundBallView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        mHandler = new Handler();
        // Radius of the moving dot, also subtracted from the path radius so the dot stays inside
        // the view.
        smallCircleRradius = DensityUtil.px2dip(mContext, 30);
        initPaint();
    }

    private void initPaint() {
        mCirclePaint = new Paint();//大圆
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);
        mCirclePaint.setFilterBitmap(true);
        mCirclePaint.setColor(Color.parseColor("#38B072"));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        // Serves both as stroke width and as the extra margin between the dot's path and the view
        // edge.
        mCircleR = DensityUtil.px2dip(mContext, 10);
        mCirclePaint.setStrokeWidth(mCircleR);

        mProgressPaint = new Paint();//光点小圆
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setDither(true);
        mProgressPaint.setFilterBitmap(true);
        mProgressPaint.setColor(Color.parseColor("#38B072"));
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mCircleR);
        mProgressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public RoundBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adds anti-aliasing and bitmap filtering to every draw made on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 画布抗锯齿设置

        MathDisc(canvas);

    }

    /**
     * 应用三角函数画光点
     */
    private void MathDisc(Canvas canvas) {
        //将角度转化成弧度
        float radian = (float) (Math.PI / 180 * startAngle);
        //圆上某个点的偏移量x=a+r*sin(x),y=b-r*cos(x)
        float x = (float) (mCenterX + Math.sin(radian) * (mCenterX - (mCircleR + smallCircleRradius)));
        // Subtracting the cosine puts angle 0 at the top and moves the dot clockwise. With centre
        // (100,100) and mCircleR plus dot radius 40, an angle of 90 gives (160,100). The x and y
        // reaches differ when width and height differ, so the path becomes an ellipse.
        float y = (float) (mCenterY - Math.cos(radian) * (mCenterY - (mCircleR + smallCircleRradius)));
        canvas.drawCircle(x, y, smallCircleRradius, mProgressPaint);
    }

    /**
     * 开启动画
     */
    public void startAnimation() {
        // While an animator exists, either start call does nothing, even the other speed variant.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            // One lap per second, easing in and out on every lap.
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // A fraction of 0.25 becomes 90 degrees.
                    startAngle = ((float) animation.getAnimatedValue()) * 360;
                    // Schedules the redraw 10 ms later rather than immediately.
                    postInvalidateDelayed(10);
                }
            });
            animator.start();
        }
    }

    /**
     * 开启动画,匀速的
     */
    public void startAnimationUniform() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            // With the linear interpolator, a 3000 ms lap is a steady 120 degrees per second.
            animator.setDuration(3000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    startAngle = ((float) animation.getAnimatedValue()) * 360;
                    postInvalidateDelayed(10);
                }
            });
            animator.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Clearing the reference lets the next start call create a fresh animator; the reset
            // angle takes effect on the next draw.
            animator = null;
            startAngle = 0;
        }
    }

    /**
     * 暂停动画
     */
    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
        }
    }

    /**
     * 继续动画
     */
    public void continueAnimation() {
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mTotalWidth = w;
        mTotalHeight = h;
        // Before the first size change both centres are 0.
        mCenterX = mTotalWidth / 2;
        mCenterY = mTotalHeight / 2;
    }

}
