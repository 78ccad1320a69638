/*
 * Carries the values a chat screen is opened with. It is Serializable, so it can be put into a
 * Bundle or Intent as a whole. Every field starts null or zero and is filled through its setter.
 * The same object also carries localavatar and forward_msg_id alongside the conversation fields.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

/**
 * 打开聊天界面的参数：会话id（对方用户id或IM群id）、名称、类型（1单聊 2群聊 3聊天室）等
 */
public class ChatModel implements Serializable {
    private String userId;
    private String username;
    /**
     * Zero until set, which matches none of the codes 1, 2 or 3.
     */
    private int chatType;
    private String nickname;
    private String groupId;
    private String localavatar;
    private String forward_msg_id;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLocalavatar() {
        return localavatar;
    }

    public void setLocalavatar(String localavatar) {
        this.localavatar = localavatar;
    }

    public String getForward_msg_id() {
        return forward_msg_id;
    }

    public void setForward_msg_id(String forward_msg_id) {
        this.forward_msg_id = forward_msg_id;
    }
}
