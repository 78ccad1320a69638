package com.hyphenate.easeui.adapter;

/**
 * Implemented by the caller; the touched letter is passed through unchanged.
 */
public interface SlideListener {

    //左右滑动事件
    public void onListener(String letter);

}
