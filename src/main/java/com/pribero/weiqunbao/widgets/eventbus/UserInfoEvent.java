/*
 * Mutable bean for a profile change. The type code tells which one field holds the new value.
 * Fields the sender never sets stay null, so readers should read only the field matching type.
 */
package com.pribero.weiqunbao.widgets.eventbus;

/**
 * 描述:个人资料修改事件，type "1"头像 "2"微信 "3"昵称 "4"手机
 */
public class UserInfoEvent {
    /**
     * Compared as a string code, not a number.
     */
    private String type;
    private String headimg;
    private String weixinid;
    private String nickname;
    private String mobile;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getWeixinid() {
        return weixinid;
    }

    public void setWeixinid(String weixinid) {
        this.weixinid = weixinid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
