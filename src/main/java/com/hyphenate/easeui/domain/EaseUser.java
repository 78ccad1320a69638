/*
 * Local profile of an IM user: the user name is fixed at construction, while nick and avatar are
 * set later and may stay null.
 */
package com.hyphenate.easeui.domain;

/**
 * IM用户的本地资料：用户名、昵称、头像
 */
public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /** The nick, or the user name when no nick is set. */
    public String getNickname() {
        // An empty nick also counts as unset, so new EaseUser("u1") with nick "" shows "u1".
        return nick == null || nick.length() == 0 ? username : nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
