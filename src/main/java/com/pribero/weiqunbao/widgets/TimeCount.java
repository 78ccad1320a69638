/*
 * Drives a countdown on a TextView. Each tick disables and selects it and shows the whole seconds
 * left, and finish re-enables it, clears the selection and restores the label.
 */
package com.pribero.weiqunbao.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 计时
 */
public class TimeCount extends CountDownTimer {

    private TextView tv_verify;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {//动态绑定按钮
        super(millisInFuture, countDownInterval);
        tv_verify = tv;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        tv_verify.setText("发送验证码");
        tv_verify.setClickable(true);
        tv_verify.setSelected(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        tv_verify.setClickable(false);
        tv_verify.setSelected(true);
        // Integer division truncates, so 59500 ms shows "59s".
        tv_verify.setText(millisUntilFinished / 1000 + "s");
    }
}
