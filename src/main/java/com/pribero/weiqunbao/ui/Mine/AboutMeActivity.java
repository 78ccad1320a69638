/*
 * Shows an about screen with a version line built from the installed app version and a text body
 * fetched from the server. initViews sets the title and version, then starts getAboutUsInfo, whose
 * callback fills tv_detail. The logining flag blocks a second request while one is pending and is
 * cleared on both success and failure.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoApplication;
import com.pribero.weiqunbao.model.codeModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.utils.DeviceUtil;

import retrofit2.Call;
import retrofit2.Response;

public class AboutMeActivity extends BaseActivity {
    @Bind(R.id.tv_detail)
    TextView tv_detail;
    @Bind(R.id.tv_vison_name)
    TextView tv_vison_name;

    /**
     * True while the about-info request is in flight; it is set before enqueue and reset in both
     * callbacks.
     */
    private boolean logining = false;

    public AboutMeActivity(){
        super(R.layout.act_about_me);
    }
    @Override
    public void initViews() {
        initTitle("关于微群宝");
        String visonname = DeviceUtil.getVersion(PribeRoApplication.getInstance());
        // Falls back to "1.0" when the version lookup gives null or empty, so an empty result
        // shows 微群宝v1.0.
        tv_vison_name.setText("微群宝v" + (TextUtils.isEmpty(visonname)?"1.0":visonname));
        getAboutUsInfo();
    }
    public void getAboutUsInfo(){
        if (logining){
            return;
        }
        logining = true;
        Call<ResultResponse<codeModel>> responseCall = ApiImpl.getOther("getAboutUsInfo.action").getAboutUsInfo("");
        responseCall.enqueue(new ResultCallback<ResultResponse<codeModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<codeModel>> response) {
                ResultResponse<codeModel> result = response.body();
                // Empty content leaves tv_detail with whatever text it already had.
                if (!TextUtils.isEmpty(result.getResult().getContent())){
                    tv_detail.setText(result.getResult().getContent());
                }
                logining = false;
            }

            @Override
            public void onFail(String message) {
                logining = false;
            }
        });
    }
}
