package com.ralnebex.redpacketsdk.api;

/**
 * Base of the SDK's APIs: results reach the attached callback until it is detached.
 */
public abstract class BaseApi<T> {
    protected T callback;

    public void attach(T callback) {
        this.callback = callback;
    }

    public void detach() {
        callback = null;
    }

    /**
     * True while no callback is attached, so no result is delivered.
     */
    public boolean isDetached() {
        return callback == null;
    }
}
