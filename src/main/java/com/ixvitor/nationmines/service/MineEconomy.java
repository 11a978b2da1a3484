/*
 * Decides where mined items go and turns them into money, fragments, spins and upgrades. deliver
 * routes each dropped stack through auto-sell (bounded by the daily sell limit), the inventory,
 * the backpack and finally the pending-drop store, reporting the split in a Delivery. Prices are
 * looked up by sell key "item@meta" with a fallback to the bare item name, and net applies the
 * pickaxe's money enchant and the sale tax before pay deposits through EconomyBridge. Fragment,
 * explosion and spin rolls share one Random and read enchant levels from the record. Commands such
 * as sell, withdraw, enchant and prestige change the record and then save PlayerMineData.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.integration.EconomyBridge;
import com.ixvitor.nationmines.item.ItemStackCodec;
import com.ixvitor.nationmines.security.StringVault;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Selling, auto-sell, the backpack, fragments, enchants and prestige.
 */
public final class MineEconomy {

    /**
     * Rolls fragments, explosions and spins.
     */
    private static Random RANDOM;

    static {
        if (true) {
            RANDOM = new Random();
        }
    }

    /**
     * Per-stack outcome of deliver: units put in the inventory, stored in the backpack, auto-sold,
     * queued as pending, and left in the source, plus the net money paid.
     */
    public static final class Delivery {
        public int received;
        public int backpacked;
        public int sold;
        public int pending;
        public int remaining;
        public double money;

        /**
         * Delivery is a nested class with its own initialization, so it does not trigger
         * MineEconomy's initializer.
         */
        public Delivery() {
        }
    }

    private MineEconomy() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Registry name, '@', then the stack's damage/metadata value; empty for a missing stack or
     * item, which price treats as worthless.
     */
    public static String sellKey(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) return "";
        String name = Item.field_150901_e.func_148750_c(stack.func_77973_b());
        return (name == null ? "" : name) + '@' + stack.func_77960_j();
    }

    /**
     * Tries the exact key, then the bare name: a missing "minecraft:coal@1" with "minecraft:coal"
     * priced 2.5 gives 2.5; missing or negative prices give 0.
     */
    public static double price(ItemStack stack) {
        String key = sellKey(stack);
        if (key.isEmpty()) return 0D;
        Double price = RewardConfig.DATA.venda.precos.get(key);
        if (price == null) price = RewardConfig.DATA.venda.precos.get(key.substring(0, key.lastIndexOf('@')));
        return price == null || price < 0D ? 0D : price;
    }

    /**
     * Adds a 0 price for every template block and decodable drop not yet priced by exact key or
     * bare name, and returns true when something was added.
     */
    public static boolean syncPrices() {
        Map<String, Double> prices = RewardConfig.DATA.venda.precos;
        Set<String> keys = new LinkedHashSet<String>();
        for (MineConfig.MineDef mine : MineConfig.DATA.mines) {
            if (mine == null) continue;
            if (mine.area != null && mine.area.template != null)
                for (MineConfig.BlockState state : mine.area.template) if (state.block != null) keys.add(state.block + '@' + state.meta);
            for (MineConfig.DropDef drop : mine.drops) {
                ItemStack stack = drop == null ? null : ItemStackCodec.decode(drop.item);
                if (stack != null) keys.add(sellKey(stack));
            }
        }
        boolean changed = false;
        for (String key : keys) {
            int at = key.lastIndexOf('@');
            // Keys with nothing before '@' are skipped, such as "@0" from an item without a
            // registry name.
            if (at <= 0 || prices.containsKey(key) || prices.containsKey(key.substring(0, at))) continue;
            prices.put(key, 0D);
            changed = true;
        }
        return changed;
    }

    /**
     * Resets the day's sold amount when MineTime's day key changes; callers read soldToday only
     * after this.
     */
    public static void rollDay(PlayerMineData.Record record) {
        String day = MineTime.dayKey(System.currentTimeMillis());
        if (!day.equals(record.soldDay)) {
            record.soldDay = day;
            record.soldToday = 0D;
        }
    }

    /**
     * A limit of 0 or less means unlimited; otherwise the room left, never negative: limit 1000
     * with 900 sold leaves 100.
     */
    public static double sellRoom(PlayerMineData.Record record) {
        rollDay(record);
        double limit = RewardConfig.DATA.venda.limite_diario;
        return limit <= 0D ? Double.MAX_VALUE : Math.max(0D, limit - record.soldToday);
    }

    /**
     * The money enchant raises gross first, then the tax, clamped to 0..100 percent, is taken:
     * gross 100 with +10% gives 110, 5% tax is 5.5, net 104.5. taxPaid is counted here, before any
     * payment is attempted.
     */
    private static double net(PlayerMineData.Record record, double gross) {
        double value = gross * (1D + enchantValue(record, record.equippedPickaxe) / 100D);
        double tax = value * Math.min(100D, Math.max(0D, RewardConfig.DATA.venda.imposto)) / 100D;
        record.stats.taxPaid += tax;
        return value - tax;
    }

    /**
     * Steps run in a fixed order, auto-sell, inventory, backpack, pending, each taking what it can
     * from amount; the source stack's size ends as what none of them took.
     */
    public static Delivery deliver(EntityPlayerMP player, PlayerMineData.Record record, ItemStack source, String origin) {
        Delivery delivery = new Delivery();
        if (source == null || source.field_77994_a <= 0) return delivery;
        int amount = source.field_77994_a;
        String key = sellKey(source);
        double unit = price(source);
        if (record.autoSell && RewardConfig.DATA.venda.ativa && unit > 0D) {
            // Units are limited by the daily room: room 10 at price 3 allows 3 units.
            int sold = (int) Math.min(amount, Math.floor(sellRoom(record) / unit));
            if (sold > 0) {
                double money = net(record, unit * sold);
                // When the deposit fails nothing counts as sold and all units move on to the
                // inventory step.
                if (pay(player, money)) {
                    // The daily limit counts gross value, not money after tax.
                    record.soldToday += unit * sold;
                    record.stats.moneySold += money;
                    record.moneyEarned += money;
                    delivery.sold = sold;
                    delivery.money = money;
                    amount -= sold;
                    MissionService.add(player, record, "VENDA", origin, (long) Math.floor(money));
                }
            }
        }
        if (amount > 0) {
            ItemStack rest = source.func_77946_l();
            rest.field_77994_a = amount;
            // Adding to the inventory shrinks rest by what fit, so received is the difference and
            // amount becomes what did not fit.
            player.field_71071_by.func_70441_a(rest);
            delivery.received = amount - rest.field_77994_a;
            amount = rest.field_77994_a;
            if (delivery.received > 0) player.field_71069_bz.func_75142_b();
        }
        // Stacks that carry NBT data never go to the backpack or pending store, since those keep
        // only a key and count; they stay in remaining.
        if (amount > 0 && !source.func_77942_o()) {
            // Stores up to the free room: capacity 500 with 480 used takes at most 20.
            int stored = Math.min(amount, Math.max(0, backpackCapacity(record) - backpackUsed(record)));
            if (stored > 0) {
                Integer had = record.backpack.get(key);
                record.backpack.put(key, (had == null ? 0 : had) + stored);
                delivery.backpacked = stored;
                amount -= stored;
            }
        }
        if (amount > 0 && !source.func_77942_o()) {
            Integer had = record.pendingDrops.get(key);
            record.pendingDrops.put(key, (had == null ? 0 : had) + amount);
            delivery.pending = amount;
            amount = 0;
        }
        delivery.remaining = amount;
        // Writes the leftover back into the caller's stack.
        source.field_77994_a = amount;
        return delivery;
    }

    /**
     * 0 when backpacks are off; the level's configured capacity then passes through
     * MiningExpansion.capacity.
     */
    public static int backpackCapacity(PlayerMineData.Record record) {
        if (!RewardConfig.DATA.mochila.ativa) return 0;
        return MiningExpansion.capacity(RewardConfig.backpackCapacity(RewardConfig.DATA, record.backpackLevel), record);
    }

    public static int backpackUsed(PlayerMineData.Record record) {
        long used = 0L;
        for (Integer count : record.backpack.values()) if (count != null) used += count;
        // Summed in long and capped at Integer.MAX_VALUE.
        return (int) Math.min(Integer.MAX_VALUE, used);
    }

    public static double inventoryValue(EntityPlayerMP player) {
        double value = 0D;
        // Main inventory slots only, leaving out the nation pickaxe.
        for (ItemStack stack : player.field_71071_by.field_70462_a)
            if (stack != null && !MineService.isNationPickaxe(stack)) value += price(stack) * stack.field_77994_a;
        return value;
    }

    public static double backpackValue(PlayerMineData.Record record) {
        double value = 0D;
        for (Map.Entry<String, Integer> entry : record.backpack.entrySet())
            value += price(stackOf(entry.getKey(), 1)) * entry.getValue();
        return value;
    }

    /**
     * The daily room is read once, and each slot takes at most what still fits in room minus gross
     * so far: room 50 at price 20 sells 2 units from the first slot and none after; the inventory
     * goes before the backpack.
     */
    public static void sell(EntityPlayerMP player, boolean inventory, boolean backpack) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        if (!RewardConfig.DATA.venda.ativa) { MineService.message(player, StringVault.decode("")); return; }
        if (!MineConfig.DATA.general.vaultEconomy || !EconomyBridge.available()) { MineService.message(player, StringVault.decode("")); return; }
        double room = sellRoom(record);
        double gross = 0D;
        int items = 0;
        if (inventory) {
            ItemStack[] slots = player.field_71071_by.field_70462_a;
            for (int i = 0; i < slots.length; i++) {
                double unit = slots[i] == null || MineService.isNationPickaxe(slots[i]) ? 0D : price(slots[i]);
                int count = unit <= 0D ? 0 : (int) Math.min(slots[i].field_77994_a, Math.floor((room - gross) / unit));
                if (count <= 0) continue;
                gross += unit * count;
                items += count;
                slots[i].field_77994_a -= count;
                if (slots[i].field_77994_a <= 0) slots[i] = null;
            }
        }
        if (backpack) {
            Iterator<Map.Entry<String, Integer>> it = record.backpack.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> entry = it.next();
                double unit = price(stackOf(entry.getKey(), 1));
                int count = unit <= 0D ? 0 : (int) Math.min(entry.getValue(), Math.floor((room - gross) / unit));
                if (count <= 0) continue;
                gross += unit * count;
                items += count;
                // An entry sold out is removed through the iterator; otherwise its count is
                // lowered in place.
                if (count >= entry.getValue()) it.remove();
                else entry.setValue(entry.getValue() - count);
            }
        }
        // With nothing sold, the message depends on whether the daily limit is used up.
        if (items <= 0) { MineService.message(player, room <= 0D ? StringVault.decode("") : StringVault.decode("")); return; }
        double money = net(record, gross);
        if (!pay(player, money)) MineService.message(player, StringVault.decode(""));
        else {
            record.soldToday += gross;
            record.stats.moneySold += money;
            record.moneyEarned += money;
            MissionService.add(player, record, "VENDA", "", (long) Math.floor(money));
            MineService.message(player, StringVault.decode("") + items + StringVault.decode("") + RewardService.money(money));
        }
        // Marks the inventory changed and syncs the open container in both outcomes.
        player.field_71071_by.func_70296_d();
        player.field_71069_bz.func_75142_b();
        PlayerMineData.save();
    }

    /**
     * Rebuilds the whole stored count as one stack and lets the inventory take what fits; 100
     * stored with room for 64 leaves 36 in the backpack and reports 64.
     */
    public static void withdraw(EntityPlayerMP player, String key) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        Integer count = key == null ? null : record.backpack.get(key);
        ItemStack stack = count == null ? null : stackOf(key, count);
        if (stack == null) { MineService.message(player, StringVault.decode("")); return; }
        player.field_71071_by.func_70441_a(stack);
        // Nothing fit, so the backpack is left untouched and nothing is saved.
        if (stack.field_77994_a >= count) { MineService.message(player, StringVault.decode("")); return; }
        if (stack.field_77994_a <= 0) record.backpack.remove(key);
        else record.backpack.put(key, stack.field_77994_a);
        player.field_71071_by.func_70296_d();
        player.field_71069_bz.func_75142_b();
        PlayerMineData.save();
        MineService.message(player, StringVault.decode("") + (count - stack.field_77994_a));
    }

    /**
     * The next level must exist in the niveis list; free levels skip the economy checks.
     */
    public static void upgradeBackpack(EntityPlayerMP player) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        int next = record.backpackLevel + 1;
        if (!RewardConfig.DATA.mochila.ativa || next >= RewardConfig.DATA.mochila.niveis.size()) { MineService.message(player, StringVault.decode("")); return; }
        double cost = RewardConfig.DATA.mochila.niveis.get(next).preco;
        // Checks run in order and stop at the first failure, so withdraw is tried only after has
        // succeeds.
        if (cost > 0D && (!MineConfig.DATA.general.vaultEconomy || !EconomyBridge.available()
                || !EconomyBridge.has(player, cost) || !EconomyBridge.withdraw(player, cost))) {
            MineService.message(player, StringVault.decode("") + RewardService.money(cost));
            return;
        }
        record.backpackLevel = next;
        record.stats.moneySpentShop += cost;
        PlayerMineData.save();
        MineService.message(player, StringVault.decode("") + backpackCapacity(record));
    }

    /**
     * Flips auto-sell, saves and tells the player the new state.
     */
    public static void toggleAutoSell(EntityPlayerMP player) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        record.autoSell = !record.autoSell;
        PlayerMineData.save();
        MineService.message(player, record.autoSell ? StringVault.decode("") : StringVault.decode(""));
    }

    /**
     * A zero or negative amount succeeds without a deposit; otherwise the Vault economy setting
     * must be on and the deposit must succeed.
     */
    private static boolean pay(EntityPlayerMP player, double money) {
        return money <= 0D || (MineConfig.DATA.general.vaultEconomy && EconomyBridge.deposit(player, money));
    }

    /**
     * Chance is a percent scaled by the prestige bonus and event multiplier: 5 × 1.2 × 2 gives
     * 12%.
     */
    public static int rollFragments(EntityPlayerMP player, PlayerMineData.Record record, String mine) {
        RewardConfig.Fragments config = RewardConfig.DATA.fragmentos;
        double chance = config.chance * (1D + RewardService.prestigeFragmentBonus(record) / 100D)
                * MineEvents.multiplier(mine, "FRAGMENTOS");
        if (!(RANDOM.nextDouble() * 100D < chance)) return 0;
        int min = Math.max(0, config.minimo);
        // Uniform between minimo and max(minimo, maximo), both inclusive: 1 and 3 give 1, 2 or 3.
        int amount = min + RANDOM.nextInt(Math.max(min, config.maximo) - min + 1);
        // The FRAGMENTO enchant adds a rounded percent: 3 with 50% adds round(1.5) = 2, giving 5.
        amount += Math.round(amount * typeValue(record, record.equippedPickaxe, "FRAGMENTO") / 100D);
        if (amount <= 0) return 0;
        // The balance is summed in long and capped at Integer.MAX_VALUE.
        record.fragments = (int) Math.min(Integer.MAX_VALUE, (long) record.fragments + amount);
        record.stats.fragmentsTotal += amount;
        MissionService.add(player, record, "FRAGMENTOS", mine, amount);
        return amount;
    }

    /**
     * 0 for an unknown pickaxe, enchant or null id; stored negatives read as 0.
     */
    public static int enchantLevel(PlayerMineData.Record record, String pickaxeId, String id) {
        Map<String, Integer> levels = record.enchants.get(pickaxeId);
        Integer level = levels == null || id == null ? null : levels.get(id);
        return level == null ? 0 : Math.max(0, level);
    }

    /**
     * Percent bonus on sale money from the pickaxe's DINHEIRO enchants.
     */
    public static double enchantValue(PlayerMineData.Record record, String pickaxeId) {
        return typeValue(record, pickaxeId, "DINHEIRO");
    }

    /**
     * Enchants are tried in config order and the first EXPLOSAO one whose roll succeeds decides
     * the block count; chance is level × valor_por_nivel percent.
     */
    public static int explosion(PlayerMineData.Record record) {
        for (RewardConfig.EnchantDef def : RewardConfig.DATA.encantamentos) {
            if (def == null || !"EXPLOSAO".equalsIgnoreCase(def.tipo)) continue;
            int level = enchantLevel(record, record.equippedPickaxe, def.id);
            if (level > 0 && RANDOM.nextDouble() * 100D < level * def.valor_por_nivel) return Math.max(0, def.blocos);
        }
        return 0;
    }

    /**
     * Events' GIROS values plus the GIRO enchant, as a percent; the !(chance > 0) form also
     * rejects NaN.
     */
    public static boolean rollSpin(PlayerMineData.Record record, String mine) {
        double chance = MineEvents.sum(mine, "GIROS") + typeValue(record, record.equippedPickaxe, "GIRO");
        if (!(chance > 0D) || !(RANDOM.nextDouble() * 100D < chance)) return false;
        record.spins = (int) Math.min(Integer.MAX_VALUE, (long) record.spins + 1);
        return true;
    }

    /**
     * Requires an owned, equipped pickaxe and a level below max; the cost depends on the current
     * level and the level rises by one, so level 2 becomes III.
     */
    public static void enchant(EntityPlayerMP player, String enchant) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        RewardConfig.EnchantDef def = RewardConfig.enchant(enchant);
        MineConfig.PickaxeDef pickaxe = MineConfig.pickaxe(record.equippedPickaxe);
        if (def == null || pickaxe == null || !record.ownedPickaxes.contains(pickaxe.id)) { MineService.message(player, StringVault.decode("")); return; }
        int level = enchantLevel(record, pickaxe.id, def.id);
        if (level >= def.max_nivel) { MineService.message(player, StringVault.decode("")); return; }
        int cost = RewardConfig.enchantCost(def, level);
        if (record.fragments < cost) { MineService.message(player, StringVault.decode("") + cost); return; }
        record.fragments -= cost;
        Map<String, Integer> levels = record.enchants.get(pickaxe.id);
        if (levels == null) record.enchants.put(pickaxe.id, levels = new LinkedHashMap<String, Integer>());
        levels.put(def.id, level + 1);
        record.stats.enchantsBought++;
        MissionService.add(player, record, "ENCANTAR", "", 1L);
        PlayerMineData.save();
        MineService.message(player, StringVault.decode("") + def.nome + StringVault.decode("") + roman(level + 1));
    }

    /**
     * One line per enchant the pickaxe has, in config order, with a Roman level.
     */
    public static List<String> enchantLore(PlayerMineData.Record record, String pickaxeId) {
        List<String> lore = new ArrayList<String>();
        for (RewardConfig.EnchantDef def : RewardConfig.DATA.encantamentos) {
            int level = def == null ? 0 : enchantLevel(record, pickaxeId, def.id);
            if (level > 0) lore.add(StringVault.decode("") + def.nome + StringVault.decode("") + roman(level));
        }
        return lore;
    }

    /**
     * A level in Roman numerals, for enchants and prestige; 0 or less stays a plain number.
     */
    static String roman(int level) {
        // Greedy from the largest value down: 14 becomes X then IV, 1994 becomes M, CM, XC, IV.
        if (level <= 0) return String.valueOf(level);
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] marks = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < values.length; i++) while (level >= values[i]) { out.append(marks[i]); level -= values[i]; }
        return out.toString();
    }

    /**
     * Checks run in order: prestige on and below the maximum, every mine finished, then payment of
     * the cost for the current prestige before it rises.
     */
    public static void prestige(EntityPlayerMP player) {
        PlayerMineData.Record record = PlayerMineData.get(player);
        RewardConfig.Prestige config = RewardConfig.DATA.prestigio;
        if (!config.ativo || record.prestige >= config.maximo) { MineService.message(player, StringVault.decode("")); return; }
        if (!record.finishedAll) { MineService.message(player, StringVault.decode("")); return; }
        double cost = RewardConfig.prestigeCost(RewardConfig.DATA, record.prestige);
        if (cost > 0D && (!MineConfig.DATA.general.vaultEconomy || !EconomyBridge.available()
                || !EconomyBridge.has(player, cost) || !EconomyBridge.withdraw(player, cost))) {
            MineService.message(player, StringVault.decode("") + RewardService.money(cost));
            return;
        }
        // Level, XP, per-mine blocks and completed mines reset, but fragments, enchants and the
        // backpack stay; level rewards reset only when configured.
        record.prestige++;
        record.miningLevel = 1;
        record.miningXp = 0;
        record.mineBlocks.clear();
        record.completedMines.clear();
        record.finishedAll = false;
        if (config.resetar_recompensas_nivel) record.claimedLevels.clear();
        String title = StringVault.decode("") + record.prestige;
        record.titles.add(title);
        RewardService.grant(player, record, config.premio, StringVault.decode("") + roman(record.prestige), title);
        RewardService.announce(StringVault.decode("") + PlayerMineData.playerName(player) + StringVault.decode("") + roman(record.prestige));
        PlayerMineData.save();
    }

    /** Lista a mochila agrupada com o preço de cada item. */
    public static List<BackpackItem> backpackItems(PlayerMineData.Record record) {
        // Unknown items keep their key as name and price 0.
        List<BackpackItem> items = new ArrayList<BackpackItem>();
        for (Map.Entry<String, Integer> entry : record.backpack.entrySet()) {
            ItemStack stack = stackOf(entry.getKey(), 1);
            BackpackItem item = new BackpackItem();
            item.key = entry.getKey();
            item.name = stack == null ? entry.getKey() : stack.func_82833_r();
            item.count = entry.getValue();
            item.price = price(stack);
            items.add(item);
        }
        return items;
    }

    /** Rebuilds an item from a sell key ("mod:item@meta"); null when the item is unknown. */
    static ItemStack stackOf(String key, int count) {
        // "minecraft:wool@14" gives wool with meta 14; no '@' or a meta that does not parse gives
        // meta 0.
        int at = key.lastIndexOf('@');
        Object item = Item.field_150901_e.func_82594_a(at < 0 ? key : key.substring(0, at));
        if (!(item instanceof Item)) return null;
        int meta = 0;
        try { meta = at < 0 ? 0 : Integer.parseInt(key.substring(at + 1)); } catch (NumberFormatException ignored) { }
        return new ItemStack((Item) item, count, meta);
    }

    /** Sum of level x valor_por_nivel of the pickaxe's enchants of one type. */
    static double typeValue(PlayerMineData.Record record, String pickaxeId, String type) {
        // Two DINHEIRO enchants at level 2 × 5 and level 1 × 3 give 13.
        double value = 0D;
        for (RewardConfig.EnchantDef def : RewardConfig.DATA.encantamentos)
            if (def != null && type.equalsIgnoreCase(def.tipo)) value += enchantLevel(record, pickaxeId, def.id) * def.valor_por_nivel;
        return value;
    }

    public static final class BackpackItem {
        public String key;
        public String name;
        public int count;
        public double price;

        /**
         * One item kind in the backpack: its sell key, name, count and unit price.
         */
        public BackpackItem() {
        }
    }
}
