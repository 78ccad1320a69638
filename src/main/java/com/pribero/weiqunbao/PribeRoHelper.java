package com.pribero.weiqunbao;

import android.content.Context;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.pribero.weiqunbao.db.UserDao;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * 同步结束的通知：通讯录、黑名单、联系人资料
     */
    public interface DataSyncListener {
        void onSyncComplete(boolean success);
    }

    private final List<DataSyncListener> syncContactsListeners = new ArrayList<DataSyncListener>();
    private final List<DataSyncListener> syncBlackListListeners = new ArrayList<DataSyncListener>();

    public synchronized void addSyncContactListener(DataSyncListener listener) {
        syncContactsListeners.add(listener);
    }

    public synchronized void removeSyncContactListener(DataSyncListener listener) {
        syncContactsListeners.remove(listener);
    }

    public synchronized void addSyncBlackListListener(DataSyncListener listener) {
        syncBlackListListeners.add(listener);
    }

    public synchronized void removeSyncBlackListListener(DataSyncListener listener) {
        syncBlackListListeners.remove(listener);
    }

    /**
     * 好友关系在服务器上变了（对方同意了申请或删除了好友）：通知通讯录重新加载
     */
    public void notifyContactsSyncListener(boolean success) {
        List<DataSyncListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<DataSyncListener>(syncContactsListeners);
        }
        for (DataSyncListener listener : listeners) {
            listener.onSyncComplete(success);
        }
    }
}
