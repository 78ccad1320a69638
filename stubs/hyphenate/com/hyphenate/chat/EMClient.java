/*
 * Stand-in for the Hyphenate IM SDK's client (com.hyphenate.chat.EMClient): only the members this
 * project calls, talking to the IM part of the stand-in server. Like the SDK it remembers the
 * last logged-in user and is logged in again on the next start.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

import org.json.JSONObject;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private SharedPreferences prefs;
    private Handler mainHandler;
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        mainHandler = new Handler(Looper.getMainLooper());
        currentUser = prefs.getString("user", null);
    }

    /** Checks the user and password on the IM server; the callback comes on the main thread. */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String error;
                try {
                    JSONObject answer = ImHttp.post("login", "username", username, "password", password);
                    code = answer.optInt("error", EMError.GENERAL_ERROR);
                    error = answer.optString("msg");
                } catch (Exception e) {
                    code = EMError.SERVER_NOT_REACHABLE;
                    error = String.valueOf(e.getMessage());
                }
                final int finalCode = code;
                final String finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCode == EMError.EM_NO_ERROR) {
                            currentUser = username;
                            prefs.edit().putString("user", username).apply();
                            callback.onSuccess();
                        } else {
                            callback.onError(finalCode, finalError);
                        }
                    }
                });
            }
        }).start();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
        prefs.edit().remove("user").apply();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** Stores the nick shown to others on the IM server; false when it cannot be reached. */
    public boolean updateCurrentUserNick(String nickname) {
        try {
            return ImHttp.post("nick", "username", currentUser, "nickname", nickname).optInt("error") == EMError.EM_NO_ERROR;
        } catch (Exception e) {
            return false;
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
