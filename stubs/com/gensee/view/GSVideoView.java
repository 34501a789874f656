/*
 * Stands in for the Gensee SDK's video view: a plain surface. The stand-in player and room have no
 * frames to draw, so it stays empty; the render mode is only kept.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GSVideoView extends SurfaceView {
    private RenderMode renderMode = RenderMode.RM_FILL_XY;

    public enum RenderMode {
        RM_FILL_XY
    }

    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
    }
}
