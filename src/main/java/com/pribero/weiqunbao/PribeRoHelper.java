package com.pribero.weiqunbao;

import android.content.Context;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.pribero.weiqunbao.db.UserDao;

/**
 * 全局的IM帮助类：当前用户、本地资料、用户资料管理
 */
public class PribeRoHelper {
    private static PribeRoHelper instance;
    private Context appContext;
    private PribeRoModel demoModel;
    private UserProfileManager userProManager;

    public static synchronized PribeRoHelper getInstance() {
        if (instance == null) {
            instance = new PribeRoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        demoModel = new PribeRoModel(appContext);
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return new UserDao(appContext).getContactList().get(username);
            }
        });
    }

    public Context getAppContext() {
        return appContext;
    }

    public PribeRoModel getModel() {
        return demoModel;
    }

    public void setCurrentUserName(String username) {
        demoModel.setCurrentUserName(username);
    }

    public String getCurrentUsernName() {
        return demoModel.getCurrentUsernName();
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }
}
