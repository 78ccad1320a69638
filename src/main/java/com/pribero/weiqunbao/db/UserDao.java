/*
 * Names the contact table and its columns for the manager's schema, and forwards saves and loads
 * to the DemoDBManager singleton, which works on the current user's database under its own lock.
 */
package com.pribero.weiqunbao.db;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

/**
 * 本地存储 联系人
 */
public class UserDao {
    static final String TABLE_NAME = "uers";
    static final String COLUMN_NAME_ID = "username";
    static final String COLUMN_NAME_NICK = "nick";
    static final String COLUMN_NAME_AVATAR = "avatar";

    public UserDao(Context context) {
    }

    public void saveContactList(List<EaseUser> contactList) {
        DemoDBManager.getInstance().saveContactList(contactList);
    }

    public Map<String, EaseUser> getContactList() {
        return DemoDBManager.getInstance().getContactList();
    }
}
