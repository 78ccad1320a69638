/*
 * Base for the SDK's Volley requests. Each send method builds a request of the chosen verb and
 * body type, with this object as both response and error listener, and queues it through
 * RedPacket. Successful responses go to dispatchResponse, which treats code "0000" as success and
 * hands the body to the subclass's handleResponse. Other codes and transport errors reach the
 * registered RPValueCallback through notifyError. Every build call overwrites url, and it is read
 * only when logging a failure, so overlapping requests on one instance log the last url built.
 */
package com.ralnebex.redpacketsdk.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.RedPacket;
import com.ralnebex.redpacketsdk.bean.ErrorLogBean;
import com.ralnebex.redpacketsdk.utils.DebugLog;
import com.ralnebex.redpacketsdk.utils.FileUtil;
import com.ralnebex.redpacketsdk.utils.RPPreferenceManager;
import com.ralnebex.redpacketsdk.utils.RequestUtil;

import java.util.Map;

import org.json.JSONObject;

public abstract class RequestHelper<T> implements Response.ErrorListener, Response.Listener {
    /**
     * Last url built; read only for the error log entry written by onErrorResponse.
     */
    private String url;
    /**
     * May be null, in which case notifySuccess and notifyError do nothing.
     */
    private RPValueCallback<T> callback;

    private JsonObjectRequest buildJsonRequest(String url, JSONObject jsonBody) {
        this.url = url;
        // Only the two JSON builders override getHeaders to add RequestUtil's headers; the
        // ParamsRequest builders add none here.
        return new JsonObjectRequest(Request.Method.POST, url, jsonBody, this, this) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return RequestUtil.getInstance().getRequestHeader();
            }
        };
    }

    private ParamsRequest buildRetryRequest(String url, RetryPolicy retryPolicy, Map<String, String> params) {
        this.url = url;
        return new ParamsRequest(Request.Method.POST, url,
                retryPolicy, params, this, this);
    }

    private ParamsRequest buildFormRequest(String url, Map<String, String> params) {
        this.url = url;
        // Same as the retry variant except the retry policy passed is null.
        return new ParamsRequest(Request.Method.POST, url, null, params, this, this);
    }

    private JsonObjectRequest buildJsonStringRequest(String url, String jsonBody) {
        this.url = url;
        return new JsonObjectRequest(Request.Method.POST, url, jsonBody, this, this) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return RequestUtil.getInstance().getRequestHeader();
            }
        };
    }

    private ParamsRequest buildGetRequest(String url) {
        this.url = url;
        // GET and DELETE pass null for both the retry policy and the params.
        return new ParamsRequest(Request.Method.GET, url, null, null, this, this);
    }

    private ParamsRequest buildDeleteRequest(String url) {
        this.url = url;
        return new ParamsRequest(Request.Method.DELETE, url, null, null, this, this);
    }

    public void setCallback(RPValueCallback<T> callback) {
        this.callback = callback;
    }

    protected void notifySuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    protected void notifyError(String errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }

    public void dispatchResponse(JSONObject response) {
        if (response != null) {
            // optString yields "" when code is missing, which fails the check and is reported as
            // an error with an empty code.
            String code = response.optString("code");
            String errorMsg = response.optString("message", "fallback message");
            // "0000" 为成功码
            if (code.equals("0000")) {
                handleResponse(response);
            } else {
                DebugLog.d("RPRequestHelper", response.toString());
                notifyError(code, errorMsg);
            }
        } else {
            // A null body is reported with code -103, the same default onErrorResponse uses for a
            // missing code.
            notifyError("-103",
                    "\u597d\u50cf\u54ea\u91cc\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
        }
    }

    protected abstract void handleResponse(JSONObject data);

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError != null) {
            DebugLog.d("RPOriginalHelper", volleyError.toString());
        }
        JSONObject error = ErrorParser.parse(volleyError);
        DebugLog.d("RPRequestHelper", error.toString());
        // Missing code or message in the parsed error fall back to -103 and a fixed message.
        String code = error.optString("code", "-103");
        String errorMsg = error.optString("message",
                        "\u597d\u50cf\u54ea\u91cc\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");
        // 错误码 -1 / -2 时清空本地保存的令牌
        if (code.equals("-1")
                || code.equals("-2")) {
            RPPreferenceManager.getInstance().setRPToken("");
            errorMsg = "";
        }
        // The callback is notified before the error log entry is built and written.
        notifyError(code, errorMsg);
        // 记录请求失败的错误日志
        ErrorLogBean errorLogBean = FileUtil.getInstance().createObject("rp.error.be",
                url,
                String.valueOf(System.currentTimeMillis()),
                errorMsg,
                RequestUtil.getInstance().getRequestId());
        FileUtil.getInstance().writeObjectToFile(errorLogBean);
    }

    @Override
    public void onResponse(Object data) {
        // Volley delivers the parsed body here; it is cast to JSONObject and routed through the
        // success-code check.
        dispatchResponse((JSONObject) data);
    }

    public void sendGet(String url) {
        // Every send method queues its request through the RedPacket singleton with the same tag
        // argument.
        RedPacket.getInstance().addToRequestQueue(buildGetRequest(url), "");
    }

    public void sendDelete(String url) {
        RedPacket.getInstance().addToRequestQueue(buildDeleteRequest(url), "");
    }

    public void sendJsonPost(String url, JSONObject data) {
        RedPacket.getInstance().addToRequestQueue(buildJsonRequest(url, data), "");
    }

    public void sendFormPost(String url, Map<String, String> params) {
        RedPacket.getInstance().addToRequestQueue(buildFormRequest(url, params), "");
    }

    /**
     * Only sender that accepts a caller-supplied RetryPolicy.
     */
    public void sendRetryPost(String url, RetryPolicy retryPolicy, Map<String, String> params) {
        RedPacket.getInstance().addToRequestQueue(buildRetryRequest(url, retryPolicy, params), "");
    }

    /**
     * Like sendJsonPost, but the body is passed as an already serialized JSON string.
     */
    public void sendJsonString(String url, String rawJson) {
        RedPacket.getInstance().addToRequestQueue(buildJsonStringRequest(url, rawJson), "");
    }
}
