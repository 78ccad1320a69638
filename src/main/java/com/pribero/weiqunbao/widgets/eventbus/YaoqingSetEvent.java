/*
 * Event carrying a state string and an int type, both set once by the constructor and exposed by
 * getters.
 */
package com.pribero.weiqunbao.widgets.eventbus;

/**
 * 描述:修改群邀请设置
 */
public class YaoqingSetEvent {
    private String state;
    private int type;

    public YaoqingSetEvent(String state,int type) {
        this.state = state;
        this.type = type;
    }

    public String getState() {
        return state;
    }
    public int getType() {
        return type;
    }

}
