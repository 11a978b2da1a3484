package com.ixvitor.nationmines.network;

import com.ixvitor.nationmines.client.ExpansionFX;

/**
 * Pairs a Client handler with one fx message; run() hands the message to ExpansionFX.
 */
class MineFxTask implements Runnable {

    MineFxTask(MsgMineFX.Client client, MsgMineFX fx) {
        this.client = client;
        this.fx = fx;
    }

    MsgMineFX.Client client;
    MsgMineFX fx;


    @Override
    public void run() {
        ExpansionFX.accept(this.fx);
    }
}
