package com.ixvitor.nationmines.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.lang.reflect.Field;

import net.minecraftforge.client.event.ClientChatReceivedEvent;

/**
 * blockDelay is held as a reflected Field beside a failed flag; the constructor and both handlers
 * throw IllegalStateException.
 */
public final class MiningClientEvents {
    private Field blockDelay;
    private boolean failed;

    public MiningClientEvents() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void chat(ClientChatReceivedEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
