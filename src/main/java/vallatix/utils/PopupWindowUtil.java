/*
 * Decides whether a popup should open above its anchor, by comparing the popup's measured height
 * with the screen space left below the anchor's top edge.
 */
package vallatix.utils;

import android.view.View;

public class PopupWindowUtil {
    public static boolean calculatePopWindowPos(final View anchorView, final View contentViewOfPopwindowLayout, int anchorOffsetY_top, int anchorOffsetY_bottom) {
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // 获取屏幕的高
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        // Zero specs mean UNSPECIFIED, so the height is the content's natural height. For example,
        // screen 1920, anchor top 1700 and bottom offset 0 leave 220, so a 300-pixel popup returns
        // true.
        contentViewOfPopwindowLayout.measure(0, 0);
        int popupVHeight = contentViewOfPopwindowLayout.getMeasuredHeight();
        /**
         * 判断需要向上弹出还是向下弹出显示
         */
        return (screenHeight - anchorLoc[1] - anchorOffsetY_bottom < popupVHeight);
    }
}
