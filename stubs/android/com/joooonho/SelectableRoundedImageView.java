/*
 * Stand-in for com.joooonho.SelectableRoundedImageView (not served by any registry):
 * a plain ImageView, without the rounded corners.
 */
package com.joooonho;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SelectableRoundedImageView extends ImageView {
    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
