/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * types it in, and the code is checked on the server before the reset screen opens. The two text
 * watchers keep tv_next selected only while both fields hold text, and onClick acts on tv_next
 * only when it is selected. getSendSms and doCheckVercode share the logining flag, so only one of
 * the two requests can be in flight at a time. After a code is sent, MyTimer counts down on
 * tv_send, and onDestroy cancels it and clears the static instance.
 */
package com.pribero.weiqunbao.ui.Login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.codeModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.utils.VerifyUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Describe:忘记密码
 */
public class ForgetActivity extends BaseActivity {
    public static ForgetActivity instance = null;

    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_send)
    TextView tv_send;
    @Bind(R.id.tv_next)
    TextView tv_next;
    /**
     * Shared by getSendSms and doCheckVercode: set just before a request is queued and reset in
     * both its success and failure callbacks.
     */
    private boolean logining = false;//防重复点击
    /**
     * Replaced by a new timer on each successful send; only the latest one is cancelled in
     * onDestroy.
     */
    private MyTimer myTimer;

    public ForgetActivity() {
        super(R.layout.act_forget);
    }

    @Override
    public void initViews() {
        initTitle("忘记密码");

        // Set only here, so it stays null until a ForgetActivity has run initViews; cleared when
        // that screen is destroyed.
        instance = this;

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // tv_next is selected only when this field is non-empty and the trimmed code is
                // not blank; the code watcher below mirrors this with the two fields swapped.
                if (s.length() != 0 && !TextUtils.isEmpty(et_code.getText().toString().trim()))
                    tv_next.setSelected(true);
                else
                    tv_next.setSelected(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0 && !TextUtils.isEmpty(et_phone.getText().toString().trim()))
                    tv_next.setSelected(true);
                else
                    tv_next.setSelected(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_send, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                getSendSms();
                break;
            case R.id.tv_next:
                // An unselected tv_next means a field is empty, so the tap is ignored without any
                // toast.
                if (tv_next.isSelected())
                    doCheckVercode();
                break;
        }
    }

    //获取验证码
    public void getSendSms() {
        // While any request is pending the tap is silently ignored; otherwise the trimmed phone
        // must be non-empty and pass VerifyUtil.isMobileNO before the SMS request is queued.
        if (!logining) {
            String phone = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                JUtils.Toast("请输入手机号");
            } else if (!VerifyUtil.isMobileNO(phone)) {
                JUtils.Toast("手机号不合法");
            } else {
                logining = true;
                Call<ResultResponse<codeModel>> responseCall = ApiImpl.getAccountApi("doSendSms.action").doSendSms(phone, "2");
                responseCall.enqueue(new ResultCallback<ResultResponse<codeModel>>() {
                    @Override
                    public void onSuc(Response<ResultResponse<codeModel>> response) {
                        ResultResponse<codeModel> result = response.body();
                        //验证码发送成功后开始倒计时
                        myTimer = new MyTimer(60000, 1000);
                        myTimer.start();
                        logining = false;
                    }

                    @Override
                    public void onFail(String message) {
                        JUtils.Toast(message);
                        logining = false;
                    }
                });
            }
        }
    }

    //下一步
    public void doCheckVercode() {
        if (!logining) {
            final String phone = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                JUtils.Toast("请输入手机号");
            } else if (!VerifyUtil.isMobileNO(phone)) {
                JUtils.Toast("手机号不合法");
            } else {
                final String code = et_code.getText().toString().trim();

                if (TextUtils.isEmpty(code)) {
                    JUtils.Toast("请输入验证码");
                } else {
                    logining = true;
                    // phone and code are final so the callback can pass exactly the values that
                    // were checked on to the next screen.
                    Call<ResultResponse<String>> responseCall = ApiImpl.getAccountApi("doCheckVercode.action").doCheckVercode(phone, "2", code);
                    responseCall.enqueue(new ResultCallback<ResultResponse<String>>() {
                        @Override
                        public void onSuc(Response<ResultResponse<String>> response) {
                            ResultResponse<String> result = response.body();
                            JUtils.Toast(result.getMsg());

                            // ResetActivity receives the checked phone under "mobile" and the code
                            // under "code", so editing these fields afterwards does not change
                            // what the next step gets.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("mobile", phone);
                            params.put("code", code);
                            startActivity(ResetActivity.class, params);
                            logining = false;
                        }

                        @Override
                        public void onFail(String message) {
                            JUtils.Toast(message);
                            logining = false;
                        }
                    });
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise tick on views that are unbound by now.
        if (myTimer != null) {
            myTimer.cancel();
        }
        // Cleared only if it still points at this screen, so destroying an older instance does not
        // wipe a newer screen's reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Countdown shown on tv_send after a code is sent: each tick disables the button and shows the
     * whole seconds left in the tbfbfbf color, and the finish re-enables it with its original text
     * in the t48cd28 color.
     */
    class MyTimer extends CountDownTimer {
        //倒计时标记（(int) Math.random() 恒为0）
        private int suiji = (int) Math.random();
        //创建定时器时记录的标记
        private String mTag = String.valueOf(suiji);
        private int currentTag = suiji;

        /**
         * 参数 millisInFuture 表示以毫秒为单位 倒计时的总数
         * <p>
         * 例如 millisInFuture=1000 表示1秒
         * <p>
         * 参数 countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         * <p>
         * 例如: countDownInterval =1000 ; 表示每 1000 毫秒调用一次 onTick()
         */
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Marks tv_send with this timer's tag; onTick and onFinish change the button only
            // while the tag still matches.
            tv_send.setTag(String.valueOf(suiji));
        }

        @Override
        public void onFinish() {
            //如果Tag标记任然是初始建立定时器的标记，则恢复原状态
            if (tv_send.getTag().equals(mTag)) {
                tv_send.setEnabled(true);
                tv_send.setText("获取验证码");
                tv_send.setTextColor(getResources().getColor(R.color.t48cd28));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_send.getTag().equals(mTag)) {
                tv_send.setEnabled(false);
                // Integer division floors the remaining time, so 30500 ms left shows as "30s".
                tv_send.setText(millisUntilFinished / 1000 + "s");
                tv_send.setTextColor(getResources().getColor(R.color.tbfbfbf));
            }
        }
    }
}
