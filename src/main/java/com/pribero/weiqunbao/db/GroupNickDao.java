/*
 * Thin data-access layer for group nicknames: each public method forwards straight to the shared
 * DemoDBManager singleton, so reads and writes go through one database manager, and the Context
 * given to the constructor is not stored.
 */
package com.pribero.weiqunbao.db;

import android.content.Context;

import com.hyphenate.easeui.domain.GroupNickName;

import java.util.List;

/**
 *
 *
 * 本地存储 群昵称
 *
 *
 */
public class GroupNickDao {

    /**
     * Table and column names for stored nickname rows, visible to the rest of the db package.
     */
    static final String TABLE_NAME = "group_nick_name";
    static final String COLUMN_NAME_ID = "id";

    static final String COLUMN_GROUP_ID = "group_id";

    static final String COLUMN_GROUP_USER_ID = "group_user_id";
    static final String COLUMN_GROUP_USER_NAME = "group_user_name";

    public GroupNickDao(Context context) {
    }

    public void saveGroupNickNameList(List<GroupNickName> groupNickList) {
        DemoDBManager.getInstance().saveGroupNickList(groupNickList);
    }

    public List<GroupNickName> getGroupNickNameList() {

        return DemoDBManager.getInstance().getGroupNickList();
    }

    public GroupNickName getGroupNickName(String id) {

        return DemoDBManager.getInstance().getGroupNick(id);
    }


    public List<GroupNickName> getOnesGroupNickName(String owner) {

        return DemoDBManager.getInstance().getOnesGroupNickName(owner);
    }

}
