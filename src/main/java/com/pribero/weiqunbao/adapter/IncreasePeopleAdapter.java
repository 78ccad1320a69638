/*
 * Lists users for adding to a group, one item_increase_people row per SearchUserModel in the
 * inherited mList. Each bind loads the avatar with Glide, sets the nickname and picks a short or
 * long divider depending on whether the row is last. A tap on the whole row sends the position
 * stored in its tag to the listener.
 */
package com.pribero.weiqunbao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.widget.EaseImageView;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.SearchUserModel;

import java.util.List;

/**
 * 增加群成员适配器
 */

public class IncreasePeopleAdapter extends BaseRecyclerAdapter {
    /**
     * Row clicks are dropped while this is null; it is set through setOnCustomListener.
     */
    protected OnCustomListener listener;

    public IncreasePeopleAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_increase_people, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchUserModel mObj = (SearchUserModel) mList.get(position);
        // The URL is the pribero.server system property, or a fixed default, followed by
        // "app_manager/" and the head image path; headimg "a.jpg" becomes base +
        // "app_manager/a.jpg". The placeholder shows until loading completes.
        Glide.with(mActivity)
                .load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "app_manager/" + mObj.getHeadimg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_head)
                .into(((ViewHolder) holder).iv_headimg);
        // The last row gets the long divider and every other row gets the short one.
        if (position == mList.size() - 1){
            ((ViewHolder) holder).v_short.setVisibility(View.GONE);
            ((ViewHolder) holder).v_long.setVisibility(View.VISIBLE);
        }else{
            ((ViewHolder) holder).v_short.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).v_long.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).tv_name.setText(mObj.getNickname());
        ((ViewHolder) holder).rowView.setTag(position);
        ((ViewHolder) holder).rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCustomerListener(view, Integer.valueOf(view.getTag().toString()));
                }
            }
        });
    }

    @Override
    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_headimg)
        EaseImageView iv_headimg;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.v_short)
        View v_short;
        @Bind(R.id.v_long)
        View v_long;
        /**
         * The whole row view, kept so the click handler can be attached to the entire item.
         */
        View rowView;

        ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
