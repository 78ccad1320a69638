package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class SearchUserModel implements Serializable {
    private String userid, username, nickname, headimg;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }
}
