/* Stand-in for the Hyphenate IM SDK: told on a worker thread when the IM connection comes or goes. */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    /** error: an EMError code, e.g. USER_LOGIN_ANOTHER_DEVICE or SERVER_NOT_REACHABLE. */
    void onDisconnected(int error);
}
