// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ChatComponentText;

/** Dispatches typed commands to the registered commands, checking each one's permission. */
public class ServerCommandManager {
    private final Map<String, ICommand> commands = new LinkedHashMap<String, ICommand>();

    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        List aliases = command.func_71514_a();
        if (aliases != null) for (Object alias : aliases) if (!commands.containsKey(alias)) commands.put(String.valueOf(alias), command);
        return command;
    }

    public Map func_71555_a() { return commands; }

    public int func_71556_a(ICommandSender sender, String line) {
        line = line.trim();
        if (line.startsWith("/")) line = line.substring(1);
        String[] parts = line.split(" ");
        ICommand command = commands.get(parts[0]);
        if (command == null) {
            sender.func_145747_a(new ChatComponentText("Unknown command. Try /help for a list of commands"));
            return 0;
        }
        if (!command.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText("You do not have permission to use this command."));
            return 0;
        }
        try {
            command.func_71515_b(sender, Arrays.copyOfRange(parts, 1, parts.length));
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(new ChatComponentText("Usage: " + e.getMessage()));
        } catch (CommandException e) {
            sender.func_145747_a(new ChatComponentText(e.getMessage() + (e.func_74844_a().length > 0 ? " " + Arrays.toString(e.func_74844_a()) : "")));
        } catch (Throwable t) {
            sender.func_145747_a(new ChatComponentText("An unknown error occurred while attempting to perform this command"));
            t.printStackTrace();
        }
        return 0;
    }

    public List func_71558_b(ICommandSender sender, String line) {
        String[] parts = line.split(" ", -1);
        if (parts.length == 1) {
            List<String> out = new ArrayList<String>();
            for (Map.Entry<String, ICommand> e : commands.entrySet()) if (CommandBase.func_71523_a(parts[0], e.getKey()) && e.getValue().func_71519_b(sender)) out.add(e.getKey());
            return out;
        }
        ICommand command = commands.get(parts[0]);
        return command == null ? null : command.func_71516_a(sender, Arrays.copyOfRange(parts, 1, parts.length));
    }
}
