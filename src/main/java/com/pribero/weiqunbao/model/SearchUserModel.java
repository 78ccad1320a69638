/*
 * Carries one found or chosen user as four strings (id, nickname, head picture path, user name),
 * with getters only and no setters.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

/**
 * 搜索或选择到的用户
 */
public class SearchUserModel implements Serializable {
    private String userid;
    private String nickname;
    private String headimg;
    private String username;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getUsername() {
        return username;
    }
}
