/*
 * Serializable contact record with string fields such as nickname, first name, mobile and status.
 * id, status and afterAdd have only getters, so they are set only by whatever fills the private
 * fields.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class ContactsModel implements Serializable {
    private String id, nickname, firstname, mobile, status;
    /**
     * add has a setter and afterAdd does not; both start false.
     */
    private boolean add, afterAdd;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isAfterAdd() {
        return afterAdd;
    }
}
