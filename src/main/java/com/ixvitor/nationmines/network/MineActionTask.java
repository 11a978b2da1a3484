package com.ixvitor.nationmines.network;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Holds a handler, player and message for a later run(); the constructor throws, so no task is
 * ever built.
 */
class MineActionTask implements Runnable {

    EntityPlayerMP player;
    MsgMineAction message;
    MsgMineAction.Handler handler;

    MineActionTask(MsgMineAction.Handler handler, EntityPlayerMP player,
                   MsgMineAction message) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void run() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
