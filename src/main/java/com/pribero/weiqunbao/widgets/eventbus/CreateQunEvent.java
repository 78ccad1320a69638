package com.pribero.weiqunbao.widgets.eventbus;

/**
 * 描述:创建群事件
 */
public class CreateQunEvent {
}
