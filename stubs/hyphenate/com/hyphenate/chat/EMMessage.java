/* Stand-in for the Hyphenate IM SDK's message: only the members this project calls. */
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private Direct direct = Direct.SEND;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;

    public enum Direct {
        SEND, RECEIVE
    }

    /**
     * This stub's Type has only TXT and CMD, while the Hyphenate SDK's Type also has IMAGE, VIDEO,
     * LOCATION, VOICE and FILE. Here, received() throws IllegalArgumentException from Type.valueOf
     * for any other type name.
     */
    public enum Type {
        TXT, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A text to send to a user, or (after setChatType) to a group. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The conversation the message belongs to: the group, or the other user. */
    public String conversationId() {
        return chatType != ChatType.Chat || direct == Direct.SEND ? to : from;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** The attributes, by name. */
    public Map<String, Object> ext() {
        return attributes;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("msgId", msgId).put("from", from).put("to", to).put("time", msgTime)
                .put("type", type.name()).put("chatType", chatType.name()).put("body", body == null ? "" : body.wire())
                .put("attrs", new JSONObject(attributes));
    }

    /** A message that arrived from the server. */
    static EMMessage received(JSONObject json) throws JSONException {
        EMMessage message = new EMMessage(Type.valueOf(json.getString("type")));
        message.direct = Direct.RECEIVE;
        message.unread = true;
        message.msgId = json.getString("msgId");
        message.from = json.getString("from");
        message.to = json.getString("to");
        message.msgTime = json.getLong("time");
        message.chatType = ChatType.valueOf(json.getString("chatType"));
        String body = json.getString("body");
        message.body = message.type == Type.CMD ? new EMCmdMessageBody(body) : new EMTextMessageBody(body);
        JSONObject attrs = json.getJSONObject("attrs");
        for (Iterator<String> keys = attrs.keys(); keys.hasNext(); ) {
            String key = keys.next();
            message.attributes.put(key, attrs.get(key));
        }
        return message;
    }
}
