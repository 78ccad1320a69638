/*
 * Copies the logged-in user's nickname and head image from the object saved in shared storage into
 * the local contact table, under the chat client's current user name, then notifies its
 * contact-info listeners. The work is posted to the main looper. The listener list is copied under
 * the manager's lock before any callback runs.
 */
package com.pribero.weiqunbao;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.UserModel;
import com.pribero.weiqunbao.db.UserDao;
import com.pribero.weiqunbao.finals.ProjectConstant;
import com.pribero.weiqunbao.utils.SPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 当前用户的资料：登录后把昵称和头像写入本地联系人库。
 * Runs after the current main-thread task, so the login code that calls it has stored the user by then.
 */
public class UserProfileManager {

    public void asyncGetCurrentUserInfo() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UserModel user = (UserModel) SPUtil.getObjectFromShare(ProjectConstant.KEY_USERINFO);
                // When no user object is stored, nothing is saved and no listener is told.
                if (user == null) {
                    return;
                }
                // Keyed by the chat login name, so the profile provider in PribeRoHelper finds
                // this row under the same name the chat UI asks for.
                EaseUser me = new EaseUser(EMClient.getInstance().getCurrentUser());
                me.setNick(user.getNickname());
                me.setAvatar(user.getHeadimg());
                // The manager uses replace, so an existing row for this name is overwritten rather
                // than duplicated.
                new UserDao(PribeRoHelper.getInstance().getAppContext()).saveContactList(Collections.singletonList(me));
                notifyContactInfosSyncListener(true);
            }
        });
    }

    /**
     * Guarded by this manager's monitor; duplicates are kept and notified twice.
     */
    private final List<PribeRoHelper.DataSyncListener> syncContactInfosListeners = new ArrayList<PribeRoHelper.DataSyncListener>();

    public synchronized void addSyncContactInfoListener(PribeRoHelper.DataSyncListener listener) {
        syncContactInfosListeners.add(listener);
    }

    public synchronized void removeSyncContactInfoListener(PribeRoHelper.DataSyncListener listener) {
        syncContactInfosListeners.remove(listener);
    }

    private void notifyContactInfosSyncListener(boolean success) {
        List<PribeRoHelper.DataSyncListener> listeners;
        // Copied under the lock so callbacks may change the list. They run on the main thread,
        // since the only caller is the posted runnable.
        synchronized (this) {
            listeners = new ArrayList<PribeRoHelper.DataSyncListener>(syncContactInfosListeners);
        }
        for (PribeRoHelper.DataSyncListener listener : listeners) {
            listener.onSyncComplete(success);
        }
    }
}
