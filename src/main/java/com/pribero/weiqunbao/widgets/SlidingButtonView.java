/*
 * A HorizontalScrollView whose single row holds content plus a delete area. Down and move events
 * notify the listener, and on release it snaps open or closed. menuWidth reads the delete area's
 * width live on each call.
 */
package com.pribero.weiqunbao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左滑显示删除按钮的行：唯一的子布局里放内容和右侧的删除区，松手时滑过删除区一半则展开，否则收起
 */
public class SlidingButtonView extends HorizontalScrollView {
    private IonSlidingButtonListener mListener;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Hides the scrollbar and the edge glow.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) {
                    mListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // E.g. a 120px delete area opens at scrollX 60 (120 >= 120) and closes at 59;
                // without a second child the width is 0 and it always closes.
                if (getScrollX() * 2 >= menuWidth() && menuWidth() > 0) {
                    openMenu();
                } else {
                    closeMenu();
                }
                // Returning without super skips the scroll view's own fling, so only the snap
                // moves it.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 删除区的宽度 */
    private int menuWidth() {
        ViewGroup row = (ViewGroup) getChildAt(0);
        // The delete area is taken as the row's second child.
        return row == null || row.getChildCount() < 2 ? 0 : row.getChildAt(1).getWidth();
    }

    public void openMenu() {
        smoothScrollTo(menuWidth(), 0);
        if (mListener != null) {
            // The listener is told only on opening; closeMenu sends nothing.
            mListener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(android.view.View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
