package com.ralnebex.redpacketsdk;

import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

/**
 * Registered by the app with RedPacket.initRedPacket: names the current user whenever a request needs it.
 */
public interface RPInitRedPacketCallback {

    RedPacketInfo initCurrentUserSync();
}
