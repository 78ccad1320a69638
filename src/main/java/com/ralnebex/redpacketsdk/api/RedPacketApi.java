/*
 * Issues the red-packet SDK's HTTP calls and routes their outcomes back to a single ApiCallback.
 * Each request method builds a fresh request object, attaches a private RPValueCallback adapter
 * and sends it. The adapter forwards success or error to the inherited callback field only while
 * isDetached() returns false, so results arriving after detaching are dropped. requestAuthInfo
 * fetches an auth string, uploadAuthCode posts a code with an account id, and receivePacket claims
 * a packet using the current user's profile. logEvent posts an analytics record with no callback
 * attached.
 */
package com.ralnebex.redpacketsdk.api;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.RedPacket;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.request.FormRequest;
import com.ralnebex.redpacketsdk.request.JsonPostRequest;
import com.ralnebex.redpacketsdk.request.RetryFormRequest;
import com.ralnebex.redpacketsdk.request.SimpleRequest;
import com.ralnebex.redpacketsdk.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketApi extends BaseApi<RedPacketApi.ApiCallback> {
    /**
     * Receiver of every outcome, with one success method and one error method per request kind;
     * error methods get the code and message passed to the adapter's onError.
     */
    public interface ApiCallback {

        void onAuthInfoSuccess(String authInfo);

        void onAuthInfoError(String errorCode, String errorMsg);

        void onUploadAuthSuccess();

        void onUploadAuthError(String errorCode, String errorMsg);

        void onReceivePacketSuccess(Map<String, String> data);

        void onReceivePacketError(String errorCode, String errorMsg);
    }

    /**
     * This adapter and the two below each check isDetached() before forwarding, so a caller that
     * has detached receives nothing.
     */
    private class AuthInfoCallback implements RPValueCallback<String> {

        @Override
        public void onSuccess(String authInfo) {
            if (!isDetached()) {
                callback.onAuthInfoSuccess(authInfo);
            }
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            if (!isDetached()) {
                callback.onAuthInfoError(errorCode, errorMsg);
            }
        }
    }

    private class UploadAuthCallback implements RPValueCallback<String> {

        @Override
        public void onSuccess(String data) {
            if (!isDetached()) {
                callback.onUploadAuthSuccess();
            }
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            if (!isDetached()) {
                callback.onUploadAuthError(errorCode, errorMsg);
            }
        }
    }

    private class ReceivePacketCallback implements RPValueCallback<Map<String, String>> {

        @Override
        public void onSuccess(Map<String, String> data) {
            if (!isDetached()) {
                callback.onReceivePacketSuccess(data);
            }
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            if (!isDetached()) {
                callback.onReceivePacketError(errorCode, errorMsg);
            }
        }
    }

    // 请求授权信息
    public void requestAuthInfo() {
        // GET with no parameters; the auth string comes back through AuthInfoCallback.onSuccess.
        SimpleRequest authInfoRequest = new SimpleRequest();
        authInfoRequest.setCallback(new AuthInfoCallback());
        authInfoRequest.sendGet("https://rpv2.ralnebex.com/api/hongbao/alipay/rp/auth-request");
    }

    // 上传授权码
    public void uploadAuthCode(String authCode, String accountId) {
        // Only call in this class that uses the retrying request type, so transport failures are
        // retried before UploadAuthCallback sees an error.
        RetryFormRequest retryRequest = new RetryFormRequest();
        retryRequest.setCallback(new UploadAuthCallback());
        Map<String, String> params = new HashMap<>();
        params.put("user_id", accountId);
        params.put("auth_code", authCode);
        // Volley adds timeout times multiplier to the timeout on each retry, so with 1.0 the
        // attempts time out at 10000, 20000, 40000 and 80000 ms (one try plus 3 retries).
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 3, 1.0F);
        retryRequest.sendRetryPost("https://rpv2.ralnebex.com/api/hongbao/alipay/rp/auth-confirm", retryPolicy, params);
    }

    // 领取红包
    public void receivePacket(String packetId) {
        FormRequest formRequest = new FormRequest();
        formRequest.setCallback(new ReceivePacketCallback());

        HashMap<String, String> params = new HashMap<>();
        // The profile is dereferenced directly below, so a null result here throws
        // NullPointerException before anything is sent.
        RedPacketInfo rpInitRedPacketBean =
                RedPacket.getInstance().getRPInitRedPacketCallback().initCurrentUserSync();
        params.put("ID", packetId);
        // Falls back to the user id when the nickname is null or empty; for example, nickname ""
        // and id "u42" send Nickname=u42.
        params.put("Nickname", TextUtils.isEmpty(rpInitRedPacketBean.currentNickname) ? rpInitRedPacketBean.currentUserId : rpInitRedPacketBean.currentNickname);
        // Sends the literal "none" when there is no avatar URL, so this field is never empty.
        params.put("Avatar", TextUtils.isEmpty(rpInitRedPacketBean.currentAvatarUrl) ? "none" : rpInitRedPacketBean.currentAvatarUrl);
        // Logs the raw nickname and avatar, not the substituted values actually sent.
        DebugLog.d("ReceivePacketParams", "redPacketId : " + packetId
                + " receiverNickname :" + rpInitRedPacketBean.currentNickname
                + " receiverAvatarUrl :" + rpInitRedPacketBean.currentAvatarUrl);
        formRequest.sendFormPost("https://rpv2.ralnebex.com/api/hongbao/receive", params);
    }

    /**
     * No callback is attached, so the caller learns nothing about whether the log post succeeded.
     */
    public void logEvent(String event, String packetId) {
        JsonPostRequest jsonPostRequest = new JsonPostRequest();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", event);
            jsonObject.put("rpid", packetId);
            // Timestamp is sent as a string of epoch milliseconds, not as a number.
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonPostRequest.sendJsonPost("https://rpv2.ralnebex.com/log", jsonObject);
    }
}
