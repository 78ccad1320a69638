/*
 * Inspects each gesture in dispatchTouchEvent before the list handles it. The down point is saved,
 * and on release a mostly horizontal move longer than the touch slop counts as a swipe. At most
 * one delete button is open at a time, tracked in shownDelete. Any swipe first closes it, and only
 * a leftward swipe then opens the button of the row under the starting point.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.hyphenate.easeui.R;

/**
 * 可侧滑的列表：向左滑动一行露出该行的删除按钮（ll_delete），向右滑动或滑动其他行时收起
 */
public class SwipeListView extends ListView {
    private final int touchSlop;
    private float downX, downY;
    private View shownDelete;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Distance in pixels a finger may drift before it counts as movement, scaled for the
        // screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // The horizontal distance must exceed both the slop and the vertical distance. With
            // slop 16, dx = -60 and dy = 20 is a left swipe, while dx = 30 and dy = 50 is a
            // scroll.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                // Closes the previous button first, so a left swipe on the row that is already
                // open closes and reopens its button.
                if (shownDelete != null) {
                    shownDelete.setVisibility(GONE);
                    shownDelete = null;
                }
                // Picks the row from the down point, not the release point; pointToPosition
                // returns -1 off any row, which gives a null child and no button.
                View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                View delete = row == null ? null : row.findViewById(R.id.ll_delete);
                if (delete != null && dx < 0) {
                    delete.setVisibility(VISIBLE);
                    shownDelete = delete;
                }
                // 滑动不算点击
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        // A swipe is still passed on, now as a cancel, so the list can clear its pressed state.
        return super.dispatchTouchEvent(ev);
    }
}
