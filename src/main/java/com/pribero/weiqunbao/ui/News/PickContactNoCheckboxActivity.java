/*
 * Shows the user's friends as a letter-sorted list and returns the tapped one to the caller as a
 * result. initViews builds two lists with the same adapter type: the main list, filled by
 * getFriendList and sorted in getContacts, and an overlay list that a keyboard search fills with
 * the matching subset of the same contact objects. A tap in either list goes through
 * onListItemClick, which sets the result and closes the screen. The header's group-chat row
 * instead opens a group list and passes forward_msg_id on. The logining flag lets only one
 * friend-list request run at a time.
 */
package com.pribero.weiqunbao.ui.News;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.model.FriendsModel;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.Contacts.GroupChatListActivity;
import com.pribero.weiqunbao.utils.CharacterParser;
import com.pribero.weiqunbao.utils.CommUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("Registered")
public class PickContactNoCheckboxActivity extends BaseActivity {

    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.lv_over_pick)
    ListView lv_over_pick;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_left)
    LinearLayout ll_left;
    @Bind(R.id.sidebar)
    EaseSidebar sidebar;

    private CharacterParser  characterParser;
    protected EaseContactAdapter contactAdapter;
    private List<FriendsModel> contactList;
    private List<FriendsModel> overlayList;
    protected EaseContactAdapter overlayAdapter;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_search_over)
    LinearLayout ll_search_over;
    @Bind(R.id.ll_white_background)
    LinearLayout ll_white_background;
    @Bind(R.id.et_enter_search)
    EditText et_enter_search;

    /**
     * Read from the launching intent in initViews; it is null when the caller sent no such extra.
     */
    public String forward_msg_id;

    public PickContactNoCheckboxActivity(){
        super(R.layout.em_activity_pick_contact_no_checkbox);
    }

    @Override
    public void initViews() {
        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        characterParser = new CharacterParser();
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("选择联系人");
        // Inflated with a null parent and added as a list header, so it takes a list position
        // before the contacts; hiding the new-friends row and its divider leaves only the
        // group-chat entry.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_contacts_head, null);
        listView.addHeaderView(headerView);
        headerView.findViewById(R.id.ll_new_friends).setVisibility(View.GONE);
        headerView.findViewById(R.id.tv_line).setVisibility(View.GONE);
        HeaderItemClickListener clickListener = new HeaderItemClickListener();
        headerView.findViewById(R.id._group_chat).setOnClickListener(clickListener);

        // The letter sidebar is tied to the main list only, not to the search overlay.
        sidebar.setListView(listView);

        contactList = new ArrayList<FriendsModel>();
        // The adapter holds contactList itself, so the list is changed in place and then notified
        // rather than replaced.
        contactAdapter = new EaseContactAdapter(this, R.layout.ease_row_contact, contactList);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header row comes first in the list's positions
                int contact = position - listView.getHeaderViewsCount();
                // Example: with one header, tapping position 0 gives -1 and is ignored, while
                // position 1 gives contact 0.
                if (contact >= 0) {
                    onListItemClick(contactAdapter, contact);
                }
            }
        });

        overlayList = new ArrayList<FriendsModel>();
        overlayAdapter = new EaseContactAdapter(this, R.layout.ease_row_contact, overlayList);
        lv_over_pick.setAdapter(overlayAdapter);
        lv_over_pick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The overlay list has no header, so its positions index overlayAdapter directly.
                onListItemClick(overlayAdapter, position);
            }
        });
        getFriendList();
        et_enter_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action runs the filter; other actions return false so
                // the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){


                    ll_white_background.setVisibility(View.VISIBLE);
                    // The trimmed query is matched case-sensitively with String.contains against
                    // each nickname, so an empty query matches every contact; overlayList is
                    // cleared first so each search replaces the earlier hits instead of adding to
                    // them.
                    String search = et_enter_search.getText().toString().trim();
                    overlayList.clear();
                    for (FriendsModel mObj : contactList) {
                        if (mObj.getNickname().contains(search)) {
                            overlayList.add(mObj);
                        }
                    }
                    overlayAdapter.notifyDataSetChanged();
                    flag = true;
                }
                return flag;
            }
        });
    }

    @OnClick({R.id.ll_search_over,R.id.tv_enter_cancel,R.id.ll_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_over:
                ll_search.setVisibility(View.VISIBLE);
                ll_search_over.setVisibility(View.GONE);

                break;
            case R.id.tv_enter_cancel:
                ll_search.setVisibility(View.VISIBLE);
                ll_search_over.setVisibility(View.GONE);
                break;
            // Opening search resets it: the background stays hidden until the next submitted
            // search shows it, the old text is cleared, the keyboard is toggled, then focus moves
            // to the entry.
            case R.id.ll_search:
                ll_search.setVisibility(View.GONE);
                ll_search_over.setVisibility(View.VISIBLE);
                ll_white_background.setVisibility(View.GONE);
                et_enter_search.setText("");
                forceOpenSoftKeyboard(this);
                et_enter_search.requestFocus();
                break;
        }
    }


    /**
     * Returns the picked contact's user id to the caller and closes.
     */
    protected void onListItemClick(EaseContactAdapter mAdapter,int position) {
        // position must already be header-adjusted; the contact's user id is returned with
        // RESULT_OK under the extra key username.
        setResult(RESULT_OK, new Intent().putExtra("username", mAdapter.getItem(position).getUserid()));
        finish();
    }

    /**
     * Gives each contact a sort letter from the spelling of its nickname, then sorts contactList
     * by that letter and refreshes the main list; it runs after each successful load.
     */
    private void getContacts() {
        String name = "";
        for(FriendsModel mFriend: contactList){
            name = characterParser.getSpellingWithPolyphone(mFriend.getNickname());
            // When the spelling comes back empty the contact keeps whatever letter it already had.
            if(!TextUtils.isEmpty(name)){
                mFriend.setLetter(CommUtil.getSortKey(name));
            }
        }

        // "#" entries sort last
        Collections.sort(contactList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                FriendsModel data1 = (FriendsModel)lhs;
                FriendsModel data2 = (FriendsModel)rhs;
                // Equal letters compare as 0, and Collections.sort is stable, so contacts under
                // one letter stay in the order the server sent them.
                if(data1.getLetter().equals(data2.getLetter())){
                    return 0;
                }else if(data1.getLetter().equals("#")){
                    // Only the sign matters to the sort; a positive value places data1 after
                    // data2.
                    return 100;
                }else if(data2.getLetter().equals("#")){
                    return -1;
                }else {
                    return data1.getLetter().compareTo(data2.getLetter());
                }

            }
        });
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Set while a friend-list request is in flight and cleared in both callbacks, so calls made
     * during a load are ignored.
     */
    private boolean logining = false;

    public void getFriendList() {
        if (!logining) {
            logining = true;
            Call<ResultListResponse<FriendsModel>> responseCall = ApiImpl.getContactsApi("getFriendList.action").getFriendList("");
            responseCall.enqueue(new Callback<ResultListResponse<FriendsModel>>() {
                @Override
                public void onResponse(Call<ResultListResponse<FriendsModel>> call, Response<ResultListResponse<FriendsModel>> response) {
                    ResultListResponse<FriendsModel> result = response.body();
                    // A missing body is handed to onFailure, so it shows the same toast and also
                    // clears logining.
                    if (result == null) {
                        onFailure(call, new IOException(response.message()));
                        return;
                    }
                    // Only code OK replaces the list; any other code shows the server's message
                    // and keeps the current contacts.
                    if (result.getCode().equals("OK")) {
                        contactList.clear();
                        contactList.addAll(result.getResult());
                        getContacts();
                    } else {
                        JUtils.Toast(result.getMsg());
                    }
                    logining = false;
                }

                @Override
                public void onFailure(Call<ResultListResponse<FriendsModel>> call, Throwable t) {
                    JUtils.Toast(getString(R.string.get_failed_please_check));
                    logining = false;
                }
            });
        }
    }

    /**
     * 强制打开键盘
     */
    public void forceOpenSoftKeyboard(Context context) {
        // toggleSoftInput flips the keyboard's state, so it shows the keyboard only when the
        // keyboard is hidden at the time of the call.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * header item click listener
     */
    protected class HeaderItemClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the group-chat row is handled; it opens GroupChatListActivity through the base
            // class's startActivity, passing forward_msg_id along.
            switch (v.getId()) {
                case R.id._group_chat:
                    startActivity(GroupChatListActivity.class,forward_msg_id);
                    break;
                default:
                    break;
            }
        }
    }

}
