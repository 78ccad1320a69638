package com.ralnebex.redpacketsdk.request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Hands the answer's data object on as a map of its values as Strings.
 */
public class FormRequest extends RequestHelper<Map<String, String>> {

    @Override
    protected void handleResponse(JSONObject data) {
        Map<String, String> values = new HashMap<>();
        JSONObject object = data.optJSONObject("data");
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.optString(key));
            }
        }
        notifySuccess(values);
    }
}
