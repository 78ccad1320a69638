/*
 * Sends one Volley request whose answer body is parsed into a JSON object and handed to the given
 * listener on delivery. Failures to parse become a ParseError for the error listener. Headers come
 * from RequestUtil, so each send carries a fresh request id.
 */
package com.ralnebex.redpacketsdk.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ralnebex.redpacketsdk.utils.RequestUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose answer is a JSON object. Its params, when given, go as a form; a given retry
 * policy replaces Volley's default.
 */
public class ParamsRequest extends Request<JSONObject> {
    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    public ParamsRequest(int method, String url, RetryPolicy retryPolicy, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // With null, Volley's default timeout and retry count stay.
        if (retryPolicy != null) {
            setRetryPolicy(retryPolicy);
        }
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Called by the HTTP stack when it sends the request; each call makes a new Request-Id,
        // which becomes RequestUtil's latest id.
        return RequestUtil.getInstance().getRequestHeader();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset named in Content-Type wins, and UTF-8 is used when none is named; a body
            // that is not a JSON object fails here.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Runs on Volley's delivery thread after a successful parse; the listener must not be
        // null.
        listener.onResponse(response);
    }
}
