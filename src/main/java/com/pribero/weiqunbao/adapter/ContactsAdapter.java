/*
 * Binds a list of ContactsModel rows into a RecyclerView, inflating one of two row layouts chosen
 * by the type given at construction. Each bind looks up the row's views through FrameHolder. It
 * then shows either an add button or a status label, and groups added contacts under a letter
 * header by comparing firstname with the neighbouring rows. A tap on the add button reaches the
 * OnCustomListener with the row position stored on the button.
 */
package com.pribero.weiqunbao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.ContactsModel;
import com.pribero.weiqunbao.widgets.FrameHolder;

import java.util.List;

/**
 * 功能: 通讯录列表的adapter
 **/
public class ContactsAdapter extends RecyclerView.Adapter<FrameHolder> {
    /**
     * Raw list whose elements are cast to ContactsModel on bind, so any other element type fails
     * with ClassCastException.
     */
    private List mList;
    private Context mContext;
    private OnCustomListener listener;
    /**
     * 1 selects the contacts row layout; any other value selects the search row layout.
     */
    private int type = 1;


    public ContactsAdapter(Context context, List mList, OnCustomListener listener, int type) {
        this.mList = mList;
        this.mContext = context;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (type == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_search, parent, false);
        }
        return new FrameHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        // Each of these ids is used without a null check, so both row layouts are expected to
        // contain all six.
        TextView tv_letter = (TextView) holder.getView(R.id.tv_letter);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_add = (TextView) holder.getView(R.id.tv_add);
        TextView tv_add_complete = (TextView) holder.getView(R.id.tv_add_complete);
        View v_item = holder.getView(R.id.v_item);
        View v_end = holder.getView(R.id.v_end);

        ContactsModel model = (ContactsModel) mList.get(position);
        tv_name.setText(model.getNickname());
        // The position is kept on the button itself, so the click handler reads it back from the
        // view rather than from this bind call.
        tv_add.setTag(position);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCustomerListener(view, Integer.valueOf(view.getTag().toString()));
                }
            }
        });
        // Added rows and rows marked after-add both hide the button and show the status label:
        // status "0" shows 未注册, "2" shows 已添加, and any other status leaves the label's earlier
        // text in place.
        if (model.isAdd()) {
            tv_add.setVisibility(View.GONE);
            tv_add_complete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getStatus()) && "0".equals(model.getStatus())) {
                tv_add_complete.setText("未注册");
            } else if (!TextUtils.isEmpty(model.getStatus()) && "2".equals(model.getStatus())) {
                tv_add_complete.setText("已添加");
            }
        } else {
            if (model.isAfterAdd()) {
                tv_add.setVisibility(View.GONE);
                tv_add_complete.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(model.getStatus()) && "0".equals(model.getStatus())) {
                    tv_add_complete.setText("未注册");
                } else if (!TextUtils.isEmpty(model.getStatus()) && "2".equals(model.getStatus())) {
                    tv_add_complete.setText("已添加");
                }
            } else {
                // Only rows that are neither added nor after-add show the add button.
                tv_add.setVisibility(View.VISIBLE);
                tv_add_complete.setVisibility(View.GONE);
            }
        }
        // Added rows show the letter header only where firstname changes; for firstnames A, A, B
        // the header is visible at 0, hidden at 1 and visible at 2.
        if (model.isAdd()) {
            tv_letter.setText(model.getFirstname());
            if (position != 0) {
                ContactsModel mObj = (ContactsModel) mList.get(position - 1);
                if (mObj.getFirstname().equals(model.getFirstname())) {
                    tv_letter.setVisibility(View.GONE);
                } else {
                    tv_letter.setVisibility(View.VISIBLE);
                }
            } else {
                tv_letter.setVisibility(View.VISIBLE);
            }
            // v_end marks the last row of a letter group and v_item a row followed by the same
            // group; with A, A, B, row 0 gets v_item, row 1 gets v_end, and row 2, the list's
            // last, gets v_item. The compared neighbour's firstname must not be null.
            if (position != mList.size() - 1) {
                ContactsModel mObj = (ContactsModel) mList.get(position + 1);
                if (mObj.getFirstname().equals(model.getFirstname())) {
                    v_end.setVisibility(View.GONE);
                    v_item.setVisibility(View.VISIBLE);
                } else {
                    v_end.setVisibility(View.VISIBLE);
                    v_item.setVisibility(View.GONE);
                }
            } else {
                v_end.setVisibility(View.GONE);
                v_item.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows that are not added share a single 未添加 header, shown only when the row sits at
            // position 0.
            tv_letter.setText("未添加");
            if (position != 0) {
                tv_letter.setVisibility(View.GONE);
            } else {
                tv_letter.setVisibility(View.VISIBLE);
            }
            // Divider choice follows the same firstname rule as the added branch.
            if (position != mList.size() - 1) {
                ContactsModel mObj = (ContactsModel) mList.get(position + 1);
                if (mObj.getFirstname().equals(model.getFirstname())) {
                    v_end.setVisibility(View.GONE);
                    v_item.setVisibility(View.VISIBLE);
                } else {
                    v_end.setVisibility(View.VISIBLE);
                    v_item.setVisibility(View.GONE);
                }
            } else {
                v_end.setVisibility(View.GONE);
                v_item.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
    }
}
