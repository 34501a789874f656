/*
 * Counts down a "resend code" button. While ticking, each tick disables clicks and shows a
 * decreasing number in gray. On finish it restores the original label, re-enables clicks and sets
 * the orange theme color.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.calmeria.tiger.R;

public class TimeCount extends CountDownTimer {
    TextView tv;
    int codenum=60;
    Context mContext;
    public TimeCount(Context context,long millisInFuture, long countDownInterval,TextView tv) {
        super(millisInFuture, countDownInterval);
        mContext=context;
        this.tv=tv;
        codenum=60;
    }

    @Override
    public void onFinish() {
        tv.setText("发送验证码");
        tv.setClickable(true);
        tv.setTextColor(mContext.getResources().getColor(R.color.theme_orange));

    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv.setClickable(false);

        // Post-decrement shows the value before lowering it: the first tick shows 60, then 59 and
        // so on, counted per tick and not from millisUntilFinished.
        tv.setText("重新发送（"+codenum--+"）");
        tv.setTextColor(mContext.getResources().getColor(R.color.gray));
    }
}
