/*
 * Shows one user or group, taken from a scanned code or passed in from a search, and lets the user
 * send a friend request or a join request. getIntentData reads type and id, plus the group model
 * when type is 3. initViews then either shows that group or parses the scanned string, rewrites
 * type and id, and fetches the user or group from the server. The fields type, id, tags, qunModel
 * and searchUserModel are shared between these steps and the asynchronous callbacks. A successful
 * add request closes the screen.
 */
package com.pribero.weiqunbao.ui.Scan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseImageView;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.AddGroupModel;
import com.pribero.weiqunbao.model.SearchQunModel;
import com.pribero.weiqunbao.model.SearchUserModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 确认扫描结果页面
 */

public class ScanResultsActivity extends BaseActivity implements View.OnClickListener {
    private String id;
    private SearchUserModel searchUserModel;
    private SearchQunModel qunModel;
    /**
     * Filled only for scanned codes. addGroup takes the requester id from tags[1] and sends an
     * empty one when tags is null, as on the search path.
     */
    private String[] tags;
    /**
     * The intent supplies 3 for a search result, while a scanned string is turned into 1 or 2 in
     * initViews. addGroup reads it to choose the announcement text.
     */
    private int type = -1;// 1加群，2加好友，3搜索结果，

    public ScanResultsActivity() {
        super(R.layout.act_scan_results);

    }

    @Bind(R.id.ll_add_person)
    LinearLayout ll_add_person;
    @Bind(R.id.iv_headimg)
    EaseImageView iv_headimg;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_add)
    TextView tv_add;
    @Bind(R.id.ll_add_group)
    LinearLayout ll_add_group;
    @Bind(R.id.iv_level)
    ImageView iv_level;
    @Bind(R.id.tv_qun_name)
    TextView tv_qun_name;
    @Bind(R.id.tv_qun_num)
    TextView tv_qun_num;
    @Bind(R.id.et_remark)
    EditText et_remark;
    @Bind(R.id.tv_add_group)
    TextView tv_add_group;


    @Override
    public void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getExtras().getSerializable("data");
            // The "searchUserModel" key holds a SearchQunModel and is read only when type is 3.
            // Scanned codes bring just the raw string under "id".
            type = (int) map.get("type");
            id = (String) map.get("id");
            if (type == 3) {
                qunModel = (SearchQunModel) map.get("searchUserModel");
            }
        }
    }

    @Override
    public void initViews() {
        if (type == 3) {
            initTitle("搜索结果");
            init(qunModel);
        } else {
            initTitle("扫码结果");
            // "g,用户ID,群ID"
            // "p,用户ID,对方ID"
            tags = id.split(",");
            if (tags.length == 3) {
                if (tags[0].equals("p")) {// 加好友
                    tv_add.setText("加为好友");
                    type = 2;
                    id = tags[2];
                    ll_add_person.setVisibility(View.VISIBLE);
                    ll_add_group.setVisibility(View.GONE);
                    searchPeople();
                    // The listener is registered at once, but tv_add only becomes visible after
                    // searchPeople succeeds, and onClick ignores it until searchUserModel is set.
                    tv_add.setOnClickListener(this);
                } else if (tags[0].equals("g")) {// 加群
                    type = 1;
                    id = tags[2];
                    ll_add_person.setVisibility(View.GONE);
                    ll_add_group.setVisibility(View.VISIBLE);
                    // tv_add_group gets its click listener inside init, so joining is only
                    // possible after the group lookup returns.
                    searchGroup();
                } else {
                    JUtils.Toast("找不到人/群");
                }
            } else {
                // A string that does not split into exactly three parts starts neither lookup.
                JUtils.Toast("找不到人/群");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                if (searchUserModel != null) {
                    addFriend(searchUserModel.getUserid());
                }
                break;
            case R.id.tv_add_group:
                // id is the group id from the intent for a search result, or tags[2] for a scanned
                // code.
                addGroup(id);
                break;
        }
    }


    /**
     * Fills the group panel from the model and wires tv_add_group. It is called directly for
     * search results and from searchGroup's callback for scans.
     */
    private void init(final SearchQunModel model) {
        ll_add_person.setVisibility(View.GONE);
        ll_add_group.setVisibility(View.VISIBLE);
        tv_add_group.setOnClickListener(this);
        tv_add_group.setVisibility(View.VISIBLE);
        {
            tv_qun_name.setText(model.getName());
            tv_qun_num.setText("(" + model.getMembernumber() + "人)");
            // Clears the remark so addGroup sends empty text unless the user types one.
            et_remark.setText("");

            int level = 0;
            // Level strings "0" to "5" pick a rank drawable. Any other string falls to -1 and then
            // to resource id 0, so no rank drawable is chosen.
            switch (model.getLevel()) {
                case "0":
                    level = 0;
                    break;
                case "1":
                    level = 1;
                    break;
                case "2":
                    level = 2;
                    break;
                case "3":
                    level = 3;
                    break;
                case "4":
                    level = 4;
                    break;
                case "5":
                    level = 5;
                    break;
                default:
                    level = -1;
                    break;
            }

            switch (level) {
                case 0:
                    level = R.drawable.ic_qun_rank_v0;
                    break;
                case 1:
                    level = R.drawable.ic_qun_rank_v1;
                    break;
                case 2:
                    level = R.drawable.ic_qun_rank_v2;
                    break;
                case 3:
                    level = R.drawable.ic_qun_rank_v3;
                    break;
                case 4:
                    level = R.drawable.ic_qun_rank_v4;
                    break;
                case 5:
                    level = R.drawable.ic_qun_rank_v5;
                    break;
                default:
                    level = 0;
                    break;
            }

            iv_level.setImageResource(level);

        }
    }

    private void addGroup(String groupid) {
        String uId = "";
        // Only scanned group codes carry the requesting user id; for a search result, uId stays
        // empty.
        if (tags != null && tags.length == 3) {
            uId = tags[1];
        }
        Call<ResultResponse<AddGroupModel>> addGroup = ApiImpl.getQunMessageApi("doAddGroup.action").doAddGroup(groupid,
                uId, et_remark.getText().toString().trim());
        addGroup.enqueue(new ResultCallback<ResultResponse<AddGroupModel>>() {

            @Override
            public void onSuc(Response<ResultResponse<AddGroupModel>> response) {
                AddGroupModel addGroupModel = response.body().getResult();
                // When needconfirm is "1", only a toast is shown. Otherwise the join is announced
                // as a group text message sent to the chat group with the returned hxgroupid.
                if (qunModel.getNeedconfirm().equals("1")) {//需管理员审核
                    JUtils.Toast("加群申请已提交");
                } else {
                    String text;
                    // A join from a search result and a join from a scanned code produce different
                    // announcement text.
                    if (type == 3) {
                        text = getUserData().getNickname() + "加入了群聊";
                    } else {
                        text = getUserData().getNickname() + "通过扫描二维码加入了群聊";
                    }
                    // 环信
                    EMMessage message = EMMessage.createTxtSendMessage(text, addGroupModel.getHxgroupid());
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    // The same text is also attached as the "inviteGroupMsg" attribute alongside
                    // the message body.
                    message.setAttribute("inviteGroupMsg", text);
                    EMClient.getInstance().chatManager().sendMessage(message);
                }
                // Closes the screen after either branch, while a failure keeps it open and shows
                // the server's message.
                finish();
            }


            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });

    }

    private void searchGroup() {
        Call<ResultResponse<SearchQunModel>> searchGroup = ApiImpl.getQunMessageApi("queryGroup.action").queryGroup(id);
        searchGroup.enqueue(new ResultCallback<ResultResponse<SearchQunModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<SearchQunModel>> response) {
                SearchQunModel model = response.body().getResult();
                // Stored so addGroup's callback can read needconfirm from it.
                qunModel = model;
                init(model);
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast("找不到人/群");
            }
        });
    }

    private void searchPeople() {
        Call<ResultListResponse<SearchUserModel>> search = ApiImpl.getContactsApi("doSearchUser.action").getSearchUser(id);

        search.enqueue(new ResultCallback<ResultListResponse<SearchUserModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<SearchUserModel>> response) {
                // Copies the returned list and shows only the first user. An empty list shows a
                // toast and leaves tv_add as it was.
                ArrayList<SearchUserModel> listdata = new ArrayList<>();
                listdata.addAll(response.body().getResult());

                if (listdata.size() != 0) {
                    searchUserModel = listdata.get(0);
                    tv_name.setText(searchUserModel.getNickname());
                    tv_number.setText("我的ID：" + searchUserModel.getUsername());
                    // The head image URL is the server base from the "pribero.server" system
                    // property, or its built-in default, plus "manager/" and the user's headimg
                    // path. Glide caches it on disk and shows the default head while loading.
                    Glide.with(ScanResultsActivity.this).load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "manager/" + searchUserModel.getHeadimg())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_default_head)
                            .into(iv_headimg);
                    tv_add.setVisibility(View.VISIBLE);
                } else {
                    JUtils.Toast("未获取到该用户信息");
                }
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast("找不到人/群");
            }
        });

    }

    private void addFriend(String userId) {
        Call<ResultResponse> addFriend = ApiImpl.getContactsApi("doAddFriend.action").doAddFriend(userId);
        addFriend.enqueue(new ResultCallback<ResultResponse>() {

            @Override
            public void onSuc(Response<ResultResponse> response) {
                // Success only means the request was submitted, so the screen closes; a failure
                // keeps it open and shows the server message.
                JUtils.Toast("好友申请已提交");
                finish();
            }


            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }
}
