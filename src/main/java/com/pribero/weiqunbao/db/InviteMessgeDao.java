/*
 * Table and column names for invite messages, used by the manager's schema, plus a delete that
 * forwards to the manager singleton; the context argument is not stored.
 */
package com.pribero.weiqunbao.db;

import android.content.Context;

/**
 * 本地存储 好友邀请消息
 */
public class InviteMessgeDao {
    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";

    public InviteMessgeDao(Context context) {
    }

    /**
     * 删除该用户的邀请消息
     */
    public void deleteMessage(String from) {
        DemoDBManager.getInstance().deleteMessage(from);
    }
}
