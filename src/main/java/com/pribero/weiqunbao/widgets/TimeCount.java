package com.pribero.weiqunbao.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 计时
 */
public class TimeCount extends CountDownTimer {

    private TextView tv_vertify;

    /**
     * The button is disabled while counting and re-enabled with the send text on finish.
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {//动态绑定按钮
        super(millisInFuture, countDownInterval);
        tv_vertify = tv;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        tv_vertify.setText("发送验证码");
        tv_vertify.setClickable(true);
        tv_vertify.setSelected(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        tv_vertify.setClickable(false);
        tv_vertify.setSelected(true);
        // Integer division truncates, so 59500 ms left shows "59s".
        tv_vertify.setText(millisUntilFinished / 1000 + "s");
    }
}
