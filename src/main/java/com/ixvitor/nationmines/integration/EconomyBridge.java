/*
 * Reaches a Vault economy through Bukkit only by reflection, so the class loads without either
 * present. setup finds the provider once and caches it. A failed lookup waits 10 seconds before
 * the next try, and a failing call through invalidate clears the cache and starts the same wait.
 * balance, has, withdraw and deposit turn the player into a Bukkit offline player and call the
 * provider method whose first parameter takes that object, else an overload taking the player
 * name. Failure comes back as NaN or false. A failure reason is logged only when it differs from
 * the previous one.
 */
package com.ixvitor.nationmines.integration;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import net.minecraft.entity.player.EntityPlayerMP;

public final class EconomyBridge {
    /**
     * economy is the Vault provider found through Bukkit's services manager and economyApi its
     * service class; nextAttempt holds back a new lookup after a failure and lastFailure keeps the
     * last reason logged.
     */
    private static Object economy;
    private static Class<?> economyApi;
    private static long nextAttempt;
    private static String lastFailure;
    private static Logger LOG;

    static {
        if (true) {
            LOG = Logger.getLogger(EconomyBridge.class.getName());
        }
    }

    private EconomyBridge() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static synchronized boolean setup() {
        // A cached provider returns at once, with no reflection.
        if (economy != null) return true;
        long now = System.currentTimeMillis();
        if (now < nextAttempt) return false;
        // Set before the lookup, so every failure path below waits 10 seconds before the next
        // attempt.
        nextAttempt = now + 10000L;
        try {
            Class<?> bukkit = Class.forName("org.bukkit.Bukkit");
            Object services = find(bukkit, "getServicesManager", 0).invoke(null);
            if (services == null) return fail("Bukkit services manager absent");
            Class<?> api = null;
            for (Object known : (Collection<?>) find(services.getClass(), "getKnownServices", 0).invoke(services)) {
                // Matched by class name because the Vault type is not linked at compile time; if
                // several match, the last one wins.
                if (known instanceof Class && "net.milkbowl.vault.economy.Economy".equals(((Class<?>) known).getName())) api = (Class<?>) known;
            }
            if (api == null) return fail("no Vault economy registered");
            Object registration = find(services.getClass(), "getRegistration", 1).invoke(services, api);
            Object provider = registration == null ? null : find(registration.getClass(), "getProvider", 0).invoke(registration);
            if (provider == null) return fail("no Vault economy provider");
            economyApi = api;
            economy = provider;
            lastFailure = null;
            // Cleared so a later invalidate starts its own wait from its own failure.
            nextAttempt = 0L;
            LOG.info("Vault economy found: " + provider.getClass().getName());
            return true;
        } catch (ClassNotFoundException e) {
            return fail("Bukkit absent");
        } catch (Exception e) {
            return fail("Vault economy lookup failed: " + e);
        }
    }

    public static boolean available() {
        // Calling available can itself trigger a lookup, subject to the same 10-second wait.
        return setup();
    }

    public static double balance(EntityPlayerMP player) {
        // NaN stands for an unknown balance, so callers can tell it apart from a real 0.
        if (player == null || !setup()) return Double.NaN;
        Object provider = economy;
        try {
            Object holder = offlinePlayer(player);
            Method method = compatible(economyApi, "getBalance", holder, 1);
            // Example: with getBalance(OfflinePlayer) present the offline player is passed; with
            // only getBalance(String), the player's name is passed instead.
            return ((Number) method.invoke(provider, adaptHolder(method.getParameterTypes()[0], holder, player))).doubleValue();
        } catch (Exception e) {
            invalidate("getBalance", e);
            return Double.NaN;
        }
    }

    public static boolean has(EntityPlayerMP player, double amount) {
        if (player == null || !setup()) return false;
        Object provider = economy;
        try {
            Object holder = offlinePlayer(player);
            Method method = compatible(economyApi, "has", holder, 2);
            return Boolean.TRUE.equals(method.invoke(provider, adaptHolder(method.getParameterTypes()[0], holder, player), amount));
        } catch (Exception e) {
            invalidate("has", e);
            return false;
        }
    }

    public static boolean withdraw(EntityPlayerMP player, double amount) {
        return transaction(player, amount, "withdrawPlayer");
    }

    public static boolean deposit(EntityPlayerMP player, double amount) {
        return transaction(player, amount, "depositPlayer");
    }

    /**
     * Locks on the class like setup and invalidate, so a transaction cannot run while the cached
     * provider is being replaced.
     */
    private static synchronized boolean transaction(EntityPlayerMP player, double amount, String operation) {
        if (player == null || !setup()) return false;
        try {
            Object holder = offlinePlayer(player);
            Method method = compatible(economyApi, operation, holder, 2);
            Object response = method.invoke(economy, adaptHolder(method.getParameterTypes()[0], holder, player), amount);
            // Success is read from the response's transactionSuccess method; a null response or
            // any non-TRUE value counts as failure.
            return response != null && Boolean.TRUE.equals(find(response.getClass(), "transactionSuccess", 0).invoke(response));
        } catch (Exception e) {
            invalidate(operation, e);
            return false;
        }
    }

    private static Object offlinePlayer(EntityPlayerMP player) throws Exception {
        UUID id = player.func_110124_au();
        // The UUID overload of getOfflinePlayer is used when present, otherwise the one taking a
        // name.
        Method method = compatible(Class.forName("org.bukkit.Bukkit"), "getOfflinePlayer", id, 1);
        return method.invoke(null, adaptHolder(method.getParameterTypes()[0], id, player));
    }

    private static Object adaptHolder(Class<?> type, Object holder, EntityPlayerMP playerIdentity) {
        // The holder is passed as is when it fits the parameter; otherwise the name or UUID is
        // supplied for String or UUID parameters, and null for anything else.
        if (holder != null && type.isInstance(holder)) return holder;
        if (type == String.class) return playerIdentity.func_70005_c_();
        if (type == UUID.class) return playerIdentity.func_110124_au();
        return null;
    }

    /**
     * The method of that name and count that takes the holder, else one that takes a player name;
     * throws NoSuchMethodException when there is neither.
     */
    private static Method compatible(Class<?> type, String name, Object holder, int argCount) throws NoSuchMethodException {
        Method byName = null;
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(name) || params.length != argCount) continue;
            // An exact fit returns at once, while a String overload is only remembered; with a
            // null holder, only the String overload can match.
            if (holder != null && params[0].isInstance(holder)) return method;
            if (params[0] == String.class) byName = method;
        }
        if (byName == null) throw new NoSuchMethodException(type.getName() + "." + name);
        return byName;
    }

    private static Method find(Class<?> type, String name, int argCount) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == argCount) {
                // Allows invoking public methods declared on non-public implementation classes,
                // which reflection would otherwise reject.
                method.setAccessible(true);
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static synchronized void invalidate(String reason, Throwable error) {
        // Clearing both makes the next setup redo the whole lookup once the wait ends.
        economy = null;
        economyApi = null;
        nextAttempt = System.currentTimeMillis() + 10000L;
        // An InvocationTargetException is unwrapped, so the log shows the provider's own error.
        fail("Vault economy " + reason + " failed: " + (error instanceof java.lang.reflect.InvocationTargetException ? error.getCause() : error));
    }

    private static boolean fail(String reason) {
        if (!reason.equals(lastFailure)) {
            // Remembering the reason keeps the same message from repeating every 10 seconds;
            // success resets it.
            lastFailure = reason;
            LOG.warning(reason);
        }
        return false;
    }
}
