/*
 * Runs the server side of the mine system. It builds the JSON snapshot sent to a player's client,
 * dispatches player and admin actions that arrive as action/payload strings, rewards blocks broken
 * inside mine areas, restores mine areas from a captured template, and creates and maintains the
 * tagged pickaxe item. Player progress lives in PlayerMineData records and is written with
 * PlayerMineData.save after each change. Definitions live in MineConfig.DATA and are written with
 * MineConfig.save. handle and handleAdmin usually end with NetworkHandler.sync so the client
 * re-reads its state. Two static maps hold per-session state (teleport cooldowns and half-finished
 * area selections), and clearSessionState empties both.
 */
package com.ixvitor.nationmines.service;

import static com.ixvitor.nationmines.config.MineConfig.DATA;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.MineConfig.Area;
import com.ixvitor.nationmines.config.MineConfig.BlockState;
import com.ixvitor.nationmines.config.MineConfig.Config;
import com.ixvitor.nationmines.config.MineConfig.DropDef;
import com.ixvitor.nationmines.config.MineConfig.General;
import com.ixvitor.nationmines.config.MineConfig.MineDef;
import com.ixvitor.nationmines.config.MineConfig.PassiveDef;
import com.ixvitor.nationmines.config.MineConfig.PickaxeDef;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.MineState;
import com.ixvitor.nationmines.data.MiningSpeed;
import com.ixvitor.nationmines.data.PassiveActivation;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.integration.DragonBlockBridge;
import com.ixvitor.nationmines.integration.EconomyBridge;
import com.ixvitor.nationmines.integration.PermissionBridge;
import com.ixvitor.nationmines.integration.ServerCommandBridge;
import com.ixvitor.nationmines.item.ItemStackCodec;
import com.ixvitor.nationmines.network.MsgMineFeedback;
import com.ixvitor.nationmines.network.NetworkHandler;
import com.ixvitor.nationmines.security.StringVault;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

/**
 * Every member is static. Each entry point takes the player whose PlayerMineData record it reads
 * and writes, so callers never hold an instance.
 */
public final class MineService {
    /**
     * Maps a player UUID to the epoch millisecond until which teleport refuses that player. An
     * entry is written only after a successful teleport. Entries are never pruned except by
     * clearSessionState, so the map keeps one entry per player who teleported this session.
     */
    private static final Map<UUID, Long> TELEPORT_COOLDOWNS = new LinkedHashMap<UUID, Long>();
    /**
     * Maps a player UUID to the first corner picked by setAreaPoint. The entry is removed only
     * when a second point completes and saves an area; a rejected second point leaves it in place.
     */
    private static final Map<UUID, AreaSelection> AREA_SELECTIONS = new LinkedHashMap<UUID, AreaSelection>();
    /**
     * One shared generator for passive proc rolls, spin-drop rolls, drop chances, drop amounts and
     * passive spins.
     */
    private static final Random RANDOM = new Random();
    /** Rows of each ranking sent with the snapshot. */
    private static final int RANK_ROWS = 10;
    private static final Gson SNAPSHOT_GSON = new GsonBuilder()
        .disableHtmlEscaping()
        .addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                // Excludes one field declared by MineConfig.Area, whose name comes from
                // StringVault, from serialization only. Because sanitizedConfig round-trips the
                // config through this same Gson, the copy it returns never carries that field, and
                // neither does the snapshot.
                return field.getDeclaringClass() == MineConfig.Area.class
                        && StringVault.decode("").equals(field.getName());
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        })
        .create();

    /**
     * Not instantiable; all state is in the static fields above and in the config and player data
     * stores.
     */
    private MineService() {}

    /**
     * Only the in-memory session maps are cleared. Player records, config and saved files are left
     * untouched.
     */
    public static void clearSessionState() {
        AREA_SELECTIONS.clear();
        TELEPORT_COOLDOWNS.clear();
    }

    /* --------------------------- sync ----------------------------- */

    public static String snapshot(EntityPlayerMP mp) {
        // Admin status is read once and reused for config sanitizing, the reward payload, the
        // backup view and the admin flag sent to the client.
        boolean admin = PermissionBridge.isAdmin(mp);
        Snapshot sync = new Snapshot();
        sync.config = sanitizedConfig(admin);
        // A mine is listed as ready whenever it has an area whose ready() check passes. Neither
        // the mine's enabled flag nor the player's access is considered here.
        for (MineConfig.MineDef mine : MineConfig.DATA.mines) if (areaReady(mine)) sync.readyMines.add(mine.id);
        PlayerMineData.Record record = PlayerMineData.get(mp);
        sync.unlockedMines.addAll(record.unlockedMines);
        sync.ownedPickaxes.addAll(record.ownedPickaxes);
        sync.equippedPickaxe = record.equippedPickaxe;
        // Depends on the equipped pickaxe's upgrades and rebirths and on any passive active at
        // this moment. It can therefore change between two snapshots without any purchase.
        sync.effectiveSpeed = effectiveSpeed(mp);
        sync.miningLevel = record.miningLevel;
        sync.miningXp = record.miningXp;
        // XP needed to finish the current level. For example, baseLevelXp 100 and levelXpGrowth 50
        // at level 3 give 100 + 2 * 50 = 200.
        sync.xpRequired = xpForLevel(record.miningLevel);
        sync.totalBlocksBroken = record.totalBlocksBroken;
        sync.spins = record.spins;
        sync.pickaxeUpgrades.putAll(record.pickaxeUpgrades);
        sync.pickaxeRebirths.putAll(record.pickaxeRebirths);
        sync.passiveByPickaxe.putAll(record.passiveByPickaxe);
        sync.pendingPassiveByPickaxe.putAll(record.pendingPassiveByPickaxe);
        sync.discoveredPassives.addAll(record.discoveredPassives);
        sync.passiveRolls = record.passiveRolls;
        sync.moneyEarned = record.moneyEarned;
        sync.rareDropsFound = record.rareDropsFound;
        sync.mineBlocks.putAll(record.mineBlocks);
        // Eligibility is computed on the sanitized copy, so the ids match what the client
        // receives.
        if (sync.config != null) {
            for (PickaxeDef pickaxe : sync.config.pickaxes) {
                // A pickaxe is eligible when the player has its permission and passes
                // PermissionBridge.groups. The third argument is true if either the pickaxe's
                // requireAllGroups or the global requireAllGroupsByDefault is set. Mining level
                // and the admin bypass used by requirements() are not consulted here.
                if (pickaxe != null && PermissionBridge.has(mp, pickaxe.permission)
                        && PermissionBridge.groups(mp, pickaxe.groups, pickaxe.requireAllGroups || DATA.general.requireAllGroupsByDefault)) {
                    sync.eligiblePickaxes.add(pickaxe.id);
                }
            }
            // Mines use the same permission and group test as pickaxes, without a level check.
            for (MineDef mine : sync.config.mines) {
                if (mine != null && PermissionBridge.has(mp, mine.permission)
                        && PermissionBridge.groups(mp, mine.groups, mine.requireAllGroups || DATA.general.requireAllGroupsByDefault)) {
                    sync.eligibleMines.add(mine.id);
                }
            }
        }
        // The balance is only queried when vaultEconomy is on. A NaN from the bridge is replaced
        // with -1 because a Gson built without serializeSpecialFloatingPointValues throws on NaN.
        double balance = DATA.general.vaultEconomy ? EconomyBridge.balance(mp) : 0D;
        sync.balance = Double.isNaN(balance) ? -1D : balance;
        // TP is sent as 0 unless the dragonBlockTp option is on.
        sync.tp = DATA.general.dragonBlockTp ? DragonBlockBridge.getTp(mp) : 0;
        sync.admin = admin;
        sync.vaultAvailable = EconomyBridge.available();
        sync.dragonBlockAvailable = DragonBlockBridge.available();
        // One timestamp is shared by the day and week countdowns, eventNow and the group lookup,
        // so they agree with each other.
        long now = System.currentTimeMillis();
        sync.luckSpins = record.luckSpins; sync.prestige = record.prestige; sync.pity = record.pity; sync.fragments = record.fragments;
        sync.missionsDone = record.missionsDone; sync.rareBlocksFound = record.rareBlocksFound;
        sync.hud = record.hud; sync.autoSell = record.autoSell; sync.finishedAll = record.finishedAll;
        sync.activeTitle = record.activeTitle == null ? "" : record.activeTitle;
        sync.completedMines.addAll(record.completedMines);
        sync.achievements.addAll(record.achievements);
        sync.titles.addAll(record.titles);
        sync.claimedLevels.addAll(record.claimedLevels);
        // Enchants are kept per pickaxe; the menu shows those of the equipped one.
        Map<String, Integer> enchants = record.enchants == null ? null : record.enchants.get(record.equippedPickaxe);
        if (enchants != null) sync.enchants.putAll(enchants);
        sync.stats = record.stats;
        // Admins get the whole reward config (commands included) so the reward editor can save it back.
        sync.rewards = admin ? RewardConfig.DATA : RewardService.clientCopy();
        sync.moneyBonus = RewardService.moneyBonus(record);
        sync.xpBonus = RewardService.xpBonus(record);
        sync.achievementProgress.putAll(RewardService.achievementProgress(record));
        // Called before soldToday and the backpack figures are copied, so the snapshot reflects
        // whatever rollDay changes on the record.
        MineEconomy.rollDay(record);
        sync.soldToday = record.soldToday;
        sync.backpackLevel = record.backpackLevel;
        sync.backpackCapacity = MineEconomy.backpackCapacity(record);
        sync.backpackUsed = MineEconomy.backpackUsed(record);
        sync.backpackValue = MineEconomy.backpackValue(record);
        sync.inventoryValue = MineEconomy.inventoryValue(mp);
        sync.backpack.addAll(MineEconomy.backpackItems(record));
        // ensure may change the record. The record is saved only when ensure returns true, and
        // always before the mission views are built from it.
        if (MissionService.ensure(record)) PlayerMineData.save();
        sync.missions.addAll(MissionService.views(record));
        // Countdowns are plain differences from the shared now. For example, a next day starting
        // 90,000 ms after now gives dayEndsInMs 90000.
        sync.dayEndsInMs = MineTime.nextDay(now) - now;
        sync.weekEndsInMs = MineTime.nextWeek(now) - now;
        sync.eventNow = now;
        sync.events.addAll(MineEvents.views());
        sync.rareMines.addAll(MineEvents.rareMines());
        sync.rankWeek.addAll(RankingService.topWeek(RANK_ROWS));
        sync.rankAll.addAll(RankingService.topAll(RANK_ROWS));
        // The weekly position is looked up by player name, while the weekly block count comes from
        // the record.
        sync.myWeekPos = RankingService.weekPosition(PlayerMineData.playerName(mp));
        sync.myWeekBlocks = RankingService.weekBlocks(record);
        sync.lastWinners.addAll(MineState.DATA.lastWinners);
        // The player's position is floored to a block. mineAt gives null outside every enabled,
        // ready mine, and that null goes straight to HudService.group.
        sync.groupNow = HudService.group(mp, mineAt(mp.field_71093_bK, (int) Math.floor(mp.field_70165_t),
                (int) Math.floor(mp.field_70163_u), (int) Math.floor(mp.field_70161_v)), now);
        // Only admins get backup data. Others leave backup null, and Gson by default omits null
        // fields from the JSON.
        if (admin) sync.backup = BackupService.view(mp);
        return SNAPSHOT_GSON.toJson(sync);
    }

    /* --------------------------- player actions ----------------------------- */

    public static void handle(EntityPlayerMP mp, String action, String payload) {
        if (mp == null || action == null) return;
        // Actions sharing a StringVault prefix are admin editor actions. A non-admin gets a
        // refusal message and no sync. For an admin, a null payload becomes an empty string before
        // handleAdmin.
        if (action.startsWith(StringVault.decode(""))) {
            if (!PermissionBridge.isAdmin(mp)) { message(mp, StringVault.decode("")); return; }
            handleAdmin(mp, action, payload == null ? "" : payload); return;
        }
        // The sync action returns right after syncing, so the client is not synced twice.
        if (StringVault.decode("").equals(action)) { NetworkHandler.sync(mp); return; }
        // Action names are compared case-sensitively, and only the first matching branch runs. An
        // unknown action runs no branch.
        if (StringVault.decode("").equals(action)) teleport(mp, payload);
        else if (StringVault.decode("").equals(action)) unlock(mp, payload);
        else if (StringVault.decode("").equals(action)) buyPickaxe(mp, payload);
        else if (StringVault.decode("").equals(action)) equipPickaxe(mp, payload);
        else if (StringVault.decode("").equals(action)) unequipPickaxe(mp);
        else if (StringVault.decode("").equals(action)) upgradePickaxe(mp, payload);
        else if (StringVault.decode("").equals(action)) rebirthPickaxe(mp, payload);
        else if (StringVault.decode("").equals(action)) spinPassive(mp, payload, false);
        else if (StringVault.decode("").equals(action)) spinPassive(mp, payload, true);
        else if (StringVault.decode("").equals(action)) acceptPassive(mp, payload);
        else if (StringVault.decode("").equals(action)) skipPassive(mp, payload);
        else if (StringVault.decode("").equals(action)) message(mp, StringVault.decode("") + shopUrl(payload));
        // Reached for every non-admin action except sync, including unknown and failed ones, so
        // the client always re-reads its state after a request.
        NetworkHandler.sync(mp);
    }

    private static void teleport(EntityPlayerMP mp, String mineId) {
        MineDef mine = MineConfig.mine(mineId);
        // Checks run in order: mine exists and is enabled, area ready, unlocked, warp set,
        // requirements. Only after all of these is the cooldown consulted, so the cooldown message
        // appears only to players who could otherwise teleport.
        if (mine == null || !mine.enabled) { message(mp, StringVault.decode("")); return; }
        if (!areaReady(mine)) {
            message(mp, StringVault.decode(""));
            return;
        }
        PlayerMineData.Record record = PlayerMineData.get(mp);
        if (!mine.startUnlocked && !record.unlockedMines.contains(mine.id)) { message(mp, StringVault.decode("")); return; }
        if (!mine.hasWarp) { message(mp, StringVault.decode("")); return; }
        if (!requirements(mp, mine.level, mine.permission, mine.groups, mine.requireAllGroups)) return;
        // The effective cooldown is the larger of the global and per-mine values. For example,
        // global 5 s and mine 30 s give 30 s.
        int cooldown = Math.max(DATA.general.globalTeleportCooldownSeconds, mine.cooldownSeconds);
        long now = System.currentTimeMillis();
        UUID uuid = PlayerMineData.playerUuid(mp);
        // Without a UUID there is no cooldown entry to read or write, so such a player is never
        // throttled.
        Long blockedUntil = uuid == null ? null : TELEPORT_COOLDOWNS.get(uuid);
        if (blockedUntil != null && blockedUntil > now) {
            // Remaining time is rounded up to whole seconds with a minimum of 1. For example,
            // 1,001 ms left gives (1001 + 999) / 1000 = 2, and 1 ms left gives 1.
            message(mp, StringVault.decode("")
                    + Math.max(1, (blockedUntil - now + 999) / 1000) + StringVault.decode(""));
            return;
        }
        // teleportTo sends its own failure messages. The feedback packet, cooldown, commands,
        // sound and message only follow a successful move.
        if (!teleportTo(mp, mine)) return;
        NetworkHandler.CHANNEL.sendTo(new MsgMineFeedback(true, ""), mp);
        // cooldown * 1000L is computed in long, so a large cooldown in seconds does not overflow
        // int.
        if (uuid != null) TELEPORT_COOLDOWNS.put(uuid, now + cooldown * 1000L);
        ServerCommandBridge.run(mine.teleportCommands, mp, mine.id);
        sound(mp, DATA.general.teleportSound, 0.7F, 1.15F);
        message(mp, StringVault.decode("") + mine.name + StringVault.decode(""));
    }

    private static void unlock(EntityPlayerMP mp, String mineId) {
        MineDef mine = MineConfig.mine(mineId);
        // Same entry checks as teleport. Mines that start unlocked or are already unlocked are
        // rejected before any requirement check or charge, so nobody pays twice.
        if (mine == null || !mine.enabled) { message(mp, StringVault.decode("")); return; }
        if (!areaReady(mine)) {
            message(mp, StringVault.decode(""));
            return;
        }
        PlayerMineData.Record record = PlayerMineData.get(mp);
        if (mine.startUnlocked || record.unlockedMines.contains(mine.id)) {
            message(mp, StringVault.decode(""));
            return;
        }
        if (!requirements(mp, mine.level, mine.permission, mine.groups, mine.requireAllGroups)) return;
        // charge either takes both currencies or returns false. If taking TP fails, it deposits
        // the money back. The mine is added only after charge succeeds.
        if (!charge(mp, mine.moneyCost, mine.tpCost)) return;
        record.unlockedMines.add(mine.id);
        PlayerMineData.save();
        ServerCommandBridge.run(mine.unlockCommands, mp, mine.id);
        sound(mp, DATA.general.purchaseSound, 0.8F, 1.3F);
        message(mp, StringVault.decode("") + mine.name + StringVault.decode(""));
    }

    private static void buyPickaxe(EntityPlayerMP mp, String pickaxeId) {
        PickaxeDef pickaxe = MineConfig.pickaxe(pickaxeId);
        if (pickaxe == null || !pickaxe.enabled) { message(mp, StringVault.decode("")); return; }
        PlayerMineData.Record record = PlayerMineData.get(mp);
        // Buying an owned pickaxe just equips it, with no charge.
        if (record.ownedPickaxes.contains(pickaxe.id)) { equipPickaxe(mp, pickaxeId); return; }
        // shopOnly pickaxes are never sold here; the player gets the pickaxe's shop URL, or the
        // general one when the pickaxe has none.
        if (pickaxe.shopOnly) { message(mp, StringVault.decode("") + shopUrl(pickaxe.id)); return; }
        if (!requirements(mp, pickaxe.level, pickaxe.permission, pickaxe.groups, pickaxe.requireAllGroups)) return;
        if (!charge(mp, pickaxe.moneyCost, pickaxe.tpCost)) return;
        // Ownership, equipped id and equipmentInitialized are set before the item is built,
        // because giveEquippedPickaxe reads the record for the upgrade level, the area lists and
        // the instant check.
        record.ownedPickaxes.add(pickaxe.id);
        record.equippedPickaxe = pickaxe.id;
        record.equipmentInitialized = true;
        giveEquippedPickaxe(mp, pickaxe);
        PlayerMineData.save();
        ServerCommandBridge.run(pickaxe.purchaseCommands, mp, pickaxe.id);
        sound(mp, DATA.general.purchaseSound, 0.8F, 1.35F);
        message(mp, StringVault.decode("") + pickaxe.name + StringVault.decode(""));
    }

    private static void equipPickaxe(EntityPlayerMP mp, String pickaxeId) {
        PlayerMineData.Record record = PlayerMineData.get(mp);
        // Ownership is checked first, then the config entry, which must exist and be enabled.
        if (!record.ownedPickaxes.contains(pickaxeId)) { message(mp, StringVault.decode("")); return; }
        PickaxeDef pickaxe = MineConfig.pickaxe(pickaxeId);
        if (pickaxe == null || !pickaxe.enabled) { message(mp, StringVault.decode("")); return; }
        // Old tagged pickaxes are stripped before the equipped id changes. giveEquippedPickaxe
        // strips them again before adding the new one.
        removeNationPickaxes(mp);
        record.equippedPickaxe = pickaxeId;
        record.equipmentInitialized = true;
        giveEquippedPickaxe(mp, pickaxe);
        PlayerMineData.save();
        message(mp, StringVault.decode(""));
    }

    private static void unequipPickaxe(EntityPlayerMP mp) {
        PlayerMineData.Record record = PlayerMineData.get(mp);
        removeNationPickaxes(mp);
        // The equipped id becomes an empty string, not null, and equipmentInitialized is still set
        // to true.
        record.equippedPickaxe = "";
        record.equipmentInitialized = true;
        PlayerMineData.save();
        message(mp, StringVault.decode(""));
    }

    private static void upgradePickaxe(EntityPlayerMP mp, String payload) {
        PlayerMineData.Record record = PlayerMineData.get(mp);
        // A blank payload means the equipped pickaxe. Only ownership is checked, not requirements.
        String requested = payload == null || payload.trim().isEmpty() ? record.equippedPickaxe : payload;
        PickaxeDef pickaxe = MineConfig.pickaxe(requested);
        if (pickaxe == null || !record.ownedPickaxes.contains(pickaxe.id)) {
            message(mp, StringVault.decode(""));
            return;
        }
        // level is the number of upgrades already bought, and the cost grows linearly with it. For
        // example, upgradeMoneyBase 1000 and upgradeMoneyStep 500 at level 3 cost 1000 + 500 * 3 =
        // 2500. TP uses its own base and step.
        int level = upgradeLevel(record, pickaxe.id);
        // Reaching maxUpgrades stops further upgrades. A maxUpgrades of 0 or less blocks upgrading
        // from the start.
        if (level >= pickaxe.maxUpgrades) { message(mp, StringVault.decode("")); return; }
        if (!charge(mp, pickaxe.upgradeMoneyBase + pickaxe.upgradeMoneyStep * level,
                pickaxe.upgradeTpBase + pickaxe.upgradeTpStep * level)) return;
        record.pickaxeUpgrades.put(pickaxe.id, level + 1);
        PlayerMineData.save();
        // Only the equipped pickaxe's item is rebuilt, so its lore, speed and area tags show the
        // new level.
        if (pickaxe.id.equalsIgnoreCase(record.equippedPickaxe)) giveEquippedPickaxe(mp, pickaxe);
        message(mp, StringVault.decode("") + (level + 1) + StringVault.decode("") + pickaxe.maxUpgrades + StringVault.decode(""));
    }

    private static void rebirthPickaxe(EntityPlayerMP mp, String payload) {
        PlayerMineData.Record record = PlayerMineData.get(mp);
        // Rebirth needs an owned pickaxe, full upgrades, a rebirth left and enough lifetime
        // blocks. It pays money rather than costing it.
        String requested = payload == null || payload.trim().isEmpty() ? record.equippedPickaxe : payload;
        PickaxeDef pickaxe = MineConfig.pickaxe(requested);
        if (pickaxe == null || !record.ownedPickaxes.contains(pickaxe.id)) {
            message(mp, StringVault.decode(""));
            return;
        }
        int rebirth = rebirthLevel(record, pickaxe.id);
        if (upgradeLevel(record, pickaxe.id) < pickaxe.maxUpgrades) {
            message(mp, StringVault.decode(""));
            return;
        }
        if (rebirth >= pickaxe.maxRebirths) {
            message(mp, StringVault.decode(""));
            return;
        }
        // The block threshold grows per rebirth and is compared with totalBlocksBroken across all
        // mines. For example, base 10,000 and step 5,000 at rebirth 2 require 20,000.
        int required = pickaxe.rebirthRequiredBlocksBase + pickaxe.rebirthRequiredBlocksStep * rebirth;
        if (record.totalBlocksBroken < required) {
            message(mp, StringVault.decode("") + compact(required)
                    + StringVault.decode("") + compact(record.totalBlocksBroken));
            return;
        }
        double money = pickaxe.rebirthMoneyBase + pickaxe.rebirthMoneyStep * rebirth;
        // A positive payout must be deposited before anything changes. If the economy is off or
        // unavailable, or the deposit fails, the rebirth is refused. A zero payout skips the
        // deposit entirely.
        if (money > 0D && (!DATA.general.vaultEconomy || !EconomyBridge.available() || !EconomyBridge.deposit(mp, money))) {
            message(mp, StringVault.decode(""));
            return;
        }
        record.pickaxeRebirths.put(pickaxe.id, rebirth + 1);
        // When rebirthResetsUpgrades is set, upgrades drop to 0, so the next rebirth again needs
        // maxUpgrades upgrades.
        if (pickaxe.rebirthResetsUpgrades) record.pickaxeUpgrades.put(pickaxe.id, 0);
        // moneyEarned is increased by the payout even when the payout is 0.
        record.moneyEarned += money;
        PlayerMineData.save();
        if (pickaxe.id.equalsIgnoreCase(record.equippedPickaxe)) giveEquippedPickaxe(mp, pickaxe);
        message(mp, StringVault.decode("") + (rebirth + 1)
                + StringVault.decode("") + format(money) + StringVault.decode(""));
    }

    private static void spinPassive(EntityPlayerMP mp, String payload, boolean auto) {
        PlayerMineData.Record record = PlayerMineData.get(mp);
        String input = payload == null ? "" : payload;
        // The payload is split once on a StringVault separator into a pickaxe id and a target
        // rarity. A blank first part means the equipped pickaxe.
        String[] parts = input.split(StringVault.decode(""), 2);
        String pickaxeId = parts.length == 0 || parts[0].trim().isEmpty() ? record.equippedPickaxe : parts[0].trim();
        // The target rarity only matters in auto mode. Without one, a StringVault default is used.
        String target = parts.length > 1 ? parts[1].trim() : StringVault.decode("");
        PickaxeDef pickaxe = MineConfig.pickaxe(pickaxeId);
        if (pickaxe == null || !record.ownedPickaxes.contains(pickaxe.id)) { message(mp, StringVault.decode("")); return; }
        if (record.spins <= 0) { message(mp, StringVault.decode("")); return; }
        // A manual spin rolls once. Auto rolls up to the smaller of the owned spins and
        // maxAutoSpins; for example, 40 spins and maxAutoSpins 25 allow 25 rolls.
        int maxRolls = auto ? Math.min(record.spins, DATA.general.maxAutoSpins) : 1;
        PassiveDef best = null;
        int rolled = 0;
        // Every roll is counted and marked discovered. best keeps the highest rank, and an earlier
        // roll wins ties. In auto mode the first roll reaching the target ends the loop; earlier
        // rolls all ranked below the target, so that roll is also the highest.
        for (int i = 0; i < maxRolls; i++) {
            PassiveDef roll = rollPassive();
            // rollPassive returns null when no enabled passive has positive weight. The loop then
            // stops, and only the rolls already made are charged.
            if (roll == null) break;
            rolled++;
            record.discoveredPassives.add(roll.id);
            if (best == null || rarityRank(roll.rarity) > rarityRank(best.rarity)) best = roll;
            if (auto && rarityRank(roll.rarity) >= rarityRank(target)) { best = roll; break; }
        }
        if (best == null || rolled <= 0) { message(mp, StringVault.decode("")); return; }
        // Spins are charged per roll actually made, not per maxRolls.
        record.spins -= rolled;
        record.passiveRolls += rolled;
        // A result at or above a StringVault threshold rarity is parked as pending until accept or
        // skip. A lower result is applied at once and clears any pending choice for that pickaxe.
        boolean pending = rarityRank(best.rarity) >= rarityRank(StringVault.decode(""));
        if (pending) {
            record.pendingPassiveByPickaxe.put(pickaxe.id, best.id);
        } else {
            record.pendingPassiveByPickaxe.remove(pickaxe.id);
            record.passiveByPickaxe.put(pickaxe.id, best.id);
            // The item is rebuilt only if this pickaxe is equipped, so its lore shows the new
            // passive.
            if (pickaxe.id.equalsIgnoreCase(record.equippedPickaxe)) giveEquippedPickaxe(mp, pickaxe);
        }
        PlayerMineData.save();
        message(mp, StringVault.decode("") + best.rarity + StringVault.decode("") + best.name
                + StringVault.decode("") + (auto ? StringVault.decode("") + rolled + StringVault.decode("") : "")
                + (pending ? StringVault.decode("") : StringVault.decode("")));
    }

    private static void acceptPassive(EntityPlayerMP mp, String payload) {
        PlayerMineData.Record record = PlayerMineData.get(mp);
        // The key is the trimmed payload or the equipped id. It is not resolved through the
        // config, so it must match the key spinPassive stored, which is pickaxe.id.
        String pickaxeId = payload == null || payload.trim().isEmpty() ? record.equippedPickaxe : payload.trim();
        // remove both reads and clears the pending entry, so the same result can be accepted only
        // once.
        String pending = record.pendingPassiveByPickaxe.remove(pickaxeId);
        if (pending == null || pending.isEmpty()) { message(mp, StringVault.decode("")); return; }
        record.passiveByPickaxe.put(pickaxeId, pending);
        PlayerMineData.save();
        PickaxeDef pickaxe = MineConfig.pickaxe(pickaxeId);
        if (pickaxe != null && pickaxeId.equalsIgnoreCase(record.equippedPickaxe)) giveEquippedPickaxe(mp, pickaxe);
        // If the passive was deleted from config since the spin, the message falls back to the raw
        // id.
        PassiveDef passive = passiveById(pending);
        message(mp, StringVault.decode("") + (passive == null ? pending : passive.name)
                + StringVault.decode(""));
    }

    private static void skipPassive(EntityPlayerMP mp, String payload) {
        PlayerMineData.Record record = PlayerMineData.get(mp);
        String pickaxeId = payload == null || payload.trim().isEmpty() ? record.equippedPickaxe : payload.trim();
        // The pending result is discarded without being applied. The spins spent on it are not
        // returned.
        if (record.pendingPassiveByPickaxe.remove(pickaxeId) == null) {
            message(mp, StringVault.decode(""));
            return;
        }
        PlayerMineData.save();
        message(mp, StringVault.decode(""));
    }

    /* --------------------------- rules ----------------------------- */

    private static boolean requirements(EntityPlayerMP mp, int level, String permission, List<String> groups, boolean requireAll) {
        // With opBypassRequirements on, admins skip every check. Otherwise level, permission and
        // groups are checked in that order; each sends its own message, and the first failure
        // stops the method.
        if (DATA.general.opBypassRequirements && PermissionBridge.isAdmin(mp)) return true;
        if (PlayerMineData.get(mp).miningLevel < level) { message(mp, StringVault.decode("") + level + StringVault.decode("")); return false; }
        if (!PermissionBridge.has(mp, permission)) { message(mp, StringVault.decode("") + permission + StringVault.decode("")); return false; }
        if (!PermissionBridge.groups(mp, groups, requireAll || DATA.general.requireAllGroupsByDefault)) { message(mp, StringVault.decode("") + join(groups) + StringVault.decode("")); return false; }
        return true;
    }

    private static boolean charge(EntityPlayerMP mp, double money, int tp) {
        // Both balances are checked before anything is taken, then money is taken, then TP. A
        // non-positive amount or a disabled integration skips that currency.
        if (DATA.general.opBypassRequirements && PermissionBridge.isAdmin(mp)) return true;
        if (DATA.general.vaultEconomy && money > 0D) {
            if (!EconomyBridge.available()) { message(mp, StringVault.decode("")); return false; }
            if (!EconomyBridge.has(mp, money)) { message(mp, StringVault.decode("") + format(money)); return false; }
        }
        if (DATA.general.dragonBlockTp && tp > 0) {
            if (!DragonBlockBridge.available()) { message(mp, StringVault.decode("")); return false; }
            if (!DragonBlockBridge.has(mp, tp)) { message(mp, StringVault.decode("") + tp); return false; }
        }
        // Short-circuit evaluation: withdraw is called only when the economy is on and money is
        // positive.
        boolean moneyTaken = !DATA.general.vaultEconomy || money <= 0D || EconomyBridge.withdraw(mp, money);
        if (!moneyTaken) {
            message(mp, StringVault.decode(""));
            return false;
        }
        boolean tpTaken = !DATA.general.dragonBlockTp || tp <= 0 || DragonBlockBridge.take(mp, tp);
        if (!tpTaken) {
            // The refund uses the same conditions under which money was withdrawn, so nothing is
            // deposited that wasn't taken.
            if (DATA.general.vaultEconomy && money > 0D) EconomyBridge.deposit(mp, money);
            message(mp, StringVault.decode(""));
            return false;
        }
        return true;
    }

    /* --------------------------- teleport ----------------------------- */

    private static boolean teleportTo(EntityPlayerMP mp, MineDef mine) {
        try {
            // For another dimension, the player is first moved with a DirectTeleporter aimed at
            // the mine. In both cases the mine's x, y, z, yaw and pitch are then applied through
            // field_71135_a, so a same-dimension teleport relies on that call alone.
            if (mp.field_71093_bK != mine.dimension) {
                // Cross-dimension moves are refused unless allowCrossDimensionTeleport is on.
                if (!DATA.general.allowCrossDimensionTeleport) { message(mp, StringVault.decode("")); return false; }
                WorldServer target = MinecraftServer.func_71276_C().func_71218_a(mine.dimension);
                // A null world for the mine's dimension ends the teleport with a message.
                if (target == null) { message(mp, StringVault.decode("")); return false; }
                MinecraftServer.func_71276_C().func_71203_ab().transferPlayerToDimension(
                        mp, mine.dimension, new DirectTeleporter(target, mine.x, mine.y, mine.z, mine.yaw, mine.pitch));
            }
            mp.field_71135_a.func_147364_a(mine.x, mine.y, mine.z, mine.yaw, mine.pitch);
            mp.field_70143_R = 0F;
            return true;
        } catch (Throwable t) {
            message(mp, StringVault.decode("") + t.getClass().getSimpleName());
            return false;
        }
    }

    /* --------------------------- admin editor ----------------------------- */

    private static void handleAdmin(EntityPlayerMP mp, String action, String payload) {
        // Dispatches editor actions by exact name. Most mutating branches end in saveConfig, which
        // writes the whole config. Branches that find nothing return from inside the try, which
        // skips the final sync.
        try {
            // Reloads the config from NationMines.configDir without saving first, so unsaved
            // in-memory edits are lost.
            if (StringVault.decode("").equals(action)) { MineConfig.load(NationMines.configDir); message(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { MineDef mine = new MineDef(); mine.id = MineConfig.cleanId(StringVault.decode("") + (DATA.mines.size() + 1), StringVault.decode("")); mine.name = StringVault.decode(""); DATA.mines.add(mine); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { MineDef source = MineConfig.mine(payload); if (source == null) return; MineDef copy = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(source), MineDef.class); copy.id = MineConfig.cleanId(source.id + StringVault.decode(""), StringVault.decode("")); copy.name = source.name + StringVault.decode(""); DATA.mines.add(copy); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { MineDef mine = MineConfig.mine(payload); if (mine != null) DATA.mines.remove(mine); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { moveMine(payload); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { saveMine(payload); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { MineDef mine = MineConfig.mine(payload); if (mine == null) return; mine.dimension = mp.field_71093_bK; mine.x = mp.field_70165_t; mine.y = mp.field_70163_u; mine.z = mp.field_70161_v; mine.yaw = mp.field_70177_z; mine.pitch = mp.field_70125_A; mine.hasWarp = true; saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { MineDef mine = MineConfig.mine(payload); if (mine != null && mine.hasWarp) teleportTo(mp, mine); }
            else if (StringVault.decode("").equals(action)) { MineDef mine = MineConfig.mine(payload); ItemStack held = mp.func_71045_bC(); if (mine == null || held == null) { message(mp, StringVault.decode("")); return; } DropDef drop = new DropDef(); drop.item = ItemStackCodec.encode(held.func_77946_l()); drop.minAmount = drop.maxAmount = Math.max(1, held.field_77994_a); mine.drops.add(drop); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { removeDrop(payload); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { saveDrop(payload); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) setAreaPoint(mp, payload, true);
            else if (StringVault.decode("").equals(action)) setAreaPoint(mp, payload, false);
            else if (StringVault.decode("").equals(action)) message(mp, resetMine(payload) ? StringVault.decode("") : StringVault.decode(""));
            else if (StringVault.decode("").equals(action)) { PickaxeDef pickaxe = new PickaxeDef(); pickaxe.id = StringVault.decode("") + (DATA.pickaxes.size() + 1); DATA.pickaxes.add(pickaxe); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { PickaxeDef source = MineConfig.pickaxe(payload); if (source == null) return; PickaxeDef copy = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(source), PickaxeDef.class); copy.id = source.id + StringVault.decode(""); copy.name = source.name + StringVault.decode(""); DATA.pickaxes.add(copy); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { PickaxeDef pickaxe = MineConfig.pickaxe(payload); if (pickaxe != null) DATA.pickaxes.remove(pickaxe); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { movePickaxe(payload); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { savePickaxe(payload); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { PassiveDef passive = new PassiveDef(); passive.id = StringVault.decode("") + (DATA.passives.size() + 1); DATA.passives.add(passive); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { PassiveDef source = passiveById(payload); if (source == null) return; PassiveDef copy = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(source), PassiveDef.class); copy.id = source.id + StringVault.decode(""); copy.name = source.name + StringVault.decode(""); DATA.passives.add(copy); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { PassiveDef passive = passiveById(payload); if (passive != null) DATA.passives.remove(passive); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { movePassive(payload); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { savePassive(payload); saveConfig(mp, StringVault.decode("")); }
            else if (StringVault.decode("").equals(action)) { General saved = MineConfig.GSON.fromJson(payload, General.class); if (saved != null) DATA.general = saved; saveConfig(mp, StringVault.decode("")); }
        } catch (Throwable t) {
            // t.getMessage() may be null; string concatenation then appends the text "null".
            message(mp, StringVault.decode("") + t.getMessage());
        }
        // Runs after success or a caught exception, but not after the early returns inside the
        // try.
        NetworkHandler.sync(mp);
    }

    private static void saveMine(String json) {
        // Malformed JSON or a missing key throws here: root.get returns null and getAsString then
        // fails. handleAdmin's catch reports the error.
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        String originalId = root.get(StringVault.decode("")).getAsString();
        // The edited mine arrives as a nested object. Its area is never taken from the payload; it
        // is copied from the entry with the original id, or is a fresh Area when that id is
        // unknown.
        MineDef saved = MineConfig.GSON.fromJson(root.get(StringVault.decode("")), MineDef.class);
        MineDef original = MineConfig.mine(originalId);
        saved.area = original == null ? new MineConfig.Area() : original.area;
        int index = original == null ? -1 : DATA.mines.indexOf(original);
        // An edit replaces the old entry at its position, so list order survives. An unknown
        // original id appends instead.
        if (index < 0) DATA.mines.add(saved); else DATA.mines.set(index, saved);
        // normalize runs after the list change. PlayerMineData.renameMine then receives the
        // original id and saved.id as it is after normalize.
        MineConfig.normalize();
        PlayerMineData.renameMine(originalId, saved.id);
    }

    private static void savePickaxe(String json) {
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        String originalId = root.get(StringVault.decode("")).getAsString();
        // Same pattern as saveMine, without any area handling.
        PickaxeDef saved = MineConfig.GSON.fromJson(root.get(StringVault.decode("")), PickaxeDef.class);
        PickaxeDef original = MineConfig.pickaxe(originalId);
        int index = original == null ? -1 : DATA.pickaxes.indexOf(original);
        if (index < 0) DATA.pickaxes.add(saved); else DATA.pickaxes.set(index, saved);
        MineConfig.normalize();
        PlayerMineData.renamePickaxe(originalId, saved.id);
    }

    private static void saveDrop(String json) {
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        // Replaces one drop by index within the named mine. An unknown mine or an index out of
        // range changes nothing, yet handleAdmin still saves the config and reports it.
        MineDef mine = MineConfig.mine(root.get(StringVault.decode("")).getAsString());
        int index = root.get(StringVault.decode("")).getAsInt();
        DropDef drop = MineConfig.GSON.fromJson(root.get(StringVault.decode("")), DropDef.class);
        if (mine != null && index >= 0 && index < mine.drops.size()) mine.drops.set(index, drop);
    }

    private static void savePassive(String json) {
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        String originalId = root.get(StringVault.decode("")).getAsString();
        // Same pattern as savePickaxe, using passiveById for the lookup and renamePassive for
        // player records.
        PassiveDef saved = MineConfig.GSON.fromJson(root.get(StringVault.decode("")), PassiveDef.class);
        PassiveDef original = passiveById(originalId);
        int index = original == null ? -1 : DATA.passives.indexOf(original);
        if (index < 0) DATA.passives.add(saved); else DATA.passives.set(index, saved);
        MineConfig.normalize();
        PlayerMineData.renamePassive(originalId, saved.id);
    }

    /**
     * Building an area takes two calls. The first stores the player's block, world and mine id.
     * The second, for the same mine in the same world, makes the box with the current block,
     * captures the template and enables the area.
     */
    private static void setAreaPoint(EntityPlayerMP mp, String mineId, boolean first) {
        MineDef mine = MineConfig.mine(mineId);
        if (mine == null) {
            // An unknown mine id is echoed back to the admin.
            message(mp, StringVault.decode("") + mineId);
            return;
        }
        UUID playerId = PlayerMineData.playerUuid(mp);
        // Math.floor maps negative positions to the right block; -0.5 becomes -1, whereas a plain
        // cast would give 0.
        int x = (int) Math.floor(mp.field_70165_t), y = (int) Math.floor(mp.field_70163_u), z = (int) Math.floor(mp.field_70161_v);
        if (first) {
            AreaSelection selection = new AreaSelection();
            selection.mineId = mine.id; selection.world = mp.field_70170_p; selection.x = x; selection.y = y; selection.z = z;
            // A new first point replaces any earlier selection by this player, even one for
            // another mine.
            AREA_SELECTIONS.put(playerId, selection);
            message(mp, StringVault.decode("") + x + StringVault.decode("") + y + StringVault.decode("") + z + StringVault.decode("") + mine.id);
            return;
        }
        AreaSelection selection = AREA_SELECTIONS.get(playerId);
        // Worlds are compared by identity, so the second point must be taken in the same world
        // object as the first.
        if (selection == null || !mine.id.equals(selection.mineId) || selection.world != mp.field_70170_p) {
            message(mp, StringVault.decode("") + mine.id + StringVault.decode(""));
            return;
        }
        Area area = new Area();
        // The dimension comes from the player at the second point. The corners are stored
        // first-pick then current before area.normalize().
        area.dimension = mp.field_71093_bK; area.x1 = selection.x; area.y1 = selection.y; area.z1 = selection.z; area.x2 = x; area.y2 = y; area.z2 = z;
        area.normalize();
        // Rejects an area whose volume() is 0, that reaches below y 0 or up to the height given by
        // func_72800_K, or whose x or z bounds leave the range -30,000,000 to 30,000,000.
        if (area.volume() == 0 || area.y1 < 0 || area.y2 >= mp.field_70170_p.func_72800_K()
                || area.x1 < -30000000 || area.x2 >= 30000000 || area.z1 < -30000000 || area.z2 >= 30000000) {
            message(mp, StringVault.decode(""));
            return;
        }
        // The template is taken from the live world now, so later resets restore the blocks
        // present at this moment.
        captureTemplate(area, mp.field_70170_p);
        area.enabled = true;
        // lastReset starts now, so autoResetMines waits a full resetSeconds before the first
        // automatic reset.
        area.lastReset = System.currentTimeMillis();
        mine.area = area;
        // The selection is consumed only on success, so a rejected area can be retried with the
        // same first point.
        AREA_SELECTIONS.remove(playerId);
        saveConfig(mp, StringVault.decode("") + area.volume() + StringVault.decode(""));
    }

    /**
     * True only for a non-null mine whose area exists and passes its ready() check.
     */
    public static boolean areaReady(MineDef mine) { return mine != null && mine.area != null && mine.area.ready(); }

    private static void removeDrop(String payload) {
        // The payload is the mine id and an index, separated by a StringVault separator. A
        // non-numeric index becomes -1 and is ignored.
        String[] parts = payload.split(StringVault.decode(""), 2);
        if (parts.length != 2) return;
        MineDef mine = MineConfig.mine(parts[0]);
        int index = integer(parts[1], -1);
        if (mine != null && index >= 0 && index < mine.drops.size()) mine.drops.remove(index);
    }

    /**
     * Mines and pickaxes share move; the flag selects which config lookup finds the entry.
     */
    private static void moveMine(String payload) { move(DATA.mines, payload, true); }
    private static void movePickaxe(String payload) { move(DATA.pickaxes, payload, false); }

    /**
     * The payload is a passive id and an offset. Entries are swapped, not shifted; for example,
     * offset -1 at index 3 swaps with index 2. A non-numeric offset is 0, which swaps an entry
     * with itself.
     */
    private static void movePassive(String payload) {
        String[] parts = payload.split(StringVault.decode(""), 2);
        if (parts.length != 2) return;
        PassiveDef passive = passiveById(parts[0]);
        if (passive == null) return;
        int index = DATA.passives.indexOf(passive);
        int target = index + integer(parts[1], 0);
        if (index >= 0 && target >= 0 && target < DATA.passives.size()) Collections.swap(DATA.passives, index, target);
    }

    /**
     * Shared reorder for mines and pickaxes. It swaps the entry with the one offset places away,
     * so offset 2 from index 0 exchanges entries 0 and 2 and leaves 1 in place. A target outside
     * the list does nothing.
     */
    private static void move(List<?> list, String payload, boolean mines) {
        String[] parts = payload.split(StringVault.decode(""), 2);
        if (parts.length != 2) return;
        int index = list.indexOf(mines ? MineConfig.mine(parts[0]) : MineConfig.pickaxe(parts[0]));
        int target = index + integer(parts[1], 0);
        if (index < 0 || target < 0 || target >= list.size()) return;
        Collections.swap(list, index, target);
    }

    /* --------------------------- mining ----------------------------- */

    public static MineDef mineAt(int dimension, int x, int y, int z) {
        // Returns null when the config isn't loaded. Only enabled mines with a ready area count,
        // and when areas overlap, the first in config order wins.
        if (DATA == null || DATA.mines == null) return null;
        for (MineDef mine : DATA.mines) if (mine != null && mine.enabled && areaReady(mine) && mine.area.contains(dimension, x, y, z)) return mine;
        return null;
    }

    /**
     * The gate before a block is mined: unlocked, then requirements with the admin bypass. When
     * requireEquippedPickaxeInMine is on, the held item must also be a tagged pickaxe whose stored
     * id equals the equipped id. Each refusal sends a message.
     */
    public static boolean canMine(EntityPlayerMP mp, MineDef mine) {
        if (mine == null || !mine.enabled || !areaReady(mine)) return false;
        PlayerMineData.Record record = PlayerMineData.get(mp);
        if (!mine.startUnlocked && !record.unlockedMines.contains(mine.id)) { message(mp, StringVault.decode("")); return false; }
        if (!requirements(mp, mine.level, mine.permission, mine.groups, mine.requireAllGroups)) return false;
        if (!DATA.general.requireEquippedPickaxeInMine) return true;
        ItemStack held = mp.func_71045_bC();
        if (!isNationPickaxe(held)) { message(mp, StringVault.decode("")); return false; }
        // isNationPickaxe has already proven the tag exists, so func_77978_p is non-null here.
        if (!held.func_77978_p().func_74779_i(StringVault.decode("")).equalsIgnoreCase(record.equippedPickaxe)) {
            message(mp, StringVault.decode(""));
            return false;
        }
        return true;
    }

    public static void rewardBreak(EntityPlayerMP mp, MineDef mine, World world, int x, int y, int z, boolean vanillaInsta) {
        // The position is rechecked against the mine area using the world's dimension id, so a
        // block outside the mine earns nothing.
        if (mine == null || !mine.enabled || !areaReady(mine) || !mine.area.contains(world.field_73011_w.field_76574_g, x, y, z)) return;
        PlayerMineData.Record record = PlayerMineData.get(mp);
        PickaxeDef pickaxe = MineConfig.pickaxe(record.equippedPickaxe);
        PassiveDef skill = passive(record, record.equippedPickaxe);
        MiningReceipt startReceipt = new MiningReceipt();
        boolean instant = false;
        long startedAt = System.currentTimeMillis();
        // A passive can only start when vanillaInsta is true. tryStart gets the start time, ids,
        // duration, cooldown, proc chance and a 0 to 100 roll, and its result alone decides
        // activation.
        if (skill != null && vanillaInsta) {
            instant = record.passiveActivation.tryStart(startedAt, skill.id, record.equippedPickaxe,
                    skill.durationSeconds, skill.cooldownSeconds, skill.procChance, RANDOM.nextDouble() * 100D);
            if (instant) {
                // Start rewards go into the first block's receipt, so they appear in that block's
                // chat summary; the feedback packet lists them as well.
                startReceipt.spins += grantSpins(record, skill.spinReward);
                rewardTp(mp, skill.tpReward, startReceipt);
                String passiveReward = (startReceipt.spins > 0 ? StringVault.decode("") + startReceipt.spins + StringVault.decode("") : "")
                        + (startReceipt.tp > 0 ? StringVault.decode("") + startReceipt.tp + StringVault.decode("") : "");
                NetworkHandler.CHANNEL.sendTo(new MsgMineFeedback(false, StringVault.decode("") + skill.name
                        + StringVault.decode("") + skill.durationSeconds
                        + StringVault.decode("") + passiveReward), mp);
            }
        }
        // Read after tryStart, so a passive started on this break already boosts it.
        PassiveDef activeSkill = activePassive(record, startedAt);
        int blocks = 1;
        // Extra blocks come only on the break that started the passive, not on later breaks while
        // it is active. Their count is what breakExtraBlocks actually removed.
        if (instant && activeSkill != null && activeSkill.extraBlocks > 0) blocks += breakExtraBlocks(mp, mine, world, x, y, z, activeSkill.extraBlocks);
        // Per-mine rates override the global base only when positive; a value of 0 means use the
        // global base.
        int xpPerBlock = mine.xpPerBlock > 0 ? mine.xpPerBlock : DATA.general.baseXpPerBlock;
        double moneyPerBlock = mine.moneyPerBlock > 0D ? mine.moneyPerBlock : DATA.general.baseMoneyPerBlock;
        if (activeSkill != null) {
            // Bonuses apply in sequence on the already boosted value. For example, 10 XP with a
            // 50% passive gives 15; a further 20% gives 15 + 3 = 18; an event multiplier of 2
            // gives 36. Each XP step is rounded to whole points.
            xpPerBlock += Math.round(xpPerBlock * activeSkill.xpBonus / 100D);
            moneyPerBlock += moneyPerBlock * activeSkill.moneyBonus / 100D;
        }
        double groupBonus = HudService.groupBonus(HudService.group(mp, mine, startedAt));
        xpPerBlock += Math.round(xpPerBlock * (RewardService.xpBonus(record) + MineEconomy.typeValue(record, record.equippedPickaxe, "XP") + groupBonus) / 100D);
        // Money uses the reward and group bonuses but has no MineEconomy.typeValue term, unlike
        // XP.
        moneyPerBlock += moneyPerBlock * (RewardService.moneyBonus(record) + groupBonus) / 100D;
        xpPerBlock = (int) Math.round(xpPerBlock * MineEvents.multiplier(mine.id, "XP"));
        moneyPerBlock *= MineEvents.multiplier(mine.id, "DINHEIRO");
        // All blocks of one break share the same per-block XP and money. Each block has its own
        // receipt, and only the first carries the passive start rewards.
        for (int blockIndex = 0; blockIndex < blocks; blockIndex++) {
            MiningReceipt receipt = blockIndex == 0 ? startReceipt : new MiningReceipt();
            // The drop counter is incremented before rollDrops, so afterBlocks gating already
            // counts the current block.
            record.totalBlocksBroken++; addCounter(record.mineBlocks, mine.id, 1); addCounter(record.dropBlocks, mine.id, 1);
            receipt.xp = xpPerBlock; record.miningXp += xpPerBlock;
            // A loop, so one gain can cross several levels. For example, 250 XP at level 1 with
            // base 100 and growth 50 pays 100 to reach level 2, then 150 to reach level 3, leaving
            // 0.
            while (record.miningXp >= xpForLevel(record.miningLevel)) {
                record.miningXp -= xpForLevel(record.miningLevel); record.miningLevel++;
                // Level spins go through grantSpins, so record.spins never passes
                // Integer.MAX_VALUE.
                int levelSpins = grantSpins(record, DATA.general.spinsPerLevel); receipt.spins += levelSpins;
                message(mp, StringVault.decode("") + record.miningLevel + StringVault.decode("") + levelSpins + StringVault.decode(""));
            }
            rewardMoney(mp, record, moneyPerBlock, receipt);
            rollDrops(mp, mine, pickaxe, activeSkill, receipt);
            // A milestone fires when the per-mine count is a multiple of rewardEveryBlocks; with
            // 100 that is blocks 100, 200 and so on. A value of 0 or less disables milestones.
            if (mine.rewardEveryBlocks > 0 && count(record.mineBlocks, mine.id) % mine.rewardEveryBlocks == 0) giveMilestone(mp, mine, record, receipt);
            // Skipped at the spin cap. Otherwise tryAward gets the time and a 0 to 100 roll and
            // decides alone whether a spin drops.
            if (record.spins < Integer.MAX_VALUE && record.miningSpinDrop.tryAward(startedAt, RANDOM.nextDouble() * 100D)) {
                receipt.spins += grantSpins(record, 1);
                message(mp, StringVault.decode(""));
            }
            // Receipts go out only when miningMessages is on. Blocks after the first are flagged
            // as buffered.
            if (record.miningMessages) sendMiningReceipt(mp, receipt, blockIndex > 0);
        }
        // Container changes are pushed once after all blocks, and the record is saved once, not
        // per block.
        mp.field_71069_bz.func_75142_b();
        PlayerMineData.save();
    }

    private static int breakExtraBlocks(EntityPlayerMP mp, MineDef mine, World world, int x, int y, int z, int limit) {
        int used = 0;
        int[][] points = {};
        // Walks the offsets in points until limit blocks have been counted, and returns the count
        // actually removed.
        for (int i = 0; i < points.length && used < limit; i++) {
            int tx = x + points[i][0], ty = y + points[i][1], tz = z + points[i][2];
            // Offsets outside this mine's area, or where func_147437_c is true, are skipped
            // without using up the limit.
            if (!mine.area.contains(world.field_73011_w.field_76574_g, tx, ty, tz) || world.func_147437_c(tx, ty, tz)) continue;
            Block block = world.func_147439_a(tx, ty, tz);
            int meta = world.func_72805_g(tx, ty, tz);
            // func_149697_b runs only when cancelVanillaMineDrops is off. func_147468_f runs
            // either way, and only a true result counts toward used.
            if (!DATA.general.cancelVanillaMineDrops) {
                block.func_149697_b(world, tx, ty, tz, meta, 0);
            }
            if (world.func_147468_f(tx, ty, tz)) used++;
        }
        return used;
    }

    private static void rollDrops(EntityPlayerMP mp, MineDef mine, PickaxeDef pickaxe, PassiveDef passive, MiningReceipt receipt) {
        PlayerMineData.Record record = PlayerMineData.get(mp);
        // The drop bonus is a sum of percentage points from the mine, upgrades, rebirths, pickaxe,
        // passive, prestige and the MineEconomy type value.
        double bonus = mine.dropBonus + upgradeDropBonus(record, pickaxe) + rebirthDropBonus(record, pickaxe);
        if (pickaxe != null) bonus += pickaxe.dropBonus;
        if (passive != null) bonus += passive.dropBonus;
        bonus += RewardService.prestigeDropBonus(record) + MineEconomy.typeValue(record, record.equippedPickaxe, "DROP");
        double eventMultiplier = MineEvents.multiplier(mine.id, "DROP");
        // Per-mine drop counter, already including the current block.
        int blocks = count(record.dropBlocks, mine.id);
        // Each drop is rolled independently, so one block can yield several drops or none.
        for (DropDef drop : mine.drops) {
            // Null entries are skipped. A drop with afterBlocks set stays locked until that many
            // blocks have been counted in this mine.
            if (drop == null || (drop.afterBlocks > 0 && blocks < drop.afterBlocks)) continue;
            // Chance is in percent. For example, 5% with a 40-point bonus and an event multiplier
            // of 1.5 gives 5 * 1.4 * 1.5 = 10.5%; 100 or more always hits.
            double chance = drop.chance * (1D + bonus / 100D) * eventMultiplier;
            // The negated comparison also skips the drop when chance is NaN.
            if (!(RANDOM.nextDouble() * 100D < chance)) continue;
            ItemStack stack = ItemStackCodec.decode(drop.item);
            if (stack != null) {
                // The amount is uniform over minAmount..maxAmount inclusive; min 2 and max 5 give
                // 2 + nextInt(4). If maxAmount is below minAmount the span is 1, so the amount is
                // minAmount. The result is never below 1.
                stack.field_77994_a = Math.max(1, drop.minAmount + RANDOM.nextInt(Math.max(1, drop.maxAmount - drop.minAmount + 1)));
                int requestedAmount = stack.field_77994_a;
                String itemName = stack.func_82833_r();
                mp.field_71071_by.func_70441_a(stack);
                // func_70441_a lowers the stack size by what it placed, so the difference is the
                // delivered count. Items that did not fit are neither recorded nor counted.
                int deliveredAmount = requestedAmount - stack.field_77994_a;
                if (deliveredAmount > 0) receipt.items.add(deliveredAmount + StringVault.decode("") + itemName);
                // rareDropsFound rises only for drops with chance of 10% or less that delivered at
                // least one item.
                if (deliveredAmount > 0 && drop.chance <= 10D) record.rareDropsFound++;
            }
            // Money, TP and commands are given even when the item failed to decode or did not fit.
            rewardMoney(mp, record, drop.moneyReward, receipt); rewardTp(mp, drop.tpReward, receipt);
            ServerCommandBridge.run(drop.commands, mp, mine.id);
            if (drop.commands != null && !drop.commands.isEmpty()) receipt.commands = true;
        }
    }

    private static void giveMilestone(EntityPlayerMP mp, MineDef mine, PlayerMineData.Record record, MiningReceipt receipt) {
        // Milestone payouts use the same helpers as drops. A failed deposit marks the receipt
        // unpaid.
        rewardMoney(mp, record, mine.rewardMoney, receipt); rewardTp(mp, mine.rewardTp, receipt);
        ServerCommandBridge.run(mine.rewardCommands, mp, mine.id);
        if (mine.rewardCommands != null && !mine.rewardCommands.isEmpty()) receipt.commands = true;
        message(mp, StringVault.decode("") + mine.name + StringVault.decode(""));
    }

    private static int grantSpins(PlayerMineData.Record record, int amount) {
        // Clamps the award between 0 and the room left below Integer.MAX_VALUE, using long
        // subtraction so it cannot overflow. For example, spins at MAX - 2 and amount 5 award 2.
        int award = (int) Math.min(Math.max(0, amount), Integer.MAX_VALUE - (long) record.spins);
        record.spins += award;
        return award;
    }

    private static void rewardMoney(EntityPlayerMP mp, PlayerMineData.Record record, double amount, MiningReceipt receipt) {
        // Non-positive amounts do nothing. If the economy is off or the deposit fails, the receipt
        // is marked unpaid and moneyEarned is not increased.
        if (amount <= 0D) return;
        if (DATA.general.vaultEconomy && EconomyBridge.deposit(mp, amount)) { receipt.money += amount; record.moneyEarned += amount; }
        else receipt.unpaidMoney = true;
    }
    private static void rewardTp(EntityPlayerMP mp, int amount, MiningReceipt receipt) {
        // Credits the receipt with the TP change the bridge reports before and after giving,
        // floored at 0, not with the requested amount.
        if (amount <= 0 || !DATA.general.dragonBlockTp) return;
        int before = DragonBlockBridge.getTp(mp);
        if (DragonBlockBridge.give(mp, amount)) receipt.tp += Math.max(0, DragonBlockBridge.getTp(mp) - before);
    }

    private static void sendMiningReceipt(EntityPlayerMP mp, MiningReceipt receipt, boolean buffered) {
        // Builds one chat line: money is formatted with a Locale made from StringVault text, then
        // XP. TP, spins, items, the unpaid note and the commands note are added only when present.
        String message = StringVault.decode("") + (buffered ? StringVault.decode("") : "")
                + StringVault.decode("") + String.format(new Locale(StringVault.decode(""), StringVault.decode("")), StringVault.decode(""), receipt.money)
                + StringVault.decode("") + compact(receipt.xp) + StringVault.decode("");
        if (receipt.tp > 0) message += StringVault.decode("") + compact(receipt.tp) + StringVault.decode("");
        if (receipt.spins > 0) message += StringVault.decode("") + receipt.spins + StringVault.decode("");
        if (!receipt.items.isEmpty()) message += StringVault.decode("") + join(receipt.items);
        if (receipt.unpaidMoney) message += StringVault.decode("");
        if (receipt.commands) message += StringVault.decode("");
        message(mp, message);
    }

    /**
     * A per-block tally of what was actually paid or attempted. The reward helpers fill it and
     * sendMiningReceipt reads it.
     */
    private static final class MiningReceipt {
        double money; int xp; int tp; int spins; boolean unpaidMoney; boolean commands;
        final List<String> items = new ArrayList<String>();
    }

    /* --------------------------- reset ----------------------------- */

    public static void autoResetMines(MinecraftServer server) {
        long now = System.currentTimeMillis();
        for (MineDef mine : DATA.mines) {
            if (mine == null || !mine.enabled || !areaReady(mine)) continue;
            // A mine resets when it was never reset (lastReset 0 or less) or resetSeconds have
            // passed. A resetSeconds of 0 or less resets it on every call.
            if (mine.area.lastReset <= 0L || now - mine.area.lastReset >= mine.resetSeconds * 1000L) resetMine(mine.id);
        }
    }

    public static boolean resetMine(String mineId) {
        MineDef mine = MineConfig.mine(mineId);
        // Returns false when the area isn't ready or its dimension has no world from
        // DimensionManager.getWorld.
        if (!areaReady(mine)) return false;
        WorldServer world = DimensionManager.getWorld(mine.area.dimension);
        if (world == null) return false;
        // Every template entry is written back with its stored meta. Entries whose block name no
        // longer resolves are skipped.
        for (BlockState state : mine.area.template) {
            Block block = block(state.block);
            if (block != null) world.func_147465_d(state.x, state.y, state.z, block, state.meta, 3);
        }
        mine.area.lastReset = System.currentTimeMillis();
        // Saving the whole config is what persists the new lastReset.
        MineConfig.save();
        return true;
    }

    private static void captureTemplate(Area area, World world) {
        // Records every position in the inclusive box, ordered x, then y, then z. A 10 x 10 x 10
        // box adds 1,000 entries to area.template.
        for (int x = area.x1; x <= area.x2; x++) for (int y = area.y1; y <= area.y2; y++) for (int z = area.z1; z <= area.z2; z++) {
            BlockState state = new BlockState();
            state.x = x; state.y = y; state.z = z; state.meta = world.func_72805_g(x, y, z);
            String name = Block.field_149771_c.func_148750_c(world.func_147439_a(x, y, z));
            // A null name from Block.field_149771_c is stored as a StringVault fallback text.
            state.block = name == null ? StringVault.decode("") : String.valueOf(name);
            area.template.add(state);
        }
    }

    private static Block block(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        // Text containing the separator is split once into the two arguments of
        // GameRegistry.findBlock. Text without it is looked up under a StringVault default domain.
        // Blank text gives null.
        String[] parts = text.split(StringVault.decode(""), 2);
        return parts.length == 2 ? GameRegistry.findBlock(parts[0], parts[1]) : GameRegistry.findBlock(StringVault.decode(""), text);
    }

    /* --------------------------- items and admin ----------------------------- */

    public static boolean isNationPickaxe(ItemStack stack) {
        // A stack counts when it has a tag compound containing one marker key. Item type and
        // display name don't matter.
        return stack != null && stack.func_77942_o() && stack.func_77978_p().func_74764_b(StringVault.decode(""));
    }

    public static void adminGivePickaxe(EntityPlayerMP sender, EntityPlayerMP target, String id) {
        // Grants ownership with no charge or requirement checks and equips the pickaxe
        // immediately.
        PickaxeDef pickaxe = MineConfig.pickaxe(id);
        if (target == null || pickaxe == null) { if (sender != null) message(sender, StringVault.decode("")); return; }
        PlayerMineData.Record record = PlayerMineData.get(target);
        record.ownedPickaxes.add(pickaxe.id); record.equippedPickaxe = pickaxe.id; record.equipmentInitialized = true;
        giveEquippedPickaxe(target, pickaxe); PlayerMineData.save();
        message(target, StringVault.decode("") + pickaxe.name + StringVault.decode(""));
        if (sender != null && sender != target) message(sender, StringVault.decode(""));
    }

    public static void adminRemovePickaxe(EntityPlayerMP sender, EntityPlayerMP target, String id) {
        if (target == null) { if (sender != null) message(sender, StringVault.decode("")); return; }
        PlayerMineData.Record record = PlayerMineData.get(target);
        // Ownership is removed by exact id. The equipped id is cleared and tagged items are
        // stripped only when the equipped id matches, ignoring case.
        record.ownedPickaxes.remove(id);
        if (id != null && id.equalsIgnoreCase(record.equippedPickaxe)) { record.equippedPickaxe = ""; removeNationPickaxes(target); }
        PlayerMineData.save();
        if (sender != null) message(sender, StringVault.decode(""));
    }

    public static void adminUnlockMine(EntityPlayerMP sender, EntityPlayerMP target, String id, boolean unlock) {
        MineDef mine = MineConfig.mine(id);
        if (target == null || mine == null) { if (sender != null) message(sender, StringVault.decode("")); return; }
        PlayerMineData.Record record = PlayerMineData.get(target);
        // Adds or removes the unlock with no charge or requirement checks.
        if (unlock) record.unlockedMines.add(mine.id); else record.unlockedMines.remove(mine.id);
        PlayerMineData.save();
        if (sender != null) message(sender, unlock ? StringVault.decode("") : StringVault.decode(""));
    }

    public static void adminGiveXp(EntityPlayerMP sender, EntityPlayerMP target, int amount) {
        if (target == null) { if (sender != null) message(sender, StringVault.decode("")); return; }
        PlayerMineData.Record record = PlayerMineData.get(target);
        // A negative amount lowers XP but never below 0, and never lowers the level. A positive
        // amount levels up through the same loop as mining, but grants no level spins.
        record.miningXp = Math.max(0, record.miningXp + amount);
        while (record.miningXp >= xpForLevel(record.miningLevel)) { record.miningXp -= xpForLevel(record.miningLevel); record.miningLevel++; }
        PlayerMineData.save();
        if (sender != null) message(sender, StringVault.decode(""));
    }

    public static void adminSetLevel(EntityPlayerMP sender, EntityPlayerMP target, int level) {
        if (target == null) { if (sender != null) message(sender, StringVault.decode("")); return; }
        // Level is at least 1, and XP restarts at 0 within that level.
        PlayerMineData.Record record = PlayerMineData.get(target); record.miningLevel = Math.max(1, level); record.miningXp = 0; PlayerMineData.save();
        if (sender != null) message(sender, StringVault.decode(""));
    }

    public static void adminGiveSpins(EntityPlayerMP sender, EntityPlayerMP target, int amount) {
        if (target == null) { if (sender != null) message(sender, StringVault.decode("")); return; }
        // Spins cannot go below 0.
        PlayerMineData.Record record = PlayerMineData.get(target); record.spins = Math.max(0, record.spins + amount); PlayerMineData.save();
        if (sender != null) message(sender, StringVault.decode(""));
    }

    public static void adminSetBlocks(EntityPlayerMP sender, EntityPlayerMP target, int amount) {
        if (target == null) { message(sender, StringVault.decode("")); return; }
        // Sets the lifetime count that rebirth requirements compare against, clamped at 0.
        PlayerMineData.Record record = PlayerMineData.get(target); record.totalBlocksBroken = Math.max(0, amount); PlayerMineData.save();
        message(sender, StringVault.decode("") + record.totalBlocksBroken + StringVault.decode(""));
    }

    public static void adminSetPassive(EntityPlayerMP sender, EntityPlayerMP target, String pickaxeId, String passiveId) {
        PassiveDef passive = passiveById(passiveId);
        if (target == null || MineConfig.pickaxe(pickaxeId) == null || passive == null) { message(sender, StringVault.decode("")); return; }
        PlayerMineData.Record record = PlayerMineData.get(target);
        // Applies the passive directly, bypassing rolls and any pending choice, and marks it
        // discovered. The pickaxe item is not rebuilt here.
        record.passiveByPickaxe.put(pickaxeId, passive.id); record.discoveredPassives.add(passive.id); PlayerMineData.save();
        message(sender, StringVault.decode(""));
    }

    public static void adminResetPlayer(EntityPlayerMP sender, EntityPlayerMP target) {
        if (target == null) { message(sender, StringVault.decode("")); return; }
        PlayerMineData.Record record = PlayerMineData.get(target);
        // Only the mine-progress fields listed here are reset. Other record fields, such as
        // prestige, backpack and missions, keep their values.
        record.unlockedMines.clear(); record.ownedPickaxes.clear(); record.pickaxeUpgrades.clear(); record.pickaxeRebirths.clear();
        record.mineBlocks.clear(); record.dropBlocks.clear(); record.passiveByPickaxe.clear();
        record.pendingPassiveByPickaxe.clear(); record.discoveredPassives.clear(); record.equippedPickaxe = ""; record.equipmentInitialized = false;
        // A new PassiveActivation replaces the old activation state for this player.
        record.passiveActivation = new PassiveActivation();
        record.miningLevel = 1; record.miningXp = 0; record.totalBlocksBroken = 0; record.spins = 0; record.passiveRolls = 0; record.moneyEarned = 0D; record.rareDropsFound = 0;
        removeNationPickaxes(target); PlayerMineData.get(target); PlayerMineData.save();
        ensureEquippedPickaxe(target);
        message(sender, StringVault.decode(""));
    }

    /**
     * Strips every other tagged pickaxe, then builds a fresh one from the config and the current
     * record, so it always reflects the latest upgrades, rebirths, passive and mine access.
     */
    public static void giveEquippedPickaxe(EntityPlayerMP mp, PickaxeDef pickaxe) {
        if (mp == null || pickaxe == null) return;
        removeNationPickaxes(mp);
        // The item type is one of three vanilla items, chosen by StringVault substrings in
        // pickaxe.icon, with a fallback when icon is null or matches neither.
        ItemStack stack = new ItemStack(
                (pickaxe.icon != null && pickaxe.icon.contains(StringVault.decode("")))
                        ? Items.field_151005_D
                        : ((pickaxe.icon != null && (pickaxe.icon.contains(StringVault.decode("")) || pickaxe.icon.contains(StringVault.decode(""))))
                        ? Items.field_151046_w
                        : Items.field_151035_b));
        stack.func_151001_c(StringVault.decode("") + DATA.general.pickaxeItemName + StringVault.decode("") + pickaxe.name);
        NBTTagCompound nation = new NBTTagCompound();
        nation.func_74778_a(StringVault.decode(""), pickaxe.id);
        nation.func_74778_a(StringVault.decode(""), PlayerMineData.playerName(mp));
        nation.func_74757_a(StringVault.decode(""), true);
        nation.func_74757_a(StringVault.decode(""), true);
        // The speed stored is effectiveSpeed, which is based on the equipped pickaxe; callers set
        // the equipped id before calling.
        nation.func_74780_a(StringVault.decode(""), effectiveSpeed(mp));
        nation.func_74768_a(StringVault.decode(""), upgradeLevel(PlayerMineData.get(mp), pickaxe.id));
        NBTTagCompound display = new NBTTagCompound();
        NBTTagList lore = new NBTTagList();
        PlayerMineData.Record record = PlayerMineData.get(mp);
        int level = upgradeLevel(record, pickaxe.id);
        // The mining-area list always goes on the stack. The instant list is a copy, made with
        // func_74737_b, only when instantEquipped holds; otherwise it is empty. The two keys never
        // share one list object.
        NBTTagList allowedAreas = miningAreas(mp, record);
        nation.func_74782_a(StringVault.decode(""), allowedAreas);
        nation.func_74782_a(StringVault.decode(""), instantEquipped(record) ? allowedAreas.func_74737_b() : new NBTTagList());
        lore.func_74742_a(new NBTTagString(StringVault.decode("") + level + StringVault.decode("") + pickaxe.maxUpgrades));
        lore.func_74742_a(new NBTTagString(StringVault.decode("") + rebirthLevel(record, pickaxe.id) + StringVault.decode("") + pickaxe.maxRebirths));
        // Power in the lore is pickaxe.power plus 2 per upgrade level; power 10 at level 3 shows
        // 16.
        lore.func_74742_a(new NBTTagString(StringVault.decode("") + (pickaxe.power + level * 2)));
        lore.func_74742_a(new NBTTagString(StringVault.decode("") + String.format(Locale.US, StringVault.decode(""), effectiveSpeed(mp))));
        lore.func_74742_a(new NBTTagString(MiningSpeed.instantUnlocked(level)
                ? StringVault.decode("")
                : StringVault.decode("")));
        // The lore drop bonus is the pickaxe's own bonus plus the upgrade and rebirth parts. Mine,
        // passive, prestige and event bonuses are not included.
        lore.func_74742_a(new NBTTagString(StringVault.decode("") + String.format(Locale.US, StringVault.decode(""), pickaxe.dropBonus + upgradeDropBonus(record, pickaxe) + rebirthDropBonus(record, pickaxe))));
        PassiveDef passive = passive(record, pickaxe.id);
        if (passive != null) lore.func_74742_a(new NBTTagString(StringVault.decode("") + passive.rarity + StringVault.decode("") + passive.name));
        lore.func_74742_a(new NBTTagString(StringVault.decode("")));
        lore.func_74742_a(new NBTTagString(StringVault.decode("")));
        display.func_74778_a(StringVault.decode(""), StringVault.decode("") + DATA.general.pickaxeItemName + StringVault.decode("") + pickaxe.name);
        display.func_74782_a(StringVault.decode(""), lore);
        nation.func_74782_a(StringVault.decode(""), display);
        // The tag is attached before protectPickaxe, which needs the marker key to recognize the
        // stack.
        stack.func_77982_d(nation);
        protectPickaxe(stack);
        mp.field_71071_by.func_70441_a(stack);
        mp.field_71071_by.func_70296_d();
        mp.field_71069_bz.func_75142_b();
    }

    public static void removeNationPickaxes(EntityPlayerMP mp) {
        if (mp == null) return;
        // Only slots of field_70462_a are scanned; any matching stack there is set to null.
        for (int i = 0; i < mp.field_71071_by.field_70462_a.length; i++) if (isNationPickaxe(mp.field_71071_by.field_70462_a[i])) mp.field_71071_by.field_70462_a[i] = null;
        mp.field_71071_by.func_70296_d(); mp.field_71069_bz.func_75142_b();
    }

    public static void ensureEquippedPickaxe(EntityPlayerMP mp) {
        if (mp == null) return;
        PlayerMineData.Record record = PlayerMineData.get(mp);
        // An empty equipped id means nothing is given.
        if (record.equippedPickaxe == null || record.equippedPickaxe.isEmpty()) return;
        // Returns as soon as any tagged stack carries the equipped id, ignoring case, so existing
        // items are never duplicated.
        for (ItemStack stack : mp.field_71071_by.field_70462_a) if (isNationPickaxe(stack) && record.equippedPickaxe.equalsIgnoreCase(stack.func_77978_p().func_74779_i(StringVault.decode("")))) return;
        PickaxeDef pickaxe = MineConfig.pickaxe(record.equippedPickaxe);
        // A replacement is given only if the pickaxe is still configured and still owned.
        if (pickaxe != null && record.ownedPickaxes.contains(pickaxe.id)) giveEquippedPickaxe(mp, pickaxe);
    }

    public static boolean protectPickaxe(ItemStack stack) {
        // Non-tagged stacks, including null, return false and are left alone.
        if (!isNationPickaxe(stack)) return false;
        // changed is true when either boolean flag is missing or false, or the value from
        // func_77960_j isn't 0. Both flags are then forced true and func_77964_b(0) is applied
        // unconditionally.
        boolean changed = !stack.func_77978_p().func_74767_n(StringVault.decode(""))
            || stack.func_77960_j() != 0 || !stack.func_77978_p().func_74767_n(StringVault.decode(""));
        stack.func_77978_p().func_74757_a(StringVault.decode(""), true);
        stack.func_77978_p().func_74757_a(StringVault.decode(""), true);
        stack.func_77964_b(0);
        // Type 9 is the NBT list id. An empty list is added under that key when no list is
        // present.
        if (!stack.func_77978_p().func_150297_b(StringVault.decode(""), 9)) {
            stack.func_77978_p().func_74782_a(StringVault.decode(""), new NBTTagList());
            changed = true;
        }
        return changed;
    }
    public static void protectInventoryPickaxes(EntityPlayerMP mp) {
        // Brings every tagged pickaxe in line with the record. Only a stack whose id equals the
        // equipped id keeps the area lists and current speed; others get empty lists and speed 1.
        boolean changed = false; PlayerMineData.Record record = PlayerMineData.get(mp); double speed = effectiveSpeed(mp);
        NBTTagList allowedAreas = miningAreas(mp, record);
        // instantAreas may be the same object as allowedAreas, but only copies made with
        // func_74737_b are written into stacks.
        NBTTagList instantAreas = instantEquipped(record) ? allowedAreas : new NBTTagList();
        for (ItemStack stack : mp.field_71071_by.field_70462_a) {
            changed |= protectPickaxe(stack);
            if (!isNationPickaxe(stack)) continue;
            NBTTagList areas = record.equippedPickaxe.equalsIgnoreCase(stack.func_77978_p().func_74779_i(StringVault.decode("")))
                ? allowedAreas : new NBTTagList();
            // Type 10 reads a list of compounds. NBT equality decides whether the stored list is
            // rewritten.
            if (!areas.equals(stack.func_77978_p().func_150295_c(StringVault.decode(""), 10))) {
                stack.func_77978_p().func_74782_a(StringVault.decode(""), areas.func_74737_b());
                changed = true;
            }
            NBTTagList instant = record.equippedPickaxe.equalsIgnoreCase(stack.func_77978_p().func_74779_i(StringVault.decode("")))
                ? instantAreas : new NBTTagList();
            if (!instant.equals(stack.func_77978_p().func_150295_c(StringVault.decode(""), 10))) {
                stack.func_77978_p().func_74782_a(StringVault.decode(""), instant.func_74737_b());
                changed = true;
            }
            double stored = record.equippedPickaxe.equalsIgnoreCase(
                stack.func_77978_p().func_74779_i(StringVault.decode(""))) ? speed : 1D;
            // Double.compare treats two NaNs as equal and 0.0 as different from -0.0, so only an
            // exact match skips the rewrite. Speed lore is updated together with the stored value.
            if (Double.compare(stack.func_77978_p().func_74769_h(StringVault.decode("")), stored) != 0) {
                stack.func_77978_p().func_74780_a(StringVault.decode(""), stored);
                updateSpeedLore(stack, stored);
                changed = true;
            }
        }
        // The stack from func_70445_o is protected too, but gets no area or speed update.
        changed |= protectPickaxe(mp.field_71071_by.func_70445_o());
        // Inventory and container are marked and synced only when some stack changed, so calls
        // that find nothing to change send nothing.
        if (changed) { mp.field_71071_by.func_70296_d(); mp.field_71069_bz.func_75142_b(); }
    }

    /**
     * Replaces the speed line in the item lore, appending it when missing.
     */
    private static void updateSpeedLore(ItemStack stack, double speed) {
        // Type 8 reads the lore as a list of strings; a missing display compound or lore list
        // reads as empty.
        NBTTagCompound display = stack.func_77978_p().func_74775_l(StringVault.decode(""));
        NBTTagList lore = display.func_150295_c(StringVault.decode(""), 8);
        NBTTagList replacement = new NBTTagList();
        String speedLine = StringVault.decode("")
                + String.format(Locale.US, StringVault.decode(""), speed);
        boolean updated = false;
        for (int i = 0; i < lore.func_74745_c(); i++) {
            String line = lore.func_150307_f(i);
            // Every line that starts with the speed prefix is replaced, so duplicate speed lines
            // all become the new line.
            if (line.startsWith(StringVault.decode(""))) {
                line = speedLine;
                updated = true;
            }
            replacement.func_74742_a(new NBTTagString(line));
        }
        if (!updated) replacement.func_74742_a(new NBTTagString(speedLine));
        display.func_74782_a(StringVault.decode(""), replacement);
        // The display compound is written back under its key, with the rebuilt lore list inside.
        stack.func_77978_p().func_74782_a(StringVault.decode(""), display);
    }

    private static boolean instantEquipped(PlayerMineData.Record record) {
        PickaxeDef pickaxe = MineConfig.pickaxe(record.equippedPickaxe);
        // True only for an equipped pickaxe that is configured, enabled and owned, and whose
        // upgrade level passes MiningSpeed.instantUnlocked.
        return pickaxe != null && pickaxe.enabled && record.ownedPickaxes.contains(pickaxe.id)
                && MiningSpeed.instantUnlocked(upgradeLevel(record, pickaxe.id));
    }

    private static boolean mineAccess(EntityPlayerMP mp, PlayerMineData.Record record, MineDef mine) {
        // A silent form of canMine's checks without the held-item test. The unlock check comes
        // before the admin bypass, so even admins need the mine unlocked.
        if (mine == null || !mine.enabled || !areaReady(mine)) return false;
        if (!mine.startUnlocked && !record.unlockedMines.contains(mine.id)) return false;
        if (DATA.general.opBypassRequirements && PermissionBridge.isAdmin(mp)) return true;
        return record.miningLevel >= mine.level
                && PermissionBridge.has(mp, mine.permission)
                && PermissionBridge.groups(mp, mine.groups, mine.requireAllGroups || DATA.general.requireAllGroupsByDefault);
    }

    /**
     * Bounds of the mines in the player's current dimension that the equipped
     * pickaxe may be used in.
     */
    private static NBTTagList miningAreas(EntityPlayerMP mp, PlayerMineData.Record record) {
        NBTTagList areas = new NBTTagList();
        PickaxeDef pickaxe = MineConfig.pickaxe(record.equippedPickaxe);
        // Empty when the equipped pickaxe is missing, disabled or not owned.
        if (pickaxe == null || !pickaxe.enabled || !record.ownedPickaxes.contains(pickaxe.id)) return areas;
        for (MineDef mine : DATA.mines) {
            // Only accessible mines in the player's current dimension are listed, so the list
            // describes where the player is when it is built.
            if (!mineAccess(mp, record, mine) || mine.area.dimension != mp.field_71093_bK) continue;
            Area area = mine.area;
            NBTTagCompound tag = new NBTTagCompound();
            // Each entry stores the dimension and both corners as ints, under StringVault keys
            // that inSyncedArea reads back.
            tag.func_74768_a(StringVault.decode(""), area.dimension);
            tag.func_74768_a(StringVault.decode(""), area.x1); tag.func_74768_a(StringVault.decode(""), area.y1); tag.func_74768_a(StringVault.decode(""), area.z1);
            tag.func_74768_a(StringVault.decode(""), area.x2); tag.func_74768_a(StringVault.decode(""), area.y2); tag.func_74768_a(StringVault.decode(""), area.z2);
            areas.func_74742_a(tag);
        }
        return areas;
    }

    public static boolean canInstantMine(EntityPlayerMP mp, int x, int y, int z) {
        PlayerMineData.Record record = PlayerMineData.get(mp);
        ItemStack stack = mp.func_71045_bC();
        // A server-side check that combines the held item, the record and the mine at the target
        // block. The area lists stored on the stack are not consulted.
        return isNationPickaxe(stack)
                && record.equippedPickaxe.equalsIgnoreCase(stack.func_77978_p().func_74779_i(StringVault.decode("")))
                && instantEquipped(record)
                && mineAccess(mp, record, mineAt(mp.field_71093_bK, x, y, z));
    }

    public static boolean isInstantArea(ItemStack stack, int dimension, int x, int y, int z) {
        // Answers from a list stored on the stack under one StringVault key, with no record
        // lookup. The answer reflects the stack's last sync.
        return inSyncedArea(stack, StringVault.decode(""), dimension, x, y, z);
    }

    public static boolean isMiningArea(ItemStack stack, int dimension, int x, int y, int z) {
        // Same stack-only lookup as isInstantArea, under the other list key.
        return inSyncedArea(stack, StringVault.decode(""), dimension, x, y, z);
    }

    private static boolean inSyncedArea(ItemStack stack, String key, int dimension, int x, int y, int z) {
        // Bounds are inclusive on both ends and compared as stored. A missing key reads as an
        // empty list, so the result is false.
        if (!isNationPickaxe(stack)) return false;
        NBTTagList areas = stack.func_77978_p().func_150295_c(key, 10);
        for (int i = 0; i < areas.func_74745_c(); i++) {
            NBTTagCompound area = areas.func_150305_b(i);
            if (area.func_74762_e(StringVault.decode("")) == dimension
                    && x >= area.func_74762_e(StringVault.decode(""))
                    && x <= area.func_74762_e(StringVault.decode(""))
                    && y >= area.func_74762_e(StringVault.decode(""))
                    && y <= area.func_74762_e(StringVault.decode(""))
                    && z >= area.func_74762_e(StringVault.decode(""))
                    && z <= area.func_74762_e(StringVault.decode("")))
                return true;
        }
        return false;
    }

    /* --------------------------- calculations ----------------------------- */

    private static PassiveDef passive(PlayerMineData.Record record, String pickaxeId) {
        // Returns null when no passive is assigned, when the id no longer exists, or when that
        // passive is disabled.
        String id = record == null || record.passiveByPickaxe == null ? "" : record.passiveByPickaxe.get(pickaxeId);
        if (id == null || id.isEmpty()) return null;
        PassiveDef passive = passiveById(id);
        return passive == null || !passive.enabled ? null : passive;
    }

    private static PassiveDef activePassive(PlayerMineData.Record record, long now) {
        // Only the equipped pickaxe's passive can be active, and only while passiveActivation says
        // it is for that skill and pickaxe at now.
        PassiveDef skill = passive(record, record.equippedPickaxe);
        return skill != null
                && record.passiveActivation.isActive(now, skill.id, record.equippedPickaxe)
                ? skill : null;
    }

    private static PassiveDef passiveById(String id) {
        // A linear search ignoring case; the first match wins if ids repeat.
        if (id != null) for (PassiveDef passive : DATA.passives) if (passive != null && passive.id.equalsIgnoreCase(id)) return passive;
        return null;
    }

    private static PassiveDef rollPassive() {
        // Weighted pick: each enabled passive with positive weight owns a slice of [0, total). For
        // example, weights 70, 25 and 5 with ticket 80 give 80 - 70 = 10, then 10 - 25 < 0, so the
        // second passive is chosen.
        int total = 0;
        for (PassiveDef passive : DATA.passives) if (passive != null && passive.enabled && passive.weight > 0) total += passive.weight;
        if (total <= 0) return null;
        int ticket = RANDOM.nextInt(total);
        for (PassiveDef passive : DATA.passives) {
            if (passive == null || !passive.enabled || passive.weight <= 0) continue;
            ticket -= passive.weight;
            if (ticket < 0) return passive;
        }
        return null;
    }

    public static int rarityRank(String rarity) {
        // Input is trimmed and upper-cased with Locale.ROOT, so matching doesn't depend on the
        // server locale.
        String value = rarity == null ? "" : rarity.trim().toUpperCase(Locale.ROOT);
        // Four StringVault names rank 5 down to 2; unmatched names rank 1.
        if (value.equals(StringVault.decode(""))) return 5;
        if (value.equals(StringVault.decode(""))) return 4;
        if (value.equals(StringVault.decode(""))) return 3;
        if (value.equals(StringVault.decode(""))) return 2;
        return 1;
    }

    public static double effectiveSpeed(EntityPlayerMP mp) {
        PlayerMineData.Record record = PlayerMineData.get(mp);
        PickaxeDef pickaxe = MineConfig.pickaxe(record.equippedPickaxe);
        // Returns 1 when the equipped id has no config entry. Ownership and the enabled flag are
        // not checked here.
        if (pickaxe == null) return 1D;
        PassiveDef skill = activePassive(record, System.currentTimeMillis());
        return pickaxeSpeed(DATA.general, pickaxe, upgradeLevel(record, pickaxe.id), rebirthLevel(record, pickaxe.id),
                skill == null ? 0D : skill.speedBonus);
    }

    /**
     * Combines base speed, upgrade progress, rebirth bonus and the active
     * passive's bonus into the pickaxe's mining speed multiplier.
     */
    public static double pickaxeSpeed(General general, PickaxeDef pickaxe, int upgradeLevel, int rebirthLevel, double passiveSpeed) {
        // A null pickaxe gives 0 here, unlike effectiveSpeed's 1. Rebirths become a flat bonus
        // first; for example, 3 rebirths at 0.1 give 0.3 before MiningSpeed.multiplier combines
        // everything.
        if (pickaxe == null) return 0D;
        return MiningSpeed.multiplier(pickaxe.speed, pickaxe.maxUpgradeSpeedBonus, upgradeLevel, pickaxe.maxUpgrades,
                rebirthLevel * pickaxe.rebirthSpeedBonusPerLevel, passiveSpeed,
                general.miningSpeedScale, general.upgradeSpeedScale);
    }

    private static int upgradeLevel(PlayerMineData.Record record, String pickaxeId) {
        // Missing entries and negative stored values both read as 0.
        Integer value = record == null || record.pickaxeUpgrades == null ? null : record.pickaxeUpgrades.get(pickaxeId);
        return value == null ? 0 : Math.max(0, value);
    }

    private static double upgradeDropBonus(PlayerMineData.Record record, PickaxeDef pickaxe) {
        // Scales linearly to maxUpgradeDropBonus at full upgrades: max bonus 20 with 5 of 10
        // upgrades gives 20 * 5 / 10 = 10. Levels above the maximum count as the maximum.
        if (pickaxe == null || pickaxe.maxUpgrades <= 0) return 0D;
        return pickaxe.maxUpgradeDropBonus * Math.min(pickaxe.maxUpgrades, upgradeLevel(record, pickaxe.id)) / pickaxe.maxUpgrades;
    }

    private static int rebirthLevel(PlayerMineData.Record record, String pickaxeId) {
        Integer value = record == null || record.pickaxeRebirths == null ? null : record.pickaxeRebirths.get(pickaxeId);
        return value == null ? 0 : Math.max(0, value);
    }
    private static double rebirthDropBonus(PlayerMineData.Record record, PickaxeDef pickaxe) {
        // Flat per rebirth: 4 rebirths at 2.5 give 10.
        return pickaxe == null ? 0D : rebirthLevel(record, pickaxe.id) * pickaxe.rebirthDropBonusPerLevel;
    }

    private static double rebirthSpeedBonus(PlayerMineData.Record record, PickaxeDef pickaxe) {
        return pickaxe == null ? 0D : rebirthLevel(record, pickaxe.id) * pickaxe.rebirthSpeedBonusPerLevel;
    }

    private static String compact(int value) {
        // Picks a scale by threshold and divides as double before formatting with Locale.US and a
        // StringVault pattern. Values below 1000, negatives included, print as plain integers.
        if (value >= 1000000000) return String.format(Locale.US, StringVault.decode(""), value / 1_000_000_000D);
        if (value >= 1000000) return String.format(Locale.US, StringVault.decode(""), value / 1_000_000D);
        if (value >= 1000) return String.format(Locale.US, StringVault.decode(""), value / 1_000D);
        return String.valueOf(value);
    }

    /**
     * Linear: level 1 needs baseLevelXp and each later level adds levelXpGrowth. Levels below 1
     * are treated as 1.
     */
    private static int xpForLevel(int level) { return DATA.general.baseLevelXp + Math.max(0, level - 1) * DATA.general.levelXpGrowth; }
    /**
     * count treats a missing entry as 0, so the first add stores amount.
     */
    private static void addCounter(Map<String, Integer> map, String id, int amount) { map.put(id, count(map, id) + amount); }
    private static int count(Map<String, Integer> map, String id) { Integer value = map == null ? null : map.get(id); return value == null ? 0 : value; }
    /**
     * A pickaxe's own shopUrl wins when non-empty; otherwise, including for unknown ids, the
     * general shop URL is used.
     */
    private static String shopUrl(String pickaxeId) { PickaxeDef pickaxe = MineConfig.pickaxe(pickaxeId); return pickaxe != null && pickaxe.shopUrl != null && !pickaxe.shopUrl.isEmpty() ? pickaxe.shopUrl : DATA.general.shopUrl; }

    /**
     * Writes the whole config before telling the admin, so every editor change routed here is
     * persisted immediately.
     */
    private static void saveConfig(EntityPlayerMP mp, String success) { MineConfig.save(); message(mp, StringVault.decode("") + success); }

    private static MineConfig.Config sanitizedConfig(boolean admin) {
        // A deep copy through JSON, so blanking fields below never touches the live config. The
        // copy lacks the Area field excluded by SNAPSHOT_GSON.
        MineConfig.Config copy = SNAPSHOT_GSON.fromJson(SNAPSHOT_GSON.toJson(DATA), MineConfig.Config.class);
        if (!admin) {
            // For non-admins the copy loses the admin permission, the unlock and teleport
            // commands, the warp coordinates and dimension of every mine, and the pickaxe purchase
            // commands.
            copy.general.adminPermission = "";
            for (MineDef mine : copy.mines) {
                mine.unlockCommands.clear(); mine.teleportCommands.clear();
                mine.x = mine.y = mine.z = 0D; mine.yaw = mine.pitch = 0F; mine.dimension = 0;
            }
            for (PickaxeDef pickaxe : copy.pickaxes) pickaxe.purchaseCommands.clear();
        }
        return copy;
    }

    /**
     * Any parse failure, including a null or blank value, returns fallback.
     */
    private static int integer(String value, int fallback) { try { return Integer.parseInt(value); } catch (Exception ignored) { return fallback; } }
    /**
     * A null list gives an empty string. The separator comes from StringVault and is added only
     * between values.
     */
    private static String join(List<String> values) { StringBuilder out = new StringBuilder(); if (values != null) for (String value : values) { if (out.length() > 0) out.append(StringVault.decode("")); out.append(value); } return out.toString(); }
    private static String format(double value) { return String.format(Locale.US, StringVault.decode(""), value); }
    /**
     * Every chat message gets the same StringVault prefix.
     */
    public static void message(EntityPlayerMP mp, String text) { mp.func_145747_a(new ChatComponentText(StringVault.decode("") + text)); }
    /**
     * Blank names are skipped, and any error while playing is ignored, so a bad sound name never
     * interrupts an action.
     */
    private static void sound(EntityPlayerMP mp, String name, float volume, float pitch) { if (name != null && !name.trim().isEmpty()) try { mp.func_85030_a(name, volume, pitch); } catch (Throwable ignored) {} }

    /**
     * The JSON shape the client reads. Collections start empty, so they are sent as [] rather than
     * omitted.
     */
    public static final class Snapshot {
        public List<String> readyMines = new ArrayList<String>(); public Config config; public List<String> unlockedMines = new ArrayList<String>(); public List<String> ownedPickaxes = new ArrayList<String>(); public String equippedPickaxe = "";
        /**
         * balance is -1 when the bridge returned NaN. tp is 0 when the TP option is off.
         */
        public int miningLevel; public int miningXp; public int xpRequired; public int totalBlocksBroken; public int spins; public int tp; public double balance; public double effectiveSpeed;
        public boolean admin; public boolean vaultAvailable; public boolean dragonBlockAvailable;
        public Map<String, Integer> pickaxeUpgrades = new LinkedHashMap<String, Integer>();
        public Map<String, Integer> pickaxeRebirths = new LinkedHashMap<String, Integer>();
        public Map<String, Integer> mineBlocks = new LinkedHashMap<String, Integer>();
        public Map<String, String> passiveByPickaxe = new LinkedHashMap<String, String>();
        public Map<String, String> pendingPassiveByPickaxe = new LinkedHashMap<String, String>();
        public List<String> discoveredPassives = new ArrayList<String>();
        public List<String> eligiblePickaxes = new ArrayList<String>();
        public List<String> eligibleMines = new ArrayList<String>();
        public int passiveRolls; public int rareDropsFound; public double moneyEarned;
        public int luckSpins; public int prestige; public int pity; public int fragments; public int missionsDone; public int rareBlocksFound;
        public boolean hud; public boolean autoSell; public boolean finishedAll; public String activeTitle = "";
        public List<String> completedMines = new ArrayList<String>();
        public List<String> achievements = new ArrayList<String>();
        public List<String> titles = new ArrayList<String>();
        public List<Integer> claimedLevels = new ArrayList<Integer>();
        public Map<String, Integer> enchants = new LinkedHashMap<String, Integer>();
        public Map<String, Long> achievementProgress = new LinkedHashMap<String, Long>();
        /**
         * stats and rewards hold the same objects as the record and reward config, serialized as
         * they are when toJson runs.
         */
        public PlayerMineData.Stats stats; public RewardConfig.Data rewards;
        public double moneyBonus; public double xpBonus; public double soldToday; public double backpackValue; public double inventoryValue;
        public int backpackLevel; public int backpackCapacity; public int backpackUsed;
        public List<MineEconomy.BackpackItem> backpack = new ArrayList<MineEconomy.BackpackItem>();
        public List<MissionService.View> missions = new ArrayList<MissionService.View>();
        public long dayEndsInMs; public long weekEndsInMs; public long eventNow;
        public List<MineEvents.View> events = new ArrayList<MineEvents.View>();
        public List<String> rareMines = new ArrayList<String>();
        public List<RankingService.Row> rankWeek = new ArrayList<RankingService.Row>();
        public List<RankingService.Row> rankAll = new ArrayList<RankingService.Row>();
        /**
         * myWeekPos comes from a lookup by player name; groupNow from HudService for the mine at
         * the player's position.
         */
        public int myWeekPos; public int myWeekBlocks; public int groupNow;
        public List<String> lastWinners = new ArrayList<String>();
        public BackupService.View backup;
    }

    /**
     * The first corner of a pending area. world is kept so a second point taken in another world
     * is rejected.
     */
    private static final class AreaSelection { String mineId; World world; int x; int y; int z; }
}
