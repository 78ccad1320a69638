package com.pribero.weiqunbao.net.task;

public enum Priority {

    /**
     * 最高优先级,前台的最优先
     */
    UI_TOP,

    /**
     * 前台的普通优先级
     */
    UI_NORMAL,

    /**
     * 比较低的优先级
     */
    UI_LOW,

    /**
     * 默认的优先级
     */
    DEFAULT,

    /**
     * 顶部的后台优先级
     */
    BG_TOP,

    /**
     * 较低的后台优先级
     */
    BG_NORMAL,

    /**
     * 最低后台优先级
     */
    BG_LOW
}
