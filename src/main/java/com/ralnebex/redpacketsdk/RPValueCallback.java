package com.ralnebex.redpacketsdk;

/**
 * The result of one SDK request: its value, or the server's (or the SDK's) error code and message.
 */
public interface RPValueCallback<T> {

    void onSuccess(T value);

    void onError(String errorCode, String errorMsg);
}
