/*
 * Passes debug messages straight to Android's Log at debug level.
 */
package com.ralnebex.redpacketsdk.utils;

import android.util.Log;

public class DebugLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
