/*
 * Binds MessageModel entries into RecyclerView rows inflated from item_push_message, showing
 * title, creation date and content. A marker is shown only for messages whose status is "0", and
 * the first row also shows the tv_message_top view. Taps on the ll_message area go to the listener
 * registered with setOnCustomListener, which receives the tapped view and the row position
 * captured when the row was bound.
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

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.MessageModel;

import java.util.List;

public class PushMessageAdapter extends BaseRecyclerAdapter {

    protected OnCustomListener listener;

    public PushMessageAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_push_message, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This is set in both branches because holders are recycled; otherwise a holder first
        // bound at position 0 would keep the top view visible at later positions.
        if (position == 0) {
            ((ViewHolder) holder).tv_message_top.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).tv_message_top.setVisibility(View.GONE);
        }
        MessageModel mObj = (MessageModel) mList.get(position);
        ((ViewHolder) holder).tv_message_title.setText(mObj.getTitle());
        ((ViewHolder) holder).tv_message_date.setText(mObj.getCreateDate());
        ((ViewHolder) holder).tv_message_content.setText(mObj.getContent());
        // Calling equals on the literal keeps a null status from throwing; a null status, or any
        // value other than "0", hides the marker.
        if ("0".equals(mObj.getStatus())) {
            ((ViewHolder) holder).tv_isread.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).tv_isread.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).ll_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Unlike the problem list adapter, this passes the clicked view through
                    // instead of null, together with the position captured at bind time.
                    listener.onCustomerListener(v, position);
                }
            }
        });
    }

    @Override
    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_message_title)
        TextView tv_message_title;


        @Bind(R.id.tv_message_top)
        TextView tv_message_top;

        @Bind(R.id.tv_message_date)
        TextView tv_message_date;

        @Bind(R.id.tv_message_content)
        TextView tv_message_content;

        @Bind(R.id.tv_isread)
        TextView tv_isread;

        @Bind(R.id.ll_message)
        LinearLayout ll_message;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
