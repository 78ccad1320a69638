package com.hyphenate.easeui.model;

import java.io.Serializable;

public class FriendsModel implements Serializable {
    private String userid, nickname, headimg, status, letter;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getStatus() {
        return status;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
