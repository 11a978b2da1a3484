package com.ixvitor.nationmines.command;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

/**
 * The class is final, and its overrides of CommandBase define this command's name, usage,
 * permission level, aliases, execution and tab completion.
 */
public final class CommandMines extends CommandBase {
    public CommandMines() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override public String func_71517_b() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public String func_71518_a(final ICommandSender sender) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override public int func_82362_a() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public List func_71514_a() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_71515_b(final ICommandSender sender, final String[] args) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List func_71516_a(final ICommandSender sender, final String[] args) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean eq(final String value, final String expected) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * The helper takes a fallback, so a caller always passes the value to use in its place.
     */
    private static int number(final String value, final int fallback) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
