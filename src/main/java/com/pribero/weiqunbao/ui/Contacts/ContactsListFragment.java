/*
 * Shows the user's friend list sorted by initial letter, with a header row for friend requests and
 * group chats, a local search overlay, swipe-to-delete and a red dot for unhandled requests.
 * getFriendList loads friends from the server into contactList, copies nick and avatar to the
 * local user table, then getContacts assigns each friend a sort letter, sorts the shared list in
 * place and redraws ecl_contacts. refresh reruns that fetch and the unread-request count; it is
 * called on resume, when the fragment is unhidden and when the helper's contact, blacklist or
 * profile sync completes. The logining and deleting flags keep at most one list fetch and one
 * delete in flight. Listeners registered in setUpView are removed in onDestroy.
 */
package com.pribero.weiqunbao.ui.Contacts;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.adapter.OnCustomListener;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.ChatModel;
import com.hyphenate.easeui.model.FriendsModel;
import com.hyphenate.easeui.widget.EaseContactList;
import com.hyphenate.easeui.widget.SwipeListView;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoHelper;
import com.pribero.weiqunbao.db.InviteMessgeDao;
import com.pribero.weiqunbao.db.UserDao;
import com.pribero.weiqunbao.model.codeModel;
import com.pribero.weiqunbao.retrofitapi.AccountApi;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseFragment;
import com.pribero.weiqunbao.ui.HomeActivity;
import com.pribero.weiqunbao.ui.News.ChatActivity;
import com.pribero.weiqunbao.utils.CharacterParser;
import com.pribero.weiqunbao.utils.CommUtil;
import com.pribero.weiqunbao.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ContactsListFragment extends BaseFragment {
    @Bind(R.id.ecl_contacts)
    EaseContactList ecl_contacts;
    @Bind(R.id.ll_left)
    LinearLayout ll_left;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_search_over)
    LinearLayout ll_search_over;
    @Bind(R.id.et_enter_search)
    EditText et_enter_search;
    @Bind(R.id.ll_white_background)
    LinearLayout ll_white_background;
    @Bind(R.id.sl_overlay)
    protected SwipeListView sl_overlay;
    /**
     * Search results shown in sl_overlay; refilled from contactList on each search action and
     * never merged with earlier results.
     */
    protected List<FriendsModel> overlayList;
    private EaseContactAdapter overlayAdapter;

    /**
     * Row chosen through the adapter's custom callback; it is the friend handed to deleteFriend.
     */
    protected FriendsModel toBeProcessUser;
    protected String toBeProcessUsername;
    /**
     * Red-dot view in the list header, assigned in initView and toggled only by setIsReads.
     */
    private TextView tv_isread;
    /**
     * Last value passed to onHiddenChanged; onResume skips refresh while it is true.
     */
    protected boolean hidden;
    /**
     * Same instance is handed to ecl_contacts.init, so every fetch clears and refills it instead
     * of replacing it, or the list widget would keep showing the old data.
     */
    protected List<FriendsModel> contactList;
    protected ListView lv_contacts;
    private InviteMessgeDao inviteMessgeDao;
    private CharacterParser characterParser;
    // 黑名单列表
    private BlackListSyncListener blackListSyncListener;
    // 联系人列表
    private ContactSyncListener contactSyncListener;
    // 联系人资料
    private ContactInfoSyncListener contactInfoSyncListener;
    /**
     * Set by the connection listener for user-removed, login-on-another-device and
     * service-restricted disconnects.
     */
    protected boolean isConflict;
    public ContactsListFragment() {
        super(R.layout.frag_contacts_list);
    }

    @Override
    protected void initView() {

        ll_left.setVisibility(View.GONE);
        tv_title.setText("通讯录");
        characterParser = new CharacterParser();
        // The header is added to this inner ListView, so it takes position 0 and shifts every
        // friend row down by one.
        lv_contacts=ecl_contacts.getListView();
        View headView= LayoutInflater.from(getActivity()).inflate(R.layout.layout_contacts_head,null);
        HeaderItemClickListener clickListener = new HeaderItemClickListener();
        headView.findViewById(R.id.ll_new_friends).setOnClickListener(clickListener);
        headView.findViewById(R.id._group_chat).setOnClickListener(clickListener);
        tv_isread= (TextView) headView.findViewById(R.id.tv_isread);
        // addHeaderView without data makes the header's item null, which the item-click handler
        // uses to ignore taps on it.
        lv_contacts.addHeaderView(headView);

        getFriendList();
        getUnreadFriendApplyNumber();
    }

    @Override
    protected void setUpView() {
        // Removed again in onDestroy.
        EMClient.getInstance().addConnectionListener(connectionListener);
        contactList=new ArrayList<>();
        ecl_contacts.init(contactList);

        /**
         * sl_overlay
         * */
        overlayList=new ArrayList<>();
        overlayAdapter=new EaseContactAdapter(mActivity,R.layout.ease_row_contact,overlayList);
        sl_overlay.setAdapter(overlayAdapter);

        // Returning false lets the list still scroll and deliver clicks after the keyboard is
        // hidden.
        lv_contacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyboard();
                return false;
            }
        });
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getItemAtPosition accounts for the header offset; for the header itself it
                // returns null and nothing opens.
                FriendsModel user= (FriendsModel) lv_contacts.getItemAtPosition(position);
                if (user!=null){
                    // 与好友聊天
                    ChatModel mChat = new ChatModel();
                    mChat.setUserId(user.getUserid());
                    mChat.setUsername(user.getNickname());
                    mChat.setChatType(1);
                    mChat.setLocalavatar(user.getHeadimg());
                    startActivity(ChatActivity.class, mChat);
                }
            }
        });

        ecl_contacts.getAdapter().setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View view, int position) {
                // Assigned before the switch, so the field holds the last touched row for every
                // custom view id, not only delete.
                toBeProcessUser = ecl_contacts.getAdapter().getItem(position);
                switch (view.getId()){
                    case R.id.ll_delete:
                        if (toBeProcessUser!=null){
                            try {
                                // deleteFriend removes the local invite messages once the server
                                // confirms the deletion.
                                deleteFriend(toBeProcessUser);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                     break;

                }
            }
        });

        /**
         * contact list sync listener
         * */
        contactSyncListener =new ContactSyncListener();
        PribeRoHelper.getInstance().addSyncContactListener(contactSyncListener);
        /**
         * BlackList sync listener
         * */
        blackListSyncListener=new BlackListSyncListener();
        PribeRoHelper.getInstance().addSyncBlackListListener(blackListSyncListener);
        /**
         * contact info sync listener
         * */
        contactInfoSyncListener=new ContactInfoSyncListener();
        PribeRoHelper.getInstance().getUserProfileManager().addSyncContactInfoListener(contactInfoSyncListener);

    }

    @Override
    public void initViews() {
        // Search runs on the keyboard's search action as a case-sensitive substring match of the
        // trimmed text against each nickname; an empty query matches every friend because
        // contains("") is true, e.g. "明" matches "小明" but "ming" does not.
        et_enter_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled=false;
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    // Shown behind the overlay results; tapping ll_search hides it again for the
                    // next query.
                    ll_white_background.setVisibility(View.VISIBLE);
                    String content=et_enter_search.getText().toString().trim();
                    overlayList.clear();
                    for (FriendsModel mObj : contactList){
                        if (mObj.getNickname().contains(content))
                            overlayList.add(mObj);
                    }
                    hideSoftKeyboard();
                    overlayAdapter.notifyDataSetChanged();
                    handled=true;
                }

                // Other editor actions return false so the default handling still applies.
                return handled;
            }
        });
    }

    @OnClick({R.id.ll_search,R.id.tv_enter_cancel,R.id.ll_search_over})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                ll_search.setVisibility(View.GONE);
                ll_search_over.setVisibility(View.VISIBLE);
                ll_white_background.setVisibility(View.GONE);
                // Text is cleared before focusing so the previous query is not shown; the overlay
                // results themselves are kept until the next search.
                et_enter_search.setText("");
                forceOpenSoftKeyboard(mActivity);
                et_enter_search.requestFocus();
                break;
            case R.id.tv_enter_cancel:
                ll_search.setVisibility(View.VISIBLE);
                ll_search_over.setVisibility(View.GONE);
                break;
            case R.id.ll_search_over:
                ll_search.setVisibility(View.VISIBLE);
                ll_search_over.setVisibility(View.GONE);
                break;
        }
    }

    public void forceOpenSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles, so if the keyboard is already open this call hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * True while a friend-list fetch is pending; cleared on success, on failure and by a
     * successful delete.
     */
    private boolean  logining=false;
    /**
     * True while a delete request is pending; a delete asked for during that time is dropped
     * without notice.
     */
    private boolean  deleting=false;
    /**
     * 获取通讯录列表
     * */
    public  void getFriendList(){
        // A call made while a fetch is pending does nothing and is not queued or retried.
        if (!logining){
            logining=true;
            Call<ResultListResponse<FriendsModel>> responseCall=ApiImpl.getContactsApi("getFriendList.action").getFriendList("");
            responseCall.enqueue(new ResultCallback<ResultListResponse<FriendsModel>>() {
                @Override
                public void onSuc(Response<ResultListResponse<FriendsModel>> response) {
                    ResultListResponse<FriendsModel> result=response.body();
                    contactList.clear();
                    // Server order is kept here; getContacts reorders it afterwards.
                    contactList.addAll(result.getResult());
                    // 好友的昵称存入本地用户表，会话列表、搜索和聊天标题显示好友昵称
                    List<EaseUser> users = new ArrayList<EaseUser>();
                    for (FriendsModel friend : contactList) {
                        EaseUser user = new EaseUser(friend.getUserid());
                        user.setNick(friend.getNickname());
                        user.setAvatar(friend.getHeadimg());
                        users.add(user);
                    }
                    // Saved before sorting; only user id, nick and avatar are copied per friend.
                    new UserDao(mActivity).saveContactList(users);
                    getContacts();
                    // Cleared only after the sort and redraw, so a refresh fired by those steps
                    // cannot start a second fetch.
                    logining=false;
                }

                @Override
                public void onFail(String errorMsg) {
                    // On failure the previous contactList and its display stay as they were.
                    logining=false;
                }
            });
        }
    }


    /**
     * 连接监听listener
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(final int error) {
            // These three errors only set isConflict; every other disconnect calls the
            // onConnectionDisconnected hook.
            if(error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.SERVER_SERVICE_RESTRICTED) {
                isConflict = true;
            } else {
                // The hooks run on the UI thread because the SDK may call this listener from
                // another thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onConnectionDisconnected();
                    }
                });
            }
        }

        @Override
        public void onConnected() {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    onConnectionConnected();
                }
            });
        }
    };
    /**
     * Both connection hooks do nothing here; subclasses can override them.
     */
    protected void onConnectionDisconnected() {

    }
    protected void onConnectionConnected() {
    }
    @Override
    public void onDestroy() {
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
        // Only contactSyncListener is set to null; the other two are unregistered but keep their
        // references.
        if(contactSyncListener != null) {
            PribeRoHelper.getInstance().removeSyncContactListener(contactSyncListener);
            contactSyncListener = null;
        }

        if(blackListSyncListener != null) {
            PribeRoHelper.getInstance().removeSyncBlackListListener(blackListSyncListener);
        }

        if(contactInfoSyncListener != null) {
            PribeRoHelper.getInstance().getUserProfileManager().removeSyncContactInfoListener(contactInfoSyncListener);
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so a later onResume while hidden does not trigger a refresh.
        this.hidden = hidden;
        if (!hidden) {

            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden with a transaction still gets onResume, so the hidden flag keeps it
        // from reloading off-screen.
        if (!hidden) {

             refresh();
        }
    }

    /**
     * Starts a fetch (dropped if one is pending), redraws at once with the current data, then
     * reloads the red-dot count; inviteMessgeDao is created lazily on the first call.
     */
    public void refresh() {
        getFriendList();
        ecl_contacts.refresh();
        if(inviteMessgeDao == null){
            inviteMessgeDao = new InviteMessgeDao(getActivity());
        }
        getUnreadFriendApplyNumber();
    }

    private void getContacts(){

        for (FriendsModel mFriend :contactList){
            // If the spelling comes back empty the friend's letter is left as it was.
            String pinyin = characterParser.getSpellingWithPolyphone(mFriend.getNickname());
            if (!TextUtils.isEmpty(pinyin)){
                // The comparator below treats the key "#" specially; every other key is compared
                // as a string.
                mFriend.setLetter(CommUtil.getSortKey(pinyin));
            }

        }
        // "#" entries sort to the end
        Collections.sort(contactList, new Comparator() {
            public int compare(Object lhs, Object rhs) {
                FriendsModel data1 = (FriendsModel) lhs;
                FriendsModel data2 = (FriendsModel) rhs;
                // Two "#" keys compare equal, "#" before another key returns 100 and another
                // before "#" returns -1, otherwise String.compareTo; keys "B", "#", "A" end as
                // "A", "B", "#", and the stable sort keeps server order within one letter.
                return data1.getLetter().equals("#") ?
                        (data2.getLetter().equals("#") ? 0 : 100) : (data2.getLetter().equals("#") ?
                        -1 : data1.getLetter().compareTo(data2.getLetter()));
            }
        });

        // Redraw is needed because the list was reordered in place.
        ecl_contacts.refresh();
    }

    /**
     *  设置新朋友请求红点
     *
     * */

    public void getUnreadFriendApplyNumber(){
        Call<ResultResponse<codeModel>> responseCall=ApiImpl.getContactsApi("getUnreadFriendApplyNumber.action").getUnreadFriendApplyNumber("");
        responseCall.enqueue(new ResultCallback<ResultResponse<codeModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<codeModel>> response) {
                ResultResponse<codeModel> result =response.body();
                // More than zero unhandled requests shows the dot, e.g. "3" shows it and "0" hides
                // it.
                if(StringUtil.parseInt(result.getResult().getUndealnumber()) > 0){
                    setIsReads(true);
                }else{
                    setIsReads(false);
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     *  toggle红点显示
     *
     *  */
    public void setIsReads(boolean isRead) {
        // The host activity must be HomeActivity, as the cast is unchecked; its own indicator is
        // kept in step with the header dot.
        if (isRead) {
            tv_isread.setVisibility(View.VISIBLE);
            ((HomeActivity) mActivity).setIsRead(true);
        } else {
            tv_isread.setVisibility(View.GONE);
            ((HomeActivity) mActivity).setIsRead(false);
        }

    }

    /**
     * 删除好友
     * */
    public void deleteFriend(final FriendsModel mFriends){
        if (!deleting){
            deleting=true;
            AccountApi account = ApiImpl.getContactsApi("deleteFriend.action");
            Call<ResultResponse<String>> responseCall=account.deleteFriend(mFriends.getUserid());
            responseCall.enqueue(new ResultCallback<ResultResponse<String>>() {
                @Override
                public void onSuc(Response<ResultResponse<String>> response) {
                     ResultResponse<String> result=response.body();
                    // Shows whatever message the server returned for the delete.
                    JUtils.Toast(result.getMsg());
                    deleting=false;
                    // A fetch still pending may have been answered before the deletion, so the
                    // list is reloaded even then.
                    logining=false;
                    // Reload is started before the local cleanup; the cleanup below uses only
                    // mFriends, not the reloaded list.
                    getFriendList();
                    InviteMessgeDao dao = new InviteMessgeDao(mActivity);
                    // Stored invite messages for the removed friend's id are deleted only after
                    // the server confirms.
                    dao.deleteMessage(mFriends.getUserid());
                    // A command message with the action "REMOVE_FRIENDS" is sent to the removed
                    // friend's id.
                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    cmdMsg.setChatType(EMMessage.ChatType.Chat);
                    String action="REMOVE_FRIENDS";
                    EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                    cmdMsg.setTo(mFriends.getUserid());
                    cmdMsg.addBody(cmdBody);
                    EMClient.getInstance().chatManager().sendMessage(cmdMsg);

                    // The conversation with that id is removed; false leaves its stored messages
                    // in place.
                    EMClient.getInstance().chatManager().deleteConversation(mFriends.getUserid(), false);
                }

                @Override
                public void onFail(String errorMsg) {
                    JUtils.Toast(errorMsg);
                    // On failure the list is not reloaded and nothing local is removed.
                    deleting=false;
                }
            });
        }
    }
    /**
     * Refreshes only when the profile sync succeeded; a failed sync is ignored.
     */
    class ContactInfoSyncListener implements PribeRoHelper.DataSyncListener{

        @Override
        public void onSyncComplete(final boolean success) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(success) {
                        refresh();
                    }
                }
            });
        }
    }

    /**
     * Refreshes after every blacklist sync, whether it succeeded or not.
     */
    class BlackListSyncListener implements PribeRoHelper.DataSyncListener{

        @Override
        public void onSyncComplete(boolean success) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    refresh();
                }
            });

        }
    }

    /**
     * 同步联系人listener
     * */
    class ContactSyncListener implements PribeRoHelper.DataSyncListener{

        @Override
        public void onSyncComplete(final boolean success) {
            // On success the list is refreshed; on failure a long toast with the load-failed
            // string is shown instead.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if(success){
                                refresh();
                            }else{
                                String message = getResources().getString(R.string.get_failed_please_check);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }
                        }

                    });
                }
            });
        }

    }

    /**
     * Handles the two header rows: new-friend requests and the group chat list; other ids do
     * nothing.
     */
    protected class HeaderItemClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_new_friends:
                    startActivity(NewFriendsActivity.class);
                    break;
                case R.id._group_chat:
                       startActivity(GroupChatListActivity.class);
                    break;
                
                default:
                    break;
            }
        }
        
    }
}
