/*
 * Stands in for the Gensee SDK's document view. The stand-in room and player share no documents,
 * so it is a plain image view that shows the default image it was given, filling the view after
 * showFillView. It draws in the window, not on a surface of its own, so there is no Z order to set,
 * and it takes no gestures of its own to forbid.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GSDocViewGx extends ImageView {

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }

    public void showFillView() {
        setScaleType(ScaleType.FIT_XY);
    }

    public void forbidZoomGestrue(boolean forbid) {
    }

    public void setTouchforbidden(boolean forbid) {
    }

    public void setDefImg(Bitmap bitmap, boolean fill) {
        setImageBitmap(bitmap);
        if (fill) {
            setScaleType(ScaleType.FIT_XY);
        }
    }
}
