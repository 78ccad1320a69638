/*
 * Screen where the user picks a package, paid in points, either to renew an expired group or to
 * upgrade a group. The mode, the group id and the starting balance come from the intent; initViews
 * then fetches either renewal or upgrade info. That response fills the header and replaces
 * qunTaocaiModels before addLevelMsg rebuilds one selectable row per package. Row clicks update
 * selete and selJifen, and show tv_tip when the balance is below the chosen score. tv_sure refuses
 * while nothing is selected or the tip shows; otherwise it sends the renew or upgrade request.
 * Returning from recharge with RESULT_OK refetches the balance and rechecks the selection.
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

public class QunLevelSanActivity extends BaseActivity implements View.OnClickListener {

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
     * Group being renewed or upgraded; it is sent with every info request and every action
     * request.
     */
    private String groupId;
    /**
     * Packages for the current group in server order. Row i in ll_level_content shows element i,
     * so this list and the rows must be replaced together.
     */
    private ArrayList<QunTaocaiModel> qunTaocaiModels = new ArrayList<>();

    /**
     * Index into qunTaocaiModels of the chosen row, or -1 when nothing is chosen; it is reset to
     * -1 on every rebuild.
     */
    private int selete = -1;

    /**
     * Points balance used for the affordability checks. It starts from the intent and is replaced
     * by getUserScore when the fetched score parses.
     */
    private double currenJifen = 0;
    /**
     * Score of the most recently clicked row; it keeps its last value if that row's score fails to
     * parse.
     */
    private double selJifen = 0;
    /**
     * true selects the renewal flow (title, info request and confirm action); false selects the
     * upgrade flow.
     */
    private boolean isExpired = false;

    /**
     * Hands the screen's layout resource to BaseActivity.
     */
    public QunLevelSanActivity() {
        super(R.layout.act_qun_level_up);
    }

    @Override
    public void getIntentData() {

        // The extras must carry a HashMap under data, holding groupId as String, isExpired as
        // Boolean and currenJifen as Double. Unboxing a missing isExpired or currenJifen throws
        // NullPointerException. Without extras, all three fields keep their defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getExtras().getSerializable("data");
            this.groupId = (String) map.get("groupId");
            this.isExpired = (boolean) map.get("isExpired");//true 过期的太彩 ，要续费
            this.currenJifen = (double) map.get("currenJifen");
        }
    }

    @Override
    public void initViews() {
        // Listeners go on first; the requests below are asynchronous and fill the package list
        // later.
        initEvent();

        if (isExpired) {
            initTitle("过期续费");
            // Both flows pass quntype 2, so addLevelMsg receives true and ll_taoc stays hidden.
            getGroupRenewInfo("2");
        } else {
            initTitle("升级群");
            getGroupUpgradeInfo("2");
        }

        // Shows the balance from the intent until getUserScore replaces it.
        tv_yuer.setText("您当前积分余额：" + currenJifen);

        // Stays hidden until a response reaches addLevelMsg, which sets its final visibility.
        ll_taoc.setVisibility(View.GONE);

    }

    private void initEvent() {
        tv_recharge.setOnClickListener(this);
        // ll_taoc has no case in onClick, so clicks on it fall to default and do nothing.
        ll_taoc.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                if (isExpired) {
                    // Confirming needs a chosen row and no visible tip. The upgrade branch below
                    // applies the same two gates and differs only in the request it sends.
                    if (selete == -1) {
                        JUtils.Toast("请选择套餐");
                        return;
                    }
                    // The tip's visibility serves as the insufficient-balance flag. It is set by
                    // the row click handler and by a new balance, so changing when the tip shows
                    // also changes when confirming is allowed.
                    if (tv_tip.getVisibility() == View.VISIBLE) {
                        JUtils.Toast("当前积分不足，请充值");
                        return;
                    }
                    // Sends the id of the chosen package, looked up by the same index the rows
                    // were tagged with.
                    qunXufei(qunTaocaiModels.get(selete).getId());

                } else {
                    if (selete == -1) {
                        JUtils.Toast("请选择套餐");
                        return;
                    }

                    if (tv_tip.getVisibility() == View.VISIBLE) {
                        JUtils.Toast("当前积分不足，请充值");
                        return;
                    }

                    qunShengji(qunTaocaiModels.get(selete).getId());
                }
                break;
            case R.id.tv_recharge:
                // Opens recharge and passes currenJifen. The 2 pairs with case 2 in
                // onActivityResult, which refreshes the balance when recharge returns RESULT_OK.
                startActivityForResult(RechargeActivity.class, currenJifen, 2);
                break;
            default:
                break;
        }
    }


    /**
     * 过期续费
     */
    private void qunXufei(String setmealid) {

        // Renews the group with the chosen package id; the outcome arrives asynchronously through
        // ResultCallback.
        Call<ResultResponse> doGroupRenew = ApiImpl.getQunMessageApi("doGroupRenew.action").doGroupRenew(groupId, setmealid);

        doGroupRenew.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(final Response<ResultResponse> response) {
                JUtils.Toast("续费成功");
                // Stores isFinish true as the result; this path does not call finish, so the user
                // stays on the screen.
                Intent intent = new Intent();
                intent.putExtra("isFinish", true);
                setResult(RESULT_OK, intent);
            }

            @Override
            public void onFail(String message) {
                // Failure only shows the message; the selection and the balance are left as they
                // were.
                JUtils.Toast(message);
            }
        });
    }

    /**
     * 升级群
     */
    private void qunShengji(String setmealid) {
        Call<ResultResponse> doGroupUpgrade = ApiImpl.getQunMessageApi("doGroupUpgrade.action").doGroupUpgrade(groupId, setmealid);

        doGroupUpgrade.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(final Response<ResultResponse> response) {
                JUtils.Toast("升级成功");
                Intent intent = new Intent();
                intent.putExtra("isFinish", true);
                setResult(RESULT_OK, intent);

                // Closes the screen after setting the result, so the caller receives isFinish
                // true.
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * 添加等级信息
     *
     * @param isHigh 为 true 时隐藏 ll_taoc
     */
    private void addLevelMsg(boolean isHigh) {
        if (isHigh) {
            ll_taoc.setVisibility(View.GONE);
        } else {
            ll_taoc.setVisibility(View.VISIBLE);
        }

        // The old selection and tip refer to rows about to be removed, so both are reset before
        // the list is rebuilt.
        selete = -1;
        tv_tip.setVisibility(View.GONE);
        // Clearing first keeps each child index equal to its list index, which the row click
        // handler relies on.
        ll_level_content.removeAllViews();

        for (int i = 0; i < qunTaocaiModels.size(); i++) {
            final QunTaocaiModel mObj = qunTaocaiModels.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_qun_level_up, null, false);

            TextView tv_integral = (TextView) view.findViewById(R.id.tv_integral);
            ImageView iv_level = (ImageView) view.findViewById(R.id.iv_level);
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);

            // Every row starts unselected; a selection shows only through iv_select's selected
            // state.
            iv_select.setSelected(false);

            String timelimit = "";
            // Maps the timelimit code to a month count for the text: 1 stays 1, 2 becomes 3, and
            // anything else leaves it empty. For example, level 2 with maxnumber 500, score 300
            // and timelimit 2 gives 500人 (积分300，时效3个月）.
            if (!TextUtils.isEmpty(mObj.getTimelimit()) && "1".equals(mObj.getTimelimit())) {
                timelimit = "1";
            } else if (!TextUtils.isEmpty(mObj.getTimelimit()) && "2".equals(mObj.getTimelimit())) {
                timelimit = "3";
            }

            // Level 0 uses a fixed 7-day text with the score as the renewal cost. Levels 1 to 5
            // share one template and differ only in their icon. Any other level leaves the row
            // layout's default text and icon.
            switch (mObj.getLevel()) {
                case "0":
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
                default:
                    break;
            }

            LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            // The tag holds the list index, and the handler reads it back instead of capturing i.
            ll_all.setTag(i);
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Converting the tag to a string and then to an int recovers the index set
                    // above.
                    int position = Integer.valueOf(view.getTag().toString());
                    try {
                        // A score that fails to parse skips the whole check and leaves selJifen
                        // and the tip as they were, but the row is still selected below.
                        selJifen = Double.valueOf(qunTaocaiModels.get(position).getScore());

                        // Example: a balance of 100 and a score of 150 give -50, so the tip shows
                        // and tv_sure refuses. A score of exactly 100 gives 0 and is allowed.
                        if ((currenJifen - selJifen) >= 0) {
                            tv_tip.setVisibility(View.GONE);
                        } else {
                            tv_tip.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }

                    // Relies on each child position matching its list position, which holds
                    // because removeAllViews ran before the rows were added.
                    ImageView iv = (ImageView) ll_level_content.getChildAt(position).findViewById(R.id.iv_select);
                    // Clicking the row that is already selected changes nothing, so a choice can
                    // be moved but not cleared.
                    if (selete == -1) {
                        qunTaocaiModels.get(position).setSel(true);
                        iv.setSelected(true);
                        selete = position;

                    } else if (selete != position) {
                        // Deselects the previous row in both its model and its icon before moving
                        // selete, so at most one sel flag is true.
                        ImageView iv_1 = (ImageView) ll_level_content.getChildAt(selete).findViewById(R.id.iv_select);
                        qunTaocaiModels.get(selete).setSel(false);
                        qunTaocaiModels.get(position).setSel(true);
                        iv.setSelected(true);
                        iv_1.setSelected(false);
                        selete = position;
                    }
                }
            });

            ll_level_content.addView(view);
        }
    }


    /**
     * 查询用户积分
     */
    private void getUserScore() {

        // Requests the user's score with an empty argument.
        Call<ResultResponse<UserScoreModel>> userScore = ApiImpl.getUserInfo("getUserScore.action").getUserScore("");

        userScore.enqueue(new ResultCallback<ResultResponse<UserScoreModel>>() {
            @Override
            public void onSuc(final Response<ResultResponse<UserScoreModel>> response) {

                UserScoreModel userScoreModel = response.body().getResult();
                tv_yuer.setText("您当前积分余额：" + userScoreModel.getScore());

                // The label shows the raw string, but currenJifen changes only if it parses;
                // otherwise the old balance is still used for comparisons. A package already
                // picked is checked again against the balance.
                try {
                    currenJifen = Double.valueOf(userScoreModel.getScore());
                } catch (Exception e) {
                }
                // Without a selection, selJifen may still hold a score from an earlier list, so
                // the tip is left alone.
                if (selete != -1) {
                    tv_tip.setVisibility((currenJifen - selJifen) >= 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * 获取升级群的讯息
     */
    private void getGroupUpgradeInfo(final String quntype) {
        // Fetches the group's current level and the packages it can move to.
        Call<ResultResponse<QunLevelInfoModel>> getGroupUpgradeInfo = ApiImpl.getQunMessageApi("getGroupUpgradeInfo.action").getGroupUpgradeInfo(groupId, quntype);

        getGroupUpgradeInfo.enqueue(new ResultCallback<ResultResponse<QunLevelInfoModel>>() {
            @Override
            public void onSuc(final Response<ResultResponse<QunLevelInfoModel>> response) {

                QunLevelInfoModel levelInfoModel = response.body().getResult();
                tv_qun_name.setText(levelInfoModel.getName());
                // Shows the member count in full-width parentheses; for example, 12 gives （12人）.
                tv_qun_num.setText("（" + levelInfoModel.getMembercount() + "人）");


                // Uses the same timelimit mapping as the package rows: 1 stays 1, 2 becomes 3, and
                // anything else leaves it empty.
                String timelimit = "";
                if (!TextUtils.isEmpty(levelInfoModel.getSetmealtimelimit()) && "1".equals(levelInfoModel.getSetmealtimelimit())) {
                    timelimit = "1";
                } else if (!TextUtils.isEmpty(levelInfoModel.getSetmealtimelimit()) && "2".equals(levelInfoModel.getSetmealtimelimit())) {
                    timelimit = "3";
                }

                // Header text and icon follow the group's type, using the same templates as the
                // rows; an unknown type leaves both unchanged.
                switch (levelInfoModel.getType()) {

                    case "0":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 (积分0.0，时效7天，续费" + levelInfoModel.getSetmealscore() + "积分）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v0);
                        break;
                    case "1":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 (积分" + levelInfoModel.getSetmealscore() + "，时效" + timelimit + "个月）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v1);
                        break;
                    case "2":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 (积分" + levelInfoModel.getSetmealscore() + "，时效" + timelimit + "个月）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v2);
                        break;
                    case "3":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 (积分" + levelInfoModel.getSetmealscore() + "，时效" + timelimit + "个月）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v3);
                        break;
                    case "4":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 (积分" + levelInfoModel.getSetmealscore() + "，时效" + timelimit + "个月）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v4);
                        break;
                    case "5":
                        tv_qun_level.setText("等级：" + levelInfoModel.getMaxusers() + "人 (积分" + levelInfoModel.getSetmealscore() + "，时效" + timelimit + "个月）");
                        iv_level.setImageResource(R.drawable.ic_qun_rank_v5);
                        break;
                    default:
                        break;
                }

                // Replacing the list before addLevelMsg keeps the rows and the models aligned by
                // index.
                qunTaocaiModels.clear();
                qunTaocaiModels.addAll(levelInfoModel.getSetmeallist());

                // quntype 2 passes true, which hides ll_taoc.
                addLevelMsg(quntype.equals("2"));
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * 获取过期续费的讯息
     */
    private void getGroupRenewInfo(final String quntype) {
        // Fetches renewal info for the expired group; the header shows only the name, the member
        // count and the icon.
        Call<ResultResponse<QunLevelInfoModel>> getGroupRenewInfo = ApiImpl.getQunMessageApi("getGroupRenewInfo.action").getGroupRenewInfo(groupId, quntype);

        getGroupRenewInfo.enqueue(new ResultCallback<ResultResponse<QunLevelInfoModel>>() {
            @Override
            public void onSuc(final Response<ResultResponse<QunLevelInfoModel>> response) {

                QunLevelInfoModel levelInfoModel = response.body().getResult();
                tv_qun_name.setText(levelInfoModel.getName());
                tv_qun_num.setText("（" + levelInfoModel.getMembercount() + "人）");
                // The level text line is hidden in this flow, so only the icon shows the level.
                tv_qun_level.setVisibility(View.GONE);

                switch (levelInfoModel.getType()) {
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
                    default:
                        break;
                }

                // The list is replaced before the rows are rebuilt, so each row index matches its
                // package.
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
        // Only RESULT_OK from recharge triggers a refresh; a cancelled recharge leaves the balance
        // and the result untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The refresh is asynchronous; the balance and the tip update when
                    // getUserScore's callback runs.
                    getUserScore();
                    // Records isFinish false as the result; a later successful renewal or upgrade
                    // overwrites it with true.
                    Intent intent = new Intent();
                    intent.putExtra("isFinish", false);
                    setResult(RESULT_OK, intent);
                    break;

                default:
                    break;
            }
        }
    }
}
