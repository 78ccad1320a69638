/*
 * Shares the activity, a raw list, an inflater built from that activity, and a listener that
 * subclasses set in their constructor or through the setter.
 */
package com.pribero.weiqunbao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 列表适配器的基类：保存界面、数据和布局填充器，子类负责创建和绑定每一行
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Activity mActivity;
    protected List mList;
    protected LayoutInflater mInflater;
    protected OnCustomListener listener;

    public BaseRecyclerAdapter(Activity context, List list) {
        this.mActivity = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows, so binding is never asked for an item.
        return mList == null ? 0 : mList.size();
    }

    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }
}
