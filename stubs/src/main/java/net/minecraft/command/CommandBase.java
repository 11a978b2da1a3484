// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; }

    public List func_71514_a() { return null; }

    public boolean func_71519_b(ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }

    public List func_71516_a(ICommandSender sender, String[] args) { return null; }

    public boolean func_82358_a(String[] args, int index) { return false; }

    public static int func_71526_a(ICommandSender sender, String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", text);
        }
    }

    public static int func_71528_a(ICommandSender sender, String text, int min) { return func_71532_a(sender, text, min, Integer.MAX_VALUE); }

    public static int func_71532_a(ICommandSender sender, String text, int min, int max) {
        int value = func_71526_a(sender, text);
        if (value < min) throw new NumberInvalidException("commands.generic.num.tooSmall", value, min);
        if (value > max) throw new NumberInvalidException("commands.generic.num.tooBig", value, max);
        return value;
    }

    public static double func_82363_b(ICommandSender sender, String text) {
        try {
            double value = Double.parseDouble(text);
            if (Double.isNaN(value) || Double.isInfinite(value)) throw new NumberFormatException();
            return value;
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", text);
        }
    }

    public static EntityPlayerMP func_71521_c(ICommandSender sender) {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        throw new PlayerNotFoundException("You must specify which player you wish to perform this action on.");
    }

    public static EntityPlayerMP func_82359_c(ICommandSender sender, String name) {
        // Target selectors such as @p are not resolved here, while the game tries them before
        // looking the name up among online players.
        EntityPlayerMP player = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
        if (player == null) throw new PlayerNotFoundException();
        return player;
    }

    public static String func_71527_a(Object[] values) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) out.append(i == values.length - 1 ? " and " : ", ");
            out.append(values[i]);
        }
        return out.toString();
    }

    public static String func_82360_a(ICommandSender sender, String[] args, int start) {
        StringBuilder out = new StringBuilder();
        for (int i = start; i < args.length; i++) { if (i > start) out.append(' '); out.append(args[i]); }
        return out.toString();
    }

    public static boolean func_71523_a(String prefix, String value) { return value.regionMatches(true, 0, prefix, 0, prefix.length()); }

    public static List func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1];
        List<String> out = new ArrayList<String>();
        for (String option : options) if (func_71523_a(last, option)) out.add(option);
        return out;
    }

    public static List func_71531_a(String[] args, Iterable options) {
        String last = args[args.length - 1];
        List<String> out = new ArrayList<String>();
        for (Object option : options) if (func_71523_a(last, String.valueOf(option))) out.add(String.valueOf(option));
        return out;
    }

    public int compareTo(ICommand other) { return func_71517_b().compareTo(other.func_71517_b()); }

    public int compareTo(Object other) { return compareTo((ICommand) other); }
}
