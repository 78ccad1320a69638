package com.ralnebex.redpacketsdk.request;

import org.json.JSONObject;

/**
 * Hands the answer's data on as a String.
 */
public class SimpleRequest extends RequestHelper<String> {

    @Override
    protected void handleResponse(JSONObject data) {
        notifySuccess(data.optString("data"));
    }
}
