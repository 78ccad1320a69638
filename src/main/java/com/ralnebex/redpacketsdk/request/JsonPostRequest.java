package com.ralnebex.redpacketsdk.request;

import org.json.JSONObject;

/**
 * Posts a JSON body (the event log); the answer is handed on whole.
 */
public class JsonPostRequest extends RequestHelper<JSONObject> {

    @Override
    protected void handleResponse(JSONObject data) {
        notifySuccess(data);
    }
}
