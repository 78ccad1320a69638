/*
 * Lets the user pick a group level plan and compares its score cost with the user's score balance
 * before continuing to group creation. The balance comes from the "data" extra. The plan list is
 * fetched with type 2 on start, and addLevelMsg draws one row per plan and tracks the chosen index
 * in selete. The visibility of tv_tip acts as the shortage flag that the confirm button reads. A
 * recharge returns through onActivityResult, which refetches the balance. A CreateQunEvent on the
 * EventBus closes the screen, and the subscription lasts from getIntentData to onDestroy.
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

public class CreateQunSanActivity extends BaseActivity implements View.OnClickListener {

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
     * Holds the plans from the last level request, in the same order as the rows in
     * ll_level_content, so a row index is also a list index.
     */
    private ArrayList<QunTaocaiModel> qunTaocaiModels = new ArrayList<>();

    /**
     * Index of the chosen plan in qunTaocaiModels, or -1 while none is chosen; addLevelMsg resets
     * it whenever it rebuilds the rows.
     */
    private int selete = -1;
    /**
     * Score balance, first taken from the intent extra and later from getUserScore; it stays 0
     * when no extra is given.
     */
    private double currenJifen = 0;
    /**
     * Cost of the plan last tapped, kept so that a refreshed balance can be checked against it
     * again.
     */
    private double selJifen = 0;

    public CreateQunSanActivity() {
        super(R.layout.act_create_qun);
    }

    @Override
    public void getIntentData() {
        // Registered here and unregistered in onDestroy, so onEvent can close this screen while it
        // exists.
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().getExtras() != null){
            // The extra is read as a Serializable and unboxed to a double.
            currenJifen = (double) getIntent().getExtras().getSerializable("data");
        }
    }

    @Override
    public void initViews() {
        initTitle("创建群组");
        initEvent();
        // Type 2 makes the callback call addLevelMsg(true), which keeps ll_taoc hidden.
        getQunRank(2);
        tv_yuer.setText("您当前积分余额：" + currenJifen);
        ll_taoc.setVisibility(View.GONE);
    }

    private void initEvent() {
        tv_recharge.setOnClickListener(this);
        ll_taoc.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    private void getQunRank(final int type) {
        // The type is sent as its decimal string, so 2 becomes "2".
        Call<ResultListResponse<QunTaocaiModel>> getGroupRank = ApiImpl.getQunMessageApi("getGroupSetMealList.action").doGetGroupRank("" + type);
        getGroupRank.enqueue(new ResultCallback<ResultListResponse<QunTaocaiModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<QunTaocaiModel>> response) {
                ResultListResponse<QunTaocaiModel> result = response.body();
                // Replaces the list rather than appending to it, so a repeated request leaves only
                // the newest plans for addLevelMsg to draw.
                qunTaocaiModels.clear();
                qunTaocaiModels.addAll(result.getResult());
                if (type == 1){
                    addLevelMsg(false);
                }else{
                    addLevelMsg(true);
                }
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    private void getUserScore() {
        Call<ResultResponse<UserScoreModel>> userScore = ApiImpl.getUserInfo("getUserScore.action").getUserScore("");
        userScore.enqueue(new ResultCallback<ResultResponse<UserScoreModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<UserScoreModel>> response) {
                UserScoreModel userScoreModel = response.body().getResult();
                tv_yuer.setText("您当前积分余额："+userScoreModel.getScore());
                try {
                    // If the score string does not parse, currenJifen keeps its old value even
                    // though the label already shows the new text.
                    currenJifen = Double.valueOf(userScoreModel.getScore());
                }catch (Exception e){

                }
                // A plan picked before the balance changed is checked again against the new one.
                if (selete != -1){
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // -1 means no row has been tapped since the rows were last drawn.
                if (selete == -1){
                    JUtils.Toast("请选择群等级");
                    return;
                }
                // tv_tip is shown when the selected level costs more than the current score
                if (tv_tip.getVisibility() == View.VISIBLE){
                    JUtils.Toast("当前积分不足，请充值");
                    return;
                }
                // Passes type 0 and the chosen plan's id on; selete indexes qunTaocaiModels
                // because the rows and the list share the same order.
                HashMap<String,Object> map = new HashMap<>();
                map.put("type",0);
                map.put("setmealid",qunTaocaiModels.get(selete).getId());
                startActivity(AddFriendActivity.class,map);
                break;
            case R.id.tv_recharge:
                // Request code 1 is the one onActivityResult handles; the current balance goes
                // along as the extra.
                startActivityForResult(RechargeActivity.class,currenJifen,1);
                break;
        }
    }

    private void addLevelMsg(boolean isHigh){
        //如果是高级
        if (isHigh){
            ll_taoc.setVisibility(View.GONE);
        }else{
            ll_taoc.setVisibility(View.VISIBLE);
        }
        // Clearing the rows also clears the selection and the tip, because old indexes would no
        // longer match the new rows.
        ll_level_content.removeAllViews();
        selete = -1;
        tv_tip.setVisibility(View.GONE);
        for (int i = 0;i < qunTaocaiModels.size();i++){
            final QunTaocaiModel mObj = qunTaocaiModels.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_qun_level_up,null,false);

            TextView tv_integral = (TextView) view.findViewById(R.id.tv_integral);
            ImageView iv_level = (ImageView) view.findViewById(R.id.iv_level);

            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            iv_select.setSelected(false);

            // time limit code -> number of months shown
            String timelimit = "";
            // Code "1" shows 1 month and code "2" shows 3 months; any other or empty code leaves
            // the month count blank.
            if (!TextUtils.isEmpty(mObj.getTimelimit()) && "1".equals(mObj.getTimelimit())){
                timelimit = "1";
            }else if (!TextUtils.isEmpty(mObj.getTimelimit()) && "2".equals(mObj.getTimelimit())){
                timelimit = "3";
            }

            // Level "0" always shows a cost of 0.0 and 7 days, with the plan score given as the
            // renewal price. Levels "1" to "5" show the score and the month count. Any other level
            // leaves the row text and icon as the layout sets them.
            switch (mObj.getLevel()){
                case "0":
                    tv_integral.setText(mObj.getMaxnumber() + "人 " + "(积分0.0，时效7天，续费"+mObj.getScore()+"积分）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v0);
                    break;
                case "1":
                    tv_integral.setText(mObj.getMaxnumber() +"人 " + "(积分"+mObj.getScore()+"，时效"+timelimit+"个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v1);
                    break;
                case "2":
                    tv_integral.setText(mObj.getMaxnumber() + "人 "+ "(积分"+mObj.getScore()+"，时效"+timelimit+"个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v2);
                    break;
                case "3":
                    tv_integral.setText(mObj.getMaxnumber() +"人 " + "(积分"+mObj.getScore()+"，时效"+timelimit+"个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v3);
                    break;
                case "4":
                    tv_integral.setText(mObj.getMaxnumber() + "人 "+ "(积分"+mObj.getScore()+"，时效"+timelimit+"个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v4);
                    break;
                case "5":
                    tv_integral.setText(mObj.getMaxnumber() + "人 "+ "(积分"+mObj.getScore()+"，时效"+timelimit+"个月）");
                    iv_level.setImageResource(R.drawable.ic_qun_rank_v5);
                    break;
            }

            LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            // The row index is stored as a tag, and the listener reads it back to find both the
            // plan and the matching child of ll_level_content.
            ll_all.setTag(i);
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = Integer.valueOf(v.getTag().toString());

                    try{
                        // If the score does not parse, selJifen and the tip keep their previous
                        // state, but the row is still selected below.
                        selJifen = Double.valueOf(qunTaocaiModels.get(position).getScore());
                        // For example, a balance of 100 and a cost of 150 give -50, so the tip
                        // shows and confirm is refused; a cost of 80 gives 20 and hides the tip.
                        if (currenJifen - selJifen >= 0){
                            tv_tip.setVisibility(View.GONE);
                        }else{
                            tv_tip.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){}
                    ImageView iv;
                    iv = (ImageView) ll_level_content.getChildAt(position).findViewById(R.id.iv_select);
                    // The first pick marks its row. Picking another row unmarks the previous one
                    // and marks the new one. Tapping the row already chosen changes nothing.
                    if (selete == -1){
                        qunTaocaiModels.get(position).setSel(true);
                        iv.setSelected(true);
                        selete = position;
                    }else if (selete != position){
                        final ImageView preIv = (ImageView) ll_level_content.getChildAt(selete).findViewById(R.id.iv_select);
                        qunTaocaiModels.get(selete).setSel(false);
                        qunTaocaiModels.get(position).setSel(true);
                        iv.setSelected(true);
                        preIv.setSelected(false);
                        selete = position;
                    }
                }
            });
            ll_level_content.addView(view);
        }
    }

    /**
     * Any CreateQunEvent closes this screen.
     */
    public void onEvent(CreateQunEvent event){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                    // Refetching updates the balance and rechecks the current pick; RESULT_OK is
                    // then passed back to whatever started this screen.
                    getUserScore();
                    setResult(Activity.RESULT_OK);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getIntentData.
        EventBus.getDefault().unregister(this);
    }
}
