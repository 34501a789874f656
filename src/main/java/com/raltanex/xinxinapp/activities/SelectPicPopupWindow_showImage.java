/*
 * Shows a full-width popup menu with three buttons, inflated from fc_popwin_select_showimage. The
 * cancel button dismisses the popup, and so does any touch released above the pop_layout_showImage
 * panel. The other two buttons pass their clicks to the listener the caller supplies, so the
 * caller tells them apart by view ID. All setup happens in the constructor, which does not show
 * the popup itself.
 */
package com.raltanex.xinxinapp.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.calmeria.tiger.R;

public class SelectPicPopupWindow_showImage extends PopupWindow {
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;

	public SelectPicPopupWindow_showImage(Activity context, OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        mMenuView = inflater.inflate(R.layout.fc_popwin_select_showimage, null); 
        btn_take_photo = (Button) mMenuView
                .findViewById(R.id.btn_take_photo_showImage);
        btn_pick_photo = (Button) mMenuView
                .findViewById(R.id.btn_pick_photo_showImage);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel_showImage);
        // 取消按钮
        btn_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_take_photo.setOnClickListener(itemsOnClick);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体的半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top edge is read again on every event and compared with the touch y.
                int height = mMenuView.findViewById(R.id.pop_layout_showImage)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release above the panel dismisses. For example, with the panel top at
                    // 900 px, a release at y = 400 closes the popup and one at y = 1000 does not.
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the background, including presses and
                // moves that do not dismiss.
                return true;
            }
        });

    }

}
