/*
 * Caches each child view by id after its first lookup, so rebinding a recycled row skips
 * findViewById.
 */
package com.pribero.weiqunbao.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 列表的通用ViewHolder：按id查找行内的控件并缓存
 */
public class FrameHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public FrameHolder(Context context, View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // An id not in the row gives null, which is not cached, so that id is searched again
            // on every call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
