/* TEMP (issue 3 writes it) */
package com.pribero.weiqunbao.widgets;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager lm;
    private int page = 1;
    public EndlessRecyclerViewScrollListener(LinearLayoutManager lm) { this.lm = lm; }
    @Override public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dy > 0 && lm.findLastVisibleItemPosition() + 1 >= lm.getItemCount()) { onLoadMore(++page, lm.getItemCount()); }
    }
    public abstract void onLoadMore(int page, int totalItemsCount);
}
