package com.hyphenate.easeui.adapter;

import android.view.View;

/**
 * Implemented by the caller, which receives the clicked view and the position.
 */
public interface OnCustomListener {
    //自定义点击事件
    public void onCustomerListener(View view, int position);
}
