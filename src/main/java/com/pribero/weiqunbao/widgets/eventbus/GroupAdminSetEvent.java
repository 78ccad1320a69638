/*
 * Event holding a single userIds string, set by the constructor and read back through getUserIds.
 */
package com.pribero.weiqunbao.widgets.eventbus;

/**
 * 描述:修改群管理员
 */
public class GroupAdminSetEvent {
    private String userIds;

    public GroupAdminSetEvent(String userIds) {
        this.userIds = userIds;
    }

    public String getUserIds() {
        return userIds;
    }

}
