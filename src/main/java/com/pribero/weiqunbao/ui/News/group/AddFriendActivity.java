/*
 * A group-member picker that runs in one of six modes taken from the "type" extra: creating a
 * group, inviting, removing, and setting invite rights, mute or admins. getIntentData reads the
 * mode and ids, and initViews then loads either the friend list or the group's member list from
 * the server, giving each person a pinyin letter and sorting them into contact_data. Tapping a
 * row, in the main list or the search popup, toggles its selection and mirrors it into head_data,
 * the horizontal strip of chosen people. The confirm button joins head_data's ids with commas,
 * calls the matching server action and, on success, sends a Hyphenate group message and closes.
 * EventBus events about this group also close the screen.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.SlideListener;
import com.hyphenate.easeui.model.ChatModel;
import com.hyphenate.easeui.model.FriendsModel;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoApplication;
import com.pribero.weiqunbao.adapter.AddFriendAdapter;
import com.pribero.weiqunbao.adapter.AddFriendHeadAdapter;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.model.CreateQunModel;
import com.pribero.weiqunbao.model.QunMenberModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.News.ChatActivity;
import com.pribero.weiqunbao.utils.CharacterParser;
import com.pribero.weiqunbao.widgets.eventbus.CreateQunEvent;
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passes its layout to BaseActivity through the constructor and implements OnClickListener, so one
 * onClick serves the title buttons and the popup's cancel button.
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The ViewBinder in this package assigns these fields directly, which is why they are
     * package-visible rather than private.
     */
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.rv_contacts)
    RecyclerView rv_contacts;
    @Bind(R.id.sidebar)
    EaseSidebar sidebar;
    @Bind(R.id.ll_contacts_head)
    LinearLayout ll_contacts_head;
    @Bind(R.id.rv_head)
    RecyclerView rv_head;
    @Bind(R.id.tv_yaoq)
    TextView tv_yaoq;

    /**
     * head_data drives the horizontal strip of chosen people in rv_head, and contact_data drives
     * the full vertical list.
     */
    private AddFriendHeadAdapter headAdapter;
    private AddFriendAdapter friendAdapter;
    private CharacterParser characterParser;
    private LinearLayoutManager layoutManager;
    /**
     * The search list holds the same FriendsModel objects as contact_data, not copies, so a
     * selection changed in search also changes that person's entry in the main list.
     */
    private ArrayList<FriendsModel> search_data = new ArrayList<>();
    private ArrayList<FriendsModel> contact_data = new ArrayList<>();
    private ArrayList<FriendsModel> head_data = new ArrayList<>();


    /**
     * The popup and its views are built on the first showPop call and then reused for later calls.
     */
    private PopupWindow pop_search;
    private RecyclerView rv_search;
    private EditText et_enter_search;
    private AddFriendAdapter searchAdapter;

    private int type = 1;        //  0:创建群  1：添加成员   2：移除成员 3：邀请设置 4.禁言设置 5.管理员设置
    private String groupId = "";
    private String hxgroudId = "";
    /**
     * Set only in type 0, where it is passed to doCreateGroup.
     */
    private String setmealid;
    /**
     * Becomes 1 in type 2 when the current user is found among the admins; it is added into the
     * minimum-size check before removal.
     */
    private int nums = 0;


    public AddFriendActivity() {
        super(R.layout.act_add_friend);
    }

    /**
     * Registers with EventBus here, paired with the unregister in onDestroy. The "data" extra must
     * be a HashMap; a missing "type" key fails when unboxed to int. Without extras, type stays at
     * its default of 1.
     */
    @Override
    public void getIntentData() {
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getExtras().getSerializable("data");
            type = (int) map.get("type");
            // Type 0 needs only setmealid. Types 1 to 5 need both the server group id and the
            // Hyphenate group id. Any other value reads nothing further.
            switch (type) {
                case 0:
                    setmealid = (String) map.get("setmealid");
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    hxgroudId = (String) map.get("hxgroudId");
                    groupId = (String) map.get("groupId");
                    break;
            }
        }
    }

    /**
     * Reads type to pick the title, button text and data source, so it depends on getIntentData
     * having already set the mode.
     */
    @Override
    public void initViews() {
        tv_left.setText("取消");
        characterParser = new CharacterParser();
        headAdapter = new AddFriendHeadAdapter(this, head_data);
        // Rows marked isPreSel, such as people already in the group in type 1, ignore taps. Other
        // rows flip isSel, are added to or removed from head_data, and redraw only their own
        // position.
        friendAdapter = new AddFriendAdapter(this, contact_data, new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                switch (v.getId()) {
                    case R.id.ll_contacts:
                        FriendsModel friendsModel = contact_data.get(position);
                        if (!friendsModel.isPreSel()) {
                            if (friendsModel.isSel()) {
                                friendsModel.setSel(false);
                                refreshHead(friendsModel, true);
                            } else {
                                friendsModel.setSel(true);
                                refreshHead(friendsModel, false);
                            }
                            friendAdapter.notifyItemChanged(position);
                        }
                        break;
                }
            }
        });
        // The head strip scrolls horizontally and the contact list vertically; each uses its own
        // LinearLayoutManager.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_contacts.setLayoutManager(new LinearLayoutManager(this));
        rv_head.setLayoutManager(layoutManager);
        rv_head.setAdapter(headAdapter);
        rv_contacts.setAdapter(friendAdapter);
        // Listeners are attached before the load starts, so the sidebar works as soon as data
        // arrives.
        initEvent();
        // Types 0 and 1 load the friend list; type 1 then also fetches group members to mark
        // existing ones. Types 2 to 5 load only the group's members.
        switch (type) {
            case 0:
                tv_title.setText("添加成员");
                tv_yaoq.setText("创建");
                getFriendList();
                break;
            case 1:
                tv_title.setText("添加成员");
                tv_yaoq.setText("邀请");
                getFriendList();
                break;
            case 2:
                tv_title.setText("移除成员");
                tv_yaoq.setText("移除");
                getQunMenber();
                break;
            case 3:
                tv_title.setText("邀请设置");
                tv_yaoq.setText("确定");
                getQunMenber();
                break;
            case 4:
                tv_title.setText("禁言设置");
                tv_yaoq.setText("确定");
                getQunMenber();
                break;
            case 5:
                tv_title.setText("管理员设置");
                tv_yaoq.setText("确定");
                getQunMenber();
                break;
        }
    }

    /**
     * The sidebar handler scrolls to the first contact whose letter matches. Because contact_data
     * is sorted by letter, that is the top of the section. If no contact has the letter, the list
     * does not move.
     */
    void initEvent() {
        tv_left.setOnClickListener(this);
        tv_yaoq.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        sidebar.setOnListener(new SlideListener() {
            @Override
            public void onListener(String letter) {
                for (int i = 0; i < contact_data.size(); i++) {
                    if (contact_data.get(i).getLetter().equals(letter)) {
                        LinearLayoutManager llm = (LinearLayoutManager) rv_contacts.getLayoutManager();
                        llm.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_yaoq:
                switch (type) {
                    case 0:
                        if (head_data.size() == 0) {
                            JUtils.Toast("请添加成员");
                        } else {
                            createQun();
                        }
                        break;
                    case 1:
                        if (head_data.size() == 0) {
                            JUtils.Toast("请添加成员");
                        } else {
                            doInviteGroupMembers();
                        }
                        break;
                    case 2:
                        if (head_data.size() == 0) {
                            JUtils.Toast("请选择成员");
                        } else {
                            // Counts who would remain after removal. Example: contact_data 3 and
                            // nums 0; selecting 2 gives 3+1-2+0 = 2, so removal goes ahead;
                            // selecting 3 gives 1, so it is refused.
                            if (contact_data.size() + 1 - head_data.size() + nums < 2) {
                                JUtils.Toast("群聊人数不能低于2人");
                            } else {
                                deleteGroupMembers();
                            }
                        }
                        break;
                    // Types 3 to 5 submit even with an empty selection; their lists start
                    // prefilled with the current state, so the submitted set replaces it.
                    case 3:
                        setYaoq();
                        break;
                    case 4:
                        doSetGroupMute();
                        break;
                    case 5:
                        doSetGroupAdmin();
                        break;
                }
                break;
            case R.id.ll_search:
                showPop();
                break;
            // This button lives in the popup; showPop registers this activity as its listener, so
            // it lands here.
            case R.id.tv_enter_cancel:
                pop_search.dismiss();
                break;
        }
    }

    /**
     * With isDelete true, it removes the head_data entries whose userid matches, then refreshes
     * the positions after them. Otherwise it appends the person at the end and animates that
     * single insertion.
     */
    private void refreshHead(FriendsModel friendsModel, boolean isDelete) {
        if (isDelete) {
            for (int i = 0; i < head_data.size(); i++) {
                if (head_data.get(i).getUserid().equals(friendsModel.getUserid())) {
                    headAdapter.notifyItemRemoved(i);
                    head_data.remove(i);
                    headAdapter.notifyItemRangeChanged(i, head_data.size());
                }
            }
        } else {
            head_data.add(friendsModel);
            headAdapter.notifyItemInserted(head_data.size() - 1);
        }

    }

    /**
     * Each call clears the previous results and the query text, and the popup itself is created
     * only once. The popup's height is the device height minus dim173 minus the status bar height
     * (frame.top). For example, 1920 − 300 − 50 gives 1570 px.
     */
    private void showPop() {
        search_data.clear();
        if (pop_search == null) {
            View v_search = LayoutInflater.from(this).inflate(R.layout.dia_add_friend_search, null);
            rv_search = (RecyclerView) v_search.findViewById(R.id.rv_search);
            et_enter_search = (EditText) v_search.findViewById(R.id.et_enter_search);
            TextView tv_enter_cancel = (TextView) v_search.findViewById(R.id.tv_enter_cancel);
            tv_enter_cancel.setOnClickListener(this);
            et_enter_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            if (type == 2) {
                et_enter_search.setHint("群昵称");
            } else {
                et_enter_search.setHint("用户昵称，手机号");
            }
            et_enter_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Runs on the keyboard's search action or on an Enter key; event is null for
                    // plain IME actions, hence the null check.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        search_data.clear();
                        String name = et_enter_search.getText().toString().trim();
                        // Matching is a substring test. Type 2 matches the nickname only; the
                        // other types also match the mobile number. An empty query matches
                        // everyone, since contains("") is true.
                        if (type == 2) {
                            for (int j = 0; j < contact_data.size(); j++) {
                                if (contact_data.get(j).getNickname().contains(name)) {
                                    search_data.add(contact_data.get(j));
                                }
                            }
                        } else {
                            for (int j = 0; j < contact_data.size(); j++) {
                                if (contact_data.get(j).getNickname().contains(name)) {
                                    search_data.add(contact_data.get(j));
                                } else if (contact_data.get(j).getMobile().contains(name)) {
                                    search_data.add(contact_data.get(j));
                                }
                            }
                        }
                        searchAdapter.notifyDataSetChanged();
                        return true;
                    }
                    return false;
                }
            });
            // Toggles the person as the main list does. It then finds the same userid in
            // contact_data, stores the object there and redraws that row, so both lists show the
            // same state.
            searchAdapter = new AddFriendAdapter(this, search_data, new OnCustomListener() {
                @Override
                public void onCustomerListener(View v, int position) {
                    switch (v.getId()) {
                        case R.id.ll_contacts:
                            FriendsModel friendsModel = search_data.get(position);
                            if (!friendsModel.isPreSel()) {
                                if (friendsModel.isSel()) {
                                    friendsModel.setSel(false);
                                    refreshHead(friendsModel, true);
                                } else {
                                    friendsModel.setSel(true);
                                    refreshHead(friendsModel, false);
                                }
                                for (int i = 0; i < contact_data.size(); i++) {
                                    if (contact_data.get(i).getUserid().equals(friendsModel.getUserid())) {
                                        contact_data.set(i, friendsModel);
                                        friendAdapter.notifyItemChanged(i);
                                    }
                                }
                                searchAdapter.notifyItemChanged(position);
                            }
                            break;
                    }
                }
            });
            rv_search.setLayoutManager(new LinearLayoutManager(this));
            rv_search.setAdapter(searchAdapter);
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            pop_search = new PopupWindow(v_search,
                    PribeRoApplication.getInstance().getDeviceWidth(),
                    PribeRoApplication.getInstance().getDeviceHeight() - getResources().getDimensionPixelOffset(R.dimen.dim173) - statusBarHeight);
            // Focusable lets the EditText take input. The background drawable lets a touch outside
            // dismiss the popup on older PopupWindow versions.
            pop_search.setOutsideTouchable(true);
            pop_search.setFocusable(true);
            pop_search.setBackgroundDrawable(new BitmapDrawable());
            pop_search.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        et_enter_search.setText("");
        // The zero-delay post runs after the popup has been shown, so the soft keyboard toggles
        // open over the new window.
        pop_search.showAtLocation(ll_contacts_head, Gravity.NO_GRAVITY, 0, 0);
        ll_contacts_head.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }


    /**
     * Type 1 copies the friends unchanged and hands them to getQunMenber, which adds letters,
     * marks existing members and sorts. Type 0 adds letters and sorts here, appending to
     * contact_data without clearing it first.
     */
    private void getFriendList() {
        Call<ResultListResponse<FriendsModel>> getFriendList = ApiImpl.getContactsApi("getFriendList.action").getFriendList("");
        getFriendList.enqueue(new ResultCallback<ResultListResponse<FriendsModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<FriendsModel>> response) {
                ResultListResponse<FriendsModel> result = response.body();
                if (type == 1) {
                    contact_data.clear();
                    contact_data.addAll(result.getResult());
                    getQunMenber();
                } else {
                    for (int i = 0; i < result.getResult().size(); i++) {
                        FriendsModel friendsModel = result.getResult().get(i);
                        String letter = "#";
                        // The letter comes from the first character of the nickname's pinyin
                        // spelling. An empty spelling leaves "#", which also keeps getSortKey away
                        // from an empty string.
                        if (!TextUtils.isEmpty(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()))) {
                            letter = getSortKey(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()));
                        }
                        friendsModel.setLetter(letter);
                        contact_data.add(friendsModel);
                    }
                    // "#" sorts after every letter: any positive value, here 100, moves it later,
                    // and −1 moves a lettered entry earlier. Example: "B" against "#" gives −1, so
                    // B comes first. "A" against "C" uses compareTo and gives −2.
                    Collections.sort(contact_data, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            FriendsModel data1 = (FriendsModel) lhs;
                            FriendsModel data2 = (FriendsModel) rhs;
                            return data1.getLetter().equals("#") ? (data2.getLetter().equals("#") ? 0 : 100) : data2.getLetter().equals("#") ? -1 : data1.getLetter().compareTo(data2.getLetter());
                        }
                    });
                    friendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * Takes the first character, uppercased; only A to Z is kept, anything else becomes "#".
     * Example: "zhang" gives "Z", "1abc" gives "#". The input must not be empty.
     */
    private String getSortKey(String sortKeyString) {
        String key = sortKeyString.substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            return key;
        }
        return "#";
    }

    /**
     * Builds the ids as "7,9,12", with no trailing comma, and joins the nicknames with "、" plus a
     * closing phrase. On success it notifies listeners with CreateQunEvent, sends the invite text
     * to the new Hyphenate group and opens its chat as chat type 2.
     */
    private void createQun() {
        String userids = "";
        String usernames = "";
        for (int i = 0; i < head_data.size(); i++) {
            if (i == head_data.size() - 1) {
                userids += head_data.get(i).getUserid();
                usernames += head_data.get(i).getNickname() + "加入了群聊";
            } else {
                userids += head_data.get(i).getUserid() + ",";
                usernames += head_data.get(i).getNickname() + "、";
            }
        }
        String userNames = usernames;
        Call<ResultResponse<CreateQunModel>> doCreateGroup = ApiImpl.getQunMessageApi("doCreateGroup.action").doCreateGroup(setmealid, userids);
        doCreateGroup.enqueue(new ResultCallback<ResultResponse<CreateQunModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<CreateQunModel>> response) {
                EventBus.getDefault().post(new CreateQunEvent());
                EMMessage message = EMMessage.createTxtSendMessage(getUserData().getNickname()
                        + "邀请了" + userNames, response.body().getResult().getHxgroupid());
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setAttribute("inviteGroupMsg", getUserData().getNickname()
                        + "邀请了" + userNames);
                EMClient.getInstance().chatManager().sendMessage(message);
                ChatModel mChat = new ChatModel();
                mChat.setUserId(response.body().getResult().getHxgroupid());
                mChat.setUsername(response.body().getResult().getName());
                mChat.setChatType(2);
                mChat.setGroupId(response.body().getResult().getGroupid());
                startActivity(ChatActivity.class, mChat);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * Fills contact_data for every group mode. Type 1 merges the owner, admins and users to mark
     * friends who are already members. Type 2 lists admins except the current user, type 4
     * preselects muted admins, and type 5 preselects every admin. All types except 1 then add the
     * ordinary users. The owner appears only in type 1's comparison.
     */
    private void getQunMenber() {
        Call<ResultResponse<QunMenberModel>> getGroupMemberList = ApiImpl.getQunMessageApi("getGroupMemberList.action").getGroupMemberList(groupId);
        getGroupMemberList.enqueue(new ResultCallback<ResultResponse<QunMenberModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<QunMenberModel>> response) {
                ResultResponse<QunMenberModel> result = response.body();
                switch (type) {
                    case 1:
                        ArrayList<FriendsModel> temp_data = new ArrayList<>();
                        temp_data.add(result.getResult().getOwner());
                        temp_data.addAll(result.getResult().getAdminlist());
                        temp_data.addAll(result.getResult().getUserlist());
                        for (int i = 0; i < contact_data.size(); i++) {
                            FriendsModel friendsModel = contact_data.get(i);
                            String letter = "#";
                            if (!TextUtils.isEmpty(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()))) {
                                letter = getSortKey(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()));
                            }
                            friendsModel.setLetter(letter);
                            // A friend whose userid matches any member is marked isPreSel, which
                            // makes the row ignore taps.
                            for (int j = 0; j < temp_data.size(); j++) {
                                if (friendsModel.getUserid().equals(temp_data.get(j).getUserid())) {
                                    friendsModel.setPreSel(true);
                                }
                            }
                            contact_data.set(i, friendsModel);
                        }
                        Collections.sort(contact_data, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                FriendsModel data1 = (FriendsModel) lhs;
                                FriendsModel data2 = (FriendsModel) rhs;
                                return data1.getLetter().equals("#") ? (data2.getLetter().equals("#") ? 0 : 100) : data2.getLetter().equals("#") ? -1 : data1.getLetter().compareTo(data2.getLetter());
                            }
                        });
                        friendAdapter.notifyDataSetChanged();
                        headAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        for (int j = 0; j < result.getResult().getAdminlist().size(); j++) {
                            FriendsModel friendsModel = result.getResult().getAdminlist().get(j);
                            if (!friendsModel.getUserid().equals(getUserData().getId())) {
                                String letter = "#";
                                if (!TextUtils.isEmpty(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()))) {
                                    letter = getSortKey(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()));
                                }
                                friendsModel.setLetter(letter);
                                contact_data.add(friendsModel);
                            } else {
                                nums = 1;
                            }
                        }
                        break;
                    case 4:
                        for (int j = 0; j < result.getResult().getAdminlist().size(); j++) {
                            FriendsModel friendsModel = result.getResult().getAdminlist().get(j);
                            if (!friendsModel.getUserid().equals(getUserData().getId())) {
                                String letter = "#";
                                if (!TextUtils.isEmpty(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()))) {
                                    letter = getSortKey(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()));
                                }
                                friendsModel.setLetter(letter);
                                // Only an ismute value of exactly "1" counts as muted and is
                                // preselected, so the submitted list keeps current mutes unless
                                // the user deselects them.
                                if (!TextUtils.isEmpty(friendsModel.getIsmute()) && "1".equals(friendsModel.getIsmute())) {
                                    friendsModel.setSel(true);
                                    head_data.add(friendsModel);
                                }
                                contact_data.add(friendsModel);
                            }
                        }
                        break;
                    case 5:
                        for (int j = 0; j < result.getResult().getAdminlist().size(); j++) {
                            FriendsModel friendsModel = result.getResult().getAdminlist().get(j);
                            String letter = "#";
                            if (!TextUtils.isEmpty(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()))) {
                                letter = getSortKey(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()));
                            }
                            friendsModel.setLetter(letter);
                            friendsModel.setSel(true);
                            head_data.add(friendsModel);
                            contact_data.add(friendsModel);
                        }
                        break;
                }
                // Type 1 returned earlier in this method, after its own sort; every other mode
                // finishes here with the users, a sort and a refresh of both lists.
                if (type != 1) {
                    for (int i = 0; i < result.getResult().getUserlist().size(); i++) {
                        FriendsModel friendsModel = result.getResult().getUserlist().get(i);
                        String letter = "#";
                        if (!TextUtils.isEmpty(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()))) {
                            letter = getSortKey(characterParser.getSpellingWithPolyphone(friendsModel.getNickname()));
                        }
                        friendsModel.setLetter(letter);
                        switch (type) {
                            case 3:
                                // Users whose type is anything other than "4" start selected in
                                // type 3.
                                if (!friendsModel.getType().equals("4")) {
                                    friendsModel.setSel(true);
                                    head_data.add(friendsModel);
                                }
                                break;
                            case 4:
                                if (!TextUtils.isEmpty(friendsModel.getIsmute()) && "1".equals(friendsModel.getIsmute())) {
                                    friendsModel.setSel(true);
                                    head_data.add(friendsModel);
                                }
                                break;
                        }
                        contact_data.add(friendsModel);
                    }
                    Collections.sort(contact_data, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            FriendsModel data1 = (FriendsModel) lhs;
                            FriendsModel data2 = (FriendsModel) rhs;
                            return data1.getLetter().equals("#") ? (data2.getLetter().equals("#") ? 0 : 100) : data2.getLetter().equals("#") ? -1 : data1.getLetter().compareTo(data2.getLetter());
                        }
                    });
                    friendAdapter.notifyDataSetChanged();
                    headAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * Sends the ids of everyone still selected, which may be none. On success it sends a CMD
     * message with action "inviteSetMsg" to the Hyphenate group carrying those ids, then closes.
     */
    private void setYaoq() {
        String userids = "";
        for (int i = 0; i < head_data.size(); i++) {
            if (i == head_data.size() - 1) {
                userids += head_data.get(i).getUserid();
            } else {
                userids += head_data.get(i).getUserid() + ",";
            }
        }
        String userIds = userids;
        Call<ResultResponse> doSetGroupInvite = ApiImpl.getQunMessageApi("doSetGroupInvite.action").doSetGroupInvite(groupId, userids);
        doSetGroupInvite.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("设置成功");
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
                String action = "inviteSetMsg";
                EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                cmdMsg.addBody(cmdBody);
                cmdMsg.setTo(hxgroudId);
                cmdMsg.setAttribute("invitePersonId", userIds);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * Sends the selected ids to the mute action. On success it sends a "prohibitGroupAction" CMD
     * message carrying both the ids and the joined nicknames, then closes.
     */
    private void doSetGroupMute() {
        String userids = "";
        String usernames = "";
        for (int i = 0; i < head_data.size(); i++) {
            if (i == head_data.size() - 1) {
                userids += head_data.get(i).getUserid();
                usernames += head_data.get(i).getNickname() + "被禁言";
            } else {
                userids += head_data.get(i).getUserid() + ",";
                usernames += head_data.get(i).getNickname() + "、";
            }
        }
        String userIds = userids;
        String userNames = usernames;
        Call<ResultResponse> doSetGroupMute = ApiImpl.getQunMessageApi("doSetGroupMute.action").doSetGroupMute(groupId, userids);
        doSetGroupMute.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("设置成功");
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
                String action = "prohibitGroupAction";
                EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                cmdMsg.addBody(cmdBody);
                cmdMsg.setTo(hxgroudId);
                cmdMsg.setAttribute("prohibitPersonId", userIds);
                cmdMsg.setAttribute("prohibitGroupMsg", userNames);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * Sends the selected ids as the admin set. On success it sends a "groupAdminSetMsg" CMD
     * message with those ids, then closes.
     */
    private void doSetGroupAdmin() {
        String userids = "";
        for (int i = 0; i < head_data.size(); i++) {
            if (i == head_data.size() - 1) {
                userids += head_data.get(i).getUserid();
            } else {
                userids += head_data.get(i).getUserid() + ",";
            }
        }
        String userIds = userids;
        Call<ResultResponse> doSetGroupAdmin = ApiImpl.getQunMessageApi("doSetGroupAdmin.action").doSetGroupAdmin(groupId, userids);
        doSetGroupAdmin.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("设置成功");
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
                String action = "groupAdminSetMsg";
                EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                cmdMsg.addBody(cmdBody);
                cmdMsg.setTo(hxgroudId);
                cmdMsg.setAttribute("groupAdminPersonId", userIds);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }


    /**
     * On success it sets RESULT_OK before finishing, so the calling screen can tell the invite
     * went through, and posts the invite text into the existing group.
     */
    private void doInviteGroupMembers() {
        String userids = "";
        String usernames = "";
        for (int i = 0; i < head_data.size(); i++) {
            if (i == head_data.size() - 1) {
                userids += head_data.get(i).getUserid();
                usernames += head_data.get(i).getNickname() + "加入了群聊";
            } else {
                userids += head_data.get(i).getUserid() + ",";
                usernames += head_data.get(i).getNickname() + "、";
            }
        }
        String userNames = usernames;
        Call<ResultResponse> doInviteGroupMembers = ApiImpl.getQunMessageApi("doInviteGroupMembers.action").doInviteGroupMembers(groupId, userids);
        doInviteGroupMembers.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("邀请成功");
                setResult(RESULT_OK);
                EMMessage message = EMMessage.createTxtSendMessage(getUserData().getNickname()
                        + "邀请了" + userNames, hxgroudId);
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setAttribute("inviteGroupMsg", getUserData().getNickname()
                        + "邀请了" + userNames);
                EMClient.getInstance().chatManager().sendMessage(message);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * On success it sets RESULT_OK and sends a text message whose attributes carry both the joined
     * nicknames and the comma-joined ids of those removed.
     */
    private void deleteGroupMembers() {
        String userids = "";
        String usernames = "";
        for (int i = 0; i < head_data.size(); i++) {
            if (i == head_data.size() - 1) {
                userids += head_data.get(i).getUserid();
                usernames += head_data.get(i).getNickname() + "退出了该群";
            } else {
                userids += head_data.get(i).getUserid() + ",";
                usernames += head_data.get(i).getNickname() + "、";
            }
        }
        String userIds = userids;
        String userNames = usernames;
        Call<ResultResponse> deleteGroupMembers = ApiImpl.getQunMessageApi("deleteGroupMembers.action").deleteGroupMembers(groupId, userids);
        deleteGroupMembers.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                setResult(RESULT_OK);
                EMMessage message = EMMessage.createTxtSendMessage(userNames, hxgroudId);
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setAttribute("removeGroupMsg", userNames);
                message.setAttribute("removePersonId", userIds);
                EMClient.getInstance().chatManager().sendMessage(message);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * Closes only when the event names this screen's Hyphenate group; the toast appears only when
     * the event's class name is this activity.
     */
    public void onEvent(RemoveMenberEvent event) {
        if (hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(AddFriendActivity.class.getName())) {
                JUtils.Toast("您已不是该群的成员");
            }
            finish();
        }
    }

    /**
     * Skipped when hxgroudId is empty, as in type 0, and otherwise handled like RemoveMenberEvent.
     */
    public void onEvent(OwnerExitQroupEvent event) {
        if (!TextUtils.isEmpty(hxgroudId)) {
            if (hxgroudId.equals(event.getHxid())) {
                if (event.getClassName().equals(AddFriendActivity.class.getName())) {
                    JUtils.Toast("群主解散了该群");
                }
                finish();
            }
        }
    }

    /**
     * Unregisters the EventBus subscription made in getIntentData so events stop reaching a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
