/*
 * Lets the user type feedback and send it with the title bar's submit button. doUserFeedback trims
 * the text and rejects an empty entry with a prompt. Otherwise it posts the text one request at a
 * time, guarded by a busy flag that both callbacks clear. A successful send shows a confirmation
 * and closes the screen, while a failure only clears the flag so the user can press submit again.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.retrofitapi.AccountApi;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 帮助与反馈
 */
public class HelpFeedbackActivity extends BaseActivity {
    @Bind(R.id.et_content)
    EditText et_content;

    /**
     * True while a feedback request is in flight. Taps during that time are ignored, not queued.
     */
    private boolean logining =false;

    public HelpFeedbackActivity() {
        super(R.layout.act_help_feedback);
    }

    @Override
    public void initViews() {
        initTitle("帮助与反馈");
        mTitle.setTv_right("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUserFeedback();
            }
        });
    }

    /**
     * 点击“提交”意见反馈
     */
    public void doUserFeedback() {
        if (!logining) {
            // Because of the trim, input made only of spaces counts as empty and is never sent.
            String content = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                JUtils.Toast("请填写反馈");
            } else {
                logining = true;
                AccountApi account = ApiImpl.getUserInfo("doUserFeedback.action");
                Call<ResultResponse<String>> responseCall = account.doUserFeedback(content);
                responseCall.enqueue(new ResultCallback<ResultResponse<String>>() {
                    @Override
                    public void onSuc(Response<ResultResponse<String>> response) {
                        ResultResponse<String> result = response.body();
                        JUtils.Toast("提交成功");
                        logining = false;
                        finish();
                    }
                    @Override
                    public void onFail(String message) {
                        // Clearing the flag lets the user submit again, and the typed text stays
                        // in the box.
                        logining = false;
                    }
                });
            }
        }
    }
}
