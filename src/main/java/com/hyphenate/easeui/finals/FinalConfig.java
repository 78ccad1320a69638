/*
 * Shared string constants for broadcast actions, message attribute keys and a server base address.
 */
package com.hyphenate.easeui.finals;

public interface FinalConfig {
    String EASE_FRIEND_AGREE = "FriendVerifyAgree";//同意添加好友广播

    //红包
    String EASE_HEADIMG = "ease_headimg";
    String EASE_NICKNAME = "easenickname";
    String EASE_SEND_USER_ID = "sendUserId";
    //接收红包
    String EASE_REVEIVE_HEADIMG = "ease_reveive_headimg";
    String EASE_REVEIVE_NICKNAME = "ease_reveive_nickname";

    String EASE_REVOKE_FLAG = "REVOKE_FLAG";
    String EASE_REVOKE_MESGID = "msgId";//撤回的msgId
    String EASE_REVOKE_NACKNAME = "nickName";
    String EASE_REVOKE_SYSTEM = "systemmessage";

    /**
     * Evaluated once when the interface is initialized: the "pribero.server" system property, or
     * the built-in default when it is unset, followed by the "app_manager/" path.
     */
    public static final String DEBUG_IMAGE_URL = System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "app_manager/";

}
