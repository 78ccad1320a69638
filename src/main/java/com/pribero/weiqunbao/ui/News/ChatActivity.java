/*
 * Shows one IM conversation in a ListView, sends text, and offers forward and collect on a long
 * press. It is also opened with a forward message id to send, and it takes collected items through
 * EventBus. The chat extra, or a ChatModel built from chatType and userId, decides whether this is
 * a single chat or a group, and that choice shapes each message's type and attributes. For groups
 * it also fetches the mute status, updates it on command messages, and closes on removal or
 * dissolve events. The listeners registered in getIntentData and initViews are removed in
 * onDestroy.
 */
package com.pribero.weiqunbao.ui.News;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.ChatModel;
import com.hyphenate.easeui.model.CollectionModel;
import com.hyphenate.easeui.model.UserModel;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.MuteObj;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.Mine.CollectionListActivity;
import com.pribero.weiqunbao.ui.News.group.QunXinxiActivity;
import com.pribero.weiqunbao.widgets.eventbus.ChangeQunNameEvent;
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit2.Response;

/**
 * 聊天界面：单聊或群聊的消息、发送文字、转发和收藏消息、发送收藏；群聊可进入群信息，禁言时不能输入
 */
public class ChatActivity extends BaseActivity {
    /**
     * Request code for PickContactNoCheckboxActivity, which returns the chosen username.
     */
    private static final int REQUEST_FORWARD = 1;
    /**
     * userId is the peer's or group's IM id; chatType 1 is a single chat, 3 a chat room, and any
     * other value a group.
     */
    private ChatModel chat;
    /**
     * True for any chatType other than 1; it picks the conversation type, the group title icon and
     * the mute check.
     */
    private boolean group;
    private EMConversation conversation;
    /**
     * Backing list for the adapter, replaced whole on each refresh.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private ListView lv_messages;
    private EditText et_input;
    private TextView tv_send;
    /** The message being forwarded to the contact that the picker returns. */
    private EMMessage forwarding;

    public ChatActivity() {
        super(R.layout.act_chat);
    }

    @Override
    public void getIntentData() {
        // A full ChatModel under data takes priority over the separate chatType and userId extras.
        chat = (ChatModel) getIntent().getSerializableExtra("data");
        // Without data, chatType defaults to 1, so a bare userId opens a single chat.
        if (chat == null) {
            chat = new ChatModel();
            chat.setChatType(getIntent().getIntExtra("chatType", 1));
            chat.setUserId(getIntent().getStringExtra("userId"));
        }
        // Registered this early so that collected items posted before initViews are not missed;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        group = chat.getChatType() != 1;
        initTitle(chatName());
        lv_messages = (ListView) findViewById(R.id.lv_messages);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_send = (TextView) findViewById(R.id.tv_send);
        // For example, chatType 3 gives a ChatRoom conversation, 2 a GroupChat, and 1 a Chat; true
        // creates the conversation if none exists.
        conversation = EMClient.getInstance().chatManager().getConversation(chat.getUserId(), group
                ? chat.getChatType() == 3 ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat, true);
        lv_messages.setAdapter(adapter);
        lv_messages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match the messages list that the adapter shows.
                showMessageMenu(messages.get(position));
                return true;
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_input.getText().toString().trim();
                // Blank or whitespace-only input sends nothing and keeps the field as it is.
                if (!TextUtils.isEmpty(text)) {
                    send(text, chat.getUserId());
                    et_input.setText("");
                }
            }
        });
        findViewById(R.id.tv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boolean false goes to CollectionListActivity as its FROM_TAG extra.
                startActivity(CollectionListActivity.class, false);
            }
        });
        if (group) {
            // Only groups get the info icon, which opens QunXinxiActivity with the group id.
            mTitle.setIv_right(R.drawable.ic_group_info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(QunXinxiActivity.class, chat.getUserId());
                }
            });
            // Input stays enabled until the answer arrives and disables it.
            getGroupMuteStatus();
        }
        // Added after the adapter is set, since incoming messages call refresh.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // When opened to forward a message, its text is sent into this chat at once.
        if (!TextUtils.isEmpty(chat.getForward_msg_id())) {
            EMMessage message = EMClient.getInstance().chatManager().getMessage(chat.getForward_msg_id());
            // The id is cleared before sending so this model no longer carries it.
            chat.setForward_msg_id(null);
            if (message != null) {
                send(EaseCommonUtils.getMessageListContent(this, message, null), chat.getUserId());
            }
        }
        // The first load of messages, which also marks them read.
        refresh();
    }

    /** The group's name on the server, else the name the opener gave, else the id. */
    private String chatName() {
        // Only groups look up a server group; single chats fall through to the username and then
        // the peer's nickname.
        EMGroup emGroup = group ? EMClient.getInstance().groupManager().getGroup(chat.getUserId()) : null;
        if (emGroup != null && !TextUtils.isEmpty(emGroup.getGroupName())) {
            return emGroup.getGroupName();
        }
        if (!TextUtils.isEmpty(chat.getUsername())) {
            return chat.getUsername();
        }
        // For groups with no name anywhere, the raw group id becomes the title.
        return group ? chat.getUserId() : EaseUserUtils.getUserInfo(chat.getUserId()).getNickname();
    }

    /** Sends a text to a user (the forward target) or into this chat. */
    private void send(String text, String to) {
        UserModel me = getUserData();
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        // Forwards go to another user, so they keep the default single-chat type and get no
        // receiver attributes.
        boolean here = to.equals(chat.getUserId());
        // A ChatRoom chat is also sent with the GroupChat type.
        if (here && group) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // In a group with a group nickname set, that nickname labels the message; otherwise my own
        // nickname does.
        message.setAttribute("easenickname", here && group && !TextUtils.isEmpty(chat.getNickname()) ? chat.getNickname() : me.getNickname());
        message.setAttribute("ease_headimg", me.getHeadimg() == null ? "" : me.getHeadimg());
        // The receiver's name is the shown title, so a renamed group title goes into later
        // messages.
        if (here) {
            message.setAttribute("ease_reveive_nickname", mTitle.getTv_title().getText().toString());
            message.setAttribute("ease_reveive_headimg", chat.getLocalavatar() == null ? "" : chat.getLocalavatar());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Redraws at once, so the sent message appears without waiting for the listener.
        refresh();
    }

    private void refresh() {
        // Marks everything read each time the list is redrawn, so an open chat shows no unread
        // messages.
        conversation.markAllMessagesAsRead();
        // Clearing and refilling keeps the adapter's list in step with the conversation's
        // messages.
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
    }

    private void showMessageMenu(final EMMessage message) {
        new AlertDialog.Builder(this).setItems(new String[]{"转发", "收藏"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Kept until the picker returns; the picker also gets the message id.
                    forwarding = message;
                    startActivityForResult(new Intent(ChatActivity.this, PickContactNoCheckboxActivity.class)
                            .putExtra("forward_msg_id", message.getMsgId()), REQUEST_FORWARD);
                } else {
                    collect(message);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding ignores a cancelled picker or a lost message reference.
        if (requestCode == REQUEST_FORWARD && resultCode == RESULT_OK && forwarding != null) {
            // Sends the message's display text, not the message itself, to the picked username.
            send(EaseCommonUtils.getMessageListContent(this, forwarding, null), data.getStringExtra("username"));
            forwarding = null;
            JUtils.Toast("已转发");
        }
    }

    private void collect(EMMessage message) {
        UserModel me = getUserData();
        // My own messages take my saved nickname and picture; others' take the attributes they
        // carried, falling back to the sender id and an empty picture.
        boolean mine = message.direct() == EMMessage.Direct.SEND;
        String collectlist;
        try {
            // Sends a one-item JSON array whose object has type "1", content, nickname and
            // headimg.
            collectlist = new JSONArray().put(new JSONObject().put("type", "1")
                    .put("content", EaseCommonUtils.getMessageListContent(this, message, null))
                    .put("nickname", mine ? me.getNickname() : message.getStringAttribute("easenickname", message.getFrom()))
                    .put("headimg", mine ? me.getHeadimg() : message.getStringAttribute("ease_headimg", ""))).toString();
        } catch (org.json.JSONException e) {
            // A JSON error quietly drops the collect request.
            return;
        }
        ApiImpl.getQunMessageApi("doMessageCollect.action").doMessageCollect(collectlist).enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("已收藏");
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /** 禁言：全员禁言或我被禁言时不能输入 */
    private void getGroupMuteStatus() {
        // The server expects the group id when known, else the chat id.
        String id = TextUtils.isEmpty(chat.getGroupId()) ? chat.getUserId() : chat.getGroupId();
        ApiImpl.getQunMessageApi("getGroupMuteStatus.action").getGroupMuteStatus(id).enqueue(new ResultCallback<ResultResponse<MuteObj>>() {
            @Override
            public void onSuc(Response<ResultResponse<MuteObj>> response) {
                MuteObj mute = response.body().getResult();
                // For example, mute "1" with ismute "0" disables input with the hint 全员禁言中; ismute
                // "1" shows 您已被禁言; neither clears the hint and enables input.
                boolean muted = "1".equals(mute.getMute()) || "1".equals(mute.getIsmute());
                et_input.setEnabled(!muted);
                tv_send.setEnabled(!muted);
                et_input.setHint(!muted ? "" : "1".equals(mute.getIsmute()) ? "您已被禁言" : "全员禁言中");
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /** Collected items that CollectionDetailsActivity sends into this chat. */
    public void onEvent(ArrayList<CollectionModel> items) {
        // Each item is sent as its own text message into this chat, using its content or, when
        // that is empty, its collecturl.
        for (CollectionModel item : items) {
            send(TextUtils.isEmpty(item.getContent()) ? item.getCollecturl() : item.getContent(), chat.getUserId());
        }
    }

    public void onEvent(ChangeQunNameEvent event) {
        // Only type "1" renames the title, and later messages pick up the new name through it.
        if ("1".equals(event.getType())) {
            mTitle.getTv_title().setText(event.getName());
        }
    }

    /** 我被移出该群或群被解散时关闭群聊 */
    public void onEvent(RemoveMenberEvent event) {
        closeGroup(event.getHxid(), event.getClassName(), "您已不是该群的成员");
    }

    public void onEvent(OwnerExitQroupEvent event) {
        closeGroup(event.getHxid(), event.getClassName(), "群主解散了该群");
    }

    private void closeGroup(String hxid, String className, String toast) {
        // Events for other groups are ignored.
        if (chat.getUserId().equals(hxid)) {
            // The toast shows only on the screen the event names, but every matching screen
            // closes.
            if (ChatActivity.class.getName().equals(className)) {
                JUtils.Toast(toast);
            }
            finish();
        }
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                // Command messages carry an action name instead of text.
                String action = ((EMCmdMessageBody) message.getBody()).action();
                // Only a mute action aimed at this group refetches the mute status, on the UI
                // thread.
                if (group && chat.getUserId().equals(message.getTo())
                        && ("prohibitGroupAction".equals(action) || "prohibitGroupAllAction".equals(action))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getGroupMuteStatus();
                        }
                    });
                }
            }
        }
    };

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Reads the shared messages list, so the count changes only after refresh.
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are reused; every field set below is set on each call, so old values never
            // remain.
            if (view == null) {
                view = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            String text = EaseCommonUtils.getMessageListContent(ChatActivity.this, message, null);
            // the invite and removal notices that the group screens send show as notices
            boolean notice = !TextUtils.isEmpty(message.getStringAttribute("inviteGroupMsg", ""))
                    || !TextUtils.isEmpty(message.getStringAttribute("removeGroupMsg", ""));
            // Notices hide the name and bubble; my own messages hide the name and use the send
            // colour.
            boolean mine = message.direct() == EMMessage.Direct.SEND;
            TextView tvNotice = (TextView) view.findViewById(R.id.tv_notice);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvNotice.setVisibility(notice ? View.VISIBLE : View.GONE);
            tvName.setVisibility(notice || mine ? View.GONE : View.VISIBLE);
            tvContent.setVisibility(notice ? View.GONE : View.VISIBLE);
            tvNotice.setText(text);
            tvName.setText(message.getStringAttribute("easenickname", EaseUserUtils.getUserInfo(message.getFrom()).getNickname()));
            tvContent.setText(text);
            // The root view must be a LinearLayout; gravity puts my messages on the right and
            // others' on the left.
            tvContent.setBackgroundResource(mine ? R.color.bubble_send : R.color.white);
            ((LinearLayout) view).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            return view;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addMessageListener in initViews and the EventBus register in getIntentData.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EventBus.getDefault().unregister(this);
    }
}
