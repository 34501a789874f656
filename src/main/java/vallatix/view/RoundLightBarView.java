package vallatix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The light spinning around a record button while it records: a RoundBallView, whose
 * startAnimation/stopAnimation it uses.
 */
public class RoundLightBarView extends RoundBallView {

    public RoundLightBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
