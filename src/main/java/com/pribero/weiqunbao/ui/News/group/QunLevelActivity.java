/*
 * Shows a group's current level and a list of packages, and sends the chosen package to a renewal
 * or upgrade endpoint. getIntentData reads the group id and an expired flag. initViews then
 * requests the point balance and either the renewal or the upgrade info, and addLevelMsg turns the
 * info's package list into selectable rows. Three shared fields link the row clicks, the balance
 * callback and the confirm button: selete, selJifen and currenJifen. Confirm sends a request only
 * once a row is chosen and the balance covers its score. A successful request, or a child screen
 * that reports isFinish, closes this activity with RESULT_OK.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.app.Activity;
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
import com.pribero.weiqunbao.model.QunLevelInfoModel;
import com.pribero.weiqunbao.model.QunTaocaiModel;
import com.pribero.weiqunbao.model.UserScoreModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.Recharge.RechargeActivity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class QunLevelActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.iv_level)
    ImageView iv_level;
    @Bind(R.id.tv_qun_name)
    TextView tv_qun_name;
    @Bind(R.id.tv_qun_num)
    TextView tv_qun_num;
    @Bind(R.id.tv_qun_level)
    TextView tv_qun_level;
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
     * Set only in getIntentData. It is sent with every group request and passed on to
     * QunLevelSanActivity.
     */
    private String groupId;
    /**
     * Rows currently shown. Index i here matches child i of ll_level_content and the tag on that
     * row, which the click handler relies on. Each info response replaces the whole list.
     */
    private ArrayList<QunTaocaiModel> qunTaocaiModels = new ArrayList<>();
    /**
     * Index of the chosen row, or -1 when none is chosen. addLevelMsg resets it to -1 whenever the
     * rows are rebuilt.
     */
    private int selete = -1;
    /**
     * currenJifen is the parsed balance and stays 0 until a balance parses. selJifen is the score
     * of the last clicked row. The sign of their difference decides whether tv_tip shows.
     */
    private double currenJifen = 0, selJifen = 0;

    /**
     * Picks the renewal or the upgrade flow, both when the screen loads and when confirm is
     * pressed.
     */
    private boolean isExpired = false;

    /**
     * @功能描述 群升级 过期续费 充值 页面
     */
    public QunLevelActivity() {
        super(R.layout.act_qun_level_up);
    }

    @Override
    public void getIntentData() {
        // The extras must hold a HashMap under "data" with a String "groupId" and a Boolean
        // "isExpired". The Boolean is unboxed directly, so it has to be present.
        if (getIntent() != null && getIntent().getExtras() != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getExtras().getSerializable("data");
            groupId = (String) map.get("groupId");
            isExpired = (boolean) map.get("isExpired");

        }
    }

    @Override
    public void initViews() {
        // Both requests are asynchronous and can return in either order. That is why getUserScore
        // re-checks an existing selection against the new balance.
        initEvent();
        getUserScore();
        if (isExpired) {//过期了 走续费
            initTitle("过期续费");
            // Both info calls pass "1", so addLevelMsg gets isHigh false and the ll_taoc entry
            // starts visible.
            getGroupRenewInfo("1");
        } else {//走升级
            initTitle("升级群");
            getGroupUpgradeInfo("1");
        }
    }

    private void initEvent() {
        tv_recharge.setOnClickListener(this);
        ll_taoc.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Both flows apply the same two guards before any request: a row must be chosen
                // and the tip must be hidden.
                if (isExpired) {//过期了 走续费
                    if (selete == -1) {//未选择套餐
                        JUtils.Toast("请选择套餐");
                        return;
                    }
                    // The tip's visibility doubles as the "not enough points" flag. A row click
                    // or a new balance sets it and addLevelMsg clears it.
                    if (tv_tip.getVisibility() == View.VISIBLE) {
                        JUtils.Toast("当前积分不足，请充值");
                        return;
                    }
                    //走续费
                    qunXufei(qunTaocaiModels.get(selete).getId());
                } else {//走升级
                    if (selete == -1) {//未选择套餐
                        JUtils.Toast("请选择套餐");
                        return;
                    }
                    if (tv_tip.getVisibility() == View.VISIBLE) {
                        JUtils.Toast("当前积分不足，请充值");
                        return;
                    }
                    // In the upgrade flow the first row goes to the renewal endpoint and any other
                    // row to the upgrade endpoint. For example, with selete 2 the id of
                    // qunTaocaiModels.get(2) goes to doGroupUpgrade.
                    if (selete == 0) {//走续费
                        qunXufei(qunTaocaiModels.get(selete).getId());
                    } else {//走升级
                        qunShengji(qunTaocaiModels.get(selete).getId());
                    }
                }
                break;
            case R.id.tv_recharge:
                // Request code 2, carrying the current balance. A RESULT_OK reply reloads the
                // balance in onActivityResult.
                startActivityForResult(RechargeActivity.class, currenJifen, 2);
                break;
            case R.id.ll_taoc:
                // The child screen gets the group id, the flow flag and the balance. Its reply,
                // under request code 1, is handled in onActivityResult.
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId", groupId);
                params.put("isExpired", isExpired);
                params.put("currenJifen", currenJifen);
                startActivityForResult(QunLevelSanActivity.class, params, 1);
                break;
        }
    }

    /**
     * @功能描述 群续费
     **/
    private void qunXufei(String setmealid) {
        // On success the screen closes with RESULT_OK. On failure only the server message is
        // shown, and the selection stays as it was, so confirm can be retried.
        Call<ResultResponse> call = ApiImpl.getQunMessageApi("doGroupRenew.action").doGroupRenew(groupId, setmealid);
        call.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("续费成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }


    /**
     * @功能描述 群升级
     **/
    private void qunShengji(String setmealid) {
        // Same handling as qunXufei, only with the upgrade endpoint.
        Call<ResultResponse> call = ApiImpl.getQunMessageApi("doGroupUpgrade.action").doGroupUpgrade(groupId, setmealid);
        call.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("升级成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * @功能描述 添加等级信息
     **/
    private void addLevelMsg(boolean isHigh) {
        // isHigh hides only the ll_taoc entry; the package rows below are still built.
        if (isHigh) {//已经是最高等级了。则不显示套餐
            ll_taoc.setVisibility(View.GONE);
        } else {
            ll_taoc.setVisibility(View.VISIBLE);
        }
        // The old index and tip would otherwise refer to rows that removeAllViews is about to
        // drop.
        selete = -1;
        tv_tip.setVisibility(View.GONE);
        ll_level_content.removeAllViews();
        for (int i = 0; i < qunTaocaiModels.size(); i++) {
            final QunTaocaiModel mObj = qunTaocaiModels.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_qun_level_up, null, false);
            TextView tv_integral = (TextView) view.findViewById(R.id.tv_integral);//积分
            ImageView iv_level = (ImageView) view.findViewById(R.id.iv_level);//等级图片
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);//是否选中
            iv_select.setSelected(false);
            String timelimit = "";
            //时间限制 數據字典 1个月 是1 3个月 是2
            if (!TextUtils.isEmpty(mObj.getTimelimit()) && "1".equals(mObj.getTimelimit())) {
                timelimit = "1";
            } else if (!TextUtils.isEmpty(mObj.getTimelimit()) && "2".equals(mObj.getTimelimit())) {
                timelimit = "3";
            }
            //等级 0-5
            switch (mObj.getLevel()) {
                case "0":
                    tv_integral.setText(mObj.getMaxnumber() + "人 " + "(积分0.0，时效7天，续费" + mObj.getScore() + "积分）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v0);
                    break;
                case "1":
                    tv_integral.setText(mObj.getMaxnumber() + "人 " + "(积分" + mObj.getScore() + "，时效" + timelimit + "个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v1);
                    break;
                case "2":
                    tv_integral.setText(mObj.getMaxnumber() + "人 " + "(积分" + mObj.getScore() + "，时效" + timelimit + "个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v2);
                    break;
                case "3":
                    tv_integral.setText(mObj.getMaxnumber() + "人 " + "(积分" + mObj.getScore() + "，时效" + timelimit + "个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v3);
                    break;
                case "4":
                    tv_integral.setText(mObj.getMaxnumber() + "人 " + "(积分" + mObj.getScore() + "，时效" + timelimit + "个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v4);
                    break;
                case "5":
                    tv_integral.setText(mObj.getMaxnumber() + "人 " + "(积分" + mObj.getScore() + "，时效" + timelimit + "个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v5);
                    break;
            }

            LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            // The tag holds the row index, so the listener can find both the model and the row's
            // own view by position.
            ll_all.setTag(i);
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.valueOf(v.getTag().toString());
                    try {
                        // Example: balance 50 and a score of "80" give 50 - 80 < 0, so the tip
                        // shows and confirm refuses. A score that fails to parse is swallowed, so
                        // selJifen and the tip keep their last state while the selection still
                        // moves.
                        selJifen = Double.valueOf(qunTaocaiModels.get(position).getScore());
                        if (currenJifen - selJifen >= 0) {
                            tv_tip.setVisibility(View.GONE);
                        } else {
                            tv_tip.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                    ImageView iv = (ImageView) ll_level_content.getChildAt(position).findViewById(R.id.iv_select);//是否选中
                    // Selection is single. Choosing another row clears the previous row's icon and
                    // sel flag; clicking the row already chosen changes nothing.
                    if (selete == -1) {
                        qunTaocaiModels.get(position).setSel(true);
                        iv.setSelected(true);
                        selete = position;
                    } else if (selete != position) {
                        ImageView iv_1 = (ImageView) ll_level_content.getChildAt(selete).findViewById(R.id.iv_select);//取上一个选中
                        qunTaocaiModels.get(selete).setSel(false);//之前的取消
                        qunTaocaiModels.get(position).setSel(true);
                        iv.setSelected(true);
                        iv_1.setSelected(false);
                        selete = position;
                    }

                }
            });
            // Rows are added in list order, so child index equals model index, which
            // getChildAt(position) depends on.
            ll_level_content.addView(view);
        }
    }


    /**
     * @功能描述 获取积分余额
     */
    private void getUserScore() {
        Call<ResultResponse<UserScoreModel>> call = ApiImpl.getUserInfo("getUserScore.action").getUserScore("");
        call.enqueue(new ResultCallback<ResultResponse<UserScoreModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<UserScoreModel>> response) {
                UserScoreModel userScoreModel = response.body().getResult();
                // The raw score string is shown as is. If parsing fails, currenJifen keeps its
                // previous value, which is 0 on first load.
                tv_yuer.setText("您当前积分余额：" + userScoreModel.getScore());
                try {
                    currenJifen = Double.valueOf(userScoreModel.getScore());
                } catch (Exception e) {
                }
                // A package picked before the balance arrived or changed is checked again.
                if (selete != -1) {
                    tv_tip.setVisibility(currenJifen - selJifen >= 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * @功能描述 获取群升级信息
     **/
    private void getGroupUpgradeInfo(final String quntype) {
        Call<ResultResponse<QunLevelInfoModel>> call = ApiImpl.getQunMessageApi("getGroupUpgradeInfo.action").getGroupUpgradeInfo(groupId, quntype);
        call.enqueue(new ResultCallback<ResultResponse<QunLevelInfoModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<QunLevelInfoModel>> response) {
                // The header shows the name and member count. The type picks the level text and
                // icon, using the same month mapping as the package rows.
                QunLevelInfoModel levelInfoModel = response.body().getResult();
                tv_qun_name.setText(levelInfoModel.getName());
                tv_qun_num.setText("（" + levelInfoModel.getMembercount() + "人）");
                String timelimit = "";
                if (!TextUtils.isEmpty(levelInfoModel.getSetmealtimelimit()) && "1".equals(levelInfoModel.getSetmealtimelimit())) {
                    timelimit = "1";
                } else if (!TextUtils.isEmpty(levelInfoModel.getSetmealtimelimit()) && "2".equals(levelInfoModel.getSetmealtimelimit())) {
                    timelimit = "3";
                }
                //等级 0-5
                switch (levelInfoModel.getType()) {
                    case "0":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 " + "(积分0.0，时效7天，续费" + levelInfoModel.getSetmealscore() + "积分）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v0);
                        break;
                    case "1":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 " + "(积分" + levelInfoModel.getSetmealscore() + "，时效" + timelimit + "个月）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v1);
                        break;
                    case "2":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 " + "(积分" + levelInfoModel.getSetmealscore() + "，时效" + timelimit + "个月）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v2);
                        break;
                    case "3":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 " + "(积分" + levelInfoModel.getSetmealscore() + "，时效" + timelimit + "个月）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v3);
                        break;
                    case "4":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 " + "(积分" + levelInfoModel.getSetmealscore() + "，时效" + timelimit + "个月）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v4);
                        break;
                    case "5":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 " + "(积分" + levelInfoModel.getSetmealscore() + "，时效" + timelimit + "个月）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v5);
                        break;
                }
                // The list is replaced before the rows are rebuilt, so row indexes start again at
                // 0.
                qunTaocaiModels.clear();
                qunTaocaiModels.addAll(levelInfoModel.getSetmeallist());

                addLevelMsg(quntype.equals("2"));
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * @功能描述 群续费信息
     **/
    private void getGroupRenewInfo(final String quntype) {
        Call<ResultResponse<QunLevelInfoModel>> call = ApiImpl.getQunMessageApi("getGroupRenewInfo.action").getGroupRenewInfo(groupId, quntype);
        call.enqueue(new ResultCallback<ResultResponse<QunLevelInfoModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<QunLevelInfoModel>> response) {
                QunLevelInfoModel levelInfoModel = response.body().getResult();
                tv_qun_name.setText(levelInfoModel.getName());
                tv_qun_num.setText("（" + levelInfoModel.getMembercount() + "人）");
                // The renewal flow hides the level text and sets only the level icon.
                tv_qun_level.setVisibility(View.GONE);
                switch (levelInfoModel.getType()) {//等级 0-5
                    case "0":
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v0);
                        break;
                    case "1":
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v1);
                        break;
                    case "2":
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v2);
                        break;
                    case "3":
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v3);
                        break;
                    case "4":
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v4);
                        break;
                    case "5":
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v5);
                        break;
                }
                qunTaocaiModels.clear();
                qunTaocaiModels.addAll(levelInfoModel.getSetmeallist());
                addLevelMsg(quntype.equals("2"));
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and the screen keeps its current state.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    //充值返回
                    getUserScore();
                    break;
                case 1:
                    //确定返回
                    boolean isFinish  = (Boolean) data.getExtras().getSerializable("isFinish");
                    if (isFinish) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }else {
                        getUserScore();
                    }
                    break;
            }
        }
    }
}
