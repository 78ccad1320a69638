package com.ralnebex.redpacketsdk.bean;

/**
 * The current user, as the app's init callback names them.
 */
public class RedPacketInfo {
    public String currentUserId;
    public String currentNickname;
    public String currentAvatarUrl;
}
