/* Stand-in for the Hyphenate IM SDK (named in the project README): callback of an async call. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
