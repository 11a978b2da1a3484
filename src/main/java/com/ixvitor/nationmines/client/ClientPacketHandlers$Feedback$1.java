package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgMineFeedback;

/**
 * Runnable holding the Feedback handler and its message; the constructor and run both throw
 * IllegalStateException.
 */
class ClientPacketHandlers$Feedback$1 implements Runnable {
    MsgMineFeedback message;
    ClientPacketHandlers.Feedback outer;

    ClientPacketHandlers$Feedback$1(ClientPacketHandlers.Feedback outer, MsgMineFeedback message) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void run() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
