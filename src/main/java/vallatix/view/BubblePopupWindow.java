package vallatix.view;

import android.content.Context;

/**
 * Word bubble popup: the window of BubblePopupWindow_AlignRightOnly, whose show and setBubbleView
 * it uses.
 */
public class BubblePopupWindow extends BubblePopupWindow_AlignRightOnly {

    public BubblePopupWindow(Context context) {
        super(context);
    }
}
