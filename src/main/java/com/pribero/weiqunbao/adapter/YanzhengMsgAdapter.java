/*
 * Renders YanzhengMsgModel requests in a ListView, showing the applicant nickname, inviter
 * nickname, an optional remark and a status area. An empty or "0" status shows the tv_receive and
 * tv_refuse controls; "1" and every other status hide them and show a fixed state text, plus the
 * admin nickname when there is one. Taps on either control reach the base class listener with the
 * row position. updateItemData swaps in a changed model matched by id and posts its index to a
 * Handler. Its updateItem then redraws only that row's status views, and only once setmListView
 * has supplied the list.
 */
package com.pribero.weiqunbao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.YanzhengMsgModel;

import java.util.List;

public class YanzhengMsgAdapter extends BaseListAdapter{
    private ListView mListView;

    public YanzhengMsgAdapter(Activity context, List list) {
        super(context, list);
    }

    private class ViewHolder {
        TextView tv_apply_name;
        TextView tv_yq_name;
        TextView tv_name;
        TextView tv_sp;
        TextView tv_sp_name;
        TextView tv_receive;
        TextView tv_refuse;
        TextView tv_state;
        LinearLayout ll_remark;
        TextView tv_remark;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        ViewHolder holder;
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.item_yan_zheng_msg, null);
            holder.tv_apply_name=(TextView)rowView.findViewById(R.id.tv_apply_name);
            holder.tv_yq_name=(TextView) rowView.findViewById(R.id.tv_yq_name);
            holder.tv_name=(TextView) rowView.findViewById(R.id.tv_name);
            holder.tv_sp=(TextView) rowView.findViewById(R.id.tv_sp);
            holder.tv_sp_name=(TextView) rowView.findViewById(R.id.tv_sp_name);
            holder.tv_receive=(TextView) rowView.findViewById(R.id.tv_receive);
            holder.tv_refuse=(TextView) rowView.findViewById(R.id.tv_refuse);
            holder.tv_state=(TextView) rowView.findViewById(R.id.tv_state);
            holder.ll_remark=(LinearLayout) rowView.findViewById(R.id.ll_remark);
            holder.tv_remark=(TextView) rowView.findViewById(R.id.tv_remark);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Elements must be YanzhengMsgModel; the cast fails on anything else.
        final YanzhengMsgModel model=(YanzhengMsgModel) mList.get(position);
        // Rows are recycled, so every view below is set on each path; the remark row is hidden
        // explicitly rather than left as an earlier row had it.
        if(TextUtils.isEmpty(model.getRemark())){
            holder.ll_remark.setVisibility(View.GONE);
        }else{
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(model.getRemark());
        }
        holder.tv_apply_name.setText(model.getNickname());
        if(TextUtils.isEmpty(model.getInviternickname())){
            // An empty or null inviter nickname shows a fixed placeholder string instead of a
            // blank.
            holder.tv_name.setText("无");
        }else{
            holder.tv_name.setText(model.getInviternickname());
        }

        // TextUtils.isEmpty covers both null and empty strings, so a missing status is treated the
        // same as "0" and shows both controls.
        if(TextUtils.isEmpty(model.getStatus())||"0".equals(model.getStatus())) {
            holder.tv_sp.setVisibility(View.GONE);
            holder.tv_sp_name.setVisibility(View.GONE);
            holder.tv_state.setVisibility(View.GONE);
            holder.tv_receive.setVisibility(View.VISIBLE);
            holder.tv_refuse.setVisibility(View.VISIBLE);
        }else if("1".equals(model.getStatus())){

            // The tv_sp label and the tv_sp_name value are shown or hidden together, depending on
            // whether an admin nickname is present; this logic is repeated in the final branch.
            if(TextUtils.isEmpty(model.getAdminnickname())){
                holder.tv_sp_name.setVisibility(View.GONE);
                holder.tv_sp.setVisibility(View.GONE);
            }else{
                holder.tv_sp.setVisibility(View.VISIBLE);
                holder.tv_sp_name.setVisibility(View.VISIBLE);
                holder.tv_sp_name.setText(model.getAdminnickname());
            }
            // This branch is reached only for status "1"; the else branch below takes every other
            // non-empty status value, not one specific code.
            holder.tv_state.setText("已接受");
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_receive.setVisibility(View.GONE);
            holder.tv_refuse.setVisibility(View.GONE);
        }else{

            if(TextUtils.isEmpty(model.getAdminnickname())){
                holder.tv_sp_name.setVisibility(View.GONE);
                holder.tv_sp.setVisibility(View.GONE);
            }else{
                holder.tv_sp.setVisibility(View.VISIBLE);
                holder.tv_sp_name.setVisibility(View.VISIBLE);
                holder.tv_sp_name.setText(model.getAdminnickname());
            }
            holder.tv_state.setText("已拒绝");
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_receive.setVisibility(View.GONE);
            holder.tv_refuse.setVisibility(View.GONE);
        }

        // Both controls carry the position as a tag and pass the clicked view to the listener; the
        // view is the only thing that differs between the two callbacks.
        holder.tv_receive.setTag(position);
        holder.tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCustomerListener(view, Integer.valueOf(view.getTag().toString()));
                }
            }
        });
        holder.tv_refuse.setTag(position);
        holder.tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCustomerListener(view, Integer.valueOf(view.getTag().toString()));
                }
            }
        });
        return rowView;
    }

    /**
     * The item must already be in the list under the same id. The loop has no break, so the last
     * duplicate wins, and with no match index stays -1 and List.set throws
     * IndexOutOfBoundsException.
     */
    public void updateItemData(YanzhengMsgModel item) {
        Message msg = Message.obtain();
        int index=-1;
        for (int i = 0; i < mList.size(); i++) {
            if (((YanzhengMsgModel) mList.get(i)).getId().equals(item.getId())) {
                index = i;
            }
        }
        msg.arg1 = index;
        mList.set(index,item);
        han.sendMessage(msg);
    }

    /**
     * The Handler binds to the looper of the thread that constructs the adapter, so updateItem's
     * view work runs on that thread later, not inside updateItemData.
     */
    @SuppressLint("HandlerLeak")
    private Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateItem(msg.arg1);
        }
    };

    private void updateItem(int index) {
        if (mListView != null) {
            int visiblePosition = mListView.getFirstVisiblePosition();
            Log.i("index=",index+"--"+visiblePosition);
            // The child lookup is offset by one from the adapter index. With index 5 and first
            // visible position 3, the row read is child 3. Index 2 still passes the check and
            // reads child 0.
            if ((index+1) >= visiblePosition) {
                View view = mListView.getChildAt(index - visiblePosition+1);
                // the item may be scrolled out of the visible range
                if (view == null) {
                    return;
                }
                // This repeats getView's status branch for the five status views only; name,
                // inviter and remark are not refreshed, so any change to the status rules must be
                // made in both places.
                YanzhengMsgModel model=(YanzhengMsgModel) getItem(index);
                TextView tv_sp=(TextView) view.findViewById(R.id.tv_sp);
                TextView tv_sp_name=(TextView) view.findViewById(R.id.tv_sp_name);
                TextView tv_state=(TextView) view.findViewById(R.id.tv_state);
                TextView tv_receive=(TextView) view.findViewById(R.id.tv_receive);
                TextView tv_refuse=(TextView) view.findViewById(R.id.tv_refuse);
                if(TextUtils.isEmpty(model.getStatus())||"0".equals(model.getStatus())) {
                    tv_sp.setVisibility(View.GONE);
                    tv_sp_name.setVisibility(View.GONE);
                    tv_state.setVisibility(View.GONE);
                    tv_receive.setVisibility(View.VISIBLE);
                    tv_refuse.setVisibility(View.VISIBLE);
                }else if("1".equals(model.getStatus())){

                    if(TextUtils.isEmpty(model.getAdminnickname())){
                        tv_sp_name.setVisibility(View.GONE);
                        tv_sp.setVisibility(View.GONE);
                    }else{
                        tv_sp.setVisibility(View.VISIBLE);
                        tv_sp_name.setVisibility(View.VISIBLE);
                        tv_sp_name.setText(model.getAdminnickname());
                    }
                    tv_state.setText("已接受");
                    tv_state.setVisibility(View.VISIBLE);
                    tv_receive.setVisibility(View.GONE);
                    tv_refuse.setVisibility(View.GONE);
                }else{

                    if(TextUtils.isEmpty(model.getAdminnickname())){
                        tv_sp_name.setVisibility(View.GONE);
                        tv_sp.setVisibility(View.GONE);
                    }else{
                        tv_sp.setVisibility(View.VISIBLE);
                        tv_sp_name.setVisibility(View.VISIBLE);
                        tv_sp_name.setText(model.getAdminnickname());
                    }
                    tv_state.setText("已拒绝");
                    tv_state.setVisibility(View.VISIBLE);
                    tv_receive.setVisibility(View.GONE);
                    tv_refuse.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Without this call updateItem does nothing, although updateItemData still replaces the list
     * element.
     */
    public void setmListView(ListView mListView) {
        this.mListView = mListView;
    }
}
