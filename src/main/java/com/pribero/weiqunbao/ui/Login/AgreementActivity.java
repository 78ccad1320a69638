/*
 * Shows the user service agreement. initViews configures the bound WebView, then fetches the
 * agreement through getUserProtocolInfo and renders the returned HTML string inside the page. The
 * logining flag is set before the request and cleared in both callbacks, so a second call while
 * one is in flight does nothing.
 */
package com.pribero.weiqunbao.ui.Login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.codeModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Describe:用户服务协议页面
 */
public class AgreementActivity extends BaseActivity {
    @Bind(R.id.wv_handbook)
    WebView wv_handbook;

    private boolean logining = false;//防重复点击

    public AgreementActivity() {
        super(R.layout.act_agreement);
    }

    @Override
    public void initViews() {
        initTitle("用户服务协议");

        wv_handbook.getSettings().setJavaScriptEnabled(true);
        wv_handbook.getSettings().setBuiltInZoomControls(true);
        wv_handbook.getSettings().setDefaultTextEncodingName("utf-8");
        wv_handbook.setClickable(false);
        // Links tapped inside the agreement open in this same WebView, because returning true
        // tells the WebView the URL was handled here. Load errors only show a toast with the error
        // description.
        wv_handbook.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                JUtils.Toast(description);
            }
        });
        getUserProtocolInfo();
    }

    //用户服务协议
    public void getUserProtocolInfo() {
        if (!logining) {
            logining = true;
            Call<ResultResponse<codeModel>> responseCall = ApiImpl.getOther("getUserProtocolInfo.action").getUserProtocolInfo("");
            responseCall.enqueue(new ResultCallback<ResultResponse<codeModel>>() {
                @Override
                public void onSuc(Response<ResultResponse<codeModel>> response) {
                    ResultResponse<codeModel> result = response.body();
                    // Only non-null content is rendered; with a null base URL the HTML string
                    // itself is loaded as the page, decoded as utf-8.
                    if (null != result.getResult().getContent()) {
                        wv_handbook.loadDataWithBaseURL(null, result.getResult().getContent(), "text/html", "utf-8", null);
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
}
