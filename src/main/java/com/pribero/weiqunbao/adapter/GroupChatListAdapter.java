/*
 * Shows group chats in a RecyclerView, one item_group_chat row per GroupModel held in the
 * inherited mList. Each bind sets the name, chooses an icon from the group type and attaches a
 * click handler. That handler reports the row position to the listener set through
 * setOnCustomListener. The separator line is hidden on the final row.
 */
package com.pribero.weiqunbao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.GroupModel;

import java.util.List;

/**
 * 群聊列表适配器
 */

public class GroupChatListAdapter extends BaseRecyclerAdapter {
    /**
     * Set only through setOnCustomListener; while it is null, row clicks are ignored.
     */
    protected OnCustomListener listener;

    public GroupChatListAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single row layout, inflated through the inherited mInflater.
        return new ViewHolder(mInflater.inflate(R.layout.item_group_chat, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, so the view type plays no part in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * Items must be GroupModel. Types "0" to "5" each select a group icon, and other types clear
     * the image.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null type matches none of the literals and falls to the branch that clears the image.
        GroupModel mObj = (GroupModel) mList.get(position);
        ((ViewHolder) holder).tv_group_name.setText(mObj.getName());
        if ("0".equals(mObj.getType())){
            ((ViewHolder) holder).iv_group_head.setImageResource(R.drawable.ic_group_base);
        }else if ("1".equals(mObj.getType())){
            ((ViewHolder) holder).iv_group_head.setImageResource(R.drawable.ic_group_one);
        }else if ("2".equals(mObj.getType())){
            ((ViewHolder) holder).iv_group_head.setImageResource(R.drawable.ic_group_two);
        }else if ("3".equals(mObj.getType())){
            ((ViewHolder) holder).iv_group_head.setImageResource(R.drawable.ic_group_three);
        }else if ("4".equals(mObj.getType())){
            ((ViewHolder) holder).iv_group_head.setImageResource(R.drawable.ic_group_four);
        }else if ("5".equals(mObj.getType())){
            ((ViewHolder) holder).iv_group_head.setImageResource(R.drawable.ic_group_five);
        }else {
            ((ViewHolder) holder).iv_group_head.setImageDrawable(null);
        }
        ((ViewHolder) holder).ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // position is the final bind-time value captured by the anonymous handler.
                    listener.onCustomerListener(v,position);
                }
            }
        });
        // Uses the inherited getItemCount, so only the last row hides tv_line_left.
        if (position == getItemCount() - 1){
            ((ViewHolder) holder).tv_line_left.setVisibility(View.GONE);
        }else {
            ((ViewHolder) holder).tv_line_left.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the four row views that ButterKnife.bind fills in from the item view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_group_name)
        TextView tv_group_name;
        @Bind(R.id.iv_group_head)
        ImageView iv_group_head;
        @Bind(R.id.ll_group)
        LinearLayout ll_group;
        @Bind(R.id.tv_line_left)
        TextView tv_line_left;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
