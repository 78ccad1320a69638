/*
 * Screen for topping up points. It shows the balance passed in by intent, fetches the fixed
 * recharge options from the server and draws one row per option, plus a final row where the user
 * types a custom amount. Tapping a row stores its index in select and enables the go button, and
 * onClick turns that choice into the amount czjs and opens a payment summary dialog. From that
 * dialog a second dialog switches isWechatPay between WeChat and Alipay. Confirming calls
 * doRecharge, which on success opens ScanPayCodeActivity with the returned order and closes this
 * screen. Both dialogs are built on first use and then reused, with their labels refreshed each
 * time.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.OrderInfoModel;
import com.pribero.weiqunbao.model.RechargeModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.utils.DialogUtil;
import com.pribero.weiqunbao.utils.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Only the go button uses this class's onClick; row and dialog buttons get their own anonymous
 * listeners.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_recharge)
    LinearLayout ll_recharge;
    @Bind(R.id.tv_yuer)
    TextView tv_yuer;
    @Bind(R.id.tv_go)
    TextView tv_go;
    LayoutInflater mInflater;
    private Dialog dia_pay_way;
    private Dialog dia_recharge;

    private TextView tv_pay_way;
    private TextView tv_money;
    private TextView tv_input_money;
    private ImageView iv_wechat_check;
    private ImageView iv_alipay_check;
    /**
     * Chosen payment method, true for WeChat. Both dialogs read it, and doRecharge maps it to the
     * server pay type and to the next screen's type.
     */
    private boolean isWechatPay = true;
    /**
     * Input box of the custom row; showRecharge assigns it again each time it rebuilds the rows,
     * and onClick reads it only when the last row is selected.
     */
    EditText et_integral;
    /**
     * Server options followed by one blank RechargeModel appended in getRechargeRoleList; that
     * last entry stands for the custom-amount row.
     */
    private ArrayList<RechargeModel> mRechargeList = new ArrayList<>();
    /**
     * 当前选中的项
     */
    private int select = -1;
    /**
     * 当前积分
     */
    private double currenJifen = 0;
    /**
     * 充值金额
     */
    private double czjs = 0;

    public RechargeActivity() {
        super(R.layout.act_recharge);
    }

    @Override
    public void getIntentData() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The balance arrives as a Serializable Double under the key "data"; with no
                // extras, currenJifen stays 0.
                currenJifen = (Double) getIntent().getExtras().getSerializable("data");
            }
        }
    }

    @Override
    public void initViews() {
        initTitle("充值");
        // mInflater must be set before getRechargeRoleList, because its success callback calls
        // showRecharge, which inflates rows with it.
        mInflater = LayoutInflater.from(this);
        tv_yuer.setText("您当前积分余额：" + currenJifen);
        getRechargeRoleList();
        tv_go.setOnClickListener(this);
        // The go button starts disabled; only a row click in showRecharge turns it on.
        tv_go.setSelected(false);
        tv_go.setEnabled(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                if (select == -1) {
                    JUtils.Toast("请选择充值额度");
                    return;
                }
                // Reset first so that an amount from an earlier tap is not reused when the custom
                // input fails to parse.
                czjs = 0;
                // The last index is the custom-amount row; every other index is a fixed option.
                if (select == mRechargeList.size() - 1) {
                    if (TextUtils.isEmpty(et_integral.getText().toString().trim())) {
                        JUtils.Toast("请输入您要充值的金额");
                        return;
                    }
                    String money = et_integral.getText().toString().trim();
                    // A leading dot gets a zero, for example ".5" becomes "0.5"; the empty check
                    // above guarantees substring(0, 1) has a character.
                    if (".".equals(money.substring(0, 1))) {
                        money = "0" + money;
                    }
                    // A parse failure leaves czjs at 0, and the check below reports that as a
                    // missing amount, just as it does for "0" or "0.".
                    try {
                        czjs = Double.valueOf(money);
                    } catch (Exception e) {

                    }
                } else {
                    czjs = Double.valueOf(mRechargeList.get(select).getPrice());
                }
                if (czjs == 0) {
                    JUtils.Toast("请输入您要充值的金额");
                    return;
                }
                showDiaOrderInfo();
                break;
        }
    }

    /**
     * 显示充值额度
     */
    public void showRecharge() {
        // Rows are rebuilt from scratch so that child index i matches list index i, which the row
        // click listener relies on when it calls getChildAt.
        ll_recharge.removeAllViews();
        for (int i = 0; i < mRechargeList.size(); i++) {
            RechargeModel mObj = mRechargeList.get(i);
            View view;
            // The final entry, the blank model, gets the editable custom layout instead of the
            // score and price labels.
            if (i == mRechargeList.size() - 1) {
                view = mInflater.inflate(R.layout.item_recharge_customize, null, false);
                tv_input_money = (TextView) view.findViewById(R.id.tv_input_money);
                et_integral = (EditText) view.findViewById(R.id.et_integral);
                et_integral.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (charSequence.toString().contains(".")) {
                            // Keeps at most one digit after the point: for "12.34", indexOf gives
                            // 2 and 5 - 1 - 2 = 2 > 1, so the text becomes "12.3" and the cursor
                            // moves to its end.
                            if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 1) {
                                charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 2);
                                et_integral.setText(charSequence);
                                et_integral.setSelection(charSequence.length());
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Mirrors the typed amount into the custom row's price label as the user
                        // types.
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
            final ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            iv_select.setSelected(false);
            LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            // The tag carries the row index back to the shared click handler below.
            ll_all.setTag(i);
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.valueOf(view.getTag().toString());
                    // Tapping the row that is already selected does nothing.
                    if (select != position) {
                        ImageView iv_select_new = (ImageView) ll_recharge.getChildAt(position).findViewById(R.id.iv_select);
                        // The first choice only marks the new row and enables go; later choices
                        // also clear the old row's icon and move the model select flags.
                        if (select == -1) {
                            select = position;
                            iv_select_new.setSelected(true);
                            tv_go.setSelected(true);
                            tv_go.setEnabled(true);
                        } else {
                            ImageView iv_select_old = (ImageView) ll_recharge.getChildAt(select).findViewById(R.id.iv_select);
                            mRechargeList.get(select).setSelect(false);
                            iv_select_old.setSelected(false);
                            mRechargeList.get(position).setSelect(true);
                            iv_select_new.setSelected(true);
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

    /**
     * 显示支付方式选择弹出框
     */
    private void showDiaPayWay() {
        // The dialog is inflated once and cached; later calls only bring the check icons in line
        // with isWechatPay and show it.
        if (dia_pay_way == null) {
            View view = mInflater.inflate(R.layout.dia_pay_way, null);
            RelativeLayout rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
            rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white));
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText("选择支付方式");
            tv_title.setTextColor(getResources().getColor(R.color.t333333));
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            iv_left.setImageResource(R.drawable.ic_dialog_left);
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dia_pay_way.dismiss();
                }
            });
            LinearLayout ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
            iv_wechat_check = (ImageView) view.findViewById(R.id.iv_wechat_check);
            iv_wechat_check.setVisibility(isWechatPay ? View.VISIBLE : View.INVISIBLE);
            ll_wechat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    isWechatPay = true;
                    // tv_pay_way is already set here because this dialog opens only from the
                    // summary dialog; the check icons are updated the next time the dialog is
                    // opened, through the else branch.
                    tv_pay_way.setText(isWechatPay ? "微信支付" : "支付宝支付");
                    dia_pay_way.dismiss();
                }
            });
            LinearLayout ll_alipay = (LinearLayout) view.findViewById(R.id.ll_alipay);
            iv_alipay_check = (ImageView) view.findViewById(R.id.iv_alipay_check);
            iv_alipay_check.setVisibility(isWechatPay ? View.INVISIBLE : View.VISIBLE);
            ll_alipay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    isWechatPay = false;
                    tv_pay_way.setText(isWechatPay ? "微信支付" : "支付宝支付");
                    dia_pay_way.dismiss();
                }
            });
            dia_pay_way = DialogUtil.getDialog(this, view);
        } else {
            iv_wechat_check.setVisibility(isWechatPay ? View.VISIBLE : View.INVISIBLE);
            iv_alipay_check.setVisibility(isWechatPay ? View.INVISIBLE : View.VISIBLE);
            dia_pay_way.show();
        }
    }

    /**
     * 显示订单详情
     */
    private void showDiaOrderInfo() {
        // Built once, like the pay-way dialog; each later call rewrites the method label and the
        // amount, since czjs can change between taps of go.
        if (dia_recharge == null) {
            View view = mInflater.inflate(R.layout.dia_pay_info, null);
            RelativeLayout rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
            rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white));
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText("支付信息");
            tv_title.setTextColor(getResources().getColor(R.color.t333333));
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(R.drawable.ic_dialog_cloase_black);
            iv_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dia_recharge.dismiss();
                }
            });
            // This local tv_go is the dialog's confirm button and hides the activity field of the
            // same name.
            TextView tv_go = (TextView) view.findViewById(R.id.tv_go);
            tv_go.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    doRecharge();//充值
                }
            });
            LinearLayout ll_pay_way = (LinearLayout) view.findViewById(R.id.ll_pay_way);
            ll_pay_way.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showDiaPayWay();
                }
            });
            tv_pay_way = (TextView) view.findViewById(R.id.tv_pay_way);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_pay_way.setText(isWechatPay ? "微信支付" : "支付宝支付");
            // The amount is formatted by VerifyUtil rather than shown as the raw double.
            tv_money.setText(VerifyUtil.formatFloatNumber(czjs));
            dia_recharge = DialogUtil.getDialog(this, view);
        } else {
            tv_pay_way.setText(isWechatPay ? "微信支付" : "支付宝支付");
            tv_money.setText(VerifyUtil.formatFloatNumber(czjs));
            dia_recharge.show();
        }
    }

    /**
     * 获取充值额度列表
     */
    private void getRechargeRoleList() {
        Call<ResultListResponse<RechargeModel>> getRechargeRoleList = ApiImpl.getRecharge("getRechargeRoleList.action").getRechargeRoleList("");
        // The request runs asynchronously, so the rows appear only once onSuc fires.
        getRechargeRoleList.enqueue(new ResultCallback<ResultListResponse<RechargeModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<RechargeModel>> response) {
                // Clearing first keeps repeated loads from duplicating rows; the blank model added
                // after the results becomes the custom-amount row.
                mRechargeList.clear();
                mRechargeList.addAll(response.body().getResult());
                mRechargeList.add(new RechargeModel());
                showRecharge();
            }

            @Override
            public void onFail(String message) {
                // On failure the message is toasted and the rows are left as they were, so with no
                // rows go stays disabled.
                JUtils.Toast(message);
            }
        });
    }

    /**
     * 充值
     */
    private void doRecharge() {
        // The amount goes out in Java's double-to-string form, for example 50 becomes "50.0", and
        // the pay type is "2" for WeChat or "1" for Alipay.
        Call<ResultResponse<OrderInfoModel>> doRecharge = ApiImpl.getRecharge("doRecharge.action").doRecharge(czjs + "", isWechatPay ? "2" : "1");
        doRecharge.enqueue(new ResultCallback<ResultResponse<OrderInfoModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<OrderInfoModel>> response) {
                // Closes the summary dialog, if it is showing, before this screen finishes.
                if (dia_recharge != null && dia_recharge.isShowing()) {
                    dia_recharge.dismiss();
                }
                // RESULT_OK tells the screen that started this one that a recharge order was
                // created.
                setResult(RESULT_OK);
                //充值成功后直接销毁当前页面
                OrderInfoModel model = response.body().getResult();
                HashMap<String, Object> map = new HashMap<>();
                // The next screen uses the opposite numbering: type 1 for WeChat and 2 for Alipay,
                // passed along with the returned order.
                map.put("type", isWechatPay ? 1 : 2);
                map.put("model", model);
                startActivity(ScanPayCodeActivity.class, map);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }
}
