/*
 * A ListView whose inner BaseAdapter reads the conversation list stored by init on every bind, so
 * the caller changes that list and then calls refresh. Each row shows a resolved name, a message
 * digest, a time, an unread badge when the count is above zero, and, when deletable, a delete
 * button that reports its position. Group names come first from the server group details, then
 * from the SDK's group. One-to-one names come from the user profile provider. An optional helper
 * may replace the digest text.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.OnCustomListener;
import com.hyphenate.easeui.model.onlineGroupModel;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表：每行显示名称、最后一条消息、时间和未读数，可删除的列表每行有删除按钮
 */
public class EaseConversationList extends ListView {
    private List<EMConversation> conversations;
    private List<onlineGroupModel> groupDetails;
    private boolean deletable;
    private OnCustomListener listener;
    private EaseConversationListHelper helper;
    /**
     * Built once as a field and has no list of its own; it reads the outer fields, so a second
     * init call takes effect on the next bind.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null list, before init, shows as empty instead of failing.
            return conversations == null ? 0 : conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            // Has no bounds check; the position comes from the list view and must be below
            // getCount.
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows are inflated only when there is no view to recycle; every field below is set on
            // each bind, so no stale values carry over.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            }
            EMConversation conversation = getItem(position);
            // Null for a conversation with no messages; the digest and time then show empty text.
            // Otherwise the time is formatted per bind as month-day and 24-hour time with no year,
            // in the device's time zone.
            EMMessage last = conversation.getLastMessage();
            ((TextView) view.findViewById(R.id.tv_name)).setText(nameOf(conversation));
            // The helper is asked only when there is a last message; its answer goes to
            // getMessageListContent, which picks it over the body text when it is not empty.
            String text = helper == null || last == null ? null : helper.onSetItemSecondaryText(last);
            ((TextView) view.findViewById(R.id.tv_message)).setText(last == null ? "" : EaseCommonUtils.getMessageListContent(getContext(), last, text));
            ((TextView) view.findViewById(R.id.tv_time)).setText(last == null ? ""
                    : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime())));
            int unread = conversation.getUnreadMsgCount();
            TextView tvUnread = (TextView) view.findViewById(R.id.tv_unread);
            tvUnread.setText(String.valueOf(unread));
            // A zero count hides the badge rather than showing 0.
            tvUnread.setVisibility(unread > 0 ? VISIBLE : GONE);
            View delete = view.findViewById(R.id.tv_delete);
            // Follows the deletable flag given to init, the same for every row.
            delete.setVisibility(deletable ? VISIBLE : GONE);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is captured at each bind, so a recycled view's click reports
                        // the row it was most recently bound to.
                        listener.onCustomerListener(v, position);
                    }
                }
            });
            return view;
        }
    };

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lists are kept and read again on each refresh. deletable shows each row's delete button.
     */
    public void init(List<EMConversation> conversations, List<onlineGroupModel> groupDetails, boolean deletable, EditText searchField) {
        this.conversations = conversations;
        this.groupDetails = groupDetails;
        this.deletable = deletable;
        setAdapter(adapter);
    }

    /** A group's name from the server's details, else the IM group's; a user's nick (see the user profile provider). */
    private String nameOf(EMConversation conversation) {
        String id = conversation.conversationId();
        if (conversation.isGroup()) {
            // Server details take precedence, but an entry with an empty name is skipped and the
            // search goes on. For example, details for "g1" with name "" fall through to the SDK
            // group's name.
            for (onlineGroupModel g : groupDetails) {
                if (id.equals(g.getHxgroupid()) && !TextUtils.isEmpty(g.getName())) {
                    return g.getName();
                }
            }
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            // A group that the SDK's group manager does not know shows its raw conversation id.
            return group == null ? id : group.getGroupName();
        }
        // EaseUserUtils never returns null, so this shows the nick, or else the id itself.
        return EaseUserUtils.getUserInfo(id).getNickname();
    }

    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }

    public void setConversationListHelper(EaseConversationListHelper helper) {
        this.helper = helper;
    }

    public void refresh() {
        // Rebinds the visible rows from the current list contents; needed after the list passed to
        // init changes.
        adapter.notifyDataSetChanged();
    }

    /**
     * Same lookup as the adapter, so click handlers can map a position back to its conversation.
     */
    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public interface EaseConversationListHelper {
        /** The row's second line for the last message; null or "" for the usual digest. */
        String onSetItemSecondaryText(EMMessage lastMessage);
    }
}
