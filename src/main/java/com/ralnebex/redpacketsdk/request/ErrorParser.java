package com.ralnebex.redpacketsdk.request;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A failed request's {code, message}: the JSON body of the server's error answer, or an empty
 * object when there is none (no connection, a timeout), so the caller's defaults apply.
 */
public class ErrorParser {

    public static JSONObject parse(VolleyError error) {
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                return new JSONObject(new String(error.networkResponse.data, "UTF-8"));
            } catch (UnsupportedEncodingException | JSONException e) {
                // not a JSON answer: the defaults apply
            }
        }
        return new JSONObject();
    }
}
