/*
 * Immutable carrier of a new name and its type code, both fixed at construction.
 */
package com.pribero.weiqunbao.widgets.eventbus;

/**
 * 描述:修改群名称（type "1"）或我的群昵称（type "2"）
 */
public class ChangeQunNameEvent {
    private String name;
    private String type;

    public ChangeQunNameEvent(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
