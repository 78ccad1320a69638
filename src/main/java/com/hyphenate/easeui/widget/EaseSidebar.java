/*
 * Draws a fixed column of 27 entries, each in an equal slice of the view's height. Down and move
 * events map the finger's y position to a slice and clamp it into range. The listener is notified
 * first; then the attached list's adapter is scanned for an exact letter match. Every touch is
 * consumed, so the gesture stays with this view.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hyphenate.easeui.adapter.SlideListener;
import com.hyphenate.easeui.model.FriendsModel;

/**
 * 字母索引条：按下或滑过一个字母时，列表跳到首个该字母的联系人（列表头也算在位置里），并通知监听者
 */
public class EaseSidebar extends View {
    private static final String[] SECTIONS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private SlideListener listener;

    public EaseSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff666666);
        paint.setTextAlign(Paint.Align.CENTER);
        // Set in scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOnListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = (float) getHeight() / SECTIONS.length;
        for (int i = 0; i < SECTIONS.length; i++) {
            // The baseline sits at the bottom of slice i minus the descent, keeping descenders
            // inside the slice. For example, at height 540 each slice is 20, so "A" is drawn at 20
            // minus the descent.
            canvas.drawText(SECTIONS[i], getWidth() / 2f, height * (i + 1) - paint.descent(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Proportional mapping: at height 540, y = 105 gives 105 / 540 * 27 = 5.25, which is
            // index 5, "F".
            int index = (int) (event.getY() / getHeight() * SECTIONS.length);
            // Clamped because a finger dragged above or below the view gives an index below 0 or
            // of 27 or more.
            selectLetter(SECTIONS[Math.max(0, Math.min(SECTIONS.length - 1, index))]);
        }
        // Returning true for every event, including up and cancel, keeps the following moves
        // arriving here.
        return true;
    }

    private void selectLetter(String letter) {
        if (listener != null) {
            // The listener hears the letter even when no contact has it.
            listener.onListener(letter);
        }
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            // Scans from the top; items that are not FriendsModel are skipped but still counted,
            // so i stays the list position.
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof FriendsModel && letter.equals(((FriendsModel) item).getLetter())) {
                    listView.setSelection(i);
                    // Stops at the first match; with no match, the list stays where it is.
                    return;
                }
            }
        }
    }
}
