package com.raltanex.xinxinapp.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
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
    private LinearLayout mPopLayout;

    public SelectPicPopupWindow(Activity context, OnClickListener itemsOnClick) {
        super(context);
        // R.array.options holds "pick a photo" then "take a photo".
        String[] options = context.getResources().getStringArray(R.array.options);
        btn_take_photo = new Button(context);
        btn_take_photo.setId(R.id.btn_take_photo);
        btn_take_photo.setText(options[1]);
        btn_pick_photo = new Button(context);
        btn_pick_photo.setId(R.id.btn_pick_photo);
        btn_pick_photo.setText(options[0]);
        btn_cancel = new Button(context);
        btn_cancel.setText(R.string.Canceled);
        mPopLayout = new LinearLayout(context);
        mPopLayout.setOrientation(LinearLayout.VERTICAL);
        mPopLayout.setBackgroundColor(Color.WHITE);
        mPopLayout.addView(btn_take_photo);
        mPopLayout.addView(btn_pick_photo);
        mPopLayout.addView(btn_cancel);
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.VERTICAL);
        menuView.setGravity(Gravity.BOTTOM);
        menuView.addView(mPopLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMenuView = menuView;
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
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点击面板以上的区域时销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < mPopLayout.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
    }

}
