/*
 * Lists friend requests, one item_new_friends row per FriendsModel in the inherited mList. Each
 * bind shows the top label on the first row only, then loads the avatar with Glide and sets the
 * nickname. Status decides the right side: pending requests get accept and refuse buttons, while
 * others get a result label. Both buttons report to the base adapter's listener with the row
 * position.
 */
package com.pribero.weiqunbao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.FriendsModel;
import com.hyphenate.easeui.widget.EaseImageView;
import com.pribero.weiqunbao.R;

import java.util.List;

/**
 * 新的好友列表适配器
 */

public class NewFriendsAdapter extends BaseRecyclerAdapter {
    public NewFriendsAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_new_friends, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is delegated to the base class and has no effect on the single row layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only the first row shows tv_top.
        if (position == 0) {
            ((ViewHolder) holder).tv_top.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).tv_top.setVisibility(View.GONE);
        }
        FriendsModel mObj = (FriendsModel) mList.get(position);
        // The avatar URL is built as in the other adapters: the pribero.server property or its
        // default, then "app_manager/", then the head image path.
        Glide.with(mActivity)
                .load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "app_manager/" + mObj.getHeadimg())
                .placeholder(R.drawable.ic_default_head)
                .into(((ViewHolder) holder).iv_friend_head);
        ((ViewHolder) holder).tv_friend_name.setText(mObj.getNickname());
        ((ViewHolder) holder).ll_friend_left.setVisibility(View.GONE);
        ((ViewHolder) holder).tv_right_display.setVisibility(View.GONE);
        // Status "0" shows both buttons; accept and refuse send the same position, so the caller
        // must tell them apart by the view it receives.
        if ("0".equals(mObj.getStatus())) {
            ((ViewHolder) holder).ll_friend_left.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tv_left_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCustomerListener(v, position);
                    }
                }
            });
            ((ViewHolder) holder).tv_left_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCustomerListener(v, position);
                    }
                }
            });
        } else {
            ((ViewHolder) holder).tv_right_display.setVisibility(View.VISIBLE);
            // "1" shows 已同意; any other status that is not "0", including null, shows 已拒绝.
            if ("1".equals(mObj.getStatus())) {
                ((ViewHolder) holder).tv_right_display.setText("已同意");
            } else {
                ((ViewHolder) holder).tv_right_display.setText("已拒绝");
            }
        }
    }

    /**
     * Holds the seven row views filled in by ButterKnife.bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_friend_head)
        EaseImageView iv_friend_head;
        @Bind(R.id.tv_top)
        TextView tv_top;
        @Bind(R.id.tv_friend_name)
        TextView tv_friend_name;
        @Bind(R.id.ll_friend_left)
        LinearLayout ll_friend_left;
        @Bind(R.id.tv_left_accept)
        TextView tv_left_accept;
        @Bind(R.id.tv_left_refuse)
        TextView tv_left_refuse;
        @Bind(R.id.tv_right_display)
        TextView tv_right_display;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
