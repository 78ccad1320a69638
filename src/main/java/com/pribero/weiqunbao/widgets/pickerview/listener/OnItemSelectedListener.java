/*
 * Single-method callback that receives an int index through onItemSelected.
 */
package com.pribero.weiqunbao.widgets.pickerview.listener;

/**
 * 描述：选项滚轮监听
 */

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
