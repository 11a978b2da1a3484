// Stand-in for Minecraft 1.7.10 (not the game's code): the server's /tp NAME X Y Z, which the console runs.
package net.minecraft.command.server;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

public class CommandTeleport extends CommandBase {
    public String func_71517_b() { return "tp"; }

    public int func_82362_a() { return 2; }

    public String func_71518_a(ICommandSender sender) { return "/tp <player> <x> <y> <z>"; }

    public void func_71515_b(ICommandSender sender, String[] args) {
        // Minecraft's /tp also accepts a target player or ~ relative coordinates; this stub takes
        // only a name and three numbers.
        if (args.length != 4) throw new WrongUsageException(func_71518_a(sender));
        EntityPlayerMP player = func_82359_c(sender, args[0]);
        double x = func_82363_b(sender, args[1]), y = func_82363_b(sender, args[2]), z = func_82363_b(sender, args[3]);
        player.field_71135_a.func_147364_a(x, y, z, player.field_70177_z, player.field_70125_A);
        sender.func_145747_a(new ChatComponentText("Teleported " + args[0] + " to " + x + ", " + y + ", " + z));
    }
}
