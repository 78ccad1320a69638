/*
 * Serializable group search result with fourteen String fields, each with a getter and setter.
 * There is no validation and no member list.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class SearchQunModel implements Serializable{
    /**
     * Numbers and flags such as membernumber, maxusers and needconfirm are strings too. A missing
     * value stays null rather than becoming zero or false, so parse and null-check before use. No
     * equals or hashCode is defined, so two results with the same id are still distinct keys in
     * sets and maps.
     */
    private String id,groupno,level,mytype,name,unreadcount,membernumber,content,nickname,usedays,
            needconfirm,mute,alldays,maxusers;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMytype() {
        return mytype;
    }

    public void setMytype(String mytype) {
        this.mytype = mytype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaxusers() {
        return maxusers;
    }

    public void setMaxusers(String maxusers) {
        this.maxusers = maxusers;
    }

    public String getNeedconfirm() {
        return needconfirm;
    }

    public void setNeedconfirm(String needconfirm) {
        this.needconfirm = needconfirm;
    }

    public String getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(String unreadcount) {
        this.unreadcount = unreadcount;
    }

    public String getMembernumber() {
        return membernumber;
    }

    public void setMembernumber(String membernumber) {
        this.membernumber = membernumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsedays() {
        return usedays;
    }

    public void setUsedays(String usedays) {
        this.usedays = usedays;
    }

    public String getAlldays() {
        return alldays;
    }

    public void setAlldays(String alldays) {
        this.alldays = alldays;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }
}
