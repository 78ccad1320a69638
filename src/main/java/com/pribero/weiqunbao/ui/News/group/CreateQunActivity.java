/*
 * Lets the user pick a group level plan, compares its score with the user's point balance, and
 * opens AddFriendActivity with the chosen plan id. initViews starts two independent requests, one
 * for the balance and one for the type 1 plan list, and their replies may arrive in either order.
 * addLevelMsg rebuilds one row per plan and resets the selection, and the row click handler and
 * the balance reply both set tv_tip from currenJifen and selJifen. The activity is registered with
 * EventBus from getIntentData until onDestroy, and a CreateQunEvent closes it.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.QunTaocaiModel;
import com.pribero.weiqunbao.model.UserScoreModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.Recharge.RechargeActivity;
import com.pribero.weiqunbao.widgets.eventbus.CreateQunEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 创建群组 选择群等级套餐
 */
public class CreateQunActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_yuer)
    TextView tv_yuer;
    @Bind(R.id.tv_recharge)
    TextView tv_recharge;
    @Bind(R.id.ll_level_content)
    LinearLayout ll_level_content;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.tv_sure)
    TextView tv_sure;
    @Bind(R.id.ll_taoc)
    LinearLayout ll_taoc;


    /**
     * List order matches row order: index i here is child i of ll_level_content and the tag of
     * that row.
     */
    private ArrayList<QunTaocaiModel> qunTaocaiModels = new ArrayList<>();
    /**
     * -1 means no plan chosen; otherwise it is an index valid for both qunTaocaiModels and the
     * rows.
     */
    private int selete = -1;  // 选择的等级；
    /**
     * Stays at its previous value, 0.00 at first, when the server's score string does not parse.
     */
    private double currenJifen = 0.00;// 当前积分
    /**
     * Score of the most recently clicked plan, used by both balance checks.
     */
    private double selJifen = 0.00;//选择得套餐积分

    public CreateQunActivity() {
        super(R.layout.act_create_qun);
    }

    @Override
    public void getIntentData() {
        // Registration must happen before onEvent can receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        initTitle("创建群组");
        initEvent();
        getUserScore();
        // Both requests are asynchronous, so plans may be shown before the balance is known.
        getQunRank(1);//默认获取低等级
    }

    private void initEvent() {
        tv_recharge.setOnClickListener(this);
        ll_taoc.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    //-----------------------------------网络请求获取群等级套餐---------------------------------------------------
    private void getQunRank(final int type) {
        //请求服务器获取套餐
        Call<ResultListResponse<QunTaocaiModel>> getGroupRank = ApiImpl.getQunMessageApi("getGroupSetMealList.action").doGetGroupRank(type + "");
        // The type goes to the server as a string, so 1 becomes "1".
        getGroupRank.enqueue(new ResultCallback<ResultListResponse<QunTaocaiModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<QunTaocaiModel>> response) {
                ResultListResponse<QunTaocaiModel> result = response.body();
                // Clearing before addAll restarts indexes at 0, matching the row tags that
                // addLevelMsg creates.
                qunTaocaiModels.clear();
                qunTaocaiModels.addAll(result.getResult());
                // Type 1 keeps the ll_taoc entry visible, and any other type hides it.
                if (type == 1) {
                    addLevelMsg(false);
                } else {
                    addLevelMsg(true);
                }
            }

            @Override
            public void onFail(String message) {
                // On failure the old list and rows stay as they were.
                JUtils.Toast(message);
            }
        });
    }

    //-----------------------------------网络请求用户积分---------------------------------------------------
    private void getUserScore() {
        Call<ResultResponse<UserScoreModel>> userScore = ApiImpl.getUserInfo("getUserScore.action").getUserScore("");
        userScore.enqueue(new ResultCallback<ResultResponse<UserScoreModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<UserScoreModel>> response) {
                UserScoreModel userScoreModel = response.body().getResult();
                // The score string is shown as received, before any parsing.
                tv_yuer.setText("您当前积分余额：" + userScoreModel.getScore());
                try {
                    // Parse errors are swallowed, so the balance check below uses the last good
                    // value.
                    currenJifen = Double.valueOf(userScoreModel.getScore());
                } catch (Exception e) {
                }
                // A plan picked before the balance arrived or changed is checked again.
                if (selete != -1) {
                    // For example, a balance of 50 and a plan of 80 give -30, so the tip is shown.
                    tv_tip.setVisibility(currenJifen - selJifen >= 0 ? View.GONE : View.VISIBLE);
                }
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
            case R.id.tv_sure: //点击确定
                // Confirming is blocked until a row has been clicked.
                if (selete == -1) {
                    JUtils.Toast("请选择群等级");
                    return;
                }
                // The tip's visibility is the only insufficient-balance flag. It is set by the row
                // click handler and by a new balance, and reset to GONE whenever the list is
                // rebuilt.
                if (tv_tip.getVisibility() == View.VISIBLE) {
                    JUtils.Toast("当前积分不足，请充值");
                    return;
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 0);
                    // selete is always reset when the rows are rebuilt, so it indexes the current
                    // list.
                    map.put("setmealid", qunTaocaiModels.get(selete).getId());
                    startActivity(AddFriendActivity.class, map);
                }

                break;
            case R.id.tv_recharge: //点击充值
                // Request code 1; when it returns RESULT_OK, onActivityResult reloads the balance.
                startActivityForResult(RechargeActivity.class, currenJifen, 1);
                break;

            case R.id.ll_taoc://点击套餐
                // Request code 2 is handled the same way as recharge.
                startActivityForResult(CreateQunSanActivity.class, currenJifen, 2);
                break;
        }
    }

    /**
     * 添加套餐等级
     */
    private void addLevelMsg(boolean isHigh) {
        if (isHigh) {
            ll_taoc.setVisibility(View.GONE);
        } else {
            ll_taoc.setVisibility(View.VISIBLE);
        }
        // Removing the rows makes the old selection meaningless, so selete and the tip are reset
        // together.
        ll_level_content.removeAllViews();
        selete = -1;
        tv_tip.setVisibility(View.GONE);
        for (int i = 0; i < qunTaocaiModels.size(); i++) {
            QunTaocaiModel mObj = qunTaocaiModels.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_qun_level_up, null, false);
            TextView tv_integral = (TextView) view.findViewById(R.id.tv_integral);
            ImageView iv_level = (ImageView) view.findViewById(R.id.iv_level);
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            iv_select.setSelected(false);
            String timelimit = "";
            // A timelimit of "1" shows 1 month and "2" shows 3; any other value leaves an empty
            // duration in the text.
            if (!TextUtils.isEmpty(mObj.getTimelimit()) && "1".equals(mObj.getTimelimit())) {
                timelimit = "1";
            } else if (!TextUtils.isEmpty(mObj.getTimelimit()) && "2".equals(mObj.getTimelimit())) {
                timelimit = "3";
            }

            // Level "0" shows a fixed 0.0 cost and 7 days, with its score as the renewal price.
            // Levels 1 to 5 share one format and differ only in icon, and other levels keep the
            // inflated defaults.
            switch (mObj.getLevel()) {
                case "0"://V0
                    tv_integral.setText(mObj.getMaxnumber() + "人 (积分0.0，时效7天，续费" + mObj.getScore() + "积分）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v0);
                    break;
                case "1":
                    tv_integral.setText(mObj.getMaxnumber() + "人 (积分" + mObj.getScore() + "，时效" + timelimit + "个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v1);
                    break;
                case "2":
                    tv_integral.setText(mObj.getMaxnumber() + "人 (积分" + mObj.getScore() + "，时效" + timelimit + "个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v2);
                    break;
                case "3":
                    tv_integral.setText(mObj.getMaxnumber() + "人 (积分" + mObj.getScore() + "，时效" + timelimit + "个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v3);
                    break;
                case "4":
                    tv_integral.setText(mObj.getMaxnumber() + "人 (积分" + mObj.getScore() + "，时效" + timelimit + "个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v4);
                    break;
                case "5":
                    tv_integral.setText(mObj.getMaxnumber() + "人 (积分" + mObj.getScore() + "，时效" + timelimit + "个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v5);
                    break;
            }

            LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            // The tag holds the list index, which equals the child index because rows are added in
            // list order after removeAllViews.
            ll_all.setTag(i);
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.valueOf(v.getTag().toString());
                    try {
                        // If the score does not parse, selJifen and the tip keep their old values,
                        // but the selection below still changes.
                        selJifen = Double.valueOf(qunTaocaiModels.get(position).getScore());
                        if (currenJifen - selJifen >= 0) {
                            tv_tip.setVisibility(View.GONE);
                        } else {
                            tv_tip.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }


                    // Looks up the tapped row's indicator through the container, by the same
                    // index.
                    ImageView iv = (ImageView) ll_level_content.getChildAt(position).findViewById(R.id.iv_select);
                    // Tapping the row that is already selected changes nothing, so there is no way
                    // to deselect.
                    if (selete == -1) {
                        qunTaocaiModels.get(position).setSel(true);
                        iv.setSelected(true);
                        selete = position;
                    } else if (selete != position) {
                        // The previously selected row loses both its model flag and its indicator.
                        ImageView iv1 = (ImageView) ll_level_content.getChildAt(selete).findViewById(R.id.iv_select);
                        qunTaocaiModels.get(selete).setSel(false);
                        qunTaocaiModels.get(position).setSel(true);
                        iv.setSelected(true);
                        iv1.setSelected(false);
                        selete = position;
                    }
                }
            });

            ll_level_content.addView(view);

        }
    }


    //-----------------------------------------EventBus事件获取---------------------------------------------
    public void onEvent(CreateQunEvent event) {
        // Any CreateQunEvent closes this screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts; both request codes reload the balance, and that reload rechecks
        // the tip.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    getUserScore();
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the EventBus registration made in getIntentData.
        EventBus.getDefault().unregister(this);
    }
}
