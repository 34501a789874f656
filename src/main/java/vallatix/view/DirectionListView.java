package vallatix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DirectionListView extends ListView {

	private float startY = 0;

	private int mTouchSlop = 5;

	private boolean moved;

	private static final int SCROLL_UP = 1;
	
	private static final int SCROLL_DOWN = 2;
	
	private OnScrollDirectionListener mListener;

	private int mScrollType = 0;

	public DirectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DirectionListView(Context context) {
		this(context, null);
	}

	public DirectionListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}



	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				// The listener must be set before any touch arrives.
				mListener.onTouchView();
				moved = false;
				mScrollType = 0;
				break;

			case MotionEvent.ACTION_UP:
				// mScrollType is reset on DOWN, so a tap tells no direction.
				if(mScrollType == SCROLL_DOWN){
					mListener.onScrollDown();
				} else if(mScrollType == SCROLL_UP){
					mListener.onScrollUp();
				}
				if (moved) {
					// After a drag, UP still reaches ListView, which ends its scroll; the fling it
					// may start is stopped at once, since the listener has already set the row.
					result = super.onTouchEvent(ev);
					smoothScrollBy(0, 0);
					return result;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float diff = Math.abs(ev.getY() - startY);
				if (diff > mTouchSlop) {
					mListener.onTouchViewChange();
					if (ev.getY() - startY >= 0){
						mScrollType = SCROLL_DOWN;
					} else {
						mScrollType = SCROLL_UP;
					}
					moved = true;
				}
				// startY moves on every event, so the slop applies to each step, not the whole
				// drag. Slow drags under 5px per event never count.
				startY = ev.getY();
				break;
		}
		return super.onTouchEvent(ev);
	}


	/**
	 * 设置滚动接口
	 * @param listener
	 */
	public void setOnScrollDirectionListener(OnScrollDirectionListener listener) {
		mListener = listener;
	}


	/**
	 * 滚动的回调接口
	 * 
	 * 
	 */
	public interface OnScrollDirectionListener {

		/**
		 * 上滑
		 */
		void onScrollUp();

		/**
		 * 下滑
		 */
		void onScrollDown();

		/**
		 * 按下
		 */
		void onTouchView();
		/**
		 * 点击状态有变化
		 */
		void onTouchViewChange();
	}



}
