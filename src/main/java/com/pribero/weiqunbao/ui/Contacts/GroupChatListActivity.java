/*
 * Shows the user's group chats and opens the chat for a tapped group, passing along an optional
 * message id to forward. initViews builds two lists with the same adapter type: the full list and
 * a search overlay. onResume reloads the full list from the server each time the screen returns.
 * The search box filters the loaded groups by name into the overlay, and onClick switches between
 * the plain header and the search bar. Both lists build the same ChatModel fields for
 * ChatActivity, so a tap in either opens the same chat.
 */
package com.pribero.weiqunbao.ui.Contacts;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.easeui.model.ChatModel;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.adapter.GroupChatListAdapter;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.model.GroupModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.News.ChatActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class GroupChatListActivity extends BaseActivity {

    @Bind(R.id.rv_group)
    RecyclerView rv_group;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_search_over)
    LinearLayout  ll_search_over;
    @Bind(R.id.ll_white_background)
    LinearLayout ll_white_background;
    @Bind(R.id.et_enter_search)
    EditText     et_enter_search;

    @Bind(R.id.rv_overlay)
    RecyclerView rv_overlay;


    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the last server result; the search filter reads only this, so a search finds only
     * groups loaded so far.
     */
    private ArrayList<GroupModel> mGroupList;
    GroupChatListAdapter mAdapter;

    private LinearLayoutManager overlayManager;
    /**
     * Subset of mGroupList shown under the search bar, cleared and rebuilt on each search action.
     */
    private ArrayList<GroupModel> overlayList;
    GroupChatListAdapter overlayAdapter;
    private String forward_msg_id;
    /**
     * True while a group list request is in flight, so repeated onResume calls don't start a
     * second request.
     */
    private boolean logining = false;

    public GroupChatListActivity() {
        super(R.layout.act_group_chat_list);
    }

    @Override
    public void initViews() {
        initTitle("群聊");
        // The "data" extra is carried into the chat opened from either list. It is null when the
        // screen was started without it.
        forward_msg_id=getIntent().getStringExtra("data");
        linearLayoutManager = new LinearLayoutManager(this);
        rv_group.setLayoutManager(linearLayoutManager);
        mGroupList = new ArrayList<>();
        mAdapter = new GroupChatListAdapter(this, mGroupList);
        rv_group.setAdapter(mAdapter);
        mAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View view, int position) {
                // The position is checked against the current size because each reload clears and
                // refills the list.
                if (position < mGroupList.size()) {
                    GroupModel mGroup = mGroupList.get(position);
                    if (mGroup != null) {
                        ChatModel mChat = new ChatModel();
                        mChat.setUserId(mGroup.getHxgroupid());
                        mChat.setUsername(mGroup.getName());
                        // setUserId receives the group's hxgroupid rather than a user id; chat
                        // type 2, the forward id and the server group id travel in the same model.
                        mChat.setChatType(2);
                        mChat.setForward_msg_id(forward_msg_id);
                        mChat.setGroupId(mGroup.getGroupid());
                        startActivity(ChatActivity.class, mChat);
                    }
                }
            }
        });

        overlayManager=new LinearLayoutManager(this);
        rv_overlay.setLayoutManager(overlayManager);
        overlayList = new ArrayList<>();
        overlayAdapter = new GroupChatListAdapter(this, overlayList);
        rv_overlay.setAdapter(overlayAdapter);
        overlayAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View view, int position) {
                // Opens the chat with the same ChatModel as a tap on the main list.
                if (position < overlayList.size()) {
                    GroupModel mGroup = overlayList.get(position);
                    ChatModel mChat = new ChatModel();
                    mChat.setUserId(mGroup.getHxgroupid());
                    mChat.setUsername(mGroup.getName());
                    mChat.setChatType(2);
                    mChat.setForward_msg_id(forward_msg_id);
                    mChat.setGroupId(mGroup.getGroupid());
                    startActivity(ChatActivity.class, mChat);
                }
            }
        });

        // Searches only on the keyboard's search action; any other action returns false so the
        // editor handles it as usual.
        et_enter_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ll_white_background.setVisibility(View.VISIBLE);
                    // The trimmed text is matched as a case-sensitive substring of each name, so
                    // "ab" matches "Lab team" but not "AB team". An empty or blank query becomes
                    // "", which every name contains, so all loaded groups appear.
                    String content = et_enter_search.getText().toString().trim();
                    overlayList.clear();
                    for(GroupModel mObj:mGroupList){
                        if(mObj.getName().contains(content)){
                            overlayList.add(mObj);
                        }
                    }
                    overlayAdapter.notifyDataSetChanged();
                    result = true;
                }
                return result;
            }
        });
    }




    @OnClick({R.id.ll_search_over, R.id.tv_enter_cancel,R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening the search empties the box, hides the results container from any earlier
            // search and moves focus to the input.
            case R.id.ll_search:
            {
                ll_search.setVisibility(View.GONE);
                ll_search_over.setVisibility(View.VISIBLE);
                ll_white_background.setVisibility(View.GONE);
                et_enter_search.setText("");
                et_enter_search.requestFocus();
            }
            break;
            // Cancel and a tap on the search bar area both return to the plain header; the typed
            // text is only cleared when the bar is opened again.
            case R.id.tv_enter_cancel:
            {
                ll_search.setVisibility(View.VISIBLE);
                ll_search_over.setVisibility(View.GONE);
            }
            break;
            case R.id.ll_search_over:
            {
                ll_search.setVisibility(View.VISIBLE);
                ll_search_over.setVisibility(View.GONE);
            }
            break;
            default:
                break;

        }
    }

    /**
     * Only one request runs at a time; a call made while one is pending is ignored rather than
     * queued.
     */
    public void getGroupList() {
        if (!logining) {
            logining = true;
            Call<ResultListResponse<GroupModel>> responseCall = ApiImpl.getContactsApi("getGroupList.action").getGroupList("");
            responseCall.enqueue(new ResultCallback<ResultListResponse<GroupModel>>() {
                @Override
                public void onSuc(Response<ResultListResponse<GroupModel>> response) {
                    // The list is cleared before it is refilled, so groups missing from the new
                    // result disappear; a null result leaves it empty.
                    ResultListResponse<GroupModel> result = response.body();
                    mGroupList.clear();
                    if (result.getResult() != null) {
                        mGroupList.addAll(result.getResult());
                    }
                    mAdapter.notifyDataSetChanged();
                    logining = false;
                }

                @Override
                public void onFail(String message) {
                    // A failure only releases the flag; the previous list stays on screen and the
                    // next onResume tries again.
                    logining = false;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGroupList();
    }

}
