/*
 * Thin wrapper over a private SharedPreferences file holding the current user name and a
 * contact-synced flag.
 */
package com.pribero.weiqunbao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置：当前用户名、联系人是否已同步
 */
public class PribeRoModel {
    private final SharedPreferences prefs;

    public PribeRoModel(Context context) {
        prefs = context.getSharedPreferences("pribero_model", Context.MODE_PRIVATE);
    }

    public void setCurrentUserName(String username) {
        // apply writes to disk later, but a following get in this process already sees the new
        // value.
        prefs.edit().putString("current_user", username).apply();
    }

    public String getCurrentUserName() {
        // Null until a name has been set.
        return prefs.getString("current_user", null);
    }

    public void setContactSynced(boolean synced) {
        prefs.edit().putBoolean("contact_synced", synced).apply();
    }

    public boolean isContactSynced() {
        return prefs.getBoolean("contact_synced", false);
    }
}
