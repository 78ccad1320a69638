/*
 * Runs a recharge screen. It fetches the user's point balance and the server's list of fixed
 * recharge options, then renders each option as a selectable row, with a final row for a custom
 * amount. Confirming a selection works out the amount, opens an order dialog with a switchable
 * payment method, and submits the recharge, after which a payment-code screen opens with the
 * returned order. The shared state is mRechargeList, the selected index, the amount czjs and the
 * isWechatPay flag. The selected index addresses the list and the row container together, so both
 * must stay in the same order.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.OrderInfoModel;
import com.pribero.weiqunbao.model.RechargeModel;
import com.pribero.weiqunbao.model.UserScoreModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseFragment;
import com.pribero.weiqunbao.utils.DialogUtil;
import com.pribero.weiqunbao.utils.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class RechargeFragment extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.ll_recharge)
    LinearLayout ll_recharge;
    @Bind(R.id.tv_yuer)
    TextView tv_yuer;
    @Bind(R.id.tv_go)
    TextView tv_go;
    /**
     * Both dialogs are built on first use and kept. Later calls only refresh their contents and
     * show them again.
     */
    private Dialog dia_recharge, dia_pay_way;
    private TextView tv_pay_way, tv_money, tv_input_money;
    private ImageView iv_wechat_check, iv_alipay_check;
    /**
     * Payment method choice, with WeChat as the default. It drives the dialog label and check
     * marks, sends "2" or "1" to the server, and sends type 1 or 2 to the payment screen.
     */
    private boolean isWechatPay = true;
    EditText et_integral;
    TextView tv_title, tv_right;
    LinearLayout ll_left;
    LayoutInflater mInflater;
    private ArrayList<RechargeModel> mRechargeList = new ArrayList<>();
    /**
     * A value of -1 means no row has been chosen yet. Otherwise it is both an index into
     * mRechargeList and a child index of ll_recharge, because showRecharge adds one child per
     * entry in list order.
     */
    private int select = -1;
    /**
     * Point balance parsed from the server's score. It is passed to the transfer screen, and it
     * keeps its previous value if parsing fails.
     */
    private double currenJifen = 0;
    /**
     * Amount to recharge. It is recomputed on every confirm click and read by both the order
     * dialog and doRecharge.
     */
    private double czjs = 0;

    public RechargeFragment() {
        super(R.layout.frag_recharge);
    }

    @Override
    protected void initView() {
         // The back area is hidden and the right text becomes the transfer entry. The go button
         // starts disabled and is enabled only once a row is selected.
         ll_left = (LinearLayout) contentView.findViewById(R.id.ll_left);
        ll_left.setVisibility(View.GONE);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("充值");
        tv_right = (TextView) contentView.findViewById(R.id.tv_right);
        tv_right.setText("转赠");
        tv_right.setVisibility(View.VISIBLE);

        mInflater = LayoutInflater.from(mActivity);
        tv_go.setSelected(false);
        tv_go.setEnabled(false);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    public void initViews() {
        // Both requests run asynchronously. Until the option list arrives, ll_recharge is empty
        // and nothing can be selected.
        getUserScore();
        getRechargeRoleList();
        // The go button is not in the @OnClick list, so it is registered by hand here to reach the
        // tv_go case below.
        tv_go.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.tv_right, R.id.ll_problem})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                startActivity(IncreaseActivity.class, currenJifen);
                break;
            case R.id.tv_go:
                if (select == -1) {
                    JUtils.Toast("请选择充值额度");
                } else {
                    czjs = 0;
                    // The last index is always the custom-amount placeholder that
                    // getRechargeRoleList appends, so the amount comes from the text field.
                    if (select == mRechargeList.size() - 1) {
                        if (TextUtils.isEmpty(et_integral.getText().toString().trim())) {
                            JUtils.Toast("请输入您要充值的金额");
                            return;
                        }
                        String money = et_integral.getText().toString().trim();
                        // The text is non-empty at this point, so taking the first character is in
                        // range. For example, ".5" becomes "0.5", which parses to 0.5.
                        if (".".equals(money.substring(0, 1))) {
                            money = "0" + money;
                        }
                        // If parsing fails, czjs stays at 0 and the zero check below rejects it
                        // with the same prompt.
                        try {
                            czjs = Double.valueOf(money);
                        } catch (Exception e) {

                        }
                    } else {
                        // A fixed row uses the server price, for example "30" becomes 30.0.
                        czjs = Double.valueOf(mRechargeList.get(select).getPrice());
                    }
                    if (czjs == 0) {
                        JUtils.Toast("请输入您要充值的金额");
                        return;
                    }
                    showDiaOrderInfo();
                }
                break;
            case R.id.ll_problem:
                startActivity(ProblemListActivity.class);
                break;
        }
    }

    public void showRecharge() {
        // Clearing first keeps child positions equal to list indices when the list is rendered
        // again.
        ll_recharge.removeAllViews();
        // The custom-row references tv_input_money and et_integral are reassigned each time the
        // last entry is inflated.
        for (int i = 0; i < mRechargeList.size(); i++) {
            View view;
            RechargeModel mObj = mRechargeList.get(i);
            // the last entry is the custom amount input
            if (i == mRechargeList.size() - 1) {
                view = mInflater.inflate(R.layout.item_recharge_customize, null, false);
                tv_input_money = (TextView) view.findViewById(R.id.tv_input_money);
                et_integral = (EditText) view.findViewById(R.id.et_integral);
                et_integral.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // allow at most one digit after the decimal point
                        if (s.toString().contains(".")) {
                            // Keeps one decimal place. For "12.345", the length is 6 and the dot
                            // is at 2, so 6-1-2=3 and the text is cut to "12.3". The resulting
                            // setText fires the watcher again, where 4-1-2=1 stops the recursion,
                            // and the cursor is moved to the end.
                            if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                                s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                                et_integral.setText(s);
                                et_integral.setSelection(s.length());
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Mirrors the typed amount into the row's price label as it changes.
                        tv_input_money.setText("¥ " + et_integral.getText().toString().trim() + "元");
                    }
                });
            } else {
                view = mInflater.inflate(R.layout.item_recharge_fixed, null, false);
                TextView tv_integral = (TextView) view.findViewById(R.id.tv_integral);
                tv_integral.setText(mObj.getScore() + "积分");
                TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
                tv_money.setText("¥ " + mObj.getPrice() + "元");
            }
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            iv_select.setSelected(false);
            LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            // The tag carries the row index, which the click handler reads back to find its
            // position.
            ll_all.setTag(i);
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.valueOf(v.getTag().toString());
                    // Tapping the row that is already selected does nothing.
                    if (select != position) {
                        final ImageView iv_select = (ImageView) ll_recharge.getChildAt(position).findViewById(R.id.iv_select);
                        // On the first selection there is no previous row to clear. Later
                        // selections look up the old row by its child index, unmark it in both the
                        // model and the view, then mark the new one.
                        if (select == -1) {
                            select = position;
                            iv_select.setSelected(true);
                            tv_go.setSelected(true);
                            tv_go.setEnabled(true);
                        } else {
                            ImageView iv_select_old = (ImageView) ll_recharge.getChildAt(select).findViewById(R.id.iv_select);
                            mRechargeList.get(select).setSelect(false);
                            iv_select_old.setSelected(false);
                            mRechargeList.get(position).setSelect(true);
                            iv_select.setSelected(true);
                            select = position;
                            tv_go.setSelected(true);
                            tv_go.setEnabled(true);
                        }
                    }
                }
            });
            ll_recharge.addView(view);
        }
    }

    private void showDiaPayWay() {
        // The first call builds the dialog and hands it to DialogUtil.getDialog. Later calls sync
        // the check marks to isWechatPay and show the stored dialog.
        if (dia_pay_way == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dia_pay_way, null);
            RelativeLayout rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
            rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white));
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText("选择支付方式");
            tv_title.setTextColor(mActivity.getResources().getColor(R.color.t333333));
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            iv_left.setImageResource(R.drawable.ic_dialog_left);
            iv_left.setVisibility(View.VISIBLE);
            // Back arrow only closes this dialog. The payment method is left unchanged.
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dia_pay_way.dismiss();
                }
            });

            LinearLayout ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
            iv_wechat_check = (ImageView) view.findViewById(R.id.iv_wechat_check);
            iv_wechat_check.setVisibility(isWechatPay ? View.VISIBLE : View.INVISIBLE);
            ll_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // tv_pay_way belongs to the order dialog, which is always built before this
                    // one because this dialog opens only from its pay-way row.
                    isWechatPay = true;
                    tv_pay_way.setText(isWechatPay ? "微信支付" : "支付宝支付");
                    dia_pay_way.dismiss();
                }
            });

            LinearLayout ll_alipay = (LinearLayout) view.findViewById(R.id.ll_alipay);
            iv_alipay_check = (ImageView) view.findViewById(R.id.iv_alipay_check);
            iv_alipay_check.setVisibility(isWechatPay ? View.INVISIBLE : View.VISIBLE);
            ll_alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isWechatPay = false;
                    tv_pay_way.setText(isWechatPay ? "微信支付" : "支付宝支付");
                    dia_pay_way.dismiss();
                }
            });

            dia_pay_way = DialogUtil.getDialog(mActivity, view);
        } else {
            iv_wechat_check.setVisibility(isWechatPay ? View.VISIBLE : View.INVISIBLE);
            iv_alipay_check.setVisibility(isWechatPay ? View.INVISIBLE : View.VISIBLE);
            dia_pay_way.show();
        }
    }

    private void showDiaOrderInfo() {
        // Built once like the pay-way dialog. The else branch refreshes the amount and method
        // label, because czjs and isWechatPay may have changed since the last showing.
        if (dia_recharge == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dia_pay_info, null);
            RelativeLayout rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
            rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white));
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText("支付信息");
            tv_title.setTextColor(mActivity.getResources().getColor(R.color.t333333));
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(R.drawable.ic_dialog_cloase_black);
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dia_recharge.dismiss();
                }
            });

            // This local tv_go shadows the fragment's field. It is the dialog's own confirm button
            // and triggers the network recharge.
            TextView tv_go = (TextView) view.findViewById(R.id.tv_go);
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doRecharge();
                }
            });


            LinearLayout ll_pay_way = (LinearLayout) view.findViewById(R.id.ll_pay_way);
            ll_pay_way.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDiaPayWay();
                }
            });
            tv_pay_way = (TextView) view.findViewById(R.id.tv_pay_way);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_pay_way.setText(isWechatPay ? "微信支付" : "支付宝支付");
            tv_money.setText(VerifyUtil.formatFloatNumber(czjs));

            dia_recharge = DialogUtil.getDialog(mActivity, view);
        } else {
            tv_pay_way.setText(isWechatPay ? "微信支付" : "支付宝支付");
            tv_money.setText(VerifyUtil.formatFloatNumber(czjs));
            dia_recharge.show();
        }
    }

    private void getUserScore() {
        // On success the balance text is shown as received and then parsed separately. A score
        // that is not numeric still displays, but currenJifen keeps its last value.
        Call<ResultResponse<UserScoreModel>> call = ApiImpl.getUserInfo("getUserScore.action").getUserScore("");
        call.enqueue(new ResultCallback<ResultResponse<UserScoreModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<UserScoreModel>> response) {
                UserScoreModel model = response.body().getResult();
                tv_yuer.setText("您当前积分余额：" + model.getScore());
                try {
                    currenJifen = Double.valueOf(model.getScore());
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    private void getRechargeRoleList() {
        Call<ResultListResponse<RechargeModel>> call = ApiImpl.getRecharge("getRechargeRoleList.action").getRechargeRoleList("");
        call.enqueue(new ResultCallback<ResultListResponse<RechargeModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<RechargeModel>> response) {
                // The list ends up as the server options plus one empty model. For example, 4
                // options give a size of 5, and index 4 is the custom row.
                mRechargeList.clear();
                mRechargeList.addAll(response.body().getResult());
                // placeholder entry for the custom amount
                mRechargeList.add(new RechargeModel());
                showRecharge();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    private void doRecharge() {
        // The amount is sent as the text of a double, so 30 becomes "30.0". The method code is "2"
        // for WeChat and "1" for Alipay.
        Call<ResultResponse<OrderInfoModel>> call = ApiImpl.getRecharge("doRecharge.action").doRecharge(czjs + "", isWechatPay ? "2" : "1");
        call.enqueue(new ResultCallback<ResultResponse<OrderInfoModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<OrderInfoModel>> response) {
                // Closes the order dialog, if it is open, before moving on to the payment screen.
                if (dia_recharge != null && dia_recharge.isShowing())
                    dia_recharge.dismiss();
                OrderInfoModel model = response.body().getResult();
                HashMap<String,Object> data = new HashMap<>();
                // This map uses the opposite numbering from the request: type 1 means WeChat and 2
                // means Alipay.
                data.put("type",isWechatPay ? 1 : 2);
                data.put("model",model);
                startActivity(ScanPayCodeActivity.class,data);
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is refetched each time the fragment resumes, so it is current after
        // returning from screens opened here, such as payment or transfer.
        getUserScore();
    }
}
