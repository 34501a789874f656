/*
 * Shows a given view inside a bubble-shaped layout as a popup whose leg points back at an anchor
 * view. setBubbleView must run before any show or measure call, because both read the content view
 * it installs. Every show overload funnels into the seven-argument one. That one maps the gravity
 * to the opposite leg side, tells the bubble where its leg sits, and then places the window.
 * Calling it while the popup is already showing dismisses the popup instead.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.raltanex.xinxinapp.util.DensityUtil;

import vallatix.view.BubbleRelativeLayout_AlignRightOnly.BubbleLegOrientation;

public class BubblePopupWindow_AlignRightOnly extends PopupWindow {

	private Context context;
	private BubbleRelativeLayout_AlignRightOnly bubbleView;

	public BubblePopupWindow_AlignRightOnly(Context context) {
		super();
		this.context = context;
		// The width is fixed at 250dp until setParam changes it, and the height follows the
		// content.
		setWidth(DensityUtil.dip2px(context, 250));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 触摸窗口外部不关闭小窗
		setOutsideTouchable(false);
		// 允许小窗超出屏幕边界
		setClippingEnabled(false);
		// Colour 0 gives a fully transparent background, so only the bubble's own drawing shows
		// around the content.
		ColorDrawable backgroundDrawable = new ColorDrawable(0);
		setBackgroundDrawable(backgroundDrawable);
	}

	public void setBubbleView(View view) {
		// Each call wraps the view in a new bubble, so a second call replaces the earlier content
		// entirely.
		bubbleView = new BubbleRelativeLayout_AlignRightOnly(context);
		bubbleView.setBackgroundColor(0);
		bubbleView.addView(view);
		setContentView(bubbleView);
	}

	public void setParam(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	public void show(View parent) {
		// The leg offset is half the content's measured width, which centres the leg; for example,
		// content 400px wide gives an offset of 200.
		this.show(parent, Gravity.TOP, this.getMeasuredWidth() / 2);
	}

	public void show(View parent, int gravity) {
		this.show(parent, gravity, this.getMeasuredWidth() / 2);
	}

	/**
	 * 
	 * 说明 : 显示气泡
	 * 
	 * @param parent
	 *            传入控件
	 * @param gravity
	 *            三角箭头所在位置(控件的哪个边)
	 * @param bubbleOffset
	 *            三角箭头偏离小窗左边
	 */
	public void show(View parent, int gravity, float bubbleOffset) {
		show(parent, gravity, bubbleOffset, 0, 0);
	}

	public void show(View parent, int gravity, float bubbleOffset,
			int anchorOffsetX, int anchorOffsetY_bottom, int anchorOffsetY_top,
			int wordFirstLineBottomY) {

		// 气泡箭头默认在下
		BubbleLegOrientation orientation = BubbleLegOrientation.BOTTOM;
		// This works as a toggle: a call while the popup is visible only closes it.
		if (!this.isShowing()) {
			// 箭头所在位置
			switch (gravity) {
			case Gravity.TOP:
				orientation = BubbleLegOrientation.BOTTOM;
				break;
			case Gravity.BOTTOM:
				orientation = BubbleLegOrientation.TOP;
				break;
			case Gravity.LEFT:
				orientation = BubbleLegOrientation.RIGHT;
				break;
			case Gravity.RIGHT:
				orientation = BubbleLegOrientation.LEFT;
				break;
			default:
				break;
			}
			bubbleView.setBubbleParams(orientation, bubbleOffset);

			int[] location = new int[2];
			parent.getLocationOnScreen(location);// XY是在屏幕中的绝对坐标值
			int y = location[1];

			// 气泡偏移位置
			switch (gravity) {
			case Gravity.TOP:
				// x is an absolute window coordinate, not relative to parent; y is raised by the
				// bubble's height so its bottom sits at the anchor's top plus anchorOffsetY_top.
				this.showAtLocation(parent, 0,
						anchorOffsetX,
						y + anchorOffsetY_top - this.getMeasureHeight());
				break;
			case Gravity.BOTTOM:
				this.showAsDropDown(parent, anchorOffsetX, anchorOffsetY_bottom);
				break;
			case Gravity.LEFT:
				// For example, anchorOffsetX 300 and a width of 200 put the bubble's left edge at
				// 100, so its right side ends at 300.
				this.showAtLocation(parent, 0,
						anchorOffsetX - this.getMeasuredWidth(),
						y - parent.getHeight() / 2);
				break;
			case Gravity.RIGHT:
				this.showAtLocation(parent, 0,
						parent.getWidth() + anchorOffsetX,
						y - parent.getHeight() / 2);
				break;
			default:
				break;
			}
		} else {
			this.dismiss();
		}
	}

	public void show(View parent, int gravity, float bubbleOffset,
			int anchorOffsetX, int anchorOffsetY_bottom, int anchorOffsetY_top) {
		this.show(parent, gravity, bubbleOffset, anchorOffsetX,
				anchorOffsetY_bottom, anchorOffsetY_top, 0);
	}

	public void show(View parent, int gravity, float bubbleOffset,
			int anchorOffsetX, int anchorOffsetY) {
		// The single vertical offset only takes effect for BOTTOM; TOP gets 0.
		this.show(parent, gravity, bubbleOffset, anchorOffsetX, anchorOffsetY,
				0);
	}

	/**
	 * 测量View的高度
	 */

	public int getMeasureHeight() {
		// measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size.
		getContentView().measure(0, 0);
		return getContentView().getMeasuredHeight();
	}

	/**
	 * 获取View测量的宽度
	 */
	public int getMeasuredWidth() {
		getContentView().measure(0, 0);
		return getContentView().getMeasuredWidth();
	}
}
