/*
 * Stores the SDK token under rp_token in the private rp_preferences file; it needs RedPacket's
 * context, so initRedPacket must run first, and apply writes asynchronously.
 */
package com.ralnebex.redpacketsdk.utils;

import android.content.Context;

import com.ralnebex.redpacketsdk.RedPacket;

/**
 * The SDK's stored values, in its own preferences file.
 */
public class RPPreferenceManager {
    private static final RPPreferenceManager instance = new RPPreferenceManager();

    public static RPPreferenceManager getInstance() {
        return instance;
    }

    public void setRPToken(String token) {
        RedPacket.getInstance().getContext().getSharedPreferences("rp_preferences", Context.MODE_PRIVATE)
                .edit().putString("rp_token", token).apply();
    }
}
