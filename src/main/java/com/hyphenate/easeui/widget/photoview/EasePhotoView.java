/*
 * ImageView subclass with no added behavior; EaseLoadLocalBigImgTask sets either a decoded bitmap
 * or the default image resource on it.
 */
package com.hyphenate.easeui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图界面显示图片的控件
 */
public class EasePhotoView extends ImageView {
    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
