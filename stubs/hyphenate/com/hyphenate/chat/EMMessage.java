/* Stand-in for the Hyphenate IM SDK's message: only the members this project calls. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private Direct direct = Direct.SEND;

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct() {
        return direct;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
