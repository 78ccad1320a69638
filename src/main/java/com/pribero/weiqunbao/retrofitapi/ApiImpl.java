/*
 * Builds Retrofit proxies of AccountApi, each bound to a fixed service path and a caller-supplied
 * action name. Every factory passes its own service string to build. build reads the stored user
 * and the app version, creates a fresh OkHttpClient with 15 second timeouts, and adds an
 * interceptor that stamps common headers onto each request, including a sign computed from nonce,
 * timestamp, service and action. Nonce, timestamp and user are captured once when build runs, so
 * later requests through the same proxy reuse those values.
 */
package com.pribero.weiqunbao.retrofitapi;

import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.easeui.model.UserModel;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.PribeRoApplication;
import com.pribero.weiqunbao.finals.ProjectConstant;
import com.pribero.weiqunbao.utils.DeviceUtil;
import com.pribero.weiqunbao.utils.MD5Util;
import com.pribero.weiqunbao.utils.SPUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiImpl {
    private static String BASE_URL;
    static {
        if(JUtils.DEBUG){
        }
        // BASE_URL is appended to the server root to form Retrofit's base URL. It ends in a slash,
        // which Retrofit requires, so the relative accessPortal.action resolves beneath it.
        BASE_URL="pribero_api/http/accessPortal/";

    }

    /**
     * The factories differ only in the service string. The action argument names the operation for
     * whichever AccountApi method is then called.
     */
    public static AccountApi getAccountApi(String action) {
        return build(AccountApi.class,"/http/pribero/base",action);
    }
    public static AccountApi getContactsApi(String action) {
        return build(AccountApi.class, "/http/pribero/contacts",action);
    }
    public static AccountApi getQunMessageApi(String action) {
        return build(AccountApi.class, "/http/pribero/message",action);
    }
    public static AccountApi getUserInfo(String action) {
        return build(AccountApi.class, "/http/pribero/user",action);
    }
    public static AccountApi getRecharge(String action) {
        return build(AccountApi.class, "/http/pribero/recharge",action);
    }
    public static AccountApi getOther(String action) {
        return build(AccountApi.class, "/http/pribero/other",action);
    }


    private static <T> T build(Class<T> claz,String service,String action) {
        // The logged-in user is read once here; if none is stored, the token header is sent empty.
        final UserModel user = (UserModel) SPUtil.getObjectFromShare(ProjectConstant.KEY_USERINFO);
        final String versionName= DeviceUtil.getVersion(PribeRoApplication.getInstance());
        final String timestamp = System.currentTimeMillis()+"";
        // A 6-character random nonce and the millisecond timestamp feed the sign. Both are also
        // sent as their own headers next to it.
        final String noncestr = MD5Util.getRandomForLen(6);

        // The server root comes from the pribero.server system property, falling back to a
        // built-in default, with BASE_URL appended.
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                ;
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        // adds the common signed headers to every request
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                {
                    Request original = chain.request();
                    // header replaces any existing value of the same name, so the page header is
                    // read from original first and carried over. It defaults to "1" when absent.
                    Request request = original.newBuilder()
                            .header("appcode", "pribero")
                            .header("appversion", TextUtils.isEmpty(versionName)?"1.0":versionName)
                            .header("languagetype", "zh-cn")
                            .header("devicetype", "android")
                            .header("devicemodel", "phone")
                            .header("sys", DeviceUtil.getPhoneModel())
                            .header("sysversion", DeviceUtil.getSysVersion())
                            .header("deviceidentifier", "11111")
                            .header("sign", MD5Util.getSign(noncestr,timestamp,"pribero",service,action))
                            .header("noncestr", noncestr)
                            .header("timestamp", timestamp)
                            .header("page", original.header("page") != null ? original.header("page") : "1")
                            .header("pagesize", "20")
                            .header("service", service)
                            .header("action", action)
                            .header("token", null==user?"":user.getToken())
                            .method(original.method(), original.body())
                            .build();

                    // The token header is removed from the copy that is logged, so the token is
                    // not written to the log. The request actually sent still carries it.
                    Log.d("PribeRo", "head=" + request.headers().newBuilder().removeAll("token").build().toString());
                    Log.d("PribeRo", "url="+ BASE_URL);
                    return chain.proceed(request);
                }
            }
        });

        OkHttpClient client = httpClient.build();
        // A new Retrofit and OkHttpClient are built on every call, so proxies share no connection
        // pool or interceptor state.
        return retrofit.client(client).build().create(claz);
    }
}
