/*
 * Event pairing a className and an hxid, both set by the constructor and read through getters,
 * with no setters.
 */
package com.pribero.weiqunbao.widgets.eventbus;

/**
 * 描述:群主退出群事件
 */
public class OwnerExitQroupEvent {
    private String className;
    private String hxid;

    public OwnerExitQroupEvent(String className, String hxid) {
        this.className = className;
        this.hxid = hxid;
    }

    public String getClassName() {
        return className;
    }

    public String getHxid() {
        return hxid;
    }

}
