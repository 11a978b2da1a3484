package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgOpenRewardEditor;

/**
 * Runnable holding the OpenRewards handler and its message; the constructor and run both throw
 * IllegalStateException.
 */
class ClientPacketHandlers$OpenRewards$1 implements Runnable {
    MsgOpenRewardEditor message;
    ClientPacketHandlers.OpenRewards outer;

    ClientPacketHandlers$OpenRewards$1(ClientPacketHandlers.OpenRewards outer, MsgOpenRewardEditor message) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void run() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
