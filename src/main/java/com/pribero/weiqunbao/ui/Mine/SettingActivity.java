/*
 * Offers help and feedback and logout; logout signs out of IM, clears the saved user and restarts
 * at LoginActivity.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.Login.LoginActivity;

/**
 * 设置：帮助与反馈、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public SettingActivity() {
        super(R.layout.act_setting);
    }

    @Override
    public void initViews() {
        initTitle("设置");
        findViewById(R.id.ll_help_feedback).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_help_feedback:
                startActivity(HelpFeedbackActivity.class);
                break;
            case R.id.tv_logout:
                // 退出IM、清除保存的用户，回到登录界面
                EMClient.getInstance().logout(true);
                // Saving null makes LoginActivity show its form instead of jumping to
                // HomeActivity.
                setUserData(null);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, HomeActivity
                // included, so back does not return to them.
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
    }
}
