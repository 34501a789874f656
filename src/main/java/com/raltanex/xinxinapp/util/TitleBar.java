/*
 * Custom title bar that inflates plugin_titlebar into itself and fills a left icon, a center title
 * and an optional right label. The two-argument constructor reads centerText, rightText and noback
 * from the layout attributes and wires the left icon. Clicking the icon finishes the Activity
 * passed to setParentActivity, and does nothing until one is set.
 */
package com.raltanex.xinxinapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmeria.tiger.R;

public class TitleBar extends LinearLayout {

    private ImageView iv_left;
    private TextView tv_center;
    private TextView tv_right;
    private Activity parentActivity;

    /**
     * Nothing is inflated here, so the child view fields stay null: getters return null and
     * setters throw NullPointerException.
     */
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.plugin_titlebar, this);
        // Passing null as the namespace reads unprefixed attributes, e.g. centerText="Home"
        // written directly on the TitleBar tag.
        String centerText = attrs.getAttributeValue(null, "centerText");
        String rightText = attrs.getAttributeValue(null, "rightText");
        boolean noback = attrs.getAttributeBooleanValue(null, "noback", false);
        iv_left = (ImageView) findViewById(R.id.titlebar_iv_left);
        tv_center = (TextView) findViewById(R.id.titlebar_tv_center);
        tv_right = (TextView) findViewById(R.id.titlebar_tv_right);
        setCenterText(centerText);
        // An empty or missing rightText leaves the right label as the layout defines it.
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }
        if (noback) {
            // Alpha 00 makes the bar's background fully transparent.
            findViewById(R.id.titlebar).setBackgroundColor(
                    Color.parseColor("#00ffffff"));
        }

        iv_left.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (parentActivity != null) {
                    parentActivity.finish();
                }
            }
        });
    }

    public void setParentActivity(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public void setLeftImageResource(int resId) {
        iv_left.setImageResource(resId);
    }

    public void setCenterText(String text) {
        tv_center.setText(text);
    }

    public void setRightText(String text) {
        tv_right.setText(text);
        // INVISIBLE rather than GONE keeps the label's space, so the center text does not shift
        // when the right text is cleared.
        if (TextUtils.isEmpty(text)) {
            tv_right.setVisibility(INVISIBLE);
        } else {
            tv_right.setVisibility(VISIBLE);
        }
    }

    /** 获得左边的图标 */
    public ImageView getLeftImageView() {
        return iv_left;
    }

    /** 获得中间的TextView */
    public TextView getCenterTextView() {
        return tv_center;
    }

    /** 获得右边的TextView */
    public TextView getRightTextView() {
        return tv_right;
    }
}
