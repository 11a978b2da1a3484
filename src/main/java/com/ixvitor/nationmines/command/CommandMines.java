/*
 * Registers the /mines player command, also reachable as minas, with permission level 0, which
 * lets every player run it. It opens the mine menu for the calling player through
 * NetworkHandler.open. A sender that is not a server player gets a chat message instead, and tab
 * completion returns no suggestions.
 */
package com.ixvitor.nationmines.command;

import com.ixvitor.nationmines.network.NetworkHandler;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

public final class CommandMines extends CommandBase {
    public CommandMines() {
    }

    @Override public String func_71517_b() {
        return "mines";
    }

    @Override
    public String func_71518_a(final ICommandSender sender) {
        return "/mines";
    }

    @Override public int func_82362_a() {
        return 0;
    }

    @Override
    public List func_71514_a() {
        // A new mutable list is built on every call.
        return new ArrayList(Arrays.asList("minas"));
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_71515_b(final ICommandSender sender, final String[] args) {
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new ChatComponentText(StringVault.decode("")));
            return;
        }
        NetworkHandler.open((EntityPlayerMP) sender);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List func_71516_a(final ICommandSender sender, final String[] args) {
        return null;
    }

    private static boolean eq(final String value, final String expected) {
        return value != null && value.equalsIgnoreCase(expected);
    }

    private static int number(final String value, final int fallback) {
        try {
            // Both a null value (NullPointerException) and non-numeric text
            // (NumberFormatException) are RuntimeExceptions, so either one yields the fallback.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }
}
