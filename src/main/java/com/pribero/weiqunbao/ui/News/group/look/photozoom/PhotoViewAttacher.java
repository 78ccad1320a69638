/*
 * Every touch on the image goes first to a ScaleGestureDetector, then to a GestureDetector. The
 * scale detector grows one shared matrix around the pinch focus and keeps the running zoom in
 * scale. The tap detector passes confirmed single taps to the listener.
 */
package com.pribero.weiqunbao.ui.News.group.look.photozoom;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch zoom (between 1 and the maximum scale, around the fingers) and reports
 * single taps on it.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Product of all applied factors; it starts at 1 because the matrix starts as identity.
     */
    private float scale = 1;
    private float maxScale = 3;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so scale stays within 1 and maxScale; e.g. scale 2.5, maxScale
                // 3, raw factor 1.5 gives min(1.2, 1.5) = 1.2 and scale 3, while pinching in at
                // scale 1 with 0.8 gives max(1, 0.8) = 1.
                float factor = Math.max(1 / scale, Math.min(maxScale / scale, detector.getScaleFactor()));
                scale *= factor;
                // The image matrix only takes effect in MATRIX scale type; from the first pinch
                // the layout from the old scale type is dropped, and the accumulated matrix is
                // used.
                PhotoViewAttacher.this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                PhotoViewAttacher.this.imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // Consumes every event, so the view's own click handling never sees touches.
        return true;
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
