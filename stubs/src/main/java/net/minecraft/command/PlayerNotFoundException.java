// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.command;

public class PlayerNotFoundException extends CommandException {
    public PlayerNotFoundException() { this("commands.generic.player.notFound"); }

    public PlayerNotFoundException(String message, Object... args) { super(message, args); }
}
