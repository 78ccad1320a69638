/*
 * Lets the user enter a new password twice and submit it together with a parameter map received
 * from the launching screen. getIntentData takes that HashMap from the "data" extra, and
 * updatePassword adds both password entries to it and posts it to the account API. Two text
 * watchers keep tv_reset selected only while both fields hold text, and onClick submits only when
 * it is selected. When the server answers with code OK, this screen closes, along with any live
 * ForgetActivity instance. While a request is pending, logining blocks repeat submits.
 */
package com.pribero.weiqunbao.ui.Login;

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
import com.pribero.weiqunbao.retrofitapi.AccountApi;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ResetActivity extends BaseActivity {
    @Bind(R.id.et_one_password)
    EditText et_one_password;
    @Bind(R.id.et_two_password)
    EditText et_two_password;
    @Bind(R.id.tv_reset)
    TextView tv_reset;

    //频繁提交标识
    private boolean logining = false;
    /**
     * Reused as the request body; updatePassword writes the two password keys into it, and a
     * resubmit replaces their earlier values.
     */
    private HashMap<String, String> params;


    public ResetActivity() {
        super(R.layout.act_reset);
    }

    @Override
    public void getIntentData() {
        // The unchecked cast relies on the sender having put a HashMap<String, String> under
        // "data".
        params = (HashMap<String, String>) getIntent().getSerializableExtra("data");
    }

    /*
    *视图的初始化
    */
    @Override
    public void initViews() {
        initTitle("重置密码");
        et_one_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This field is measured untrimmed while the other is trimmed. A single space here
                // with "a" in the second field selects tv_reset, yet updatePassword then trims it
                // to empty and shows a toast.
                if (charSequence.length() != 0 && !TextUtils.isEmpty(et_two_password.getText().toString().trim())) {
                    ResetActivity.this.tv_reset.setSelected(true);
                } else {
                    ResetActivity.this.tv_reset.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_two_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the first watcher, so clearing either field deselects tv_reset.
                if (charSequence.length() != 0 && !TextUtils.isEmpty(et_one_password.getText().toString().trim())) {
                    ResetActivity.this.tv_reset.setSelected(true);
                } else {
                    ResetActivity.this.tv_reset.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * 所有的点击事件
     */
    @OnClick(R.id.tv_reset)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // The selected state serves as the enabled flag; an unselected button swallows the
                // click without a message.
                if (tv_reset.isSelected()) {
                    updatePassword();
                }
                break;
        }

    }

    /**
     * 修改密码
     */
    public void updatePassword() {
        // While a previous update is in flight, the call does nothing.
        if (!logining) {
            String password_one = et_one_password.getText().toString().trim();
            if (TextUtils.isEmpty(password_one)) {
                JUtils.Toast("请输入密码");
            } else {
                String password_two = et_two_password.getText().toString().trim();
                if (TextUtils.isEmpty(password_two)) {
                    JUtils.Toast("请输入密码");
                } else {
                    params.put("password", password_one);
                    params.put("password2", password_two);
                    logining = true;
                    final AccountApi account = ApiImpl.getAccountApi("updatePassword.action");
                    Call<ResultResponse<UserModel>> responseCall = account.updatePassword(params);
                    responseCall.enqueue(new retrofit2.Callback<ResultResponse<UserModel>>() {
                        @Override
                        public void onResponse(Call<ResultResponse<UserModel>> call, Response<ResultResponse<UserModel>> response) {
                            ResultResponse<UserModel> result = response.body();
                            if (result == null) {
                                // A missing body is routed into onFailure, so the flag is reset on
                                // the same path as a network error.
                                onFailure(call, new IOException(response.message()));
                                return;
                            }
                            // Only the literal code "OK" counts as success; any other code shows
                            // the server's msg and keeps the screen open for another try.
                            if (result.getCode().equals("OK")) {
                                JUtils.Toast(result.getMsg());
                                // ForgetActivity exposes a static instance, and when it is still
                                // set it is closed here too.
                                if (ForgetActivity.instance != null) {
                                    ForgetActivity.instance.finish();
                                }
                                finish();

                            } else {
                                JUtils.Toast(result.getMsg());
                            }
                            // Reached on both branches, including after finish(), so once a body
                            // arrives the flag is cleared.
                            logining = false;
                        }

                        @Override
                        public void onFailure(Call<ResultResponse<UserModel>> call, Throwable t) {
                            // Only clears the flag, so the next tap can submit again.
                            logining = false;
                        }
                    });
                }

            }

        }
    }

}
