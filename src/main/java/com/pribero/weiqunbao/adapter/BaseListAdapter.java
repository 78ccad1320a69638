/*
 * Abstract ListView/GridView adapter base holding the activity, a raw data list, an inflater made
 * from that activity and an optional click listener; subclasses supply getView.
 */
package com.pribero.weiqunbao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView、GridView适配器的基类：保存界面、数据、布局填充器和点击回调，子类负责每一项的视图
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Activity mActivity;
    protected List mList;
    protected LayoutInflater mInflater;
    protected OnCustomListener listener;

    public BaseListAdapter(Activity context, List list) {
        this.mActivity = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never asked for an item.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list does.
        return position;
    }
}
