/*
 * Single-method callback that receives one Object argument through onDismiss.
 */
package com.pribero.weiqunbao.widgets.pickerview.listener;

/**
 * 描述：Popup 消失回调callback
 */
public interface OnDismissListener {
	void onDismiss(Object o);
}
