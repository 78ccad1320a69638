/*
 * Lets the user bind a phone number by requesting an SMS code and then submitting the phone with
 * that code. Two text watchers keep tv_next selected only while both fields hold text, and onClick
 * acts on tv_next only when it is selected. getSendSms and doBindingMobile share the logining
 * flag, so either request blocks the other until its callback clears it. A successful send starts
 * a 60-second countdown on tv_send. A successful bind stores the number in the user data, posts a
 * UserInfoEvent and closes the screen.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.easeui.model.UserModel;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.codeModel;
import com.pribero.weiqunbao.retrofitapi.AccountApi;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.utils.VerifyUtil;
import com.pribero.weiqunbao.widgets.eventbus.UserInfoEvent;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class BindPhoneActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.tv_send)
    TextView tv_send;
    /**
     * Countdown created after each successful SMS send; it is kept so onDestroy can cancel it.
     */
    private MyTimer myTimer;

    public BindPhoneActivity() {
        super(R.layout.act_bind_phone);
    }

    @Override
    public void initViews() {
        initTitle("绑定手机号");
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the other field too, so typing in one field alone never selects tv_next.
                // The code field is trimmed, so whitespace alone counts as empty there, while the
                // phone side uses the raw length.
                if (s.length() == 0 || TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    tv_next.setSelected(false);
                } else {
                    tv_next.setSelected(true);
                }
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
                // Mirror of the phone watcher: tv_next is selected only when this field is
                // non-empty and the trimmed phone is non-empty.
                if (s.length() == 0 || TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    tv_next.setSelected(false);
                } else {
                    tv_next.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setText fires the phone watcher, which leaves tv_next unselected because the code field
        // is still empty at this point.
        et_phone.setText(getUserData().getMobile());
    }

    @OnClick({R.id.tv_send, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                getSendSms();
                break;
            case R.id.tv_next:
                // When tv_next is unselected a field is empty, so the tap is dropped without a
                // toast. When it is selected, doBindingMobile still runs its own checks.
                if (tv_next.isSelected()) {
                    doBindingMobile();
                }
                break;
        }
    }


    /**
     * Guard shared by both network calls. It is true from just before enqueue until the matching
     * callback resets it.
     */
    private boolean logining = false;

    public void doBindingMobile() {
        if (logining) {
            return;
        }
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            JUtils.Toast("请输入手机号");
            return;
        } else if (!VerifyUtil.isMobileNO(phone)) {
            JUtils.Toast("手机号不合法");
            return;
        }
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            JUtils.Toast("请输入验证码");
            return;
        }
        // The flag is set only after validation passes, so rejected input never leaves it stuck at
        // true.
        logining = true;

        AccountApi account = ApiImpl.getUserInfo("doBindingMobile.action");
        Call<ResultResponse<String>> responseCall = account.doBindingMobile(phone, code);
        responseCall.enqueue(new ResultCallback<ResultResponse<String>>() {
            @Override
            public void onSuc(Response<ResultResponse<String>> response) {
                ResultResponse<String> result = response.body();
                JUtils.Toast(result.getMsg());
                logining = false;
                // Saves the phone captured when the request was made, not the field's current
                // text.
                UserModel mUser = getUserData();
                mUser.setMobile(phone);
                setUserData(mUser);
                UserInfoEvent mUserInfo = new UserInfoEvent();
                // Type "4" tells this event apart from the "3" and "2" events that
                // ChangeNameActivity posts for the nickname and the WeChat id.
                mUserInfo.setType("4");
                mUserInfo.setMobile(phone);
                EventBus.getDefault().post(mUserInfo);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
                logining = false;
            }
        });
    }

    public void getSendSms() {
        if (logining) {
            return;
        }
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            JUtils.Toast("请输入手机号");
            return;
        } else if (!VerifyUtil.isMobileNO(phone)) {
            JUtils.Toast("手机号不合法");
            return;
        }
        // Only the phone is validated before sending; the code field may still be empty.
        logining = true;

        Call<ResultResponse<codeModel>> responseCall = ApiImpl.getAccountApi("doSendSms.action").doSendSms(phone, "3");
        responseCall.enqueue(new ResultCallback<ResultResponse<codeModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<codeModel>> response) {
                ResultResponse<codeModel> result = response.body();
                // 60000 ms with a 1000 ms interval gives roughly one tick per second. The first
                // tick disables tv_send, which blocks another send until onFinish re-enables it.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise tick on views that are unbound by now.
        if (myTimer != null) {
            myTimer.cancel();
        }
    }

    /**
     * Countdown that drives tv_send's label: a disabled seconds display while ticking, then the
     * enabled prompt again on finish. The constructor tags tv_send with mTag, and each callback
     * changes the view only while the tag still equals it.
     */
    class MyTimer extends CountDownTimer {
        private int suiji = (int) Math.random();
        private String mTag = String.valueOf(suiji);
        private int currentTag = suiji;

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            tv_send.setTag(mTag);
        }

        @Override
        public void onFinish() {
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
                // Integer division drops the remainder, so 59400 ms left shows "59s".
                tv_send.setText(millisUntilFinished / 1000 + "s");
                tv_send.setTextColor(getResources().getColor(R.color.tbfbfbf));
            }

        }
    }

}
