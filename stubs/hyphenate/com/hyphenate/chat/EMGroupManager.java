/*
 * Stand-in for the Hyphenate IM SDK's group manager: only the members this project calls. The
 * current user's groups come with the login and every poll (the backend's groups); a group the
 * user has left since the last poll is reported to the group change listeners.
 */
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    /** The groups are loaded with the login and kept up to date by the poll. */
    public void loadAllGroups() {
    }

    /** The group by its IM id, or null when the user is not in it. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** From the server's answer: "groups" [{id, name}], "removed" and "destroyed" [{id, name}]. */
    void update(JSONObject answer) throws JSONException {
        Map<String, EMGroup> fresh = new LinkedHashMap<String, EMGroup>();
        JSONArray list = answer.getJSONArray("groups");
        for (int i = 0; i < list.length(); i++) {
            JSONObject g = list.getJSONObject(i);
            fresh.put(g.getString("id"), new EMGroup(g.getString("id"), g.getString("name")));
        }
        synchronized (this) {
            groups = fresh;
        }
        JSONArray removed = answer.optJSONArray("removed");
        JSONArray destroyed = answer.optJSONArray("destroyed");
        for (EMGroupChangeListener l : listeners) {
            for (int i = 0; removed != null && i < removed.length(); i++) {
                l.onUserRemoved(removed.getJSONObject(i).getString("id"), removed.getJSONObject(i).getString("name"));
            }
            for (int i = 0; destroyed != null && i < destroyed.length(); i++) {
                l.onGroupDestroyed(destroyed.getJSONObject(i).getString("id"), destroyed.getJSONObject(i).getString("name"));
            }
        }
    }

    synchronized void reset() {
        groups = new LinkedHashMap<String, EMGroup>();
        listeners.clear();
    }
}
