/*
 * RecyclerView adapter for a member picker over a FriendsModel list owned by the caller. Each row
 * shows an optional letter header, the nickname, the head image and a select mark. A tap is handed
 * back with the current adapter position. The adapter never changes selection itself, so the
 * listener has to update the model and refresh the list.
 */
package com.pribero.weiqunbao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.FriendsModel;
import com.pribero.weiqunbao.R;

import java.util.List;

/**
 * 选择成员的列表：字母分组，已是成员的行固定选中，其余点击切换选中
 */
public class AddFriendAdapter extends RecyclerView.Adapter<AddFriendAdapter.ViewHolder> {
    private Context mContext;
    private List<FriendsModel> mList;
    private OnCustomListener listener;

    public AddFriendAdapter(Context context, List<FriendsModel> list, OnCustomListener listener) {
        this.mContext = context;
        this.mList = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FriendsModel model = mList.get(position);
        // The letter shows on the first row of each letter group.
        boolean first = position == 0 || !TextUtils.equals(mList.get(position - 1).getLetter(), model.getLetter());
        holder.tv_letter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.tv_letter.setText(model.getLetter());
        holder.tv_name.setText(model.getNickname());
        // Pre-selected rows are drawn selected and in the disabled state; other rows follow their
        // sel flag. The row click is not blocked by this.
        holder.iv_select.setSelected(model.isSel() || model.isPreSel());
        holder.iv_select.setEnabled(!model.isPreSel());
        // URL is the server base from the pribero.server system property (or a built-in default),
        // then pribero_manager/, then the relative headimg. A failed load shows the default head.
        Glide.with(mContext).load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "pribero_manager/" + model.getHeadimg())
                .error(R.drawable.ic_default_head).into(holder.iv_headimg);
        holder.ll_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after inserts or
                // removals; it can be NO_POSITION while the row is being removed.
                listener.onCustomerListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once, so binding does no repeated findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_letter, tv_name;
        ImageView iv_headimg, iv_select;
        View ll_contacts;

        ViewHolder(View view) {
            super(view);
            tv_letter = (TextView) view.findViewById(R.id.tv_letter);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            ll_contacts = view.findViewById(R.id.ll_contacts);
        }
    }
}
