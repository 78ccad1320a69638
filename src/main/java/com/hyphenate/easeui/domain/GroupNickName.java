/*
 * Immutable record of the name one user goes by inside one group, keyed by its own id plus the
 * group id and the user's id; the constructor sets all four fields once and they are only read
 * afterwards.
 */
package com.hyphenate.easeui.domain;

/**
 * 群昵称：一个用户在一个群里的昵称
 */
public class GroupNickName {
    private String id;
    private String groupId;
    private String groupUserId;
    private String groupUserName;

    public GroupNickName(String id, String groupId, String groupUserId, String groupUserName) {
        this.id = id;
        this.groupId = groupId;
        this.groupUserId = groupUserId;
        this.groupUserName = groupUserName;
    }

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public String getGroupUserName() {
        return groupUserName;
    }
}
