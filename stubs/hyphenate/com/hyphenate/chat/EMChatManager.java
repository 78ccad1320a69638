/* Stand-in for the Hyphenate IM SDK's chat manager: only the members this project calls. */
package com.hyphenate.chat;

public class EMChatManager {

    public void loadAllConversations() {
    }

    public void markAllConversationsAsRead() {
    }
}
