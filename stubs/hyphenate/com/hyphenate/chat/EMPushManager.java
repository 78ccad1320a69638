/* Stand-in for the Hyphenate IM SDK's push manager: the groups whose messages push no notification, kept on the IM server. */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class EMPushManager {
    private List<String> noPushGroups = new ArrayList<String>();
    private int changes;

    /** The IM group ids with push turned off, as last loaded; never a network call. */
    public synchronized List<String> getNoPushGroups() {
        return new ArrayList<String>(noPushGroups);
    }

    /** Turns push off (noPush) or on for the groups, on the IM server. Blocks: call it off the main thread. */
    public void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        StringBuilder ids = new StringBuilder();
        for (String id : groupIds) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        try {
            EMClient client = EMClient.getInstance();
            org.json.JSONObject answer = ImHttp.post("nopush", "username", client.getCurrentUser(), "session", client.session(),
                    "groups", ids.toString(), "nopush", String.valueOf(noPush));
            if (answer.optInt("error") != EMError.EM_NO_ERROR) {
                throw new HyphenateException(answer.optInt("error"), answer.optString("msg"));
            }
            synchronized (this) {
                set(answer.getJSONArray("result"));
                changes++;
            }
        } catch (HyphenateException e) {
            throw e;
        } catch (Exception e) {
            throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
        }
    }

    /** How many times this client changed the list; a poll reads it before it asks. */
    synchronized int changes() {
        return changes;
    }

    /** Takes the list a poll got, unless this client changed it while the poll was under way. */
    synchronized void set(JSONArray ids, int changesBefore) throws org.json.JSONException {
        if (changesBefore == changes) {
            set(ids);
        }
    }

    synchronized void set(JSONArray ids) throws org.json.JSONException {
        noPushGroups = new ArrayList<String>();
        for (int i = 0; i < ids.length(); i++) {
            noPushGroups.add(ids.getString(i));
        }
    }
}
