/*
 * Serializable profile of the signed-in account, including a token. The fields id, username and
 * token can only be read, while nickname, mobile, weixinid and headimg can be changed in place
 * through setters.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

/**
 * 登录用户的资料，id同时是IM的用户名
 */
public class UserModel implements Serializable {
    private String id;
    private String username;
    private String nickname;
    private String headimg;
    private String mobile;
    private String weixinid;
    private String token;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWeixinid() {
        return weixinid;
    }

    public void setWeixinid(String weixinid) {
        this.weixinid = weixinid;
    }

    /**
     * There is no setter, so the token keeps whatever value the object was created with.
     */
    public String getToken() {
        return token;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
