/*
 * After each layout, resets the paint to the initial size and shrinks it one pixel at a time until
 * the text fits the width inside padding. The loop stops at 8px.
 */
package com.pribero.weiqunbao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文字：放不下时缩小字号以适应宽度
 */
public class AutofitTextView extends TextView {
    private float maxSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        // Captured once, so the size from XML is the upper bound for all later texts.
        maxSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float size = maxSize;
        // Starting from maxSize lets shorter text grow back after a long text shrank it.
        getPaint().setTextSize(size);
        while (width > 0 && size > 8 && getPaint().measureText(getText().toString()) > width) {
            getPaint().setTextSize(--size);
        }
        // setTextSize requests a new layout, so it is called only on change to avoid looping.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
