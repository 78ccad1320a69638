/* Stand-in for the Hyphenate IM SDK: a command message's body (an action name). */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    String wire() {
        return action;
    }
}
