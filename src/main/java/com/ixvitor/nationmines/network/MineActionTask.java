package com.ixvitor.nationmines.network;

import com.ixvitor.nationmines.security.StringVault;
import com.ixvitor.nationmines.service.MineService;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Holds a handler, player and message for a later run() on the server thread.
 */
class MineActionTask implements Runnable {

    EntityPlayerMP player;
    MsgMineAction message;
    MsgMineAction.Handler handler;

    MineActionTask(MsgMineAction.Handler handler, EntityPlayerMP player,
                   MsgMineAction message) {
        this.handler = handler;
        this.player = player;
        this.message = message;
    }

    @Override
    public void run() {
        if (StringVault.decode("").equals(this.message.action)) NetworkHandler.syncFull(this.player);
        else MineService.handle(this.player, this.message.action, this.message.payload);
    }
}
