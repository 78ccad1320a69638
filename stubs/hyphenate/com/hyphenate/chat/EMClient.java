/*
 * Stand-in for the Hyphenate IM SDK's client (com.hyphenate.chat.EMClient): only the members this
 * project calls, talking to the IM part of the stand-in server. Like the SDK it remembers the
 * last logged-in user and is logged in again on the next start. Calls to the server run in order
 * on one worker thread; while logged in, a poll thread fetches the received messages and the
 * user's groups and hands them to the listeners on that thread, as the SDK does.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final EMClient instance = new EMClient();
    /** Time between two polls of the IM server, in ms. */
    private static final long POLL_INTERVAL = 200;
    private SharedPreferences prefs;
    private Handler mainHandler;
    private volatile String currentUser;
    private volatile String session;
    private volatile boolean connected;
    /** Changes with every start, login and logout: a poll of an older one stops. */
    private volatile int generation;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final EMPushManager pushManager = new EMPushManager();

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * The SDK's init also takes an EMOptions; this stub takes only the Context.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        mainHandler = new Handler(Looper.getMainLooper());
        generation++;
        connected = false;
        connectionListeners.clear();
        chatManager.reset();
        groupManager.reset();
        currentUser = prefs.getString("user", null);
        session = prefs.getString("session", null);
        if (currentUser != null) {
            startPoll();
        }
    }

    /** Checks the user and password on the IM server; the callback comes on the main thread. */
    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String error;
                try {
                    JSONObject answer = ImHttp.post("login", "username", username, "password", password);
                    code = answer.optInt("error", EMError.GENERAL_ERROR);
                    error = answer.optString("msg");
                    if (code == EMError.EM_NO_ERROR) {
                        JSONObject result = answer.getJSONObject("result");
                        session = result.getString("session");
                        groupManager.update(result);
                        pushManager.set(result.getJSONArray("nopush"));
                    }
                } catch (Exception e) {
                    code = EMError.SERVER_NOT_REACHABLE;
                    error = String.valueOf(e.getMessage());
                }
                final int finalCode = code;
                final String finalError = error;
                // The SDK delivers EMCallBack results on its own background thread; this stub
                // posts them to the main thread instead.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCode == EMError.EM_NO_ERROR) {
                            currentUser = username;
                            prefs.edit().putString("user", username).putString("session", session).apply();
                            connected = true;
                            startPoll();
                            callback.onSuccess();
                        } else {
                            callback.onError(finalCode, finalError);
                        }
                    }
                });
            }
        });
    }

    /**
     * unbindToken is ignored and nothing reaches the server, unlike the SDK, whose logout unbinds
     * the push token when asked and returns a result code.
     */
    public void logout(boolean unbindToken) {
        generation++;
        currentUser = null;
        session = null;
        connected = false;
        prefs.edit().remove("user").remove("session").apply();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Stores the nick shown to others on the IM server; false when it cannot be reached. */
    public boolean updateCurrentUserNick(String nickname) {
        try {
            return ImHttp.post("nick", "username", currentUser, "nickname", nickname).optInt("error") == EMError.EM_NO_ERROR;
        } catch (Exception e) {
            return false;
        }
    }

    /** The listener is told onConnected at once (on the worker thread) when connected. */
    public void addConnectionListener(final EMConnectionListener listener) {
        connectionListeners.add(listener);
        if (connected) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            });
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    String session() {
        return session;
    }

    /** Sends the message to the IM server on the worker thread, as the current user. */
    void send(EMMessage message) {
        final String user = currentUser;
        final String sessionNow = session;
        final String json;
        try {
            json = message.toJson().toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ImHttp.post("send", "username", user, "session", sessionNow, "message", json);
                } catch (Exception e) {
                    // not sent: the connection is lost, which the poll reports
                }
            }
        });
    }

    private void startPoll() {
        final int gen = ++generation;
        final String user = currentUser;
        final String sessionNow = session;
        Thread poll = new Thread(new Runnable() {
            @Override
            public void run() {
                while (gen == generation) {
                    JSONObject result;
                    int pushChanges = pushManager.changes();
                    try {
                        result = ImHttp.post("poll", "username", user, "session", sessionNow).getJSONObject("result");
                    } catch (Exception e) {
                        if (connected && gen == generation) {
                            connected = false;
                            tellDisconnected(EMError.SERVER_NOT_REACHABLE);
                        }
                        pause();
                        continue;
                    }
                    int lost = result.optInt("disconnected");
                    if (lost != 0) {
                        if (gen == generation) {
                            connected = false;
                            tellDisconnected(lost);
                        }
                        return;
                    }
                    try {
                        List<EMMessage> messages = new ArrayList<EMMessage>();
                        JSONArray list = result.getJSONArray("messages");
                        for (int i = 0; i < list.length(); i++) {
                            messages.add(EMMessage.received(list.getJSONObject(i)));
                        }
                        chatManager.received(user, messages, gen == generation);
                        if (gen == generation) {
                            groupManager.update(result);
                            pushManager.set(result.getJSONArray("nopush"), pushChanges);
                            if (!connected) {
                                connected = true;
                                for (EMConnectionListener l : connectionListeners) {
                                    l.onConnected();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pause();
                }
            }
        }, "im-poll");
        poll.setDaemon(true);
        poll.start();
    }

    private void tellDisconnected(int error) {
        for (EMConnectionListener l : connectionListeners) {
            l.onDisconnected(error);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(POLL_INTERVAL);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
