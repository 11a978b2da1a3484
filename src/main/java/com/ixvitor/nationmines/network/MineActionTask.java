package com.ixvitor.nationmines.network;

import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.integration.PermissionBridge;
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
        if ("admin_save_rewards".equals(this.message.action)) saveRewards();
        else if (StringVault.decode("").equals(this.message.action)) NetworkHandler.syncFull(this.player);
        else MineService.handle(this.player, this.message.action, this.message.payload);
    }

    /**
     * The reward editor's whole tree goes to RewardConfig.replace, for an admin only; its error reaches the admin.
     */
    private void saveRewards() {
        if (!PermissionBridge.isAdmin(this.player)) { MineService.message(this.player, StringVault.decode("")); return; }
        String error = RewardConfig.replace(this.message.payload);
        MineService.message(this.player, error == null ? StringVault.decode("") : StringVault.decode("") + error);
        NetworkHandler.sync(this.player);
    }
}
