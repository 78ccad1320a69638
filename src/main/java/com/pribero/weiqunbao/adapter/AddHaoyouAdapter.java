/*
 * Search-result adapter built on BaseRecyclerAdapter. Each SearchUserModel row shows the nickname
 * and an ID line, and its add button reports the tapped position to the listener given to the
 * constructor. The list and listener come from the caller.
 */
package com.pribero.weiqunbao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.SearchUserModel;
import com.pribero.weiqunbao.widgets.FrameHolder;

import java.util.List;

/**
 * 搜索用户结果的适配器：昵称、用户ID和添加按钮（tv_add）
 */
public class AddHaoyouAdapter extends BaseRecyclerAdapter {
    public AddHaoyouAdapter(Activity context, List<SearchUserModel> list, OnCustomListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameHolder(mActivity, mInflater.inflate(R.layout.item_add_haoyou, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base keeps a raw list, so each item is cast here; an item of another type throws
        // ClassCastException.
        SearchUserModel mObj = (SearchUserModel) mList.get(position);
        FrameHolder frame = (FrameHolder) holder;
        ((TextView) frame.getView(R.id.tv_name)).setText(mObj.getNickname());
        ((TextView) frame.getView(R.id.tv_number)).setText("ID：" + mObj.getUsername());
        frame.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, not re-read at click; a null
                // listener makes the tap do nothing.
                if (listener != null) {
                    listener.onCustomerListener(v, position);
                }
            }
        });
    }
}
