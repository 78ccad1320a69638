/*
 * Stand-in for the Hyphenate IM SDK's chat manager: only the members this project calls. The
 * current user's conversations are kept in memory; sent texts are stored and sent to the IM server
 * in order on the client's worker thread; the client's poll hands received messages in here.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** Each user's conversations by id, deleted ones included. */
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    private synchronized Map<String, EMConversation> mine() {
        return of(EMClient.getInstance().getCurrentUser());
    }

    private synchronized Map<String, EMConversation> of(String user) {
        Map<String, EMConversation> map = byUser.get(user);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            byUser.put(user, map);
        }
        return map;
    }

    /** The current user's conversations by id, a copy. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new LinkedHashMap<String, EMConversation>();
        for (EMConversation c : mine().values()) {
            if (!c.deleted) {
                all.put(c.conversationId(), c);
            }
        }
        return all;
    }

    public synchronized EMConversation getConversation(String id) {
        EMConversation c = mine().get(id);
        return c == null || c.deleted ? null : c;
    }

    /** The conversation, made (or brought back, with its kept messages) when createIfNotExists. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = mine().get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id, type);
            mine().put(id, c);
        }
        if (c != null && createIfNotExists) {
            c.deleted = false;
        }
        return c == null || c.deleted ? null : c;
    }

    /** Takes the conversation off the list; its messages stay unless deleteMessages. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation c = mine().get(id);
        if (c == null) {
            return false;
        }
        c.deleted = true;
        if (deleteMessages) {
            c.clear();
        }
        return true;
    }

    /** The message with this id in any of the current user's conversations, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation c : mine().values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** Stores a text in its conversation and sends it (texts and commands) to the IM server. */
    public void sendMessage(EMMessage message) {
        if (message.getType() == EMMessage.Type.TXT) {
            synchronized (this) {
                store(mine(), message);
            }
        }
        EMClient.getInstance().send(message);
    }

    /** The conversations live in memory while the process runs. */
    public void loadAllConversations() {
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation c : mine().values()) {
            c.markAllMessagesAsRead();
        }
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : getAllConversations().values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private void store(Map<String, EMConversation> conversations, EMMessage message) {
        EMMessage.ChatType t = message.getChatType();
        EMConversation.EMConversationType type = t == EMMessage.ChatType.Chat ? EMConversation.EMConversationType.Chat
                : t == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.ChatRoom;
        EMConversation c = conversations.get(message.conversationId());
        if (c == null) {
            c = new EMConversation(message.conversationId(), type);
            conversations.put(c.conversationId(), c);
        }
        c.add(message);
    }

    /** Messages the user received, on the poll thread: texts are stored, then listeners told (if told). */
    void received(String user, List<EMMessage> messages, boolean tell) {
        List<EMMessage> texts = new ArrayList<EMMessage>();
        List<EMMessage> cmds = new ArrayList<EMMessage>();
        for (EMMessage m : messages) {
            if (m.getType() == EMMessage.Type.CMD) {
                cmds.add(m);
            } else {
                synchronized (this) {
                    store(of(user), m);
                }
                texts.add(m);
            }
        }
        for (EMMessageListener l : tell ? listeners : new ArrayList<EMMessageListener>()) {
            if (!texts.isEmpty()) {
                l.onMessageReceived(texts);
            }
            if (!cmds.isEmpty()) {
                l.onCmdMessageReceived(cmds);
            }
        }
    }

    synchronized void reset() {
        byUser.clear();
        listeners.clear();
    }
}
