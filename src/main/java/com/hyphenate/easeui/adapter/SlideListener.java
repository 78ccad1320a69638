package com.hyphenate.easeui.adapter;

/**
 * Implemented by the caller; the state string is passed through unchanged.
 */
public interface SlideListener {

    //左右滑动事件
    public void onListener(String state);

}
