/*
 * Shows the chat conversation list with a search overlay, a pinned-notice banner and a bottom
 * dialog for adding friends or groups. initViews loads local conversations, newest first, into the
 * main list and registers list, touch and connection listeners. setUpView wires the overlay list
 * and the search box, which filters the main list into overlayList. refresh posts a deduplicated
 * MSG_REFRESH to the handler, which reloads conversations and redraws. Each load also requests
 * server data for the group conversations, which fills onlineGroup and redraws again, while the
 * pinned notice is fetched separately, guarded by logining.
 */
package com.pribero.weiqunbao.ui.News;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.OnCustomListener;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.ChatModel;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.onlineGroupModel;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.util.NetUtils;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.MessageModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.ui.BaseFragment;
import com.pribero.weiqunbao.ui.News.group.AddHaoyouActivity;
import com.pribero.weiqunbao.ui.News.group.AddQunLiaoActivity;
import com.pribero.weiqunbao.ui.News.group.CreateQunActivity;
import com.pribero.weiqunbao.utils.CommUtil;
import com.pribero.weiqunbao.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NewsListFragment extends BaseFragment {

    @Bind(R.id.ecl_news)
    EaseConversationList ecl_news;
    @Bind(R.id.ecl_overlay_news)
    EaseConversationList ecl_overlay_news;
    @Bind(R.id.ll_left)
    LinearLayout ll_left;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_search_over)
    LinearLayout ll_search_over;
    @Bind(R.id.ll_white_background)
    LinearLayout ll_white_background;
    @Bind(R.id.et_enter_search)
    EditText et_enter_search;

    @Bind(R.id.ll_msg_top)
    LinearLayout ll_msg_top;
    @Bind(R.id.tv_top_msg)
    TextView tv_top_msg;

    /**
     * Bottom dialog built by initMoreDialog and reused for later taps on the plus icon.
     */
    Dialog dialog;
    /**
     * What-code for a reload. The handler uses 0 for disconnect events and 1 for connect events.
     */
    private static final int MSG_REFRESH = 2;
    /**
     * Main list data, refilled in place by the handler. The delete callback reads rows from this
     * list by position.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
    /**
     * Search results, cleared and refilled from conversationList on each search action.
     */
    protected List<EMConversation> overlayList = new ArrayList<EMConversation>();
    public TitleBar mTitle;
    /**
     * Holds the last value passed to onHiddenChanged. onResume skips refreshing while it is true.
     */
    protected boolean hidden;
    /**
     * Set when the connection drops for a removed user, a login on another device or a restricted
     * service. Once set, showing the fragment again no longer refreshes.
     */
    protected boolean isConflict;
    private boolean logining = false;//是否正在获取置顶消息
    /**
     * Server records for the group conversations, replaced on each getHomeGroupList success.
     * startChat matches them by hxgroupid.
     */
    private ArrayList<onlineGroupModel> onlineGroup = new ArrayList<>();

    public NewsListFragment() {
        super(R.layout.frag_news_list);
    }

    /**
     * Handles taps inside the more dialog. The close icon and the finish row both dismiss it, and
     * the other three rows open the add-friend, create-group and join-group screens.
     */
    View.OnClickListener monClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_all_finish:
                case R.id.iv_right:
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    break;
                case R.id.ll_add_friend:
                    startActivity(AddHaoyouActivity.class);
                    break;
                case R.id.ll_create_group:
                    startActivity(CreateQunActivity.class);
                    break;
                case R.id.ll_join_group:
                    startActivity(AddQunLiaoActivity.class);
                    break;
            }

        }
    };

    @Override
    public void initViews() {

        ll_left.setVisibility(View.GONE);
        mTitle = new TitleBar(this, contentView, "微群宝");
        mTitle.setIv_right(contentView, R.drawable.ic_plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initViews ends by calling initMoreDialog, so the dialog normally exists and this
                // only shows it. The null branch only builds a new one.
                if(dialog==null){
                    initMoreDialog();
                }else{
                    dialog.show();
                }
            }
        });

        // Initial fill. Later reloads go through refresh and the handler.
        conversationList.addAll(loadConversationList());
        ecl_news.init(conversationList, onlineGroup, true, null);
        ecl_news.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                // position indexes conversationList, so the main list's rows must be in the same
                // order as that list.
                EMConversation tobeDeleteCons = conversationList.get(position);
                if (tobeDeleteCons == null) {
                    return;
                }
                // Group chats also drop their entry from the at-me group record kept by
                // EaseAtMessageHelper.
                if (tobeDeleteCons.getType() == EMConversationType.GroupChat) {
                    EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
                }
                // A failed delete is only logged. refresh still runs and reloads whatever the chat
                // manager still holds.
                try {
                    // delete conversation
                    EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                refresh();
            }

        });
        // Registered here and removed in onDestroy. The listener only posts to handler, so the
        // toast runs in the handler rather than inside the callback.
        EMClient.getInstance().addConnectionListener(connectionListener);

        ecl_news.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideSoftKeyboard();
                // Returning false lets the list still handle the touch for scrolling and item
                // clicks after the keyboard is hidden.
                return false;
            }
        });
        ecl_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startChat(ecl_news, position);
            }
        });
        // Custom secondary text applies only to messages flagged is_open_money_msg; for any other
        // message this returns null.
        ecl_news.setConversationListHelper(new EaseConversationList.EaseConversationListHelper() {
            @Override
            public String onSetItemSecondaryText(EMMessage lastMessage) {
                String str = null;
                boolean isMoneyMsg = lastMessage.getBooleanAttribute("is_open_money_msg", false);
                if (isMoneyMsg) {
                    String sendNick = lastMessage.getStringAttribute("money_sender", "");
                    String receiveNick = lastMessage.getStringAttribute("money_receiver", "");
                    // A received message fills msg_someone_take_red_packet with the receiver's
                    // nickname. For a sent message, equal sender and receiver ids pick
                    // msg_take_red_packet; otherwise the sender's nickname fills
                    // msg_take_someone_red_packet.
                    if (lastMessage.direct() == EMMessage.Direct.RECEIVE) {
                        EaseUser receiveEaseUser = EaseUserUtils.getUserInfo(receiveNick);
                        str = String.format(getResources().getString(R.string.msg_someone_take_red_packet),
                                receiveEaseUser.getNickname());
                    } else {
                        if (sendNick.equals(receiveNick)) {
                            str = getResources().getString(R.string.msg_take_red_packet);
                        } else {
                            EaseUser sendEaseUser = EaseUserUtils.getUserInfo(sendNick);
                            str = String.format(getResources().getString(R.string.msg_take_someone_red_packet),
                                    sendEaseUser.getNickname());
                        }
                    }
                }
                return str;
            }
        });

        initMoreDialog();
        getMyMessageList();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setUpView() {


        // The overlay list shows overlayList and is given the search box; unlike the main list,
        // its third argument is false.
        ecl_overlay_news.init(overlayList, onlineGroup, false, et_enter_search);

        ecl_overlay_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startChat(ecl_overlay_news, position);
            }
        });
        // Overlay rows use the same CommUtil text that the search uses for matching.
        ecl_overlay_news.setConversationListHelper(new EaseConversationList.EaseConversationListHelper() {
            @Override
            public String onSetItemSecondaryText(EMMessage lastMessage) {
                return CommUtil.getSetItemSecondaryText(mActivity, lastMessage);
            }
        });


        et_enter_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean flag = false;

                // Only the search action runs the search. Any other action returns false, so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The white background appears once a search has run; tapping the search bar
                    // hides it again.
                    ll_white_background.setVisibility(View.VISIBLE);
                    // Trimmed query. An empty or blank query matches every conversation, because
                    // any string contains "".
                    String content = et_enter_search.getText().toString().trim();
                    overlayList.clear();
                    // Matching is a plain, case-sensitive substring test on the display name or
                    // the last-message preview. For example, query "ab" keeps a group named "Xab"
                    // even if its last message lacks "ab".
                    for (EMConversation mObj : conversationList) {
                        String name = getNewsName(mObj);
                        // 最后一条消息
                        EMMessage lastMessage = mObj.getLastMessage();
                        String redContent = CommUtil.getSetItemSecondaryText(mActivity, lastMessage);
                        String message = EaseCommonUtils.getMessageListContent(mActivity, lastMessage, redContent);

                        boolean isNameHas = false;
                        boolean isMessageHas = false;

                        if (name.contains(content)) {
                            isNameHas = true;
                        }
                        if (message.contains(content)) {
                            isMessageHas = true;
                        }
                        if (isNameHas || isMessageHas) {
                            overlayList.add(mObj);
                        }
                    }
                    hideSoftKeyboard();
                    flag = true;
                    ecl_overlay_news.refresh();
                }
                return flag;
            }
        });
    }

    /**
     * Resolves a display name and falls back to the conversation id. Group chats use the group
     * name, chat rooms use a non-empty room name, and any other conversation uses the contact
     * nick. For example, a single chat u1 whose contact has no nick shows "u1".
     */
    public String getNewsName(EMConversation mObj) {
        String username = mObj.conversationId();
        String name = username;
        if (mObj.getType() == EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
            if (group != null)
                name = group.getGroupName();

        } else if (mObj.getType() == EMConversationType.ChatRoom) {
            EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(username);
            if (room != null && !TextUtils.isEmpty(room.getName()))
                name = room.getName();

        } else {
            EaseUser user = EaseUserUtils.getUserInfo(username);
            if (user != null && user.getNick() != null) {
                name = user.getNick();
            }
        }

        return name;
    }

    /**
     * Opens ChatActivity for the tapped row of either list, with a ChatModel carrying the type,
     * ids and a display name. A conversation with the current user shows a toast instead.
     */
    public void startChat(EaseConversationList mList, int position) {
        EMConversation conversation = mList.getItem(position);
        String username = conversation.conversationId();
        if (username.equals(EMClient.getInstance().getCurrentUser()))
            Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
        else {
            // start chat acitivity
            ChatModel mChat = new ChatModel();
            // Chat type is 3 for chat rooms, 2 for other group conversations and 1 for everything
            // else.
            if (conversation.isGroup()) {
                if (conversation.getType() == EMConversationType.ChatRoom) {
                    // it's chat room
                    mChat.setChatType(3);
                } else {
                    mChat.setChatType(2);
                    int groupIndex = -1;
                    // The scan has no break, so if several entries share the id the last one wins.
                    // With no match, nickname and group id stay unset, which also happens while
                    // the server reply has not yet filled onlineGroup.
                    for (int i = 0; i < onlineGroup.size(); i++) {
                        if (!TextUtils.isEmpty(username) && username.equals(onlineGroup.get(i).getHxgroupid())) {
                            groupIndex = i;
                        }
                    }
                    if (groupIndex > -1) {
                        mChat.setNickname(onlineGroup.get(groupIndex).getNickname());
                        mChat.setGroupId(onlineGroup.get(groupIndex).getId());
                    }
                }

            } else {
                mChat.setChatType(1);
            }
            mChat.setUserId(username);
            // Name order: the contact nick when it differs from the id, then the peer's nickname that
            // the last message carries ("easenickname" when received, "ease_reveive_nickname" when
            // sent), then the id. Empty conversations skip this, since they have no last message.
            if (conversation.getAllMsgCount() != 0) {
                EMMessage last = conversation.getLastMessage();
                String localName = last.getStringAttribute(last.direct() == EMMessage.Direct.RECEIVE ? "easenickname" : "ease_reveive_nickname", "");
                EaseUser user = EaseUserUtils.getUserInfo(username);
                if (user != null && user.getNick() != null && !username.equals(user.getNick())) {
                    mChat.setUsername(user.getNick());
                } else {
                    if (!TextUtils.isEmpty(localName)) {
                        mChat.setUsername(localName);
                    } else {
                        mChat.setUsername(username);
                    }

                }
            } else
                mChat.setUsername(username);
            startActivity(ChatActivity.class, mChat);
        }
    }

    /**
     * Handles the four views wired in the view binder: the search bar, its overlay, the cancel
     * text and the pinned banner.
     */
    @OnClick({R.id.ll_search_over, R.id.tv_enter_cancel, R.id.ll_search, R.id.ll_msg_top})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the overlay or cancel swaps back to the plain search bar; neither one clears
            // overlayList.
            case R.id.ll_search_over:
                ll_search.setVisibility(View.VISIBLE);
                ll_search_over.setVisibility(View.GONE);
                break;
            case R.id.tv_enter_cancel:
                ll_search.setVisibility(View.VISIBLE);
                ll_search_over.setVisibility(View.GONE);

                break;
            // Opening search clears the query and hides the previous result backdrop, then shows
            // the keyboard and focuses the box.
            case R.id.ll_search:
                ll_search.setVisibility(View.GONE);
                ll_search_over.setVisibility(View.VISIBLE);
                ll_white_background.setVisibility(View.GONE);
                et_enter_search.setText("");
                forceOpenSoftKeyboard(mActivity);
                et_enter_search.requestFocus();
                break;
            // The banner stays hidden and empty until a later getMyMessageList again finds a first
            // entry with status "0".
            case R.id.ll_msg_top:
                startActivity(PushMessageActivity.class);
                ll_msg_top.setVisibility(View.GONE);
                tv_top_msg.setText("");
                break;
        }
    }

    /**
     * sort conversations according time stamp of last message
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts by the Long key, newest first: keys 100, 300, 200 end up as 300, 200, 100. Equal
        // keys compare as 0, and Collections.sort keeps their relative order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // After a conflicting disconnect, becoming visible no longer triggers a reload.
        if (!hidden && !isConflict) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // hidden starts false, so the first resume refreshes.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Posts MSG_REFRESH only if none is pending, so a burst of calls collapses into one reload.
     * The notice fetch is called every time, but it skips itself while a request is in flight.
     */
    public void refresh() {
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }

        getMyMessageList();
    }

    public void initMoreDialog() {
        // The content view is sized to the full display width and height, taken from the default
        // display.
        dialog = new Dialog(mActivity, R.style.MyDialogStyleBottom);
        View viewDialog = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_more, null);

        Display display = mActivity.getWindowManager().getDefaultDisplay();        //获取屏幕宽高用

        int width = display.getWidth();

        int height = display.getHeight();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        dialog.setContentView(viewDialog, layoutParams);

        // These views are looked up in the dialog's own layout, so this ll_left is a local and not
        // the bound field.
        LinearLayout ll_left = (LinearLayout) viewDialog.findViewById(R.id.ll_left);
        ll_left.setVisibility(View.GONE);
        TextView tv_title = (TextView) viewDialog.findViewById(R.id.tv_title);
        tv_title.setText("微群宝");

        ImageView iv_right = (ImageView) viewDialog.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.ic_dialog_close);

        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(monClickListener);


        LinearLayout ll_add_friend = (LinearLayout) viewDialog.findViewById(R.id.ll_add_friend);
        ll_add_friend.setOnClickListener(monClickListener);
        LinearLayout ll_create_group = (LinearLayout) viewDialog.findViewById(R.id.ll_create_group);
        ll_create_group.setOnClickListener(monClickListener);

        LinearLayout ll_join_group = (LinearLayout) viewDialog.findViewById(R.id.ll_join_group);
        ll_join_group.setOnClickListener(monClickListener);
        LinearLayout ll_all_finish = (LinearLayout) viewDialog.findViewById(R.id.ll_all_finish);
        ll_all_finish.setOnClickListener(monClickListener);
    }

    /**
     * toggleSoftInput shows the keyboard when it is hidden and may hide it when it is already
     * showing.
     */
    public void forceOpenSoftKeyboard(Context context) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // A removed user, a login on another device or a restricted service only sets
            // isConflict. Any other error posts message 0, which shows a toast.
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.SERVER_SERVICE_RESTRICTED) {
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Handles messages on the looper of the thread that created it. Codes 0 and 1 come from the
     * connection listener, and MSG_REFRESH comes from refresh.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onConnectionDisconnected();
                    break;
                case 1:
                    onConnectionConnected();
                    break;

                case MSG_REFRESH: {
                    // Refills the same list object rather than replacing it, then redraws.
                    // loadConversationList also starts a group-data request, which redraws again
                    // when it answers.
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    ecl_news.refresh();
                    break;
                }
            }
        }
    };

    protected void onConnectionConnected() {

    }

    protected void onConnectionDisconnected() {
        // Picks the toast by network state: with a network the chat server is reported
        // unreachable, and without one the network is reported unavailable.
        if (NetUtils.hasNetwork(getActivity())) {
            JUtils.Toast(getString(R.string.chat_server_unreachable));
        } else {
            JUtils.Toast(getString(R.string.network_unavailable));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with addConnectionListener in initViews; without it the client would keep calling
        // into this fragment after it is destroyed.
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    /**
     * Keeps each conversation that has messages, keys it by its last message's time, and sorts the
     * list newest first. It then sends the ids of the group conversations to the server.
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iterates while holding the map's lock, so code that also syncs on this map cannot change
        // it mid-loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no messages are dropped, so getLastMessage is only called
                // where messages exist.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // A failing sort is only logged, and the list keeps whatever order the sort left.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        // Joins the ids of conversations whose isGroup is true with commas and no trailing
        // separator. For example, groups g1 and g2 give "g1,g2". With no groups, the request still
        // goes out with an empty string.
        String hxgroupids = "";
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).isGroup()) {
                if (TextUtils.isEmpty(hxgroupids)) {
                    hxgroupids = hxgroupids + list.get(i).conversationId();
                } else {
                    hxgroupids = hxgroupids + "," + list.get(i).conversationId();
                }
            }
        }
        // Asynchronous: the list is returned before the reply arrives, and onlineGroup is filled
        // later.
        getHomeGroupList(hxgroupids);
        return list;
    }

    /**
     * 获取最新一条置顶消息
     */
    public void getMyMessageList() {
        // logining is reset in both callbacks, so a call made while a request is in flight is
        // skipped rather than queued.
        if (!logining) {
            logining = true;
            Call<ResultListResponse<MessageModel>> responseCall = ApiImpl.getQunMessageApi("getMyMessageList.action").getMyMessageList("1", "");
            responseCall.enqueue(new ResultCallback<ResultListResponse<MessageModel>>() {
                @Override
                public void onSuc(Response<ResultListResponse<MessageModel>> response) {
                    logining = false;
                    ArrayList<MessageModel> models = response.body().getResult();
                    // Only the first entry is checked. Status "0" shows the banner with its
                    // content, and any other status hides it; a null or empty result leaves the
                    // banner as it was.
                    if (models != null && models.size() > 0) {
                        if ("0".equals(models.get(0).getStatus())) {
                            ll_msg_top.setVisibility(View.VISIBLE);
                            tv_top_msg.setText(models.get(0).getContent());
                        } else {
                            ll_msg_top.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onFail(String message) {
                    logining = false;
                }
            });

        }

    }

    /**
     * Sends the comma-joined group ids, replaces onlineGroup with the reply and redraws the main
     * list, which was given onlineGroup in initViews. A failure keeps the previous entries.
     */
    private void getHomeGroupList(String hxgroupids) {
        Call<ResultListResponse<onlineGroupModel>> responseCall = ApiImpl.getQunMessageApi("getHomeGroupList.action").getHomeGroupList(hxgroupids);
        responseCall.enqueue(new ResultCallback<ResultListResponse<onlineGroupModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<onlineGroupModel>> response) {
                ArrayList<onlineGroupModel> result = response.body().getResult();
                // Cleared even when the result is null, so a null result empties the group data.
                onlineGroup.clear();
                if (result != null) {
                    onlineGroup.addAll(result);
                }
                ecl_news.refresh();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }
}
