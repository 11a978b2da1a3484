package com.ixvitor.nationmines.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import com.ixvitor.nationmines.service.MineService;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.ClientChatReceivedEvent;

/**
 * blockDelay is PlayerControllerMP's block hit delay, held as a reflected Field beside a failed
 * flag that turns the tick off when reflection does not work.
 */
public final class MiningClientEvents {
    private Field blockDelay;
    private boolean failed;

    public MiningClientEvents() {
        try {
            blockDelay = PlayerControllerMP.class.getDeclaredField("field_78781_i");
            blockDelay.setAccessible(true);
        } catch (Throwable error) {
            failed = true;
        }
    }

    @SubscribeEvent
    public void chat(ClientChatReceivedEvent event) {
        // A line with no text left says nothing: it is not shown.
        if (event.message != null && event.message.func_150260_c().trim().isEmpty()) event.setCanceled(true);
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || failed) return;
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        if (player == null || mc.field_71442_b == null) return;
        // Inside an instant-mining area the next block breaks with no hit delay.
        if (!MineService.isInstantArea(player.func_71045_bC(), player.field_71093_bK, MathHelper.func_76128_c(player.field_70165_t),
                MathHelper.func_76128_c(player.field_70163_u), MathHelper.func_76128_c(player.field_70161_v))) return;
        try {
            blockDelay.setInt(mc.field_71442_b, 0);
        } catch (Throwable error) {
            failed = true;
        }
    }
}
