/*
 * Drives MiningEventHandler through the real event buses of a TestWorld server: block breaks are
 * posted on the Forge bus, and server ticks and logins on the FML bus. Setup builds one unlocked
 * mine, m1, of 18 stone blocks and fixes leveling at 50 XP per level with no growth. It also turns
 * off events and fragment drops, so each test switches on only what it measures. Each test then
 * digs blocks and checks what the handler paid: XP, levels, spins, drops, money through
 * EconomyBridge, the backpack, missions, rankings, rare blocks and event announcements.
 */
package com.ixvitor.nationmines.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.TestWorld;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.MineState;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.integration.EconomyBridge;
import com.ixvitor.nationmines.item.ItemStackCodec;
import com.ixvitor.nationmines.network.NetworkHandler;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubhost.StandInEconomy;

/** The mining handler on the host's buses: breaks, ticks and logins as the server posts them. */
public class MiningEventHandlerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MinecraftServer server;
    private WorldServer world;
    /**
     * Registered on both buses in start() and removed in stop(), so no handler outlives its test.
     */
    private MiningEventHandler handler;
    private MineConfig.MineDef mine;
    private EntityPlayerMP steve;

    @Before public void start() throws Exception {
        server = TestWorld.start(tmp.newFolder());
        world = server.func_71218_a(0);
        NetworkHandler.init();
        // Only m1 is configured, so every dig inside its bounds belongs to it.
        MineConfig.DATA.mines.clear();
        MineConfig.DATA.general.baseLevelXp = 50;
        MineConfig.DATA.general.levelXpGrowth = 0;
        RewardConfig.DATA.eventos.clear();
        // Clearing events and zeroing the fragment chance keep random or timed bonuses out of
        // tests that do not enable them.
        RewardConfig.DATA.fragmentos.chance = 0D;
        mine = new MineConfig.MineDef();
        mine.id = "m1"; mine.name = "Mina Um"; mine.startUnlocked = true; mine.xpPerBlock = 30;
        MineConfig.Area area = mine.area;
        // Bounds 10..12 by 60..61 by 10..12 hold 3 x 2 x 3 = 18 blocks, each placed in the world
        // and recorded in the template.
        area.x1 = 10; area.y1 = 60; area.z1 = 10; area.x2 = 12; area.y2 = 61; area.z2 = 12;
        for (int x = 10; x <= 12; x++) for (int y = 60; y <= 61; y++) for (int z = 10; z <= 12; z++) {
            world.func_147449_b(x, y, z, Blocks.field_150348_b);
            MineConfig.BlockState state = new MineConfig.BlockState();
            state.x = x; state.y = y; state.z = z; state.block = "minecraft:stone";
            area.template.add(state);
        }
        area.enabled = true;
        area.lastReset = System.currentTimeMillis();
        MineConfig.DATA.mines.add(mine);
        handler = new MiningEventHandler();
        // Breaks arrive on the Forge bus, and ticks and logins on the FML bus, so the handler
        // listens on both.
        MinecraftForge.EVENT_BUS.register(handler);
        FMLCommonHandler.instance().bus().register(handler);
        steve = login("Steve");
        // The ten-minute spin drop is random; it is kept out of the counts here.
        PlayerMineData.get(steve).miningSpinDrop.nextEligibleAt = Long.MAX_VALUE;
    }

    @After public void stop() {
        // Unregistering the handler and clearing the static MiningExpansion and MiningJourney
        // state keep this test's handler and data away from the next test.
        MinecraftForge.EVENT_BUS.unregister(handler);
        FMLCommonHandler.instance().bus().unregister(handler);
        MiningExpansion.clear();
        MiningJourney.clear();
        server.stop();
    }

    private EntityPlayerMP login(String name) {
        EntityPlayerMP player = TestWorld.login(server, name);
        // Posting the login event lets the handler equip the player, which the first test checks.
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Posts the break as the server does; true when a handler refused it or took the block itself. */
    private boolean dig(int x, int y, int z) {
        // The break carries the block and metadata now at that spot, with Steve as the breaker.
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(x, y, z, world, world.func_147439_a(x, y, z), world.func_72805_g(x, y, z), steve));
    }

    private void tick(int count) {
        // Only END phase ticks are posted.
        for (int i = 0; i < count; i++) FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    private int count(Item item) {
        int total = 0;
        // Sums the stack sizes over the main inventory slots that hold that item.
        for (ItemStack stack : steve.field_71071_by.field_70462_a) if (stack != null && stack.func_77973_b() == item) total += stack.field_77994_a;
        return total;
    }

    private boolean heard(String text, int from) {
        // Searches only the lines added since from, so callers take chat.size() before the action.
        for (String line : steve.chat.subList(from, steve.chat.size())) if (line.contains(text)) return true;
        return false;
    }

    @Test public void breakingInAMineWithThePickaxePaysXpLevelsAndDrops() {
        // With the pickaxe rule off, this test does not depend on the held item.
        MineConfig.DATA.general.requireEquippedPickaxeInMine = false;
        MineConfig.DropDef drop = new MineConfig.DropDef();
        drop.item = ItemStackCodec.encode(new ItemStack(Items.field_151045_i));
        // A 100% chance with an amount of 1 gives exactly one drop per block.
        drop.chance = 100D; drop.minAmount = drop.maxAmount = 1;
        mine.drops.add(drop);
        assertTrue("login hands the equipped pickaxe", MineService.isNationPickaxe(steve.func_71045_bC()));
        // dig returns true here because the handler breaks the block itself.
        assertTrue(dig(10, 60, 10));
        assertTrue(dig(11, 60, 10));
        PlayerMineData.Record record = PlayerMineData.get(steve);
        assertTrue(world.func_147437_c(10, 60, 10) && world.func_147437_c(11, 60, 10));
        assertEquals(2, record.totalBlocksBroken);
        // Two blocks at 30 XP give 60: the 50 for level 1 are spent, 10 remain at level 2, and the
        // level-up pays the one spin.
        assertEquals(2, record.miningLevel);
        assertEquals(10, record.miningXp);
        assertEquals(1, record.spins);
        assertEquals(2, RankingService.weekBlocks(record));
        assertEquals(Integer.valueOf(2), record.stats.blocksByMine.get("m1"));
        assertEquals("configured drop", 2, count(Items.field_151045_i));
        assertEquals("the blocks' own drops are delivered", 2, count(Item.func_150898_a(Blocks.field_150348_b)));
        // Nothing was spawned in the world; every drop went to the inventory.
        assertTrue(world.dropped.isEmpty());
    }

    @Test public void outsideAMineTheBreakIsVanillaWithoutThePickaxeOrLockedItIsRefused() {
        world.func_147449_b(0, 60, 0, Blocks.field_150348_b);
        // Outside the bounds the event is not cancelled, and vanilla breaking goes on.
        assertFalse(dig(0, 60, 0));
        // Emptying the held slot leaves Steve without the pickaxe, which the default rule demands,
        // so the break is refused and the block stays.
        steve.field_71071_by.field_70462_a[steve.field_71071_by.field_70461_c] = null;
        assertTrue(dig(10, 60, 10));
        assertEquals(Blocks.field_150348_b, world.func_147439_a(10, 60, 10));
        MineConfig.DATA.general.requireEquippedPickaxeInMine = false;
        // A locked mine refuses the break too.
        mine.startUnlocked = false;
        assertTrue(dig(10, 60, 10));
        assertEquals(Blocks.field_150348_b, world.func_147439_a(10, 60, 10));
        mine.startUnlocked = true;
        // With vanilla drops cancelled, the block is still broken but gives nothing. Only this
        // break of the four is counted.
        MineConfig.DATA.general.cancelVanillaMineDrops = true;
        assertTrue(dig(10, 60, 10));
        assertTrue(world.func_147437_c(10, 60, 10));
        assertEquals("no drops when the mine cancels them", 0, count(Item.func_150898_a(Blocks.field_150348_b)));
        assertEquals(1, PlayerMineData.get(steve).totalBlocksBroken);
    }

    @Test public void theBackpackTakesWhatTheInventoryCannotAndSells() throws Exception {
        // The economy starts at a balance of 0, and resetEconomy makes EconomyBridge start unset
        // so that it uses this economy.
        StandInEconomy.enable(0D);
        resetEconomy();
        try {
            MineConfig.DATA.general.requireEquippedPickaxeInMine = false;
            MineConfig.DATA.general.baseMoneyPerBlock = 0D;
            RewardConfig.DATA.venda.ativa = true;
            RewardConfig.DATA.venda.precos.put("minecraft:stone", 2D);
            RewardConfig.DATA.venda.imposto = 10D;
            RewardConfig.DATA.venda.limite_diario = 0D;
            RewardConfig.DATA.mochila.ativa = true;
            RewardConfig.DATA.mochila.niveis.get(0).capacidade = 2;
            // Every slot is filled with 64 of field_150346_d, so no mined block fits in the
            // inventory.
            for (int i = 0; i < steve.field_71071_by.field_70462_a.length; i++)
                steve.field_71071_by.field_70462_a[i] = new ItemStack(Blocks.field_150346_d, 64);
            // With a backpack capacity of 2, the backpack takes two of the three blocks, and the
            // third waits in pendingDrops under its material key.
            dig(10, 60, 10); dig(11, 60, 10); dig(12, 60, 10);
            PlayerMineData.Record record = PlayerMineData.get(steve);
            assertEquals(2, MineEconomy.backpackUsed(record));
            assertEquals("what finds no room waits", Integer.valueOf(1), record.pendingDrops.get("minecraft:stone@0"));
            // Selling two blocks at 2 each gives 4, which is 3.6 after the 10% tax. The filler
            // stacks, 36 slots of 64, are untouched.
            MineEconomy.sell(steve, true, true);
            assertEquals(0, MineEconomy.backpackUsed(record));
            assertEquals("4 less 10% tax", 3.6D, EconomyBridge.balance(steve), 1e-9);
            assertEquals(64 * 36, count(Item.func_150898_a(Blocks.field_150346_d)));
            // With auto-sell on and a daily limit of 6, one more block sells at 1.8 and brings the
            // total to 5.4. The next sale would make 7.2, so that block stays in the backpack.
            MineEconomy.toggleAutoSell(steve);
            RewardConfig.DATA.venda.limite_diario = 6D;
            dig(10, 61, 10);
            assertEquals(3.6D + 1.8D, EconomyBridge.balance(steve), 1e-9);
            assertEquals(0, MineEconomy.backpackUsed(record));
            dig(11, 61, 10);
            assertEquals("the daily limit stops the auto-sell", 5.4D, EconomyBridge.balance(steve), 1e-9);
            assertEquals(1, MineEconomy.backpackUsed(record));
        } finally {
            // The economy is disabled and the bridge reset even on failure, so later tests start
            // without an economy.
            StandInEconomy.disable();
            resetEconomy();
        }
    }

    @Test public void aTimedEventStartsAndEndsWithTheServerTicks() {
        RewardConfig.EventDef event = event("DINHEIRO", 2D);
        event.ativo = false;
        // Twenty END ticks between changes give the handler its chance to see each one.
        tick(20);
        event.ativo = true;
        int before = steve.chat.size();
        tick(20);
        // Both the start and the end are announced in chat by the event's name.
        assertTrue("start announced", heard("Corrida do Ouro", before));
        assertTrue(MineEvents.anyActive("m1"));
        // While the event runs its DINHEIRO multiplier is 2, and afterwards it falls back to 1.
        assertEquals(2D, MineEvents.multiplier("m1", "DINHEIRO"), 0D);
        assertTrue(MineEvents.views().get(0).ativo);
        event.ativo = false;
        before = steve.chat.size();
        tick(20);
        assertTrue("end announced", heard("Corrida do Ouro", before));
        assertFalse(MineEvents.anyActive("m1"));
        assertEquals(1D, MineEvents.multiplier("m1", "DINHEIRO"), 0D);
    }

    /** A running all-day event of that type on every mine. */
    private static RewardConfig.EventDef event(String tipo, double valor) {
        RewardConfig.EventDef event = new RewardConfig.EventDef();
        // The event is appended to the live config and returned, so a test can switch ativo on and
        // off.
        event.id = tipo; event.nome = "Corrida do Ouro"; event.tipo = tipo; event.valor = valor; event.mina = ""; event.ativo = true;
        event.dias = new ArrayList<Integer>(); event.inicio = "00:00"; event.duracao_minutos = 1440;
        RewardConfig.DATA.eventos.add(event);
        return event;
    }

    @Test public void eventsAndAchievementBonusesCountOnTheBlocksMinedWhileTheyLast() throws Exception {
        StandInEconomy.enable(0D);
        resetEconomy();
        try {
            MineConfig.DATA.general.requireEquippedPickaxeInMine = false;
            mine.moneyPerBlock = 10D;
            MineConfig.DropDef drop = new MineConfig.DropDef();
            drop.item = ItemStackCodec.encode(new ItemStack(Items.field_151045_i));
            drop.chance = 50D; drop.minAmount = drop.maxAmount = 1;
            mine.drops.add(drop);
            RewardConfig.DATA.fragmentos.chance = 50D;
            RewardConfig.DATA.fragmentos.minimo = RewardConfig.DATA.fragmentos.maximo = 1;
            RewardConfig.DATA.conquistas.clear();
            RewardConfig.Achievement achievement = new RewardConfig.Achievement();
            achievement.id = "tres"; achievement.nome = "Tres"; achievement.tipo = "BLOCOS"; achievement.meta = 3;
            achievement.bonus_dinheiro = 50D; achievement.titulo = ""; achievement.comandos = new ArrayList<String>();
            RewardConfig.DATA.conquistas.add(achievement);
            // With DINHEIRO at 2.5 the first block pays 10 x 2.5 = 25. DROP and FRAGMENTOS double
            // 50% chances to 100%, and GIROS at 100 gives one spin per block.
            RewardConfig.EventDef money = event("DINHEIRO", 2.5D);
            List<RewardConfig.EventDef> others = Arrays.asList(event("DROP", 2D), event("FRAGMENTOS", 2D), event("GIROS", 100D));
            PlayerMineData.Record record = PlayerMineData.get(steve);
            int spins = record.spins;
            dig(10, 60, 10);
            assertEquals(25D, EconomyBridge.balance(steve), 1e-9);
            assertEquals("the DROP event doubles a 50% chance", 1, count(Items.field_151045_i));
            assertEquals("so does FRAGMENTOS", 1, record.fragments);
            assertEquals("GIROS gives 100% a block", spins + 1, record.spins);
            money.ativo = false;
            for (RewardConfig.EventDef event : others) event.ativo = false;
            // Without events the next two blocks pay 10 each, 45 in all. The third block reaches
            // the goal of 3, but its own pay is not raised.
            dig(11, 60, 10);
            dig(12, 60, 10);
            assertEquals("no event: 10 a block", 45D, EconomyBridge.balance(steve), 1e-9);
            assertTrue(record.achievements.contains("tres"));
            // From then on the achievement's 50% bonus makes a block pay 15, so 45 becomes 60.
            dig(10, 61, 10);
            assertEquals("the achievement's +50%", 60D, EconomyBridge.balance(steve), 1e-9);
        } finally {
            StandInEconomy.disable();
            resetEconomy();
        }
    }

    @Test public void anotherPlayerMiningInTheSameMineWithinTheWindowRaisesMoneyAndXpByTheGroupBonus() throws Exception {
        StandInEconomy.enable(0D);
        resetEconomy();
        try {
            MineConfig.DATA.general.requireEquippedPickaxeInMine = false;
            // A high base level XP keeps level-ups out of the XP sums.
            MineConfig.DATA.general.baseLevelXp = 100000;
            mine.moneyPerBlock = 10D;
            RewardConfig.Group group = RewardConfig.DATA.grupo;
            // The bonus is 20% for each other player, up to 50%, counted within a 600-second
            // window.
            group.ativo = true; group.bonus_por_jogador = 20D; group.bonus_maximo = 50D; group.janela_segundos = 600;
            PlayerMineData.Record record = PlayerMineData.get(steve);
            // Alone, the block pays 10 money and 30 XP.
            dig(10, 60, 10);
            assertEquals("alone", 10D, EconomyBridge.balance(steve), 1e-9);
            assertEquals(30, record.miningXp);
            EntityPlayerMP alex = login("Alex");
            // Alex stands inside m1 and breaks a block there, which makes him another miner of the
            // mine within the window.
            alex.field_70165_t = 11.5D; alex.field_70163_u = 61D; alex.field_70161_v = 11.5D;
            MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(12, 61, 12, world, Blocks.field_150348_b, 0, alex));
            // With one other miner both rewards rise 20%: 10 becomes 12, for a balance of 22, and
            // 30 XP becomes 36, for 66.
            dig(11, 60, 10);
            assertEquals("+20% with one other", 22D, EconomyBridge.balance(steve), 1e-9);
            assertEquals(66, record.miningXp);
            group.ativo = false;
            // With the group bonus off, the plain 10 and 30 apply again, giving 32 and 96.
            dig(12, 60, 10);
            assertEquals("no group bonus when it is off", 32D, EconomyBridge.balance(steve), 1e-9);
            assertEquals(96, record.miningXp);
        } finally {
            StandInEconomy.disable();
            resetEconomy();
        }
    }

    @Test public void aRareBlockIsClaimedOnceAndCountedUnderItsTier() {
        MineConfig.DATA.general.requireEquippedPickaxeInMine = false;
        MineState.RarePos pos = new MineState.RarePos();
        // The rare block is placed at the first dig's spot and given the first tier's id.
        pos.x = 10; pos.y = 60; pos.z = 10; pos.tier = RewardConfig.DATA.bloco_raro.tiers.get(0).id;
        MineState.DATA.rareBlocks.put("m1", pos);
        // Digging it counts one rare find under the epic tier and removes the mine's rare block
        // entry.
        dig(10, 60, 10);
        PlayerMineData.Record record = PlayerMineData.get(steve);
        assertEquals(1, record.rareBlocksFound);
        assertEquals("the first tier (EPICO) counts as epic", 1, record.stats.rareEpic);
        assertEquals(0, record.stats.rareCommon);
        assertTrue(MineState.DATA.rareBlocks.isEmpty());
    }

    @Test public void missionsOfTheMineAndOfAnyMineAdvanceWithItsBlocksAndPayWhenDone() {
        MineConfig.DATA.general.requireEquippedPickaxeInMine = false;
        RewardConfig.Missions missions = RewardConfig.DATA.missoes;
        missions.ativo = true;
        // Three daily missions: here needs 2 blocks in m1 for 5 spins, there needs 1 in m2 for 9,
        // and any needs 3 in any mine for 1.
        missions.diarias_por_dia = 3;
        missions.diarias.clear();
        missions.semanais.clear();
        missions.diarias.add(mission("here", "BLOCOS_MINA", "m1", 2, 5));
        missions.diarias.add(mission("there", "BLOCOS_MINA", "m2", 1, 9));
        missions.diarias.add(mission("any", "BLOCOS", "", 3, 1));
        PlayerMineData.Record record = PlayerMineData.get(steve);
        int spins = record.spins;
        // The first block advances here and any, but not there.
        dig(10, 60, 10);
        assertEquals(1L, view("here").progress);
        assertEquals(1L, view("any").progress);
        assertFalse(view("here").done);
        assertEquals("another mine's mission stays", 0L, view("there").progress);
        // The second block completes here, paying 5 spins from the mission plus 1 from reaching
        // level 2 with 60 XP.
        dig(11, 60, 10);
        assertTrue(view("here").done);
        assertEquals(1, record.missionsDone);
        assertEquals("5 from the mission, 1 from the level", spins + 6, record.spins);
        // The third block leaves here at its goal of 2 and completes any for one more spin. 90 XP
        // is still short of level 3.
        dig(12, 60, 10);
        assertEquals(2L, view("here").progress);
        assertTrue(view("any").done);
        assertEquals(2, record.missionsDone);
        assertEquals(spins + 7, record.spins);
    }

    private static RewardConfig.MissionDef mission(String id, String tipo, String mina, long meta, int giros) {
        RewardConfig.MissionDef mission = new RewardConfig.MissionDef();
        mission.id = id; mission.nome = id; mission.tipo = tipo; mission.mina = mina; mission.meta = meta; mission.giros = giros;
        mission.comandos = new ArrayList<String>();
        return mission;
    }

    private MissionService.View view(String id) {
        for (MissionService.View view : MissionService.views(PlayerMineData.get(steve))) if (view.id.equals(id)) return view;
        throw new AssertionError(id);
    }

    @Test public void theWeeklyRankingClosesOnANewWeekAndPaysTheTopAboveTheMinimum() {
        RewardConfig.Ranking ranking = RewardConfig.DATA.ranking;
        ranking.ativo = true;
        ranking.minimo_blocos = 10;
        ranking.sufixo_aplicar.clear();
        ranking.sufixo_remover.clear();
        ranking.premios.clear();
        ranking.premios.put("1", prize(7));
        ranking.premios.put("2", prize(3));
        EntityPlayerMP alex = login("Alex");
        PlayerMineData.Record first = PlayerMineData.get(steve), second = PlayerMineData.get(alex);
        // Old week keys on both records and on the server state make the next tick see a new week
        // and close the old one.
        first.weekKey = second.weekKey = MineState.DATA.weekKey = "2000-W01";
        // Steve's 50 blocks pass the minimum of 10 and Alex's 5 do not, so only the first prize of
        // 7 spins is paid and only one winner is kept.
        first.weekBlocks = 50;
        second.weekBlocks = 5;
        int spins = first.spins, alexSpins = second.spins;
        // After the close, the state takes the current week key, Steve gets a top-three week, and
        // his weekly count is back to 0.
        tick(20);
        assertEquals(MineTime.weekKey(System.currentTimeMillis()), MineState.DATA.weekKey);
        assertEquals(spins + 7, first.spins);
        assertEquals("below the minimum", alexSpins, second.spins);
        assertEquals(1, MineState.DATA.lastWinners.size());
        assertEquals(1, first.stats.top3Weeks);
        assertEquals(0, RankingService.weekBlocks(first));
    }

    private static RewardConfig.RankPrize prize(int giros) {
        RewardConfig.RankPrize prize = new RewardConfig.RankPrize();
        prize.giros = giros;
        prize.comandos = new ArrayList<String>();
        return prize;
    }

    private static void resetEconomy() throws Exception {
        // Sets EconomyBridge's private static economy to null and nextAttempt to 0 by reflection,
        // so no economy or attempt time carries over between tests.
        for (String name : new String[] {"economy", "nextAttempt"}) {
            Field field = EconomyBridge.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("economy") ? null : 0L);
        }
    }
}
