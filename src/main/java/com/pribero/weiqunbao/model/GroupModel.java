/*
 * Serializable group record of four string fields, a separate hxgroupid among them, exposed only
 * through getters.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class GroupModel implements Serializable {
    private String groupid, hxgroupid, name, type;

    public String getGroupid() {
        return groupid;
    }

    public String getHxgroupid() {
        return hxgroupid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
