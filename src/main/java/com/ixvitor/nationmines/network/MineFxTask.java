package com.ixvitor.nationmines.network;

/**
 * Pairs a Client handler with one fx message; construction throws, so run() is unreachable.
 */
class MineFxTask implements Runnable {

    MineFxTask(MsgMineFX.Client client, MsgMineFX fx) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    MsgMineFX.Client client;
    MsgMineFX fx;


    @Override
    public void run() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
