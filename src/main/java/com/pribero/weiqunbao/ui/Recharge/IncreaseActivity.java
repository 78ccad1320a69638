/*
 * Screen for giving points to another user. The current balance arrives through the intent, a
 * recipient is picked in IncreasePeopleActivity, and the amount is typed into a field whose
 * watcher limits it to one decimal place. The send button is enabled only while both an amount and
 * a recipient exist; pressing it checks the amount against the balance and posts the gift, while
 * returning from RechargeActivity reloads the balance from the server.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.widget.EaseImageView;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.SearchUserModel;
import com.pribero.weiqunbao.model.UserScoreModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

public class IncreaseActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.et_increase)
    EditText et_increase;
    @Bind(R.id.tv_send)
    TextView tv_send;
    @Bind(R.id.tv_yuer)
    TextView tv_yuer;
    @Bind(R.id.tv_recharge)
    TextView tv_recharge;
    @Bind(R.id.iv_increase_head)
    EaseImageView iv_increase_head;

    /**
     * Balance that every send is checked against; it stays 0 when no extras are passed and is
     * refreshed by getUserScore after a recharge.
     */
    private double currentJs=0;
    /**
     * Recipient chosen in IncreasePeopleActivity; null until that screen returns a result, which
     * keeps sending disabled.
     */
    private SearchUserModel searchModel;

    public IncreaseActivity() {
        super(R.layout.act_increase);
    }

    @Override
    public void getIntentData() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            // The "data" extra is unboxed from a Double, so it has to be present as a Double
            // whenever extras exist.
            currentJs= (Double) getIntent().getExtras().getSerializable("data");
        }
    }

    @Override
    public void initViews() {
        initTitle("转赠");
        tv_yuer.setText("您当前积分余额："+currentJs);
        et_increase.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                // Keep at most one digit after the decimal point
                if (s.toString().contains(".")) {
                    // Counts characters after the point: for "12.345" the point is at index 2, so
                    // 6 - 1 - 2 = 3 digits, and the text is cut to "12.3". setText fires this
                    // watcher again, but then 4 - 1 - 2 = 1, nothing changes, and the recursion
                    // ends.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        et_increase.setText(s);
                        et_increase.setSelection(s.length());
                    }
                }

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed on every edit so the button follows the field; choosing a recipient
                // does not fire this watcher, which is why onActivityResult repeats the same
                // check.
                if (!TextUtils.isEmpty(et_increase.getText().toString().trim())&&searchModel!=null) {
                    tv_send.setSelected(true);
                    tv_send.setEnabled(true);
                }else {
                    tv_send.setSelected(false);
                    tv_send.setEnabled(false);
                }
            }
        });
        tv_send.setOnClickListener(this);
        iv_increase_head.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);

        tv_send.setSelected(false);
        tv_send.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_increase_head:
                startActivityForResult(IncreasePeopleActivity.class,"",1);
                break;
            case R.id.tv_recharge:
                startActivityForResult(RechargeActivity.class,currentJs,2);
                break;
            case R.id.tv_send:
                if(searchModel==null){
                    JUtils.Toast("请选择转赠用户");
                    return;
                }
                if (TextUtils.isEmpty(et_increase.getText().toString().trim())) {
                    JUtils.Toast("请输入您要转赠的积分数值");
                } else {
                    double js=0;
                    String money=et_increase.getText().toString().trim();
                    // Prefixes a leading point with zero, so ".5" becomes "0.5" before parsing.
                    if(".".equals(money.substring(0,1))){
                        money="0"+money;
                    }
                    // Text that fails to parse leaves js at 0 and is reported the same way as an
                    // empty amount.
                    try{
                        js = Double.valueOf(money);
                    }catch(Exception e){
                    }
                    if(js==0){
                        JUtils.Toast("请输入您要转赠的积分数值");
                    }else if (currentJs-js < 0) {
                        JUtils.Toast("当前积分不足，请充值");
                    } else {
                        // Disabled before the request so repeated taps cannot send twice; onFail
                        // enables it again, while success closes the screen.
                        tv_send.setEnabled(false);
                        doLargessScore();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case 1:
                    searchModel = (SearchUserModel) data.getExtras().getSerializable("data");
                    // The head image path is appended to a server base read from the
                    // pribero.server system property, with a built-in default when it is unset.
                    Glide.with(this).load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "pribero_manager/"+searchModel.getHeadimg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default_head).into(iv_increase_head);
                    if (!TextUtils.isEmpty(et_increase.getText().toString().trim())) {
                        tv_send.setSelected(true);
                        tv_send.setEnabled(true);
                    }else {
                        tv_send.setSelected(false);
                        tv_send.setEnabled(false);
                    }
                    break;
                case 2:
                    getUserScore();
                    break;

            }
        }
    }

    private void doLargessScore(){
        // The amount sent is the trimmed text of the field as typed.
        Call<ResultResponse> doLargessScore= ApiImpl.getRecharge("doLargessScore.action").doLargessScore(searchModel.getUserid(), et_increase.getText().toString().trim());
        doLargessScore.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("转赠成功");
                // RESULT_OK tells the screen that started this one that points were given.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
                tv_send.setEnabled(true);
            }
        });
    }

    private void getUserScore(){
        Call<ResultResponse<UserScoreModel>> userScore=ApiImpl.getUserInfo("getUserScore.action").getUserScore("");
        userScore.enqueue(new ResultCallback<ResultResponse<UserScoreModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<UserScoreModel>> response) {
                UserScoreModel userScoreModel =response.body().getResult();
                // The label shows the server's score text as is, while currentJs is updated only
                // if that text parses as a double and otherwise keeps its old value.
                tv_yuer.setText("您当前积分余额："+userScoreModel.getScore());
                try{
                    currentJs=Double.valueOf(userScoreModel.getScore());
                }catch (Exception e){
                }
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }
}
