/*
 * Hands every touch on the image to a PhotoViewAttacher made in the constructor; the two setters
 * only forward the zoom limit and the tap listener to it.
 */
package com.pribero.weiqunbao.ui.News.group.look.photozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers and reports taps, through its PhotoViewAttacher.
 */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher sets itself as this view's touch listener, so a later setOnTouchListener
        // call on this view would replace it and end zooming and taps.
        attacher = new PhotoViewAttacher(this);
    }

    public void setMaxScale(float maxScale) {
        attacher.setMaxScale(maxScale);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }
}
