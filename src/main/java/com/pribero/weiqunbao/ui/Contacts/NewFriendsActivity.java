/*
 * Lists pending friend requests and lets the user accept or refuse each one. initViews sets up the
 * list and loads it once; the adapter reports each tap with the tapped child view, and that view's
 * id picks the operation passed to doOperateApply. After the server call succeeds, the list
 * reloads, and on acceptance a chat text message with both users' names and avatars goes to the
 * new friend through the EMClient chat manager. A single logining flag guards both the load and
 * the operation, so only one of these requests runs at a time.
 */
package com.pribero.weiqunbao.ui.Contacts;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.FriendsModel;
import com.hyphenate.easeui.model.UserModel;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.adapter.NewFriendsAdapter;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.retrofitapi.AccountApi;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class NewFriendsActivity extends BaseActivity {

    @Bind(R.id.rv_attendance)
    RecyclerView rv_new_friends;

    private LinearLayoutManager  linearLayoutManager;
    private ArrayList<FriendsModel> mFriendsList;
    private NewFriendsAdapter mAdapter;
    /**
     * Shared by getFriendApplyList and doOperateApply, so a tap made while the list is loading is
     * dropped.
     */
    private boolean logining = false;

    public NewFriendsActivity() {
        super(R.layout.act_new_friends);
    }

    @Override
    public void initViews() {
        initTitle("好友请求");
        linearLayoutManager = new LinearLayoutManager(this);
        rv_new_friends.setLayoutManager(linearLayoutManager);
        mFriendsList = new ArrayList<>();
        mAdapter = new NewFriendsAdapter(this, mFriendsList);
        rv_new_friends.setAdapter(mAdapter);
        mAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View view, int position) {
                // The size check skips a tap whose position is stale because the list was cleared
                // and refilled.
                if (position < mFriendsList.size()) {
                    switch (view.getId()) {
                        // Refuse sends operation type "2" and accept sends "1"; taps on any other
                        // child view do nothing.
                        case R.id.tv_left_refuse:
                            doOperateApply(mFriendsList.get(position), "2");

                            break;
                        case R.id.tv_left_accept:
                            doOperateApply(mFriendsList.get(position), "1");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        getFriendApplyList();
    }

    public void getFriendApplyList() {
        if (!logining) {
            logining = true;
            Call<ResultListResponse<FriendsModel>> responseCall = ApiImpl.getContactsApi("getFriendApplyList.action").getFriendApplyList("1");
            responseCall.enqueue(new ResultCallback<ResultListResponse<FriendsModel>>() {
                @Override
                public void onSuc(Response<ResultListResponse<FriendsModel>> response) {
                    ResultListResponse<FriendsModel> result = response.body();
                    // Clearing first means requests missing from the new result drop off the
                    // screen; a null result list leaves it empty.
                    mFriendsList.clear();
                    if (result.getResult() != null) {
                        mFriendsList.addAll(result.getResult());
                    }
                    mAdapter.notifyDataSetChanged();
                    logining = false;
                }

                @Override
                public void onFail(String message) {
                    // On failure the old list stays and no message is shown.
                    logining = false;
                }
            });
        }
    }

    /**
     * Sends the chosen operation for the requester's userid. mObj is the row's model, used again
     * after success to address and label the chat message.
     */
    public void doOperateApply(final FriendsModel mObj, final String operatetype) {
        if (!logining) {
            logining = true;
            AccountApi account = ApiImpl.getContactsApi("doOperateApply.action");
            Call<ResultResponse<String>> responseCall = account.doOperateApply(mObj.getUserid(),operatetype);
            responseCall.enqueue(new ResultCallback<ResultResponse<String>>() {
                @Override
                public void onSuc(Response<ResultResponse<String>> response) {
                    // The flag is released before getFriendApplyList runs below; otherwise that
                    // reload would still see logining as true and be skipped.
                    logining = false;
                    ResultResponse<String> result=response.body();
                    JUtils.Toast(result.getMsg());
                    // Reloading shows the handled request with its new status (已同意 / 已拒绝).
                    getFriendApplyList();
                    // 同意添加好友之后
                    if("1".equals(operatetype)){
                        // 发送
                        EMMessage message = EMMessage.createTxtSendMessage("您和%@成为好友", mObj.getUserid());

                        // The message is a one-to-one chat. The sender's avatar and nickname are
                        // attached only when getUserData() returns a profile and the values are
                        // non-empty.
                        if (message != null) {
                            message.setChatType(EMMessage.ChatType.Chat);
                            UserModel localUser = getUserData();
                            if (localUser != null) {
                                String userPic = localUser.getHeadimg();

                                if (!TextUtils.isEmpty(userPic)) {
                                    message.setAttribute("ease_headimg", userPic);
                                }

                                String nickName = localUser.getNickname();
                                if (!TextUtils.isEmpty(nickName)) {
                                    message.setAttribute("easenickname", nickName);
                                }
                            }

                            // The ease_reveive_ keys carry the new friend's nickname and avatar,
                            // each set only when non-empty.
                            if (mObj != null) {
                                String friendName = mObj.getNickname();
                                if (!TextUtils.isEmpty(friendName)) {
                                    message.setAttribute("ease_reveive_nickname", friendName);
                                }

                                String friendPic = mObj.getHeadimg();
                                if (!TextUtils.isEmpty(friendPic)) {
                                    message.setAttribute("ease_reveive_headimg", friendPic);
                                }
                            }
                            // FriendVerifyAgree is set to "1" on every acceptance message;
                            // sendUserId is added only when a local profile exists.
                            message.setAttribute("FriendVerifyAgree", "1");
                            if (localUser != null) {
                                message.setAttribute("sendUserId", localUser.getId());
                            }
                            // This runs only in onSuc and only for type "1", so a refusal or a
                            // failed request never sends the message.
                            EMClient.getInstance().chatManager().sendMessage(message);
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    // A failed operation only releases the flag; the list is not reloaded and no
                    // chat message is sent.
                    logining = false;
                }
            });
        }
    }
}
