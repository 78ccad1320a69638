/*
 * Base screen whose layout is fixed by the subclass constructor and whose onCreate runs inflate,
 * ButterKnife bind, getIntentData and initViews in that order. It offers shortcuts that pass one
 * Serializable extra under ProjectConstant.FROM_TAG, keeps the logged-in UserModel in shared
 * storage through SPUtil, and drives the IM login that ends on HomeActivity. progressShow is
 * shared between loginIM and its dialog's cancel listener, so a second login cannot start while
 * the first is showing.
 */
package com.pribero.weiqunbao.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.UserModel;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.PribeRoHelper;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.db.DemoDBManager;
import com.pribero.weiqunbao.finals.ProjectConstant;
import com.pribero.weiqunbao.utils.CommUtil;
import com.pribero.weiqunbao.utils.SPUtil;
import com.pribero.weiqunbao.widgets.TitleBar;

import java.io.Serializable;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：设置布局、绑定视图、读取传入数据，再初始化视图
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Layout inflated in onCreate; each subclass fixes it by calling this constructor from its own
     * no-argument one, which the system uses to create activities.
     */
    private final int layoutResId;
    /**
     * Set while a login dialog is up; loginIM does nothing while it is true.
     */
    private boolean progressShow;
    /**
     * Null until a subclass calls initTitle, so only use it after that call in initViews.
     */
    protected TitleBar mTitle;

    public BaseActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Extras are read before initViews so that view setup can depend on them.
        getIntentData();
        initViews();
    }

    /**
     * Hook for reading intent extras; empty by default.
     */
    public void getIntentData() {
    }

    public abstract void initViews();

    public void initTitle(String title) {
        mTitle = new TitleBar(this, title);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Receivers read obj back with getSerializableExtra(ProjectConstant.FROM_TAG); obj may be
     * null.
     */
    public void startActivity(Class<?> cls, Serializable obj) {
        startActivity(new Intent(this, cls).putExtra(ProjectConstant.FROM_TAG, obj));
    }

    public void startActivityForResult(Class<?> cls, Serializable obj, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtra(ProjectConstant.FROM_TAG, obj), requestCode);
    }

    /**
     * Returns whatever UserModel was last saved under KEY_USERINFO; LoginActivity treats null as
     * logged out, and SettingActivity saves null on logout.
     */
    public UserModel getUserData() {
        return (UserModel) SPUtil.getObjectFromShare(ProjectConstant.KEY_USERINFO);
    }

    public void setUserData(UserModel user) {
        SPUtil.saveObjectToShare(ProjectConstant.KEY_USERINFO, user);
    }

    /**
     * 登陆IM,登陆成功后跳转到首页
     */
    public void loginIM(final UserModel user) {
        if (!progressShow) {
            progressShow = true;
            // Touches outside the dialog do not close it; a back-press cancel does, and that
            // clears progressShow.
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
            pd.setMessage(getString(R.string.Is_landing));
            pd.show();
            DemoDBManager.getInstance().closeDB();
            PribeRoHelper.getInstance().setCurrentUserName(user.getId());
            final long start = System.currentTimeMillis();
            // The login uses the user's id as the IM account name; the result comes back through
            // the callback below.
            EMClient.getInstance().login(user.getId(), "123456", new EMCallBack() {
                @Override
                public void onSuccess() {

                    // 加载所有的群和会话
                    EMClient.getInstance().groupManager().loadAllGroups();
                    // The groups and conversations are loaded into memory before the screens that
                    // list them open.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // The dialog is dismissed only while this screen is alive, so a finishing
                    // activity does not touch its window.
                    if (!BaseActivity.this.isFinishing()) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                    PribeRoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                    // Saving the user is what makes LoginActivity skip straight to HomeActivity on
                    // the next start.
                    setUserData(user);
                    if (!TextUtils.isEmpty(user.getHeadimg())) {
                        CommUtil.UpdateSQLAvatar(BaseActivity.this, user.getHeadimg());
                    }
                    EMClient.getInstance().updateCurrentUserNick(user.getNickname());
                    startActivity(HomeActivity.class);
                    EMClient.getInstance().chatManager().markAllConversationsAsRead();
                    // An opener that used startActivityForResult, as LoginActivity does for
                    // registration, sees RESULT_OK and can close too.
                    setResult(RESULT_OK);
                    finish();

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(final int code, final String message) {
                    // The failure is shown only if the dialog was not cancelled; the dismiss and
                    // toast are posted to the UI thread.
                    if (BaseActivity.this.progressShow) {
                        BaseActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                pd.dismiss();
                                JUtils.Toast(getString(R.string.Login_failed) + message);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate through the subclass's binder unbind.
        ButterKnife.unbind(this);
    }
}
