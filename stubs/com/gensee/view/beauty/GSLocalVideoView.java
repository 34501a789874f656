/*
 * Stands in for the Gensee SDK's local camera preview: a plain surface. The stand-in has no camera,
 * so it stays empty; the orientation (1 portrait, 2 landscape) is only kept.
 */
package com.gensee.view.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GSLocalVideoView extends SurfaceView {
    private int orientation = 1;

    public GSLocalVideoView(Context context) {
        super(context);
    }

    public GSLocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
