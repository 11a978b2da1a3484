package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.data.PlayerMineData;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

/**
 * Every public entry point here is static, and the static initializer always throws. The first
 * call fails with ExceptionInInitializerError and every later call with NoClassDefFoundError.
 */
public final class MineEconomy {

    /**
     * Stays null, since the initializer throws before any assignment.
     */
    private static Random RANDOM;

    static {
        // The constant condition is needed because Java refuses a static initializer that cannot
        // complete normally.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class Delivery {
        public int received;
        public int backpacked;
        public int sold;
        public int pending;
        public int remaining;
        public double money;

        /**
         * Delivery is a nested class with its own initialization, so it does not trigger
         * MineEconomy's initializer. Creating one still throws here.
         */
        public Delivery() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Private and throwing, so the class is never instantiated, not even by reflection.
     */
    private MineEconomy() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String sellKey(ItemStack stack) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static double price(ItemStack stack) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean syncPrices() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void rollDay(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static double sellRoom(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static double net(PlayerMineData.Record record, double gross) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static Delivery deliver(EntityPlayerMP player, PlayerMineData.Record record, ItemStack source, String origin) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static int backpackCapacity(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static int backpackUsed(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static double inventoryValue(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static double backpackValue(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void sell(EntityPlayerMP player, boolean inventory, boolean backpack) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void withdraw(EntityPlayerMP player, String key) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void upgradeBackpack(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void toggleAutoSell(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean pay(EntityPlayerMP player, double money) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static int rollFragments(EntityPlayerMP player, PlayerMineData.Record record, String mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static int enchantLevel(PlayerMineData.Record record, String mine, String id) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static double enchantValue(PlayerMineData.Record record, String mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static int explosion(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean rollSpin(PlayerMineData.Record record, String mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void enchant(EntityPlayerMP player, String enchant) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static List<String> enchantLore(PlayerMineData.Record record, String mine) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Package-private, so other services in this package can call it. Doing so still initializes
     * MineEconomy first and fails there.
     */
    static String roman(int level) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void prestige(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Lista a mochila agrupada com o preço de cada item. */
    public static List<BackpackItem> backpackItems(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static final class BackpackItem {
        public String key;
        public String name;
        public int count;
        public double price;

        /**
         * Like Delivery, constructing a BackpackItem throws by itself, regardless of the outer
         * class.
         */
        public BackpackItem() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
