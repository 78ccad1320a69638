/*
 * Holds one failed request for the error log; the constructor sets the five public fields in
 * parameter order, and any of them may be null.
 */
package com.ralnebex.redpacketsdk.bean;

/**
 * One entry of the error log: a failed request.
 */
public class ErrorLogBean {
    public String event;
    public String url;
    public String timestamp;
    public String message;
    public String requestId;

    public ErrorLogBean(String event, String url, String timestamp, String message, String requestId) {
        this.event = event;
        this.url = url;
        this.timestamp = timestamp;
        this.message = message;
        this.requestId = requestId;
    }
}
