package com.ralnebex.redpacketsdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The headers of every SDK request. Each request gets a new id, which the error log names.
 */
public class RequestUtil {
    private static final RequestUtil instance = new RequestUtil();
    private String requestId = "";

    public static RequestUtil getInstance() {
        return instance;
    }

    public synchronized Map<String, String> getRequestHeader() {
        requestId = UUID.randomUUID().toString();
        Map<String, String> headers = new HashMap<>();
        headers.put("Request-Id", requestId);
        return headers;
    }

    /**
     * The id of the latest request.
     */
    public synchronized String getRequestId() {
        return requestId;
    }
}
