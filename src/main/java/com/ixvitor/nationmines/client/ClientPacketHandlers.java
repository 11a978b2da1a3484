package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgMineFeedback;
import com.ixvitor.nationmines.network.MsgMineHud;
import com.ixvitor.nationmines.network.MsgMinesSnapshot;
import com.ixvitor.nationmines.network.MsgOpenMineAdmin;
import com.ixvitor.nationmines.network.MsgOpenMines;
import com.ixvitor.nationmines.network.MsgOpenRewardEditor;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import net.minecraft.client.Minecraft;

/**
 * This class only groups the nested message handlers; each hands its message to the client thread.
 */
public final class ClientPacketHandlers {
    private ClientPacketHandlers() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Paired with SnapshotTask, a Runnable that keeps this handler and a
     * MsgMinesSnapshot.
     */
    public static final class Snapshot implements IMessageHandler<MsgMinesSnapshot, IMessage> {
        public Snapshot() {
        }

        @Override
        public IMessage onMessage(MsgMinesSnapshot message, MessageContext context) {
            Minecraft.func_71410_x().func_152344_a(new SnapshotTask(this, message));
            return null;
        }
    }

    /**
     * Paired with OpenMinesTask, which keeps this handler and a JSON string rather
     * than the message.
     */
    public static final class Open implements IMessageHandler<MsgOpenMines, IMessage> {
        public Open() {
        }

        @Override
        public IMessage onMessage(MsgOpenMines message, MessageContext context) {
            Minecraft.func_71410_x().func_152344_a(new OpenMinesTask(this, message.json));
            return null;
        }
    }

    /**
     * Paired with OpenAdminTask, a Runnable that keeps this handler and a
     * MsgOpenMineAdmin.
     */
    public static final class OpenAdmin implements IMessageHandler<MsgOpenMineAdmin, IMessage> {
        public OpenAdmin() {
        }

        @Override
        public IMessage onMessage(MsgOpenMineAdmin message, MessageContext context) {
            Minecraft.func_71410_x().func_152344_a(new OpenAdminTask(this, message));
            return null;
        }
    }

    /**
     * Paired with OpenRewardsTask, a Runnable that keeps this handler and a
     * MsgOpenRewardEditor.
     */
    public static final class OpenRewards implements IMessageHandler<MsgOpenRewardEditor, IMessage> {
        public OpenRewards() {
        }

        @Override
        public IMessage onMessage(MsgOpenRewardEditor message, MessageContext context) {
            Minecraft.func_71410_x().func_152344_a(new OpenRewardsTask(this, message));
            return null;
        }
    }

    /**
     * Paired with FeedbackTask, a Runnable that keeps this handler and a
     * MsgMineFeedback.
     */
    public static final class Feedback implements IMessageHandler<MsgMineFeedback, IMessage> {
        public Feedback() {
        }

        @Override
        public IMessage onMessage(MsgMineFeedback message, MessageContext context) {
            Minecraft.func_71410_x().func_152344_a(new FeedbackTask(this, message));
            return null;
        }
    }

    /**
     * Paired with HudTask, a Runnable that keeps this handler and a MsgMineHud.
     */
    public static final class Hud implements IMessageHandler<MsgMineHud, IMessage> {
        public Hud() {
        }

        @Override
        public IMessage onMessage(MsgMineHud message, MessageContext context) {
            Minecraft.func_71410_x().func_152344_a(new HudTask(this, message));
            return null;
        }
    }
}
