/*
 * Builds a photo-choice menu from the fc_popwin_select layout and shows it as a full-width popup.
 * The constructor inflates the layout, wires the buttons, then sets the window's size, focus and
 * translucent backdrop. A touch listener on the root view closes the popup when a touch is
 * released above the pop_layout panel, so the dimmed space outside the panel acts as a cancel.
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

/**
 * Popup offering to take a photo (R.id.btn_take_photo) or pick one (R.id.btn_pick_photo); both
 * clicks go to the caller's listener, which tells them apart by view id. Cancel, or a tap on the
 * dimmed area above the panel, closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;

    public SelectPicPopupWindow(Activity context, OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout root's own size params are not applied;
        // setWidth and setHeight below size the window instead.
        mMenuView = inflater.inflate(R.layout.fc_popwin_select, null);
        btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        // 取消按钮
        btn_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        btn_pick_photo.setOnClickListener(itemsOnClick);
        // Both choice buttons share the caller's listener, and this class does not dismiss on
        // them, so closing after a choice is left to that listener.
        btn_take_photo.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events while it shows, so Back closes it instead of
        // reaching the activity.
        this.setFocusable(true);
        // 半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点击面板以上的区域时销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is the panel's offset inside the root view, and event.getY is in the
                // root's coordinates as well, so a release at Y 100 against a top of 300 lies
                // above the panel and dismisses.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < height) {
                    dismiss();
                }
                // Returns true for every event, so the root consumes all touches that reach it,
                // including those that do not dismiss.
                return true;
            }
        });
    }

}
