/*
 * Adapter for the strip of chosen members, showing only the head image of each FriendsModel in the
 * list it is given. The item layout's root view must itself be an ImageView, because binding casts
 * itemView directly. The list is the caller's, and the caller refreshes this adapter after
 * changing it.
 */
package com.pribero.weiqunbao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.FriendsModel;
import com.pribero.weiqunbao.R;

import java.util.List;

/**
 * 选择成员时顶部横排的已选头像
 */
public class AddFriendHeadAdapter extends RecyclerView.Adapter<AddFriendHeadAdapter.ViewHolder> {
    private Context mContext;
    private List<FriendsModel> mList;

    public AddFriendHeadAdapter(Context context, List<FriendsModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_friend_head, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Same URL building as the member list: server base from a system property or the built-in
        // default, then pribero_manager/, then headimg. Load errors fall back to the default head.
        Glide.with(mContext).load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "pribero_manager/" + mList.get(position).getHeadimg())
                .error(R.drawable.ic_default_head).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps no view fields, since the whole item view is the image.
         */
        ViewHolder(View view) {
            super(view);
        }
    }
}
