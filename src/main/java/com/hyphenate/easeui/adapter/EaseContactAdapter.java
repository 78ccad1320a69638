/*
 * Binds each FriendsModel to a recycled contact row: its letter header, nickname, and an avatar
 * loaded through Glide from the image host prefix plus the head image path. A header shows only on
 * the first row of each run of equal letters, so the list must already be sorted by letter. The
 * row's delete button starts hidden on every bind and is opened by SwipeListView. A tap on it
 * reports the view and position to the listener.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.finals.FinalConfig;
import com.hyphenate.easeui.model.FriendsModel;

import java.util.List;

/**
 * 联系人列表的adapter：头像、昵称，字母变化处显示字母；侧滑露出的删除按钮交给监听者
 */
public class EaseContactAdapter extends ArrayAdapter<FriendsModel> {
    /**
     * Layout inflated whenever there is no row to recycle.
     */
    private final int res;
    private OnCustomListener listener;

    public EaseContactAdapter(Context context, int resource, List<FriendsModel> objects) {
        super(context, resource, objects);
        res = resource;
    }

    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(res, parent, false);
        }
        FriendsModel user = getItem(position);
        TextView header = (TextView) convertView.findViewById(R.id.header);
        header.setText(user.getLetter());
        // Compares with the previous item, so for letters A, A, B the header shows on rows 0 and 2
        // only; TextUtils.equals treats two null letters as equal.
        boolean newLetter = position == 0 || !TextUtils.equals(user.getLetter(), getItem(position - 1).getLetter());
        header.setVisibility(newLetter ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.name)).setText(user.getNickname());
        Glide.with(getContext()).load(FinalConfig.DEBUG_IMAGE_URL + user.getHeadimg()).placeholder(R.drawable.ic_default_head)
                .into((ImageView) convertView.findViewById(R.id.avatar));
        View delete = convertView.findViewById(R.id.ll_delete);
        // Hidden on every bind so a recycled row does not keep a button that a swipe opened for
        // another contact.
        delete.setVisibility(View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; taps do nothing until setOnCustomListener is called.
                if (listener != null) {
                    listener.onCustomerListener(v, position);
                }
            }
        });
        return convertView;
    }
}
