// Stand-in for Minecraft 1.7.10 (not the game's code): the server's /op and /deop, which the console runs.
package net.minecraft.command.server;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

public class CommandOp extends CommandBase {
    private final boolean op;

    public CommandOp(boolean op) { this.op = op; }

    public String func_71517_b() { return op ? "op" : "deop"; }

    public int func_82362_a() { return 3; }

    public String func_71518_a(ICommandSender sender) { return "/" + func_71517_b() + " <player>"; }

    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length != 1) throw new WrongUsageException(func_71518_a(sender));
        // Minecraft looks the name up among known profiles and fails for unknown players; this
        // stub ops any name, using a profile with a null id.
        GameProfile profile = new GameProfile(null, args[0]);
        if (op) MinecraftServer.func_71276_C().func_71203_ab().func_152605_a(profile);
        else MinecraftServer.func_71276_C().func_71203_ab().func_152610_b(profile);
        sender.func_145747_a(new ChatComponentText((op ? "Opped " : "De-opped ") + args[0]));
    }
}
