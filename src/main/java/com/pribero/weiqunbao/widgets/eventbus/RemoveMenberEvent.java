/*
 * Event carrying className, hxid and optionally ids. The constructor that is called decides
 * whether ids is filled, and each field is read through its getter.
 */
package com.pribero.weiqunbao.widgets.eventbus;

/**
 * 描述:移除群成员事件
 */
public class RemoveMenberEvent {
    private String className;
    private String ids;
    private String hxid;

    /**
     * This two-argument form leaves ids null, so getIds returns null for such events.
     */
    public RemoveMenberEvent(String className, String hxid) {
        this.className = className;
        this.hxid = hxid;
    }

    public RemoveMenberEvent(String className, String ids, String hxid) {
        this.className = className;
        this.ids = ids;
        this.hxid = hxid;
    }

    public String getClassName() {
        return className;
    }

    public String getIds() {
        return ids;
    }

    public String getHxid() {
        return hxid;
    }
}
