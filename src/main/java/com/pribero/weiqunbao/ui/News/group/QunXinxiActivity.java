/*
 * Shows one chat group's details and lets the user change them, starting from the group id passed
 * in the intent. getGroupInfo loads the detail and fills the text rows, works out the remaining
 * days, chooses the visible section through changeType from the user's role code, and builds a
 * shortened member grid with placeholder cells. Taps open other screens with map extras;
 * onActivityResult either patches the shown values or reloads. EventBus events update settings,
 * change the role or close the screen. groupId, tempDetail, mute and needconfirm are only set once
 * the first reply arrives, and later handlers read them.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.FriendsModel;
import com.hyphenate.exceptions.HyphenateException;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.adapter.QunXinxiAdapter;
import com.pribero.weiqunbao.model.QunMenberModel;
import com.pribero.weiqunbao.model.QunXinxiDetailModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.Mine.QRcodeActivity;
import com.pribero.weiqunbao.ui.Mine.ReplacePictureActivity;
import com.pribero.weiqunbao.utils.DialogUtil;
import com.pribero.weiqunbao.widgets.AutofitTextView;
import com.pribero.weiqunbao.widgets.eventbus.GroupAdminSetEvent;
import com.pribero.weiqunbao.widgets.eventbus.InviteSetEvent;
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;
import com.pribero.weiqunbao.widgets.eventbus.YaoqingSetEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的群消息详情
 *
 */
public class QunXinxiActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_left)
    LinearLayout ll_left;
    @Bind(R.id.tv_title)
    AutofitTextView tv_title;

    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.rl_right)
    RelativeLayout rl_right;

    @Bind(R.id.tv_qun_name)
    TextView tv_qun_name;

    /**
     * Grid of member cells. Its adapter reads xinxi_data, so the grid shows whatever that list
     * holds after notifyDataSetChanged.
     */
    @Bind(R.id.gv_menber)
    MyGridView gv_menber;

    //群公告
    @Bind(R.id.tv_gongg)
    TextView tv_gongg;
    @Bind(R.id.ll_qun_gongg)
    LinearLayout ll_qun_gongg;

    //群聊名称
    @Bind(R.id.tv_qunliao_name)
    TextView tv_qunliao_name;
    @Bind(R.id.ll_qunliao_name)
    LinearLayout ll_qunliao_name;

    @Bind(R.id.ll_qun_code)
    LinearLayout ll_qun_code;

    //群昵称
    @Bind(R.id.tv_qun_nickname)
    TextView tv_qun_nickname;
    @Bind(R.id.ll_qun_nickname)
    LinearLayout ll_qun_nickname;

    //群主or成员(群聊人)
    @Bind(R.id.ll_type_1)
    LinearLayout ll_type_1;
    //邀请确认设置
    @Bind(R.id.ll_qun_yq_set)
    LinearLayout ll_qun_yq_set;
    //群消息
    @Bind(R.id.ll_qun_msg_set)
    LinearLayout ll_qun_msg_set;
    //群管理员设置
    @Bind(R.id.ll_qun_admin_set)
    LinearLayout ll_qun_admin_set;
    //群等级
    @Bind(R.id.tv_qun_rank)
    TextView tv_qun_rank;
    @Bind(R.id.ll_qun_rank_set)
    LinearLayout ll_qun_rank_set;

    //群管理员(群聊人)
    @Bind(R.id.ll_type_2)
    LinearLayout ll_type_2;
    //群消息
    @Bind(R.id.ll_type_2_msg_set)
    LinearLayout ll_type_2_msg_set;

    /**
     * Divider that changeType shows for roles 1 and 2 and hides for roles 3 and 4, together with
     * the announcement row.
     */
    @Bind(R.id.v_line)
    View v_line;

    //普通成员(群聊人)
    @Bind(R.id.ll_type_3)
    LinearLayout ll_type_3;
    //群公告信息
    @Bind(R.id.tv_type_3_gongg_xx)
    TextView tv_type_3_gongg_xx;

    @Bind(R.id.tv_exit)
    TextView tv_exit;

    /**
     * Selected means this group is in the SDK's no-push list. onClick flips the state only after
     * the server call succeeds.
     */
    @Bind(R.id.iv_switch)
    ImageView iv_switch;

    private QunXinxiAdapter xinxiAdapter;
    /**
     * Cells shown in the grid. Real members are mixed with placeholder entries whose userid is
     * "-1" (add), "-2" (delete), "-3" (collapse) or "-4" (show all), and the click listener tells
     * them apart by that id.
     */
    private ArrayList<FriendsModel> xinxi_data = new ArrayList<>();
    /**
     * Copy of the shortened list built by getGroupInfo. getGroupMemberList leaves it untouched, so
     * tapping "-3" can restore the short view without a network call.
     */
    private ArrayList<FriendsModel> temp_data = new ArrayList<>();

    /**
     * Role code: 1 owner, 2 admin, 3 member shown the add cell, 4 member without it. It starts at
     * 1 until a reply sets it through changeType, and the event handlers also change it before a
     * reload.
     */
    private int type = 1;
    //群id
    private String groupId = "";

    //群hxid
    private String hxgroudId = "";

    //未读消息数
    private int unreadcount = 0;

    /**
     * Progress dialog shown when "-4" is tapped. Both callbacks of getGroupMemberList dismiss it.
     */
    private Dialog dia_all;

    /**
     * True when the member grid was cut to six cells with a trailing "-4" cell. It is reset on
     * every load.
     */
    private boolean isHasAll = false;
    /**
     * Last loaded detail. It stays null until getGroupInfo first succeeds, and the announcement,
     * name and QR code rows ignore taps until then.
     */
    private QunXinxiDetailModel tempDetail;

    //群是否过期
    private boolean isExpired = false;

    //是否需要确认
    private String needconfirm;
    //群消息用户是否需要禁言
    private String mute;

    /**
     * Hands the layout id to BaseActivity, which inflates it.
     */
    public QunXinxiActivity() {
        super(R.layout.act_quan_xinx);
    }

    /**
     * Registers for EventBus here; onDestroy unregisters, so each onEvent handler works for the
     * whole life of the screen. hxgroudId stays "" when the intent carries no extras.
     */
    @Override
    public void getIntentData() {
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            hxgroudId = (String) getIntent().getExtras().getSerializable("data");
        }
    }

    /**
     * The adapter and its listener are set up before getGroupInfo starts, because the reply fills
     * xinxi_data and calls notifyDataSetChanged on this adapter.
     */
    @Override
    public void initViews() {

        Log.i("sss", hxgroudId);

        dia_all = DialogUtil.getProgressDialog(this, "正在连接...");

        xinxiAdapter = new QunXinxiAdapter(this, xinxi_data);
        xinxiAdapter.setmGridview(gv_menber);
        // The listener picks the action from the tapped cell's userid, checking the placeholder
        // ids first and treating anything else as a real member.
        xinxiAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                // Add and delete both open AddFriendActivity with type 1 or 2. Their request
                // codes, 5 and 6, make onActivityResult reload the group.
                if (xinxi_data.get(position).getUserid().equals("-1")) {//添加
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 1);
                    map.put("groupId", groupId);
                    map.put("hxgroudId", hxgroudId);
                    startActivityForResult(AddFriendActivity.class, map, 5);
                } else if (xinxi_data.get(position).getUserid().equals("-2")) {//删除
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 2);
                    map.put("groupId", groupId);
                    map.put("hxgroudId", hxgroudId);
                    startActivityForResult(AddFriendActivity.class, map, 6);
                } else if (xinxi_data.get(position).getUserid().equals("-4")) {//全部
                    dia_all.show();
                    getGroupMemberList();
                } else if (xinxi_data.get(position).getUserid().equals("-3")) {//收起
                    xinxi_data.clear();
                    xinxi_data.addAll(temp_data);
                    xinxiAdapter.notifyDataSetChanged();
                } else {//列表名片
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "2");
                    map.put("name", xinxi_data.get(position).getNickname());
                    map.put("imgUrl", xinxi_data.get(position).getHeadimg());
                    map.put("hxgroudId", hxgroudId);
                    startActivity(ReplacePictureActivity.class, map);

                }
            }
        });
        gv_menber.setAdapter(xinxiAdapter);

        initEvent();
        getGroupInfo();

        // Reads the locally known no-push group list and marks the switch selected when this
        // group's id is in it. Any exception is swallowed, which leaves the switch unselected.
        new Thread(new Runnable() {
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            List<String> noPushGroups = EMClient.getInstance().pushManager().getNoPushGroups();
                            if (noPushGroups != null && noPushGroups.contains(hxgroudId)) {
                                iv_switch.setSelected(true);
                            } else {
                                iv_switch.setSelected(false);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Wires each clickable row to onClick. Taps on grid cells go through the adapter listener
     * instead.
     */
    private void initEvent() {
        ll_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_qun_gongg.setOnClickListener(this);
        ll_qunliao_name.setOnClickListener(this);
        ll_qun_code.setOnClickListener(this);
        ll_qun_nickname.setOnClickListener(this);
        ll_qun_yq_set.setOnClickListener(this);
        ll_qun_msg_set.setOnClickListener(this);
        ll_qun_admin_set.setOnClickListener(this);
        ll_qun_rank_set.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        ll_type_2_msg_set.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
    }

    /**
     * Dispatches on the view id. Screens started for a result use request codes 1 to 8, which
     * onActivityResult maps back to a field update or a reload.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left: {
                finish();
            }
            break;
            // Opens the pending-requests screen. Request code 4 makes onActivityResult hide
            // iv_right and reload.
            case R.id.tv_right: {//成员待审核
                HashMap<String, String> m_yz = new HashMap<>();
                m_yz.put("groupId", groupId);
                m_yz.put("hxgroudId", hxgroudId);
                startActivityForResult(YanzhengMsgActivity.class, m_yz, 4);
            }
            break;
            // Passes the current announcement text so the editor starts from it. Its result, code
            // 3, is written back into tv_gongg and tempDetail.
            case R.id.ll_qun_gongg: {
                if (tempDetail != null) {
                    HashMap<String, Object> gonggMap = new HashMap<>();
                    gonggMap.put("groupId", groupId);
                    gonggMap.put("hxgroudId", hxgroudId);
                    gonggMap.put("content", tempDetail.getContent());
                    startActivityForResult(ChangeQunggActivity.class, gonggMap, 3);
                }
            }
            break;
            case R.id.ll_qunliao_name: {//群聊名称
                if (tempDetail != null) {
                    HashMap<String, Object> qunliaoMap = new HashMap<>();
                    qunliaoMap.put("type", 2);
                    qunliaoMap.put("name", tv_qunliao_name.getText().toString());
                    qunliaoMap.put("groupId", groupId);
                    qunliaoMap.put("hxgroudId", hxgroudId);
                    qunliaoMap.put("isCanEdit", false);
                    // Only mytype "1" (owner) or "2" (admin) may edit the group chat name. Other
                    // roles open the same screen read-only.
                    if (tempDetail.getMytype().equals("1") || tempDetail.getMytype().equals("2")) {//群主或者管理员
                        qunliaoMap.put("isCanEdit", true);
                    }
                    startActivityForResult(ChangeNicknameActivity.class, qunliaoMap, 2);
                }
            }
            break;
            case R.id.ll_qun_code: {//群二维码
                if (tempDetail != null) {
                    HashMap<String, Object> m_code = new HashMap<>();
                    m_code.put("type", 2);//群
                    m_code.put("groupId", tempDetail.getGroupno());
                    m_code.put("headUrl", tempDetail.getLevel());
                    m_code.put("hxgroudId", hxgroudId);
                    m_code.put("qunName", tempDetail.getName());
                    m_code.put("qunNum", tempDetail.getMembernumber());
                    startActivityForResult(QRcodeActivity.class, m_code, 8);
                }
            }
            break;
            // The user's own nickname in the group is always editable and does not need
            // tempDetail, since it reads the text already shown.
            case R.id.ll_qun_nickname: {
                HashMap<String, Object> nicknameMap = new HashMap<>();
                nicknameMap.put("type", 1);
                nicknameMap.put("name", tv_qun_nickname.getText().toString());
                nicknameMap.put("groupId", groupId);
                nicknameMap.put("hxgroudId", hxgroudId);
                nicknameMap.put("isCanEdit", true);
                startActivityForResult(ChangeNicknameActivity.class, nicknameMap, 1);
            }
            break;
            // The group id is wrapped in a one-item list because the push manager takes a list.
            // The dialog cannot be closed by touching outside it, so it stays up until the
            // callback closes it.
            case R.id.iv_switch: {
                final List<String> list = new ArrayList<>();
                list.add(hxgroudId);
                final ProgressDialog pd = new ProgressDialog(this);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The flag passed is the opposite of the current selected state, so a
                            // selected switch sends false and an unselected one sends true.
                            if (iv_switch.isSelected()) {//发送无打扰消息到服务器
                                EMClient.getInstance().pushManager().updatePushServiceForGroup(list, false);
                            } else {
                                EMClient.getInstance().pushManager().updatePushServiceForGroup(list, true);
                            }
                            // Reached only when the SDK call did not throw, so the switch changes
                            // its look only after the server accepted the change.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (iv_switch.isSelected()) {
                                        iv_switch.setSelected(false);
                                    } else {
                                        iv_switch.setSelected(true);
                                    }
                                    // Skips dismiss when the activity is finishing or the dialog
                                    // is already closed.
                                    if (!QunXinxiActivity.this.isFinishing() && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            });
                        } catch (HyphenateException e) {
                            // The switch keeps its state; the dialog closes and the user is told.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!QunXinxiActivity.this.isFinishing() && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    JUtils.Toast("设置失败");
                                }
                            });
                        }
                    }
                }).start();
            }
            break;
            // Started without a result. A changed setting comes back as a YaoqingSetEvent, which
            // updates needconfirm.
            case R.id.ll_qun_yq_set: {//邀请确认设置
                HashMap<String, Object> m_yq_set = new HashMap<>();
                m_yq_set.put("type", 1);
                m_yq_set.put("groupId", groupId);
                m_yq_set.put("hxgroudId", hxgroudId);
                m_yq_set.put("needconfirm", needconfirm);
                startActivity(YaoqingSetActivity.class, m_yq_set);
            }
            break;
            // The owner row and the admin row open the same screen with type 2. The caller's role
            // is passed as identity, and a change comes back as a YaoqingSetEvent that updates
            // mute.
            case R.id.ll_qun_msg_set://群消息
            case R.id.ll_type_2_msg_set: {//群消息
                HashMap<String, Object> m_msg_set = new HashMap<>();
                m_msg_set.put("type", 2);
                m_msg_set.put("groupId", groupId);
                m_msg_set.put("mute", mute);
                m_msg_set.put("identity", type);
                m_msg_set.put("hxgroudId", hxgroudId);
                startActivity(YaoqingSetActivity.class, m_msg_set);
            }
            break;
            case R.id.ll_qun_admin_set: {//群管理员设置
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 5);
                map.put("groupId", groupId);
                map.put("hxgroudId", hxgroudId);
                startActivity(AddFriendActivity.class, map);
            }
            break;
            // Passes the expired flag worked out in getGroupInfo. Request code 7 makes
            // onActivityResult reload.
            case R.id.ll_qun_rank_set: {//群等级
                HashMap<String, Object> map = new HashMap<>();
                map.put("groupId", groupId);
                map.put("isExpired", isExpired);
                startActivityForResult(QunLevelActivity.class, map, 7);
            }
            break;
            case R.id.tv_exit: {//删除群/退出群
                doExitGroup();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Hides all three role sections and both right-hand header views first, so nothing from an
     * earlier role stays visible. It then shows only those the new role needs. For example, type 2
     * with unreadcount 3 shows ll_type_2, tv_right and iv_right. Types 3 and 4 share one layout
     * and differ only in the grid. Any other value leaves all three sections hidden.
     */
    private void changeType(int type) {
        this.type = type;
        xinxiAdapter.setType(this.type);
        ll_type_1.setVisibility(View.GONE);
        ll_type_2.setVisibility(View.GONE);
        ll_type_3.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);
        switch (this.type) {
            case 1:
                ll_qun_gongg.setVisibility(View.VISIBLE);
                v_line.setVisibility(View.VISIBLE);
                ll_type_1.setVisibility(View.VISIBLE);
                tv_exit.setText("退出并删除");
                tv_right.setVisibility(View.VISIBLE);
                if (unreadcount != 0) {
                    iv_right.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                ll_qun_gongg.setVisibility(View.VISIBLE);
                v_line.setVisibility(View.VISIBLE);
                ll_type_2.setVisibility(View.VISIBLE);
                tv_exit.setText("退出群聊");
                tv_right.setVisibility(View.VISIBLE);
                if (unreadcount != 0) {
                    iv_right.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
            case 4:
                ll_qun_gongg.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                ll_type_3.setVisibility(View.VISIBLE);
                tv_exit.setText("退出群聊");
                break;
            default:
                break;

        }
    }

    /**
     * Only RESULT_OK results are handled. Codes 1 to 3 patch the shown values in place, while 4 to
     * 8 reload the whole group.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {//改变名片
                    String nickname = (String) data.getExtras().getSerializable("data");
                    tv_qun_nickname.setText(nickname);
                    // tempDetail is null while no group info has loaded.
                    if (tempDetail != null) {
                        tempDetail.setNickname(nickname);
                    }
                    // Finds the current user's cell by user id and renames it, stopping at the
                    // first match. When the user is not in the shown list, only the text row
                    // changes.
                    for (int i = 0; i < xinxi_data.size(); i++) {
                        if (getUserData().getId().equals(xinxi_data.get(i).getUserid())) {
                            FriendsModel model = xinxi_data.get(i);
                            model.setNickname(nickname);
                            xinxi_data.set(i, model);
                            xinxiAdapter.updateItemData(model);
                            break;
                        }
                    }
                }
                break;
                // Updates the title as well as the row, since both show the group name.
                case 2: {//改变群聊名称
                    String name = (String) data.getExtras().getSerializable("data");
                    tv_qunliao_name.setText(name);
                    tv_title.setText(name);
                    tempDetail.setName(name);
                }
                break;
                case 3: {//改变群公告
                    tv_gongg.setText((String) data.getExtras().getSerializable("data"));
                    tempDetail.setContent((String) data.getExtras().getSerializable("data"));
                }
                break;
                case 4: {//通过申请

                    // Hides the unread marker at once; the reload sets the new count.
                    iv_right.setVisibility(View.GONE);
                    getGroupInfo();
                }
                break;
                case 5:
                case 6:
                case 7:
                case 8: {
                    getGroupInfo();
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the group by hxgroudId. On success it replaces groupId, mute, needconfirm and
     * tempDetail, which the other requests and screens then use. On failure only a toast is shown
     * and the earlier state stays.
     */
    private void getGroupInfo() {
        Call<ResultResponse<QunXinxiDetailModel>> qunxinxi = ApiImpl.getQunMessageApi("getGroupInfo.action").getGroupInfo(hxgroudId);
        qunxinxi.enqueue(new ResultCallback<ResultResponse<QunXinxiDetailModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<QunXinxiDetailModel>> response) {
                QunXinxiDetailModel qunDetail = response.body().getResult();
                tempDetail = qunDetail;
                groupId = qunDetail.getId();
                mute = qunDetail.getMute();
                needconfirm = qunDetail.getNeedconfirm();
                tv_title.setText(qunDetail.getName());
                tv_qun_name.setText("群号：" + qunDetail.getGroupno());
                // An empty announcement clears the text so that the "未设置" hint shows.
                if (TextUtils.isEmpty(qunDetail.getContent())) {
                    tv_gongg.setHint("未设置");
                    tv_gongg.setText("");
                } else
                    tv_gongg.setText(qunDetail.getContent());
                tv_qunliao_name.setText(qunDetail.getName());
                tv_qun_nickname.setText(qunDetail.getNickname());
                // Remaining days equal alldays minus usedays. For example, "30" and "12" give 18,
                // shown as "（剩余18天）" after the member count. If either value fails to parse,
                // remainder stays 0.
                int remainder = 0;
                try {
                    remainder = Integer.valueOf(qunDetail.getAlldays()) - Integer.valueOf(qunDetail.getUsedays());
                } catch (Exception e) {
                }
                // Zero or fewer days counts as expired, including the parse-failure case.
                // QunLevelActivity later receives this flag.
                if (remainder <= 0) {
                    isExpired = true;
                } else {
                    isExpired = false;
                }
                if (isExpired) {
                    tv_qun_rank.setText(qunDetail.getMembernumber() + "/" + qunDetail.getMaxusers() + "（已过期）");
                } else {
                    tv_qun_rank.setText(qunDetail.getMembernumber() + "/" + qunDetail.getMaxusers() + "（剩余" + remainder + "天）");
                }
                tv_type_3_gongg_xx.setText(qunDetail.getContent());
                // Both lists are rebuilt from scratch, so a reload also collapses a grid that had
                // been expanded.
                xinxi_data.clear();
                temp_data.clear();
                int menbers = 0;
                // All three parses share one try. If one throws, the rest are skipped: for
                // example, a non-numeric unread count leaves menbers at 0 and skips changeType, so
                // the sections keep their earlier visibility.
                try {
                    unreadcount = Integer.valueOf(qunDetail.getUnreadcount());
                    menbers = Integer.valueOf(qunDetail.getMembernumber());
                    changeType(Integer.valueOf(qunDetail.getMytype()));
                } catch (Exception e) {
                }

                // The switch below runs on the raw mytype string even when the parse above failed.
                // Each case fills at most six cells when the grid is cut.
                int size = 0;
                FriendsModel model;
                FriendsModel model2;
                isHasAll = false;
                switch (qunDetail.getMytype()) {
                    // Owner: add and delete come first. With five or more members, the grid is cut
                    // to six cells: add, delete, three members and "全部". Otherwise it holds every
                    // listed member plus the two placeholders; three members give five cells.
                    case "1"://群主
                        if (menbers >= 5) {
                            isHasAll = true;
                        }
                        if (isHasAll) {
                            size = 6;
                        } else {
                            size = qunDetail.getMemberlist().size() + 1 + 1;
                        }
                        // index walks memberlist separately from i, because the first cells are
                        // placeholders that use no member.
                        int index = 0;
                        for (int i = 0; i < size; i++) {
                            model = new FriendsModel();
                            if (i == 0) {
                                model.setUserid("-1");
                                model.setNickname("添加");
                            } else if (i == 1) {
                                model.setUserid("-2");
                                model.setNickname("删除");
                            } else if (i == size - 1 && isHasAll) {
                                model.setUserid("-4");
                                model.setNickname("全部");
                            } else {
                                model = qunDetail.getMemberlist().get(index);
                                index++;
                            }
                            xinxi_data.add(model);
                            temp_data.add(model);
                        }
                        break;
                    // Admins build the same grid as the owner, with the same five-member limit.
                    case "2"://管理员
                        if (menbers >= 5) {
                            isHasAll = true;
                        }
                        if (isHasAll) {
                            size = 6;
                        } else {
                            size = qunDetail.getMemberlist().size() + 1 + 1;
                        }
                        int index2 = 0;
                        for (int i = 0; i < size; i++) {
                            model2 = new FriendsModel();
                            if (i == 0) {
                                model2.setUserid("-1");
                                model2.setNickname("添加");
                            } else if (i == 1) {
                                model2.setUserid("-2");
                                model2.setNickname("删除");
                            } else if (i == size - 1 && isHasAll) {
                                model2.setUserid("-4");
                                model2.setNickname("全部");
                            } else {
                                model2 = qunDetail.getMemberlist().get(index2);
                                index2++;
                            }
                            xinxi_data.add(model2);
                            temp_data.add(model2);
                        }
                        break;
                    // One placeholder at the front, so the limit is six. With nine members this
                    // gives add, four members and "全部"; with four it gives add and all four.
                    case "3"://普通成员----显示添加
                        if (menbers >= 6) {
                            isHasAll = true;
                        }
                        if (isHasAll) {
                            size = 6;
                        } else {
                            size = qunDetail.getMemberlist().size() + 1;
                        }
                        int index3 = 0;
                        for (int i = 0; i < size; i++) {
                            FriendsModel model_3 = new FriendsModel();
                            if (i == 0) {
                                model_3.setUserid("-1");
                                model_3.setNickname("添加");
                            } else if (i == size - 1 && isHasAll) {
                                model_3.setUserid("-4");
                                model_3.setNickname("全部");
                            } else {
                                model_3 = qunDetail.getMemberlist().get(index3);
                                index3++;
                            }
                            xinxi_data.add(model_3);
                            temp_data.add(model_3);
                        }
                        break;
                    // No placeholder at the front, so the limit is seven. When cut, this gives
                    // five members and "全部"; otherwise the members alone.
                    case "4"://普通成员----不显示添加
                        if (menbers >= 7) {
                            isHasAll = true;
                        }
                        if (isHasAll) {
                            size = 6;
                        } else {
                            size = qunDetail.getMemberlist().size();
                        }

                        int index4 = 0;
                        for (int i = 0; i < size; i++) {
                            FriendsModel model1 = new FriendsModel();
                            if (i == size - 1 && isHasAll) {
                                model1.setUserid("-4");
                                model1.setNickname("全部");
                            } else {
                                model1 = qunDetail.getMemberlist().get(index4);
                                index4++;
                            }
                            xinxi_data.add(model1);
                            temp_data.add(model1);
                        }
                        break;
                }

                // A single refresh after the lists are filled redraws the grid for every case.
                xinxiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /*
     * 群成员-全部
     * */
    private void getGroupMemberList() {
        // Uses the server groupId from the last getGroupInfo reply; "-4" cells only exist after
        // one. The full list is owner, then admins, then users, with the role's placeholders in
        // front and a "-3" collapse cell at the end.
        Call<ResultResponse<QunMenberModel>> menberList = ApiImpl.getQunMessageApi("getGroupMemberList.action").getGroupMemberList(groupId);
        menberList.enqueue(new ResultCallback<ResultResponse<QunMenberModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<QunMenberModel>> response) {
                QunMenberModel menber = response.body().getResult();
                // Only xinxi_data is replaced. temp_data keeps the short list for "-3".
                xinxi_data.clear();
                FriendsModel model1;
                FriendsModel model2;
                FriendsModel sqModel;
                // The placeholders follow the current type: owner and admin get add and delete,
                // type 3 gets add only, and type 4 gets neither.
                switch (type) {
                    case 1://群主
                        model1 = new FriendsModel();
                        model1.setUserid("-1");
                        model1.setNickname("添加");
                        model2 = new FriendsModel();
                        model2.setUserid("-2");
                        model2.setNickname("删除");

                        xinxi_data.add(model1);
                        xinxi_data.add(model2);
                        xinxi_data.add(menber.getOwner());

                        xinxi_data.addAll(menber.getAdminlist());
                        xinxi_data.addAll(menber.getUserlist());

                        sqModel = new FriendsModel();
                        sqModel.setUserid("-3");
                        sqModel.setNickname("收起");
                        xinxi_data.add(sqModel);

                        break;
                    case 2://管理员
                        model1 = new FriendsModel();
                        model1.setUserid("-1");
                        model1.setNickname("添加");
                        model2 = new FriendsModel();
                        model2.setUserid("-2");
                        model2.setNickname("删除");

                        xinxi_data.add(model1);
                        xinxi_data.add(model2);
                        xinxi_data.add(menber.getOwner());

                        xinxi_data.addAll(menber.getAdminlist());
                        xinxi_data.addAll(menber.getUserlist());

                        sqModel = new FriendsModel();
                        sqModel.setUserid("-3");
                        sqModel.setNickname("收起");
                        xinxi_data.add(sqModel);
                        break;
                    case 3://普通成员----显示添加
                        model1 = new FriendsModel();
                        model1.setUserid("-1");
                        model1.setNickname("添加");
                        xinxi_data.add(model1);
                        xinxi_data.add(menber.getOwner());

                        xinxi_data.addAll(menber.getAdminlist());
                        xinxi_data.addAll(menber.getUserlist());

                        sqModel = new FriendsModel();
                        sqModel.setUserid("-3");
                        sqModel.setNickname("收起");
                        xinxi_data.add(sqModel);
                        break;
                    case 4://普通成员----不显示添加
                        xinxi_data.add(menber.getOwner());

                        xinxi_data.addAll(menber.getAdminlist());
                        xinxi_data.addAll(menber.getUserlist());

                        sqModel = new FriendsModel();
                        sqModel.setUserid("-3");
                        sqModel.setNickname("收起");
                        xinxi_data.add(sqModel);
                        break;
                }
                xinxiAdapter.notifyDataSetChanged();
                // The dialog is closed on success and on failure alike, so it never stays open
                // after the request ends.
                if (dia_all != null && dia_all.isShowing()) {
                    dia_all.dismiss();
                }
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
                if (dia_all != null && dia_all.isShowing()) {
                    dia_all.dismiss();
                }
            }
        });
    }

    /*
      * 删除群/退出群
      * */
    private void doExitGroup() {
        // The same call serves both deleting the group and leaving it, and type only picks the
        // toast text. It needs groupId from a loaded detail.
        Call<ResultResponse> doExit = ApiImpl.getQunMessageApi("doExitGroup.action").doExitGroup(groupId);
        doExit.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                if (type == 1) {
                    JUtils.Toast("已删除了该群");
                } else {
                    JUtils.Toast("已退出了该群");
                }

                // Clears the stored at-me mark for this group before closing, since the user no
                // longer belongs to it.
                EaseAtMessageHelper.get().removeAtMeGroup(hxgroudId);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * Type 1 carries the invite-confirmation setting and any other type the mute setting. Both are
     * stored so the settings screen opens with the latest value.
     */
    public void onEvent(YaoqingSetEvent event) {
        if (event.getType() == 1) {
            needconfirm = event.getState();
        } else {
            mute = event.getState();
        }
    }

    /*
     * 群管理员设置
     * */
    public void onEvent(GroupAdminSetEvent event) {
        // The event holds a comma-separated list of user ids. The local type is set at once, and
        // the reload's mytype then replaces it through changeType.
        String[] userIds = event.getUserIds().split(",");
        if (type == 2) {//管理员-》群普通成员
            boolean find = false;
            for (String id : userIds) {
                if (getUserData().getId().equals(id)) {
                    find = true;
                    break;
                }
            }
            // An admin whose id is missing from the list is treated as demoted to type 4 and
            // reloads.
            if (!find) {
                type = 4;
                getGroupInfo();
            }
        } else if (type != 1) {//群普通成员-》管理员
            boolean find = false;
            for (String id : userIds) {
                if (getUserData().getId().equals(id)) {
                    find = true;
                    break;
                }
            }
            if (find) {
                type = 2;
                getGroupInfo();
            }
        }
    }

    /*
      * 邀请确认设置
      * */
    public void onEvent(InviteSetEvent event) {
        // Switches only between the two member types: a type 3 user missing from the list becomes
        // 4, and a type 4 user found in it becomes 3. Either change then reloads.
        String[] userIds = event.getUserIds().split(",");
        if (type == 3) {
            boolean find = false;
            for (String id : userIds) {
                if (getUserData().getId().equals(id)) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                type = 4;
                getGroupInfo();
            }
        } else if (type == 4) {
            boolean find = false;
            for (String id : userIds) {
                if (getUserData().getId().equals(id)) {
                    find = true;
                    break;
                }
            }
            if (find) {
                type = 3;
                getGroupInfo();
            }
        }
    }

    /*
     * 你已被移除群聊推送
     * */
    public void onEvent(RemoveMenberEvent event) {
        // Closes on any removal from this group. The toast appears only when this screen is in
        // front.
        if (hxgroudId.equals(event.getHxid())) {
            // The toast shows only when the event names this class as the screen in front.
            if (event.getClassName().equals(QunXinxiActivity.class.getName())) {
                JUtils.Toast("您已不是该群的成员");
            }
            finish();
        }

    }

    /*
     * 群解散推送
     * */
    public void onEvent(OwnerExitQroupEvent event) {
        // Skips when hxgroudId is empty, so an event with an empty hxid cannot match a screen with
        // no group. A match closes the screen.
        if (!TextUtils.isEmpty(hxgroudId) && hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(QunXinxiActivity.class.getName())) {
                JUtils.Toast("群主解散了该群");
            }
            finish();
        }
    }

    /**
     * Unregisters to match the registration in getIntentData, so no event reaches a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
