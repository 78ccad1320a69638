/*
 * Shows a group's join requests and lets the user accept or reject each one. getIntentData reads
 * the group ids from the launching intent and registers for event-bus events, and initViews builds
 * a header row and the list, then loads the requests from the server. Tapping accept or reject
 * sends the decision, then updates that row and, on accept, posts a joined notice to the chat
 * group. The header warns when the group is expired or full and opens QunLevelActivity, whose OK
 * result triggers a reload. Removal or dissolution events for this group close the screen.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.adapter.YanzhengMsgAdapter;
import com.pribero.weiqunbao.model.YanzhengMsgDetailModel;
import com.pribero.weiqunbao.model.YanzhengMsgModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 验证消息
 */
public class YanzhengMsgActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lv_msg)
    ListView lv_msg;

    private View headView;
    private LinearLayout ll_head;
    private TextView tv_content;
    private TextView tv_state;

    private String groupId;
    private String hxgroudId;
    private ArrayList<YanzhengMsgModel> msg_data = new ArrayList<>();
    private YanzhengMsgAdapter msgAdapter;
    /**
     * List position of the last tapped row. Each request keeps its own copy, so its reply updates
     * the row it was sent for.
     */
    private int selete = -1; //选中的position
    /**
     * Stays -1 until a load flags the group, and while it is -1 a tap on the header button does
     * nothing, because onClick handles only 1 and 2.
     */
    private int state = -1; // 1 - 表示满，可升级；2 - 表示到期，可续费

    public YanzhengMsgActivity() {
        super(R.layout.act_yan_zheng_msg);
    }

    @Override
    public void getIntentData() {
        // Sets OK as the result up front, so the caller receives RESULT_OK however this screen is
        // later closed.
        setResult(RESULT_OK);
        // Registration happens here, before any view exists, and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        if(getIntent() != null && getIntent().getExtras() != null) {
            // Expects the extras to hold a String-to-String HashMap under "data"; without extras,
            // groupId and hxgroudId stay null.
            HashMap<String , String > map = (HashMap<String, String>) getIntent().getExtras().getSerializable("data");
            groupId = map.get("groupId");
            hxgroudId = map.get("hxgroudId");
        }
    }

    @Override
    public void initViews() {
        initTitle("验证消息");
        // The header is inflated with no parent because the ListView attaches it through
        // addHeaderView below.
        headView = LayoutInflater.from(this).inflate(R.layout.head_yan_zheng_msg , null);
        ll_head = (LinearLayout) headView.findViewById(R.id.ll_head);
        tv_content = (TextView) headView.findViewById(R.id.tv_content);
        tv_state = (TextView) headView.findViewById(R.id.tv_state);
        tv_state.setOnClickListener(this);

        msgAdapter = new YanzhengMsgAdapter(this,msg_data);
        msgAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View view, int position) {
                // Stored before the request is sent so doOperateGroupApply can take its own copy
                // of it.
                selete = position;
                switch (view.getId()) {
                    case R.id.tv_receive:
                        //同意
                        doOperateGroupApply(msg_data.get(position).getId() , true);
                        break;
                    case R.id.tv_refuse:
                        //拒绝
                        doOperateGroupApply(msg_data.get(position).getId() , false);
                        break;
                }
            }
        });
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        lv_msg.addHeaderView(headView);
        lv_msg.setAdapter(msgAdapter);
        msgAdapter.setmListView(lv_msg);
        // Runs only after the adapter is attached, so the reply's notifyDataSetChanged reaches the
        // list.
        getGroupApplyList();
    }

    private void getGroupApplyList() {
        Call<ResultResponse<YanzhengMsgDetailModel>> yz_detail = ApiImpl.getQunMessageApi("getGroupApplyList.action").getGroupApplyList(groupId);
        yz_detail.enqueue(new ResultCallback<ResultResponse<YanzhengMsgDetailModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<YanzhengMsgDetailModel>> response) {
                // Expiry is checked first, so a group that is both expired and full shows only the
                // renewal prompt and sets state to 2.
                if ("1".equals(response.body().getResult().getIsexpired())) {
                    ll_head.setVisibility(View.VISIBLE);
                    tv_content.setText("群聊已到期，无法接收消息，请续费！");
                    tv_state.setText("续费");
                    state = 2;
                } else if ("1".equals(response.body().getResult().getIsfullmember())) {
                    ll_head.setVisibility(View.VISIBLE);
                    tv_content.setText("群成员已满，请升级！");
                    tv_state.setText("升级");
                    state = 1;
                }else {
                    ll_head.setVisibility(View.GONE);
                }
                // Clears and refills the same list object handed to the adapter, instead of
                // assigning a new list, and then notifies the adapter.
                msg_data.clear();
                msg_data.addAll(response.body().getResult().getApplylist());
                msgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    private void doOperateGroupApply(String applyId ,final boolean isAdd) {
        // Server action codes are "1" for accept and "2" for reject. On success the row's status
        // gets the same code. The row is the one tapped for this request, even if another row is
        // tapped before the reply.
        final int position = selete;
        Call<ResultResponse> operateGroupApply = ApiImpl.getQunMessageApi("doOperateGroupApply.action").doOperateGroupApply(groupId , applyId , isAdd ? "1" : "2");
        operateGroupApply.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                YanzhengMsgModel model = msg_data.get(position);
                // Records the current user's nickname on the row as the one who handled the
                // request.
                model.setAdminnickname(getUserData().getNickname());
                if (isAdd) {
                    model.setStatus("1");
                    String msg = model.getNickname() + "加入了群聊";
                    // The joined notice goes to hxgroudId as a group-chat text message, and the
                    // same text is also put in the "inviteGroupMsg" attribute.
                    EMMessage message = EMMessage.createTxtSendMessage(msg , hxgroudId);
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    message.setAttribute("inviteGroupMsg" , msg);
                    EMClient.getInstance().chatManager().sendMessage(message);
                }else {
                    model.setStatus("2");
                }
                msg_data.set(position, model);
                msgAdapter.updateItemData(model);
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_state:
                // Both cases open QunLevelActivity: 1 in upgrade mode, 2 in renewal mode.
                switch (state) {
                    case 1:
                        HashMap<String , Object > map1 = new HashMap<>();
                        map1.put("groupId",groupId);
                        map1.put("isExpired",false);
                        // The request code equals the state value, so onActivityResult can tell
                        // the two launches apart even though it handles both the same way.
                        startActivityForResult(QunLevelActivity.class,map1,1);
                        break;
                    case 2:
                        HashMap<String , Object > map2 = new HashMap<>();
                        map2.put("groupId",groupId);
                        map2.put("isExpired",true);
                        startActivityForResult(QunLevelActivity.class,map2,2);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when QunLevelActivity returns OK; the reload reruns the header checks, so a
        // renewed or upgraded group can hide the warning.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    getGroupApplyList();
                    break;
            }
        }
    }

    /**
     * Closes this screen when the removal concerns this group. The toast shows only when the event
     * names this class, so other open screens close silently. An unset group id matches nothing.
     */
    public void onEvent(RemoveMenberEvent event) {
        if (!TextUtils.isEmpty(hxgroudId) && hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(YanzhengMsgActivity.class.getName())) {
                JUtils.Toast("您已不是该群的成员");
            }
            finish();
        }
    }

    /**
     * Closes this screen when the group owner dissolved this group, with the same rules as the
     * removal handler: the toast shows only when the event names this class, and an unset group id
     * matches nothing.
     */
    public void onEvent(OwnerExitQroupEvent event) {
        if (!TextUtils.isEmpty(hxgroudId) && hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(YanzhengMsgActivity.class.getName())) {
                JUtils.Toast("群主解散了该群");
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
