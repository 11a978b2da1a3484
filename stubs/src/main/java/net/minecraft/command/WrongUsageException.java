// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.command;

public class WrongUsageException extends SyntaxErrorException {
    public WrongUsageException(String message, Object... args) { super(message, args); }
}
