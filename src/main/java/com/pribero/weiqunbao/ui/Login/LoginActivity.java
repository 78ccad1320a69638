/*
 * Checks the phone and password locally, then sends them to login.action; on success it passes the
 * returned user to BaseActivity.loginIM. That method saves the user, opens HomeActivity and
 * finishes this screen. A saved user skips the form, and a successful registration started from
 * here also closes it.
 */
package com.pribero.weiqunbao.ui.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.easeui.model.UserModel;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.HomeActivity;
import com.pribero.weiqunbao.utils.VerifyUtil;

import retrofit2.Response;

/**
 * 登录：手机号+密码，成功后登录IM进入首页；已登录过的用户直接进入首页
 */
public class LoginActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_password)
    EditText et_password;
    //频繁提交标识
    private boolean logining = false;

    /**
     * The system creates the activity through this no-argument constructor, which fixes the
     * layout.
     */
    public LoginActivity() {
        super(R.layout.act_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is built and bound in super.onCreate even when the check below leaves at
        // once.
        super.onCreate(savedInstanceState);
        // A user saved by a previous loginIM means already logged in, so the form is skipped.
        if (getUserData() != null) {
            startActivity(HomeActivity.class);
            finish();
        }
    }

    @Override
    public void initViews() {
    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_register:
                // Started for result with request code 1 and a null extra, so onActivityResult
                // learns when registration has finished.
                startActivityForResult(RegisterActivity.class, null, 1);
                break;
            case R.id.tv_forget:
                startActivity(ForgetActivity.class);
                break;
        }
    }

    /** 注册成功后已进入首页，登录界面也关闭 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    private void login() {
        // While a request is in flight, further taps are ignored.
        if (!logining) {
            String phone = et_phone.getText().toString().trim();
            String password = et_password.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                JUtils.Toast("请输入手机号");
            } else if (!VerifyUtil.isMobileNO(phone)) {
                JUtils.Toast("手机号不合法");
            } else if (TextUtils.isEmpty(password)) {
                JUtils.Toast("请输入密码");
            } else {
                // The flag is set only once all checks pass, and both callback branches clear it.
                logining = true;
                // Phone and password are sent already trimmed.
                ApiImpl.getAccountApi("login.action").login(phone, password).enqueue(new ResultCallback<ResultResponse<UserModel>>() {
                    @Override
                    public void onSuc(Response<ResultResponse<UserModel>> response) {
                        logining = false;
                        // The result is the UserModel that loginIM saves and uses as the IM
                        // account.
                        loginIM(response.body().getResult());
                    }

                    @Override
                    public void onFail(String message) {
                        // The flag is cleared before the toast so the user can retry right away.
                        logining = false;
                        JUtils.Toast(message);
                    }
                });
            }
        }
    }
}
