/*
 * Shows one on/off switch for a group setting chosen by the intent's type: 1 for invitation
 * confirmation and 2 for muting the whole group. getIntentData reads the ids, the type and the
 * current state, and initViews labels the screen for that type and shows the switch state. Tapping
 * the switch asks the server to flip the setting; on success it flips the local state and posts a
 * YaoqingSetEvent, and for muting it also sends a command message to the chat group. The other row
 * opens AddFriendActivity in mode 3 or 4. Removal or dissolution events for this group close the
 * screen.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.FriendsModel;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;
import com.pribero.weiqunbao.widgets.eventbus.YaoqingSetEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 邀请设置
 */
public class YaoqingSetActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_jinyan)
    LinearLayout ll_jinyan;
    @Bind(R.id.ll_shou_quan)
    LinearLayout ll_shou_quan;
    @Bind(R.id.iv_switch)
    ImageView iv_switch;
    @Bind(R.id.tv_xxyz)
    TextView tv_xxyz;
    @Bind(R.id.tv_shou_qun)
    TextView tv_shou_qun;

    /**
     * Mirrors the server's setting and changes only after the server confirms a toggle.
     */
    private boolean isOpen = false;
    /**
     * Stays 1 when the intent has no extras, so the screen then behaves as invitation settings.
     */
    private int type = 1;

    private String groupId = "";
    private String hxgroudId = "";

    /**
     * Only read for type 2, where the default of 2 hides ll_jinyan.
     */
    private int identity = 2;

    private ArrayList<FriendsModel> contact_data = new ArrayList<>();

    public YaoqingSetActivity() {
        super(R.layout.act_yaoqing_set);
    }

    @Override
    public void getIntentData() {
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            HashMap<String , Object > map = (HashMap<String, Object>) getIntent().getExtras().getSerializable("data");
            // The map must hold "type" as an Integer, because the cast unboxes the value.
            type = (int) map.get("type");
            groupId = (String) map.get("groupId");
            hxgroudId = (String) map.get("hxgroudId");
            String state = null;
            if (type == 1) {
                // 邀请
                state = (String) map.get("needconfirm");
            }else if (type == 2) {
                // 禁言
                state = (String) map.get("mute");
                identity = (int) map.get("identity");
            }
            // Only the exact string "1" counts as on; null, "0" or anything else leaves the switch
            // off.
            if (state != null && state.equals("1")) {
                isOpen = true;
            }else {
                isOpen = false;
            }
        }
    }

    @Override
    public void initViews() {
        switch (type) {
            case 1: //邀请设置
                initTitle("邀请设置");
                tv_shou_qun.setText("授权邀请资格");
                tv_xxyz.setText("消息验证");
                break;
            case 2: //禁言设置
                initTitle("消息设置");
                tv_shou_qun.setText("禁言成员");
                tv_xxyz.setText("全体禁言");
                // An identity of 2 hides the ll_jinyan row, and any other value shows it.
                if (identity == 2) {
                    ll_jinyan.setVisibility(View.GONE);
                }else {
                    ll_jinyan.setVisibility(View.VISIBLE);
                }
                break;
        }
        initEvent();
        // The switch's selected state is how the on/off image is shown.
        iv_switch.setSelected(isOpen);
    }

    private void initEvent() {
        ll_shou_quan.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                // A type other than 1 or 2 makes a tap on the switch do nothing.
                switch (type) {
                    case 1: // 邀请设置
                        doOperateGroupMessage();
                        break;
                    case 2: // 禁言设置
                        setGroupJy();
                        break;
                }
                break;
            case R.id.ll_shou_quan:
                switch (type) {
                    case 1:
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", 3);
                        map.put("groupId", groupId);
                        map.put("hxgroudId", hxgroudId);
                        startActivity(AddFriendActivity.class, map);
                        break;
                    case 2:
                        HashMap<String , Object > map1 = new HashMap<>();
                        map1.put("type",4);
                        map1.put("groupId",groupId);
                        map1.put("hxgroudId",hxgroudId);
                        startActivity(AddFriendActivity.class,map1);
                        break;
                }
                break;
        }
    }

    private void setGroupJy() {
        // Sends the requested new state, the inverse of isOpen: when it is on, "0" is sent to turn
        // it off, and when it is off, "1" is sent.
        Call<ResultResponse> groupJy = ApiImpl.getQunMessageApi("doMuteGroup.action").doMuteGroup(groupId, isOpen ? "0" : "1");
        groupJy.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                // The flip happens only in the success callback, so a failed request only shows a
                // toast and leaves the switch as it was.
                if (isOpen) {
                    isOpen = false;
                    iv_switch.setSelected(false);
                } else {
                    isOpen = true;
                    iv_switch.setSelected(true);
                }
                // The event carries the new state as "1" or "0" together with the type, so a
                // listener can tell which setting changed.
                EventBus.getDefault().post(new YaoqingSetEvent(isOpen ? "1" : "0", type));
                // 通过环信发送禁言状态的透传消息
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
                String action = "prohibitGroupAllAction";
                EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                cmdMsg.addBody(cmdBody);
                cmdMsg.setTo(hxgroudId);
                // The command action names the change, and this boolean attribute carries the new
                // mute state to the group's members.
                cmdMsg.setAttribute("prohibitGroupAllState", isOpen);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    //邀请设置
    private void doOperateGroupMessage() {
        // Uses the same inverse encoding as setGroupJy, and its callback does the same flip but
        // sends no chat command.
        Call<ResultResponse> doOperateGroupMessage = ApiImpl.getQunMessageApi("doOperateGroupMessage.action").doOperateGroupMessage(groupId, isOpen ? "0" : "1");
        doOperateGroupMessage.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                if (isOpen) {
                    isOpen = false;
                    iv_switch.setSelected(false);
                } else {
                    isOpen = true;
                    iv_switch.setSelected(true);
                }
                EventBus.getDefault().post(new YaoqingSetEvent(isOpen ? "1" : "0", type));
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    public void onEvent(RemoveMenberEvent event) {
        // Closes when the event names this screen's group; the toast shows only when the event
        // names this class.
        if (hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(YaoqingSetActivity.class.getName())) {
                JUtils.Toast("您已不是该群的成员");
            }
            finish();
        }
    }

    public void onEvent(OwnerExitQroupEvent event) {
        if (!TextUtils.isEmpty(hxgroudId) && hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(YaoqingSetActivity.class.getName())) {
                JUtils.Toast("群主解散了该群");
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in getIntentData, so events stop once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
