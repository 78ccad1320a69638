/* Stand-in for the Hyphenate IM SDK's chat room manager: the backend has no chat rooms, so none is ever known. */
package com.hyphenate.chat;

public class EMChatRoomManager {
    /** The chat room by id, or null when unknown. */
    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
