/*
 * Serializable bean describing a group. Every attribute, even counts and flags, is held as a
 * String with a plain getter and setter. Values are stored exactly as given with no conversion or
 * validation, and any field never set stays null.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

public class onlineGroupModel implements Serializable {

    private String id;
    private String name;
    private String groupno;
    private String groupid;
    private String type;
    private String expiredate;
    private String isexpire;
    /**
     * Kept as text, so callers must parse it themselves before comparing it as a number.
     */
    private String maxusers;
    private String status;
    private String ismute;
    private String nickname;


    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * hxgroupid is read and written here although its field is declared further down, which Java
     * allows inside methods.
     */
    public String getHxgroupid() {
        return hxgroupid;
    }

    public void setHxgroupid(String hxgroupid) {
        this.hxgroupid = hxgroupid;
    }

    /**
     * As a non-transient instance field, this is serialized along with the fields above.
     */
    private String hxgroupid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupno() {
        return groupno;
    }

    public void setGroupno(String groupno) {
        this.groupno = groupno;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }

    public String getIsexpire() {
        return isexpire;
    }

    public void setIsexpire(String isexpire) {
        this.isexpire = isexpire;
    }

    public String getMaxusers() {
        return maxusers;
    }

    public void setMaxusers(String maxusers) {
        this.maxusers = maxusers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsmute() {
        return ismute;
    }

    public void setIsmute(String ismute) {
        this.ismute = ismute;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
