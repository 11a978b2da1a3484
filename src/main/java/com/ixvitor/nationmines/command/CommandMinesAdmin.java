package com.ixvitor.nationmines.command;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

/**
 * The class is final. Beyond the usual CommandBase overrides, it also overrides func_71519_b,
 * which takes the sender and returns a boolean.
 */
public final class CommandMinesAdmin extends CommandBase {
    /**
     * SUBCOMMANDS is static and not final, and it is assigned in the class's static initializer.
     */
    private static String[] SUBCOMMANDS;

    static {
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public CommandMinesAdmin() {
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
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List func_71514_a() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public boolean func_71519_b(final ICommandSender sender) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_71515_b(final ICommandSender sender, final String[] args) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String joinArgs(final String[] args) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List func_71516_a(final ICommandSender sender, final String[] args) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean isPlayerCommand(final String command) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean isMineCommand(final String name) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * mineIds, pickaxeIds and passiveIds each return a String array, and firstMine, firstPickaxe
     * and firstPassive each return a single String.
     */
    private static String[] mineIds() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String[] pickaxeIds() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String[] passiveIds() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static EntityPlayerMP online(final String name) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * The int and double parse helpers each take a fallback of their own type, so every call site
     * names the value it gets back.
     */
    private static int parse(final String value, final int fallback) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static double parseDouble(final String value, final double fallback) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * showHelp is public and static, so code outside this command can send the help pages to a
     * player by page number.
     */
    public static void showHelp(final EntityPlayerMP player, final int requested) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void helpLine(final EntityPlayerMP player, final String usage,
                                  final String command, final String description) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void usage(final EntityPlayerMP player, final String command,
                               final String argsHint) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void navigation(final EntityPlayerMP player, final int page) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * nav returns a ChatComponentText built from a label and a page number.
     */
    private static ChatComponentText nav(final String label, final int page) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String firstMine() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String firstPickaxe() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static String firstPassive() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
