/*
 * Tests RewardConfig's loading, repair, lookups, price and capacity formulas, and replace, against
 * a rewards.json in a temporary folder. Each test first loads the default mines, since reward
 * goals are made for mine ids and a mine with no goal gets one. Broken values must be corrected
 * and written back; replace must keep the config in use on bad text and save good text.
 */
package com.ixvitor.nationmines.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RewardConfigTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File dir;

    @Before public void mines() throws Exception {
        dir = tmp.newFolder();
        MineConfig.DATA = null;
        MineConfig.load(dir);
        // Nulling DATA makes each load build from the file or defaults, not from an earlier test.
        RewardConfig.DATA = null;
    }

    private String text(File file) throws Exception { return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8); }

    @Test public void defaultsAreWrittenWithTheHeaderThenReadBack() throws Exception {
        File file = new File(dir, "rewards.json");
        RewardConfig.load(file);
        // The defaults are written with a comment header, which the next load must read past.
        assertTrue(text(file).startsWith("// ====="));
        // The loaded tree is kept as JSON to show a reload gives an identical one.
        String first = MineConfig.GSON.toJson(RewardConfig.DATA);
        // the empty default shop gets the standard prices, and the luck spin never draws COMUM
        assertTrue(RewardConfig.DATA.loja.ativa);
        assertEquals(0D, RewardConfig.luckWeight("comum"), 0D);
        RewardConfig.DATA = null;
        RewardConfig.load(file);
        assertEquals(first, MineConfig.GSON.toJson(RewardConfig.DATA));
        // Found under NOVA as well, so mine ids match regardless of case.
        assertNotNull(RewardConfig.goal("NOVA"));
        assertNotNull(RewardConfig.achievement("jogador-50"));
        assertNotNull(RewardConfig.mission("rei-dos-raros"));
        assertNotNull(RewardConfig.enchant("explosivo"));
        assertNotNull(RewardConfig.tier("mitico"));
        assertNull(RewardConfig.goal("nenhuma"));
    }

    @Test public void brokenValuesAreCorrectedAndNewMinesGetAGoal() throws Exception {
        MineConfig.MineDef extra = new MineConfig.MineDef();
        extra.id = "vip"; extra.name = "&6Mina VIP"; extra.blocksForLevel = 500;
        MineConfig.DATA.mines.add(extra);
        File file = new File(dir, "rewards.json");
        Files.write(file.toPath(), ("// comentario\n{niveis:{lista:[{nivel:50},{nivel:5,dinheiro:-10}]},"
                + "missoes:{diarias:[{id:'a',tipo:'voar'},{id:'A'},null],semanais:[]},"
                + "eventos:[{id:'e',inicio:'25:99',duracao_minutos:0,dias:[0,3,9],tipo:'xp'}],"
                + "venda:{precos:{'minecraft:dirt':-1,'minecraft:coal':0.5}}}").getBytes(StandardCharsets.UTF_8));
        RewardConfig.load(file);
        RewardConfig.Data d = RewardConfig.DATA;
        // Levels are sorted, so nivel 5 comes before 50, and its money of -10 is raised to 0.
        assertEquals(5, d.niveis.lista.get(0).nivel);
        assertEquals(0D, d.niveis.lista.get(0).dinheiro, 0D);
        // A missing command list is filled in.
        assertNotNull(d.niveis.lista.get(0).comandos);
        // 'A' matches 'a' regardless of case and is dropped like the null entry; the unknown type
        // voar becomes BLOCOS.
        assertEquals(1, d.missoes.diarias.size());
        assertEquals("BLOCOS", d.missoes.diarias.get(0).tipo);
        RewardConfig.EventDef event = d.eventos.get(0);
        // Start 25:99 is not a time and becomes 00:00, duration 0 becomes 1, days 0 and 9 are
        // dropped and xp is uppercased.
        assertEquals("00:00", event.inicio);
        assertEquals(1, event.duracao_minutos);
        assertEquals("[3]", event.dias.toString());
        assertEquals("XP", event.tipo);
        // A negative price becomes 0.
        assertEquals(0D, d.venda.precos.get("minecraft:dirt"), 0D);
        // A missing prestige section gets its prize filled in.
        assertNotNull(d.prestigio.premio);
        RewardConfig.MineGoal goal = RewardConfig.goal("vip");
        // The goal's blocks come from the mine's blocksForLevel, and its title from the mine's
        // name rather than its id vip.
        assertEquals(500, goal.blocos);
        assertEquals("minerador-mina-vip", goal.titulo);
        assertTrue(text(file).contains("minerador-mina-vip"));
    }

    @Test public void pricesAndCapacities() throws Exception {
        RewardConfig.load(new File(dir, "rewards.json"));
        RewardConfig.Data d = RewardConfig.DATA;
        MineConfig.PassiveDef passive = new MineConfig.PassiveDef();
        passive.id = "p"; passive.rarity = "RARO";
        // A RARO passive costs 25 by default; an entry for its id in preco_passiva wins.
        assertEquals(25, RewardConfig.passivePrice(passive));
        d.loja.preco_passiva.put("p", 7);
        assertEquals(7, RewardConfig.passivePrice(d, passive));
        // An unknown rarity weighs 1.
        assertEquals(1D, RewardConfig.luckWeight("DESCONHECIDA"), 0D);
        // 200 at level 0 and 500 at level 1, with 99 capped at 5000.
        assertEquals(200, RewardConfig.backpackCapacity(d, 0));
        assertEquals(500, RewardConfig.backpackCapacity(d, 1));
        assertEquals(5000, RewardConfig.backpackCapacity(d, 99));
        RewardConfig.EnchantDef fortuna = RewardConfig.enchant("fortuna");
        // Level 3 costs 7: 1 plus 2 per level.
        assertEquals(1 + 2 * 3, RewardConfig.enchantCost(fortuna, 3));
        fortuna.custo_por_nivel = Integer.MAX_VALUE;
        // A cost that would overflow int is held at Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, RewardConfig.enchantCost(fortuna, 5));
        // Prestige 2 costs 1e9 plus 2 x 5e8, which is 2e9.
        assertEquals(1000000000D + 2 * 500000000D, RewardConfig.prestigeCost(d, 2), 0D);
    }

    @Test public void replaceKeepsTheConfigOnBadTextAndSavesGoodText() throws Exception {
        File file = new File(dir, "rewards.json");
        RewardConfig.load(file);
        RewardConfig.Data before = RewardConfig.DATA;
        // Bad text returns an error message and leaves the very same DATA object in use; good text
        // returns null.
        assertNotNull(RewardConfig.replace("{ niveis: "));
        assertTrue(before == RewardConfig.DATA);
        assertNull(RewardConfig.replace("{anunciar_no_chat:false}"));
        assertEquals(false, RewardConfig.DATA.anunciar_no_chat);
        // Keys missing from the new text get their defaults, so the rank-1 prize still exists.
        assertNotNull(RewardConfig.DATA.ranking.premios.get("1"));
        // The new value is written to rewards.json.
        assertTrue(text(file).contains("\"anunciar_no_chat\": false"));
    }
}
