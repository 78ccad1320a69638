/*
 * Event with one userIds string, given at construction and exposed by a getter, with no setter.
 */
package com.pribero.weiqunbao.widgets.eventbus;

/**
 * 描述:修改群邀请设置
 */
public class InviteSetEvent {
    private String userIds;

    public InviteSetEvent(String userIds) {
        this.userIds = userIds;
    }

    public String getUserIds() {
        return userIds;
    }

}
