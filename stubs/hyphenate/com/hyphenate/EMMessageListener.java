/* Stand-in for the Hyphenate IM SDK: received messages, handed over on the IM client's worker thread. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /** Stored messages (texts) that arrived. */
    void onMessageReceived(List<EMMessage> messages);

    /** Command messages that arrived; they are not stored. */
    void onCmdMessageReceived(List<EMMessage> messages);
}
