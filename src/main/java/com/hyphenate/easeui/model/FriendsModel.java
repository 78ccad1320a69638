/*
 * Serializable row data for a contact: ids and display fields as strings, plus the two selection
 * flags sel and preSel, which carry no logic here. Only userid, nickname and letter have setters;
 * the other strings have getters only. The letter drives both the contact adapter's headers and
 * the sidebar's jump search.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

public class FriendsModel implements Serializable {
    private String userid, nickname, headimg, status, letter, mobile, type, ismute;
    private boolean sel, preSel;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getStatus() {
        return status;
    }

    /**
     * EaseSidebar matches this exactly against its entries A to Z and #, so a contact whose letter
     * is lowercase or any other value can never be jumped to.
     */
    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }

    public String getIsmute() {
        return ismute;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public boolean isPreSel() {
        return preSel;
    }

    public void setPreSel(boolean preSel) {
        this.preSel = preSel;
    }
}
