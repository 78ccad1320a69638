/*
 * Edits either the user's nickname or WeChat id on one screen, chosen by the "data" intent extra.
 * initViews reveals the matching field, prefilled from the stored user data, and wires the title
 * bar's save action to the matching update method. Each update rejects empty input and sends the
 * value under the shared logining guard. On success it stores the value locally, posts a
 * UserInfoEvent and closes the screen; on failure the screen stays open.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.UserModel;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.retrofitapi.AccountApi;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.widgets.eventbus.UserInfoEvent;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeNameActivity extends BaseActivity {
    @Bind(R.id.et_input)
    EditText et_input;
    @Bind(R.id.et_wechat_input)
    EditText et_wechat_input;
    /**
     * Defaults to "1", but getIntentData overwrites it with the extra, which may be null. Any
     * value other than "1", null included, selects the WeChat mode.
     */
    private String type = "1";

    public ChangeNameActivity() {
        super(R.layout.act_change_name);
    }

    @Override
    public void getIntentData() {
        type = getIntent().getStringExtra("data");
    }

    @Override
    public void initViews() {
        // Putting the constant first means a null type does not throw and falls to the WeChat
        // branch.
        if ("1".equals(type)) {
            initTitle("修改昵称");
            et_input.setText(getUserData().getNickname());
            et_input.setVisibility(View.VISIBLE);
            // Limits the field's height to 12 lines; it does not cap the nickname's length.
            et_input.setMaxLines(12);
        } else {
            initTitle("我的微信");
            et_wechat_input.setText(getUserData().getWeixinid());
            et_wechat_input.setVisibility(View.VISIBLE);
        }
        // The save action checks type again at tap time, so it calls the update that matches the
        // visible field.
        mTitle.setTv_right("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(type)) {
                    updateUserNickname();
                } else {
                    updateWeixinId();
                }
            }
        });
    }


    /**
     * Single in-flight guard for both update methods. It is set after validation and cleared in
     * both callbacks.
     */
    private boolean logining = false;

    public void updateUserNickname() {
        if (logining) {
            return;
        }
        final String input = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            JUtils.Toast("昵称不能为空");
            return;
        }

        logining = true;
        AccountApi account = ApiImpl.getUserInfo("updateUserNickname.action");
        Call<ResultResponse<String>> responseCall = account.updateUserNickname(input);
        responseCall.enqueue(new ResultCallback<ResultResponse<String>>() {
            @Override
            public void onSuc(Response<ResultResponse<String>> response) {
                ResultResponse<String> result = response.body();
                JUtils.Toast(result.getMsg());
                logining = false;
                // The local user data gets the trimmed input captured when the request was made.
                UserModel mUser = getUserData();
                mUser.setNickname(input);
                setUserData(mUser);
                UserInfoEvent mUserInfo = new UserInfoEvent();
                // Type "3" goes with a nickname change, as "2" goes with the WeChat id below.
                mUserInfo.setType("3");
                mUserInfo.setNickname(input);
                // Also pushes the new nickname to the Hyphenate chat client so the chat profile
                // matches the stored user data.
                EMClient.getInstance().updateCurrentUserNick(mUser.getNickname());
                EventBus.getDefault().post(mUserInfo);
                finish();
            }

            @Override
            public void onFail(String message) {
                // On failure the screen stays open and shows the message.
                JUtils.Toast(message);
                logining = false;
            }
        });
    }

    public void updateWeixinId() {
        if (logining) {
            return;
        }
        final String input = et_wechat_input.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            JUtils.Toast("微信号不能为空");
            return;
        }

        logining = true;
        // Same flow as the nickname update, except that the chat client is not updated.
        AccountApi account = ApiImpl.getUserInfo("updateWeixinId.action");
        Call<ResultResponse<String>> responseCall = account.updateWeixinId(input);
        responseCall.enqueue(new ResultCallback<ResultResponse<String>>() {
            @Override
            public void onSuc(Response<ResultResponse<String>> response) {
                ResultResponse<String> result = response.body();
                JUtils.Toast(result.getMsg());
                logining = false;
                UserModel mUser = getUserData();
                mUser.setWeixinid(input);
                setUserData(mUser);
                UserInfoEvent mUserInfo = new UserInfoEvent();
                mUserInfo.setType("2");
                mUserInfo.setWeixinid(input);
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
}
