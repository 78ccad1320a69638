/*
 * Serializable bean holding a group's name and two separate identifiers, hxgroupid and groupid. It
 * has plain accessors, and any field that is never set stays null.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class AddGroupModel implements Serializable{
    private String name;
    private String hxgroupid;
    private String groupid;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getHxgroupid() {
        return hxgroupid;
    }

    public void setHxgroupid(String hxgroupid) {
        this.hxgroupid = hxgroupid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
