/*
 * Holds the mining plugin's settings as one shared Config in DATA, read from and written to
 * mines.json with Gson. load parses the file, or falls back to the current data or built-in
 * defaults when the file is unreadable, then runs normalize. normalize fills nulls, clamps numbers
 * into range and makes ids unique, and the result is saved back only when the file was absent or
 * empty, or when normalize changed something. A revision counter goes up on every load, every
 * successful saveChecked and every committed area write, and while an area write is locked
 * saveChecked refuses to write. The nested classes are the JSON shape, and their constructors
 * supply the value any missing key keeps.
 */
package com.ixvitor.nationmines.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvitor.nationmines.Refs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Only static members are used; the constructor always throws, so no instance can be made.
 */
public final class MineConfig
{
    /**
     * These are public static fields rather than compile-time constants, so reading GSON or DATA
     * from another class also runs the static block.
     */
    public static Gson GSON;
    /**
     * Named after Refs.NAME; every message below also carries that name as a bracketed prefix.
     */
    private static Logger LOG;
    /**
     * Set only by load; while it is null saveChecked throws, so nothing can be saved before the
     * first load.
     */
    private static File file;
    /**
     * Replaced by load and then changed in place by normalize; mine and pickaxe read it without
     * taking the class lock.
     */
    public static Config DATA;
    /** Name of the config file inside the folder given to load. */
    public static final String FILE_NAME = "mines.json";

    /**
     * Counts loads, successful saveChecked calls and areaWriteCommitted calls, so if two reads
     * differ, at least one of those happened in between.
     */
    private static long revision;
    /**
     * While true, saveChecked throws, and save only logs a warning instead of writing.
     */
    private static boolean areaWriting;

    /**
     * Builds the shared Gson and the logger. DATA stays null until load.
     */
    static
    {
        // HTML escaping is off, so characters such as < and & in command strings are written as
        // they are. Special float values let NaN or Infinity in fields that normalize does not
        // clamp be serialized instead of making Gson throw.
        GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().serializeSpecialFloatingPointValues().create();
        LOG = Logger.getLogger(Refs.NAME);
    }

    /**
     * Uses the same monitor as the static synchronized methods, so the flag cannot change while a
     * save is running; each lock needs a matching unlock, or every later save fails.
     */
    public static void lockAreaWrite() { synchronized (MineConfig.class) { areaWriting = true; } }

    public static void unlockAreaWrite() { synchronized (MineConfig.class) { areaWriting = false; } }

    /**
     * Only bumps the revision; it writes nothing to disk.
     */
    public static void areaWriteCommitted() { synchronized (MineConfig.class) { revision++; } }

    public static long revision() { synchronized (MineConfig.class) { return revision; } }

    /**
     * Always throws, even when called through reflection.
     */
    private MineConfig() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    /**
     * Cases: no file gives defaults and writes them; malformed JSON on the first load gives
     * defaults but leaves the bad file untouched; malformed JSON on a reload keeps the current
     * DATA; a null parse result, as for an empty document, is treated like a missing file and
     * overwritten with defaults.
     */
    public static synchronized void load(File folder) {
        file = new File(folder, FILE_NAME);
        Config loaded = null;
        boolean broken = false;
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                loaded = GSON.fromJson(reader, Config.class);
            } catch (Exception e) {
                // Marks the parse as failed so the end of the method skips saving.
                broken = true;
                LOG.log(Level.SEVERE, "[" + Refs.NAME + "] " + file + " invalido (" + e.getMessage() + "); usando "
                        + (DATA == null ? "os padroes" : "a configuracao atual") + " sem gravar o arquivo.");
            }
        }
        if (loaded != null) DATA = loaded;
        else if (!broken || DATA == null) DATA = defaults();
        // The JSON text taken before normalize is compared afterwards to tell whether normalize
        // corrected anything.
        String before = GSON.toJson(DATA);
        normalize();
        // Bumped even on a failed parse, because DATA may have been swapped for defaults above.
        revision++;
        // A file that failed to parse is never overwritten, so its contents stay on disk.
        if (broken) return;
        // Only a parsed file counts as corrected; defaults are saved through the loaded == null
        // branch instead.
        boolean corrected = loaded != null && !before.equals(GSON.toJson(DATA));
        if (corrected) LOG.warning("[" + Refs.NAME + "] Valores invalidos corrigidos em " + file + ".");
        // A successful save bumps the revision a second time, through saveChecked.
        if (loaded == null || corrected) save();
    }

    /**
     * Swallows the IOException and only logs it; callers that must know whether the write failed
     * use saveChecked.
     */
    public static synchronized void save() {
        try {
            saveChecked();
        } catch (IOException e) {
            LOG.log(Level.WARNING, "[" + Refs.NAME + "] Falha ao salvar " + file + ": " + e.getMessage());
        }
    }

    public static synchronized void saveChecked() throws IOException {
        // Both must be set by load first.
        if (file == null || DATA == null) throw new IOException("configuracao ainda nao carregada");
        // Refuses while lockAreaWrite is in effect, so a save cannot run during an area write.
        if (areaWriting) throw new IOException("uma area esta sendo gravada");
        File parent = file.getAbsoluteFile().getParentFile();
        // Throws only when the folder is missing and mkdirs fails.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("sem pasta " + parent);
        // The config file is written with an empty header, so it holds the JSON alone.
        writeJson(GSON, file, "", DATA, Config.class);
        // Reached only after writeJson has moved the new file into place, so a failed write leaves
        // the revision unchanged.
        revision++;
    }

    /** Writes header and data as JSON to a temporary file beside file, then moves it over file. */
    public static void writeJson(Gson gson, File file, String header, Object data, Type type) throws IOException {
        // Neither synchronized nor checked against areaWriting, so it can write any object with
        // any Gson; those guards exist only in saveChecked.
        File parent = file.getAbsoluteFile().getParentFile();
        // The mkdirs result is ignored; if the folder still does not exist, opening the stream
        // below throws.
        if (parent != null) parent.mkdirs();
        // The temporary file sits beside the target, named target + ".tmp"; a leftover one from an
        // earlier failure is simply overwritten.
        File tmp = new File(file.getPath() + ".tmp");
        // The writer is closed before the move, so the bytes are flushed to tmp first; if writing
        // throws, the target file is untouched.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            writer.write(header);
            gson.toJson(data, type, writer);
        }
        // REPLACE_EXISTING lets the move overwrite the previous config.
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Linear search ignoring case that returns the first match; after normalize, ids in a list
     * differ even ignoring case, so at most one entry can match.
     */
    public static MineDef mine(String id) {
        if (id == null || DATA == null || DATA.mines == null) return null;
        for (MineDef mine : DATA.mines) if (mine != null && id.equalsIgnoreCase(mine.id)) return mine;
        return null;
    }

    /**
     * Same search as mine, over the pickaxe list.
     */
    public static PickaxeDef pickaxe(String id) {
        if (id == null || DATA == null || DATA.pickaxes == null) return null;
        for (PickaxeDef pickaxe : DATA.pickaxes) if (pickaxe != null && id.equalsIgnoreCase(pickaxe.id)) return pickaxe;
        return null;
    }

    /**
     * Runs in place on DATA; load calls it, and it is public so other callers can re-run it after
     * editing DATA.
     */
    public static synchronized void normalize() {
        if (DATA == null) DATA = defaults();
        if (DATA.general == null) DATA.general = new General();
        if (DATA.mines == null) DATA.mines = new ArrayList<MineDef>();
        if (DATA.pickaxes == null) DATA.pickaxes = new ArrayList<PickaxeDef>();
        if (DATA.passives == null) DATA.passives = new ArrayList<PassiveDef>();
        // JSON arrays may hold null entries, and the loops below dereference every element.
        DATA.mines.removeAll(Collections.singleton(null));
        DATA.pickaxes.removeAll(Collections.singleton(null));
        DATA.passives.removeAll(Collections.singleton(null));

        // d is a fresh General whose constructor values are the fallbacks used here.
        General g = DATA.general, d = new General();
        // A blank title falls back to "NATION MINES"; a 70-character title is trimmed and then cut
        // to its first 64 characters.
        g.title = blank(g.title) ? d.title : limit(g.title.trim(), 64);
        g.currencyName = blank(g.currencyName) ? d.currencyName : limit(g.currencyName.trim(), 32);
        g.tpName = blank(g.tpName) ? d.tpName : limit(g.tpName.trim(), 32);
        // Only null falls back here; a blank string stays as the empty string after trim.
        g.adminPermission = g.adminPermission == null ? d.adminPermission : g.adminPermission.trim();
        g.teleportSound = g.teleportSound == null ? "" : g.teleportSound.trim();
        g.purchaseSound = g.purchaseSound == null ? "" : g.purchaseSound.trim();
        g.globalTeleportCooldownSeconds = Math.max(0, g.globalTeleportCooldownSeconds);
        // positive turns NaN, infinities and negatives into 0.
        g.baseMoneyPerBlock = positive(g.baseMoneyPerBlock);
        g.baseXpPerBlock = Math.max(0, g.baseXpPerBlock);
        // xpForLevel must stay above zero, or a level-up loop would never end.
        g.baseLevelXp = Math.max(1, g.baseLevelXp);
        g.levelXpGrowth = Math.max(0, g.levelXpGrowth);
        // NaN becomes 1 and 0.5 becomes 1, so the scale is never below 1.
        g.miningSpeedScale = Math.max(1D, finite(g.miningSpeedScale, 1D));
        g.upgradeSpeedScale = Math.max(1D, finite(g.upgradeSpeedScale, 1D));
        // At least one second between checks.
        g.autoResetCheckSeconds = Math.max(1, g.autoResetCheckSeconds);
        g.maxAutoSpins = Math.max(1, g.maxAutoSpins);
        g.spinsPerLevel = Math.max(0, g.spinsPerLevel);
        g.pickaxeItemName = blank(g.pickaxeItemName) ? d.pickaxeItemName : limit(g.pickaxeItemName.trim(), 48);
        g.shopUrl = g.shopUrl == null ? "" : g.shopUrl.trim();

        // Each list gets its own set of lowercased ids, so a mine and a pickaxe may share an id.
        Set<String> ids = new HashSet<String>();
        for (MineDef mine : DATA.mines) {
            // Two mines with ids "Nova" and "nova" become "nova" and "nova-2"; two with empty ids
            // become "mina" and "mina-2".
            mine.id = uniqueId(cleanId(mine.id, "mina"), ids);
            // A blank name takes the cleaned id.
            mine.name = blank(mine.name) ? mine.id : limit(mine.name.trim(), 64);
            // Only null becomes empty here; the text is cut at 256 characters but not trimmed.
            mine.description = limit(mine.description, 256);
            mine.icon = blank(mine.icon) ? "mine" : mine.icon.trim();
            mine.level = Math.max(0, mine.level);
            mine.moneyCost = positive(mine.moneyCost);
            mine.tpCost = Math.max(0, mine.tpCost);
            mine.cooldownSeconds = Math.max(0, mine.cooldownSeconds);
            mine.resetSeconds = Math.max(0, mine.resetSeconds);
            mine.displayOnline = Math.max(0, mine.displayOnline);
            mine.moneyPerBlock = positive(mine.moneyPerBlock);
            mine.xpPerBlock = Math.max(0, mine.xpPerBlock);
            mine.blocksForLevel = Math.max(0, mine.blocksForLevel);
            mine.dropBonus = positive(mine.dropBonus);
            mine.rewardEveryBlocks = Math.max(0, mine.rewardEveryBlocks);
            mine.rewardMoney = positive(mine.rewardMoney);
            mine.rewardTp = Math.max(0, mine.rewardTp);
            mine.permission = mine.permission == null ? "" : mine.permission.trim();
            // Non-finite coordinates reset to 0.
            mine.x = finite(mine.x, 0D); mine.y = finite(mine.y, 0D); mine.z = finite(mine.z, 0D);
            // Yaw and pitch go through the double check and are cast back to float.
            mine.yaw = (float) finite(mine.yaw, 0D); mine.pitch = (float) finite(mine.pitch, 0D);
            // An explicit null area in the JSON replaces the one the constructor made.
            if (mine.area == null) mine.area = new Area();
            // Orders the corners, which Area.contains depends on.
            mine.area.normalize();
            if (mine.groups == null) mine.groups = new ArrayList<String>();
            if (mine.unlockCommands == null) mine.unlockCommands = new ArrayList<String>();
            if (mine.teleportCommands == null) mine.teleportCommands = new ArrayList<String>();
            if (mine.rewardCommands == null) mine.rewardCommands = new ArrayList<String>();
            if (mine.drops == null) mine.drops = new ArrayList<DropDef>();
            // Each list is trimmed, loses blank entries and keeps at most its first 64 entries.
            cleanList(mine.groups, 64); cleanList(mine.unlockCommands, 64); cleanList(mine.teleportCommands, 64); cleanList(mine.rewardCommands, 64);
            mine.drops.removeAll(Collections.singleton(null));
            for (DropDef drop : mine.drops) {
                drop.item = drop.item == null ? "" : drop.item.trim();
                drop.label = limit(drop.label, 64);
                // Clamped into 0..100, and NaN becomes 0.
                drop.chance = Math.min(100D, positive(drop.chance));
                drop.minAmount = Math.max(1, drop.minAmount);
                // maxAmount is raised to minAmount when it is lower: min 3 with max 1 becomes
                // 3..3.
                drop.maxAmount = Math.max(drop.minAmount, drop.maxAmount);
                drop.afterBlocks = Math.max(0, drop.afterBlocks);
                drop.moneyReward = positive(drop.moneyReward);
                drop.tpReward = Math.max(0, drop.tpReward);
                if (drop.commands == null) drop.commands = new ArrayList<String>();
                cleanList(drop.commands, 64);
            }
        }

        ids = new HashSet<String>();
        for (PickaxeDef pickaxe : DATA.pickaxes) {
            pickaxe.id = uniqueId(cleanId(pickaxe.id, "picareta"), ids);
            pickaxe.name = blank(pickaxe.name) ? pickaxe.id : limit(pickaxe.name.trim(), 64);
            pickaxe.icon = blank(pickaxe.icon) ? "iron_pickaxe" : pickaxe.icon.trim();
            pickaxe.level = Math.max(0, pickaxe.level);
            pickaxe.power = Math.max(0, pickaxe.power);
            pickaxe.speed = positive(pickaxe.speed);
            // positive maps negatives and NaN to 0, so every speed of zero or less ends up as 1.
            if (pickaxe.speed <= 0D) pickaxe.speed = 1D;
            // Kept within 0..100.
            pickaxe.durability = Math.max(0, Math.min(100, pickaxe.durability));
            pickaxe.dropBonus = positive(pickaxe.dropBonus);
            pickaxe.maxUpgrades = Math.max(0, pickaxe.maxUpgrades);
            pickaxe.maxUpgradeDropBonus = positive(pickaxe.maxUpgradeDropBonus);
            pickaxe.maxUpgradeSpeedBonus = positive(pickaxe.maxUpgradeSpeedBonus);
            pickaxe.maxRebirths = Math.max(0, pickaxe.maxRebirths);
            pickaxe.rebirthMoneyBase = positive(pickaxe.rebirthMoneyBase);
            pickaxe.rebirthMoneyStep = positive(pickaxe.rebirthMoneyStep);
            pickaxe.rebirthDropBonusPerLevel = positive(pickaxe.rebirthDropBonusPerLevel);
            pickaxe.rebirthSpeedBonusPerLevel = positive(pickaxe.rebirthSpeedBonusPerLevel);
            pickaxe.rebirthRequiredBlocksBase = Math.max(0, pickaxe.rebirthRequiredBlocksBase);
            pickaxe.rebirthRequiredBlocksStep = Math.max(0, pickaxe.rebirthRequiredBlocksStep);
            pickaxe.upgradeMoneyBase = positive(pickaxe.upgradeMoneyBase);
            pickaxe.upgradeMoneyStep = positive(pickaxe.upgradeMoneyStep);
            pickaxe.upgradeTpBase = Math.max(0, pickaxe.upgradeTpBase);
            pickaxe.upgradeTpStep = Math.max(0, pickaxe.upgradeTpStep);
            pickaxe.shopUrl = pickaxe.shopUrl == null ? "" : pickaxe.shopUrl.trim();
            pickaxe.moneyCost = positive(pickaxe.moneyCost);
            pickaxe.tpCost = Math.max(0, pickaxe.tpCost);
            pickaxe.permission = pickaxe.permission == null ? "" : pickaxe.permission.trim();
            if (pickaxe.groups == null) pickaxe.groups = new ArrayList<String>();
            if (pickaxe.purchaseCommands == null) pickaxe.purchaseCommands = new ArrayList<String>();
            cleanList(pickaxe.groups, 64); cleanList(pickaxe.purchaseCommands, 64);
        }

        // A version below 1, including the 0 of a missing key, runs the passive migration once;
        // storing 1 stops it from running again, so passives removed later are not re-added.
        if (DATA.passiveTimingVersion < 1) {
            // The nulls were removed above, which ensureDefaultPassives needs since it reads each
            // entry's fields.
            ensureDefaultPassives(DATA.passives);
            DATA.passiveTimingVersion = 1;
        }
        ids = new HashSet<String>();
        for (PassiveDef passive : DATA.passives) {
            passive.id = uniqueId(cleanId(passive.id, "passiva"), ids);
            passive.name = blank(passive.name) ? passive.id : limit(passive.name.trim(), 64);
            passive.description = limit(passive.description, 256);
            // Mapped onto one of five fixed rarity names.
            passive.rarity = normalizeRarity(passive.rarity);
            passive.durationSeconds = Math.max(0, passive.durationSeconds);
            passive.cooldownSeconds = Math.max(0, passive.cooldownSeconds);
            passive.weight = Math.max(0, passive.weight);
            passive.dropBonus = positive(passive.dropBonus);
            passive.moneyBonus = positive(passive.moneyBonus);
            passive.xpBonus = positive(passive.xpBonus);
            passive.speedBonus = positive(passive.speedBonus);
            passive.extraBlocks = Math.max(0, passive.extraBlocks);
            passive.durabilityCost = Math.max(0, passive.durabilityCost);
            // Clamped into 0..100 like drop chances.
            passive.procChance = Math.min(100D, positive(passive.procChance));
            passive.spinReward = Math.max(0, passive.spinReward);
            passive.tpReward = Math.max(0, passive.tpReward);
        }
    }

    /**
     * Tries base, then base-2, base-3 and so on: with "x" and "x-2" already used, "x" gets "x-3".
     * The chosen id is recorded lowercased, so later checks ignore case.
     */
    private static String uniqueId(String base, Set<String> used) {
        String id = base;
        for (int n = 2; used.contains(id.toLowerCase(Locale.ROOT)); n++) id = base + "-" + n;
        used.add(id.toLowerCase(Locale.ROOT));
        return id;
    }

    /**
     * "  Mina Nova!! " becomes "mina-nova": it is lowercased, runs of whitespace turn into one
     * dash, and every other character outside a-z, 0-9, _ and - is dropped. Letters with accents
     * are dropped too, and the result is cut to 32 characters; an empty result returns the
     * fallback.
     */
    public static String cleanId(String input, String fallback) {
        String value = input == null ? "" : input.trim().toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-') out.append(c);
            else if (Character.isWhitespace(c) && out.length() > 0 && out.charAt(out.length() - 1) != '-') out.append('-');
        }
        String id = limit(out.toString(), 32);
        return id.isEmpty() ? fallback : id;
    }

    /**
     * Treats null as blank.
     */
    private static boolean blank(String value) { return value == null || value.trim().isEmpty(); }
    /**
     * Null becomes ""; the text is cut but not trimmed.
     */
    private static String limit(String value, int max) { return value == null ? "" : value.length() > max ? value.substring(0, max) : value; }
    /**
     * Maps NaN and both infinities to the fallback.
     */
    private static double finite(double value, double fallback) { return Double.isNaN(value) || Double.isInfinite(value) ? fallback : value; }
    private static double positive(double value) { return Math.max(0D, finite(value, 0D)); }
    /**
     * Walks backwards so removing an entry does not shift indexes still to be visited, then drops
     * entries from the end until at most max remain.
     */
    private static void cleanList(List<String> values, int max) {
        if (values == null) return;
        for (int i = values.size() - 1; i >= 0; i--) {
            if (blank(values.get(i))) values.remove(i);
            else values.set(i, values.get(i).trim());
        }
        while (values.size() > max) values.remove(values.size() - 1);
    }

    /**
     * Sets the timing version to 1 itself, so normalize does not run the migration and add the
     * default passives a second time.
     */
    private static Config defaults() {
        Config config = new Config();
        config.passiveTimingVersion = 1;
        // Arguments after the description are level, startUnlocked, money cost, TP cost,
        // permission, reset seconds and require-all-groups, followed by the drops.
        config.mines.add(mine("nova", "Mina Nova", "A primeira mina, liberada para todos.", 1, true, 0D, 0, "", 300, false,
                drop("minecraft:coal", "Carvao", 25D, 1, 3), drop("minecraft:iron_ingot", "Ferro", 8D, 1, 2),
                drop("minecraft:diamond", "Diamante", 1D, 1, 1)));
        config.mines.add(mine("nova2", "Mina Nova II", "Minerios melhores para quem ja evoluiu.", 10, false, 250000D, 0, "", 300, false,
                drop("minecraft:gold_ingot", "Ouro", 12D, 1, 2), drop("minecraft:diamond", "Diamante", 3D, 1, 2),
                drop("minecraft:emerald", "Esmeralda", 1D, 1, 1)));
        // Arguments after the icon are level, power, speed, durability, drop bonus, max upgrade
        // speed bonus, max upgrades and default-owned.
        config.pickaxes.add(pickaxe("inicial", "Picareta Inicial", "iron_pickaxe", 1, 1, 1D, 100, 0D, 0.5D, 10, true));
        PickaxeDef gold = pickaxe("ouro", "Picareta de Ouro", "gold_pickaxe", 10, 3, 1.5D, 100, 5D, 1D, 15, false);
        gold.moneyCost = 500000D;
        config.pickaxes.add(gold);
        PickaxeDef shinobi = pickaxe("shinobi", "Picareta Shinobi", "shinobi_pickaxe", 25, 6, 2D, 100, 10D, 1.5D, 20, false);
        // The third pickaxe keeps a moneyCost of 0 and is marked shop-only instead.
        shinobi.shopOnly = true;
        config.pickaxes.add(shinobi);
        addDefaultPassives(config.passives);
        return config;
    }

    /**
     * Adds eight passives with weights from 40 down to 1; their cooldown, spin reward and TP
     * reward keep the PassiveDef constructor values.
     */
    private static void addDefaultPassives(List<PassiveDef> passives) {
        passives.add(timed("fortuna", "Fortuna", "Mais dinheiro por bloco enquanto ativa.", "COMUM", 20, 40, 0D, 15D, 0D, 0D, 0, 1, 5D));
        passives.add(timed("garimpeiro", "Garimpeiro", "Mais chance de drop enquanto ativa.", "COMUM", 20, 40, 15D, 0D, 0D, 0D, 0, 1, 5D));
        passives.add(timed("aprendiz", "Aprendiz", "Mais XP de mineracao enquanto ativa.", "COMUM", 20, 40, 0D, 0D, 20D, 0D, 0, 1, 5D));
        passives.add(timed("agilidade", "Agilidade", "Minera mais rapido enquanto ativa.", "RARO", 15, 25, 0D, 0D, 0D, 20D, 0, 2, 4D));
        passives.add(timed("sortudo", "Sortudo", "Mais drop e dinheiro enquanto ativa.", "RARO", 15, 25, 20D, 10D, 0D, 0D, 0, 2, 4D));
        passives.add(timed("furia", "Furia", "Velocidade e um bloco extra por quebra.", "EPICO", 12, 12, 0D, 0D, 10D, 35D, 1, 3, 3D));
        passives.add(timed("tesouro", "Tesouro", "Muito mais drop e dinheiro.", "LENDARIO", 10, 5, 40D, 30D, 0D, 0D, 0, 4, 2.5D));
        passives.add(timed("cataclismo", "Cataclismo", "Todos os bonus e tres blocos extras.", "MITICO", 10, 1, 50D, 50D, 50D, 50D, 3, 5, 2D));
    }
    /**
     * Arguments after the rarity are duration, weight, the drop, money, XP and speed bonuses,
     * extra blocks, durability cost and proc chance.
     */
    private static PassiveDef timed(String id, String name, String description, String rarity, int duration, int weight, double dropBonus, double moneyBonus, double xpBonus, double speedBonus, int extraBlocks, int durabilityCost, double chance) {
        PassiveDef passive = new PassiveDef();
        passive.id = id; passive.name = name; passive.description = description; passive.rarity = rarity;
        passive.durationSeconds = duration; passive.weight = weight; passive.dropBonus = dropBonus; passive.moneyBonus = moneyBonus;
        passive.xpBonus = xpBonus; passive.speedBonus = speedBonus; passive.extraBlocks = extraBlocks;
        passive.durabilityCost = durabilityCost; passive.procChance = chance;
        return passive;
    }
    /**
     * An empty list receives all eight defaults. Otherwise only entries with durationSeconds of
     * zero or less are changed: a matching default id supplies duration and cooldown (furia gets
     * 12 and 60), and any other id gets the constructor values 10 and 60.
     */
    private static void ensureDefaultPassives(List<PassiveDef> passives) {
        if (passives.isEmpty()) { addDefaultPassives(passives); return; }
        // Older files had no buff timing: known passives take the default timing, others the plain one.
        List<PassiveDef> defaults = new ArrayList<PassiveDef>();
        addDefaultPassives(defaults);
        for (PassiveDef passive : passives) {
            // An entry with no duration key keeps the constructor's 10, which is above zero, so
            // this loop skips it.
            if (passive.durationSeconds > 0) continue;
            PassiveDef timing = new PassiveDef();
            // Ids are compared before normalize cleans them, so an id with stray spaces matches no
            // default.
            for (PassiveDef def : defaults) if (def.id.equalsIgnoreCase(passive.id)) timing = def;
            passive.durationSeconds = timing.durationSeconds;
            passive.cooldownSeconds = timing.cooldownSeconds;
        }
    }
    /**
     * Checked in this order, so "mitico raro" gives MITICO and "epic" gives EPICO; a null, blank
     * or unknown value gives COMUM.
     */
    private static String normalizeRarity(String value) {
        String key = value == null ? "" : value.trim().toUpperCase(Locale.ROOT);
        if (key.contains("MIT")) return "MITICO";
        if (key.contains("LEND")) return "LENDARIO";
        if (key.contains("EPIC")) return "EPICO";
        if (key.contains("RAR")) return "RARO";
        return "COMUM";
    }

    /**
     * The icon keeps the constructor's "mine", and the drops are appended to the list the
     * constructor created.
     */
    private static MineDef mine(String id, String name, String description, int level, boolean unlocked, double money, int tp, String perm, int reset, boolean allGroups, DropDef... drops) {
        MineDef mine = new MineDef();
        mine.id = id; mine.name = name; mine.description = description; mine.level = level; mine.startUnlocked = unlocked;
        mine.moneyCost = money; mine.tpCost = tp; mine.permission = perm; mine.resetSeconds = reset; mine.requireAllGroups = allGroups;
        Collections.addAll(mine.drops, drops);
        return mine;
    }
    private static PickaxeDef pickaxe(String id, String name, String icon, int level, int power, double speed, int durability, double drop, double upgradeSpeed, int maxUpgrades, boolean starter) {
        PickaxeDef pickaxe = new PickaxeDef();
        pickaxe.id = id; pickaxe.name = name; pickaxe.icon = icon; pickaxe.level = level; pickaxe.power = power; pickaxe.speed = speed;
        pickaxe.durability = durability; pickaxe.dropBonus = drop; pickaxe.maxUpgradeSpeedBonus = upgradeSpeed;
        pickaxe.maxUpgrades = maxUpgrades; pickaxe.defaultOwned = starter;
        return pickaxe;
    }
    private static PassiveDef passive(String id, String name, String description, int duration, int weight, double drop, double money, double xp, double speed, int extra, double chance) {
        return timed(id, name, description, "COMUM", duration, weight, drop, money, xp, speed, extra, 0, chance);
    }
    /**
     * Fills item, label, chance and the amount range; every other field keeps the DropDef
     * constructor value.
     */
    private static DropDef drop(String item, String label, double chance, int min, int max) {
        DropDef drop = new DropDef();
        drop.item = item; drop.label = label; drop.chance = chance; drop.minAmount = min; drop.maxAmount = max;
        return drop;
    }

    /**
     * Nested static classes are initialized independently of MineConfig, so touching them does not
     * run the outer static block. Their constructors set the defaults a missing key keeps.
     */
    public static final class Config
    {
        /**
         * Stays 0 when the key is missing, and normalize treats 0 as a file that needs the passive
         * migration.
         */
        public int passiveTimingVersion;
        /**
         * An explicit null in the JSON overwrites the object the constructor made, which is why
         * normalize checks these four fields for null.
         */
        public General general;
        public List<MineDef> mines;
        public List<PickaxeDef> pickaxes;
        public List<PassiveDef> passives;

        /**
         * Gson's default reflection path calls a declared no-arg constructor when one exists.
         * Deserializing into Config therefore runs this body first.
         */
        public Config() {
            general = new General();
            mines = new ArrayList<MineDef>();
            pickaxes = new ArrayList<PickaxeDef>();
            passives = new ArrayList<PassiveDef>();
        }
    }

    /**
     * Fields the constructor leaves unset (opBypassRequirements, requireAllGroupsByDefault,
     * cancelVanillaMineDrops) are false when missing from the JSON.
     */
    public static final class General
    {
        public String title;
        public String currencyName;
        public String tpName;
        public String adminPermission;
        public String teleportSound;
        public String purchaseSound;
        public int globalTeleportCooldownSeconds;
        public boolean vaultEconomy;
        public boolean dragonBlockTp;
        public boolean opBypassRequirements;
        public boolean allowCrossDimensionTeleport;
        public boolean requireAllGroupsByDefault;
        public double baseMoneyPerBlock;
        public int baseXpPerBlock;
        public int baseLevelXp;
        public int levelXpGrowth;
        public double miningSpeedScale;
        public double upgradeSpeedScale;
        public int autoResetCheckSeconds;
        public int maxAutoSpins;
        public int spinsPerLevel;
        public boolean requireEquippedPickaxeInMine;
        public boolean cancelVanillaMineDrops;
        public String pickaxeItemName;
        public String shopUrl;

        /**
         * These values are also the fallbacks normalize uses for blank text fields.
         */
        public General() {
            title = "NATION MINES"; currencyName = "Dinheiro"; tpName = "TP"; adminPermission = "nationmines.admin";
            teleportSound = "mob.endermen.portal"; purchaseSound = "random.levelup"; globalTeleportCooldownSeconds = 3;
            vaultEconomy = true; dragonBlockTp = false; allowCrossDimensionTeleport = true;
            baseMoneyPerBlock = 1D; baseXpPerBlock = 1; baseLevelXp = 100; levelXpGrowth = 50;
            miningSpeedScale = 1D; upgradeSpeedScale = 1D; autoResetCheckSeconds = 30; maxAutoSpins = 100; spinsPerLevel = 1;
            requireEquippedPickaxeInMine = true; pickaxeItemName = "Picareta"; shopUrl = "";
        }
    }

    /**
     * Missing numeric keys keep their Java defaults, so costs, cooldowns and rewards start at 0.
     */
    public static final class MineDef
    {
        public String id;
        public String name;
        public String description;
        public String icon;
        public boolean enabled;
        public boolean startUnlocked;
        public int level;
        public double moneyCost;
        public int tpCost;
        public int cooldownSeconds;
        public int resetSeconds;
        public int displayOnline;
        public double moneyPerBlock;
        public int xpPerBlock;
        public int blocksForLevel;
        public double dropBonus;
        public int rewardEveryBlocks;
        public double rewardMoney;
        public int rewardTp;
        public String permission;
        public List<String> groups;
        public boolean requireAllGroups;
        public Area area;
        public boolean hasWarp;
        public int dimension;
        public double x;
        public double y;
        public double z;
        public float yaw;
        public float pitch;
        public List<DropDef> drops;
        public List<String> unlockCommands;
        public List<String> teleportCommands;
        public List<String> rewardCommands;

        /**
         * A new mine is enabled at level 1 with a 300-second reset, but startUnlocked stays false.
         */
        public MineDef() {
            id = ""; name = ""; description = ""; icon = "mine"; enabled = true; level = 1; resetSeconds = 300; permission = "";
            groups = new ArrayList<String>(); area = new Area(); drops = new ArrayList<DropDef>();
            unlockCommands = new ArrayList<String>(); teleportCommands = new ArrayList<String>(); rewardCommands = new ArrayList<String>();
        }
    }

    /**
     * An inclusive box of block coordinates in one dimension, with a saved list of block states.
     */
    public static final class Area
    {
        /**
         * This is a compile-time constant, so the value is inlined into callers. Reading
         * Area.MAX_BLOCKS initializes neither Area nor MineConfig.
         */
        public static final int MAX_BLOCKS = 250000;
        /**
         * False by default, so ready() is false until this is set.
         */
        public boolean enabled;
        public int dimension;
        public int x1;
        public int y1;
        public int z1;
        public int x2;
        public int y2;
        public int z2;
        public List<BlockState> template;
        /**
         * normalize does not touch this field.
         */
        public long lastReset;

        public Area() { template = new ArrayList<BlockState>(); }
        /**
         * volume() is 0 for an area larger than MAX_BLOCKS, which is never ready.
         */
        public int volume() {
            // Each axis is widened to long before subtracting, so far-apart int corners cannot
            // overflow the difference. For 0..9 on every axis: 10 * 10 * 10 = 1000; a 500 x 500 x
            // 1 box gives exactly 250000 and is kept.
            long volume = (Math.abs((long) x2 - x1) + 1) * (Math.abs((long) y2 - y1) + 1) * (Math.abs((long) z2 - z1) + 1);
            return volume > MAX_BLOCKS ? 0 : (int) volume;
        }
        /**
         * An area is usable only when it is enabled, has a non-empty template and has a nonzero
         * volume.
         */
        public boolean ready() { return enabled && template != null && !template.isEmpty() && volume() > 0; }
        /**
         * Swaps corners so that each low value is at most its high value: x1 = 10 and x2 = 5
         * become 5 and 10. contains depends on this order.
         */
        public void normalize() {
            int low;
            if (x1 > x2) { low = x2; x2 = x1; x1 = low; }
            if (y1 > y2) { low = y2; y2 = y1; y1 = low; }
            if (z1 > z2) { low = z2; z2 = z1; z1 = low; }
            if (template == null) template = new ArrayList<BlockState>();
            template.removeAll(Collections.singleton(null));
        }
        /**
         * Both bounds are inclusive, and the dimension must match exactly.
         */
        public boolean contains(int dimension, int x, int y, int z) {
            return this.dimension == dimension && x >= x1 && x <= x2 && y >= y1 && y <= y2 && z >= z1 && z <= z2;
        }
    }

    public static final class BlockState
    {
        public int x;
        public int y;
        public int z;
        public String block;
        public int meta;

        /**
         * block starts as "" rather than null when the key is missing.
         */
        public BlockState() { block = ""; }
    }

    public static final class PickaxeDef
    {
        public String id;
        public String name;
        public String icon;
        public boolean enabled;
        public boolean defaultOwned;
        public int level;
        public int power;
        public double speed;
        public int durability;
        public double dropBonus;
        public int maxUpgrades;
        public double maxUpgradeDropBonus;
        public double maxUpgradeSpeedBonus;
        public int maxRebirths;
        public double rebirthMoneyBase;
        public double rebirthMoneyStep;
        public double rebirthDropBonusPerLevel;
        public double rebirthSpeedBonusPerLevel;
        public int rebirthRequiredBlocksBase;
        public int rebirthRequiredBlocksStep;
        public boolean rebirthResetsUpgrades;
        public double upgradeMoneyBase;
        public double upgradeMoneyStep;
        public int upgradeTpBase;
        public int upgradeTpStep;
        public boolean shopOnly;
        public String shopUrl;
        public double moneyCost;
        public int tpCost;
        public String permission;
        public List<String> groups;
        public boolean requireAllGroups;
        public List<String> purchaseCommands;

        /**
         * By default a pickaxe is enabled at level 1 with power 1, speed 1, durability 100, 10
         * upgrades and 5 rebirths.
         */
        public PickaxeDef() {
            id = ""; name = ""; icon = "iron_pickaxe"; enabled = true; level = 1; power = 1; speed = 1D; durability = 100;
            maxUpgrades = 10; maxUpgradeDropBonus = 10D; maxUpgradeSpeedBonus = 1D;
            maxRebirths = 5; rebirthMoneyBase = 1000000D; rebirthMoneyStep = 500000D; rebirthDropBonusPerLevel = 2D;
            rebirthSpeedBonusPerLevel = 0.1D; rebirthRequiredBlocksBase = 10000; rebirthRequiredBlocksStep = 10000; rebirthResetsUpgrades = true;
            upgradeMoneyBase = 10000D; upgradeMoneyStep = 10000D; shopUrl = ""; permission = "";
            groups = new ArrayList<String>(); purchaseCommands = new ArrayList<String>();
        }
    }

    public static final class PassiveDef
    {
        public String id;
        public String name;
        public String description;
        public String rarity;
        public boolean enabled;
        public int durationSeconds;
        public int cooldownSeconds;
        public int weight;
        public double dropBonus;
        public double moneyBonus;
        public double xpBonus;
        public double speedBonus;
        public int extraBlocks;
        public int durabilityCost;
        public double procChance;
        public int spinReward;
        public int tpReward;

        /**
         * A missing duration key gives 10, which ensureDefaultPassives leaves alone because it is
         * above zero.
         */
        public PassiveDef() {
            id = ""; name = ""; description = ""; rarity = "COMUM"; enabled = true;
            durationSeconds = 10; cooldownSeconds = 60; weight = 10; procChance = 5D;
        }
    }

    public static final class DropDef
    {
        public String item;
        public double chance;
        public int minAmount;
        public int maxAmount;
        public int afterBlocks;
        public double moneyReward;
        public int tpReward;
        public List<String> commands;
        public String label;

        /**
         * By default a drop has a 5 percent chance and an amount of exactly 1.
         */
        public DropDef() { item = ""; chance = 5D; minAmount = 1; maxAmount = 1; commands = new ArrayList<String>(); label = ""; }
    }
}
