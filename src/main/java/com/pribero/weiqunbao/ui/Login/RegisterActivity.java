/*
 * Runs the sign-up screen, where the user enters a phone number, requests an SMS code, types the
 * password twice and ticks the agreement before submitting. onClick dispatches each bound view by
 * id. getSendSms and Register validate the inputs and show a toast for the first failing check;
 * otherwise they enqueue an account API call. Both requests share the boolean logining, so while
 * either is pending, taps on send or register are ignored without feedback. A successful SMS
 * request starts a MyTimer that counts down on tv_send for a minute, and onDestroy cancels it.
 */
package com.pribero.weiqunbao.ui.Login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.easeui.model.UserModel;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.codeModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.utils.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_send)
    TextView tv_send;
    @Bind(R.id.et_one_password)
    EditText et_one_password;
    @Bind(R.id.et_two_password)
    EditText et_two_password;
    //协议图片
    @Bind(R.id.iv_agreement)
    ImageView iv_agreement;
    //频繁提交标识
    private boolean logining = false;
    /**
     * Holds the most recent countdown so onDestroy can cancel it; it stays null until the first
     * SMS request succeeds.
     */
    private MyTimer myTimer;

    public RegisterActivity() {
        super(R.layout.act_register);
    }

    /*
*视图的初始化
*/
    @Override
    public void initViews() {
        // The agreement starts ticked, so Register accepts a submission without the user touching
        // iv_agreement.
        iv_agreement.setSelected(true);
    }

    /**
     * 所有的点击事件
     */
    @OnClick({R.id.tv_send, R.id.tv_register, R.id.iv_agreement, R.id.tv_agreement, R.id.ll_back})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_send:
                getSendSms();

                break;
            case R.id.tv_register:
                Register();

                break;
            case R.id.iv_agreement:
                // The image's selected state is the only record of agreement, and Register reads
                // it back instead of keeping a separate flag.
                iv_agreement.setSelected(!iv_agreement.isSelected());
                break;
            case R.id.tv_agreement:
                startActivity(AgreementActivity.class);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 用户注册
     */
    private void Register() {
        // A true flag means a send or register call is still in flight, and the method returns
        // without a toast.
        if (!logining) {
            String username = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                JUtils.Toast("请输入手机号");
            } else if (!VerifyUtil.isMobileNO(username)) {
                JUtils.Toast("手机号不合法");
            } else
            {
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    JUtils.Toast("请输入验证码");
                } else {
                    String password = et_one_password.getText().toString().trim();
                    String passwordTwo = et_two_password.getText().toString().trim();

                    // Both inputs were trimmed, so "abc " and " abc" count as the same password,
                    // and a field holding only spaces counts as empty.
                    if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordTwo)) {
                        JUtils.Toast("请输入密码");
                    } else if (!password.equals(passwordTwo)) {
                        JUtils.Toast("两个密码不一样");
                    } else if (!iv_agreement.isSelected()) {
                        JUtils.Toast("请阅读用户协议");
                    } else {
                        // Both copies are sent even though they already matched here, so the
                        // server receives mobile, code, password and password2.
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", username);
                        params.put("code", code);
                        params.put("password", password);
                        params.put("password2", passwordTwo);
                        // Set just before enqueue and cleared in both onSuc and onFail, so the
                        // screen accepts taps again once either callback runs.
                        logining = true;
                        final Call<ResultResponse<UserModel>> registerCall = ApiImpl.getAccountApi("doRegister.action").doRegister(params);
                        registerCall.enqueue(new ResultCallback<ResultResponse<UserModel>>() {
                            @Override
                            public void onSuc(Response<ResultResponse<UserModel>> response) {
                                ResultResponse<UserModel> registerResponse = response.body();
                                JUtils.Toast("注册成功");
                                UserModel user = registerResponse.getResult();
                                // The returned user is handed to loginIM, and the flag is cleared
                                // only after that call returns.
                                loginIM(user);
                                logining = false;
                            }

                            @Override
                            public void onFail(String msg) {
                                logining = false;
                                JUtils.Toast(msg);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 短信验证码获取
     */
    public void getSendSms() {
        // Shares the flag with Register, so a pending registration also blocks code requests.
        if (!logining) {
            String phone = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                JUtils.Toast("请输入手机号");
            } else if (!VerifyUtil.isMobileNO(phone)) {
                JUtils.Toast("手机号不合法");
            } else {
                logining = true;
                Call<ResultResponse<codeModel>> responseCall = ApiImpl.getAccountApi("doSendSms.action").doSendSms(phone, "1");
                responseCall.enqueue(new ResultCallback<ResultResponse<codeModel>>() {
                    @Override
                    public void onSuc(Response<ResultResponse<codeModel>> response) {
                        ResultResponse<codeModel> smsResult = response.body();
                        // Starts a 60000 ms countdown ticking every 1000 ms, and only on success;
                        // a failed send leaves tv_send untouched so the user can try again.
                        myTimer = new MyTimer(60000, 1000);
                        myTimer.start();
                        logining = false;
                    }

                    @Override
                    public void onFail(String msg) {
                        JUtils.Toast(msg);
                        logining = false;
                    }
                });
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
    }

    /**
     * 自定义倒计时计时器
     */
    class MyTimer extends CountDownTimer {
        /**
         * All three fields take the same value in the constructor; mTag is the one that onTick and
         * onFinish compare against the button's tag.
         */
        private int suiji;
        private  String mTag;
        private int currentTag;

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            suiji = (int) Math.random();
            mTag = String.valueOf(suiji);
            currentTag = suiji;
            // Stamps the button so that onTick and onFinish change it only while its tag still
            // equals mTag.
            tv_send.setTag(String.valueOf(suiji));

        }

        @Override
        public void onFinish() {
            // Restores the label, re-enables the button and switches to the t48cd28 colour once
            // the minute has run out.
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
                // Integer division floors the remaining time, so 45300 ms shows "45s"; the button
                // stays disabled on every tick.
                tv_send.setText(millisUntilFinished / 1000 + "s");
                tv_send.setTextColor(getResources().getColor(R.color.tbfbfbf));
            }

        }
    }
}
