/*
 * Keeps the plugin's reward, shop, mission, event, ranking and prestige settings in one static
 * Data tree that is read from a JSON file and written back to it. load parses the file through
 * MineConfig.GSON, or uses defaults when the file is missing. It then runs normalize to fill null
 * sections and clamp values, and runs syncMines to add a completion goal for each mine in
 * MineConfig.DATA that lacks one. The file is written back when it was absent or something
 * changed, and never when it failed to parse. replace applies the same steps to JSON text. The
 * lookup and price helpers all read the shared DATA, and load must run first because it sets the
 * logger, file and type arrays that the rest uses.
 */
package com.ixvitor.nationmines.config;

import com.ixvitor.nationmines.Refs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Config de conteudo do plugin: recompensas, loja, missoes, eventos, ranking, prestigio...
 */
public final class RewardConfig {
    /**
     * Target of save; only load sets it, so save does nothing until load has run.
     */
    private static File file;
    /**
     * Created on the first load; normalize and cleanMissions log removed duplicate ids through it,
     * so they rely on load having run.
     */
    private static Logger LOG;
    /**
     * Markers that shortName strips from mine names, each together with the single character after
     * it.
     */
    private static String[] TITLE_COLORS;
    /**
     * Mission types that oneOf accepts; anything else becomes BLOCOS. Assigned in load, so these
     * arrays are null before the first load.
     */
    public static String[] MISSION_TYPES;
    /**
     * Event types that oneOf accepts; anything else becomes DINHEIRO.
     */
    public static String[] EVENT_TYPES;
    /**
     * Enchantment types that oneOf accepts; anything else becomes DINHEIRO.
     */
    public static String[] ENCHANT_TYPES;
    /**
     * Current configuration that every lookup reads; load and replace swap it as a whole, while
     * normalize and syncMines change it in place.
     */
    public static Data DATA;
    /**
     * Passed to MineConfig.writeJson together with DATA on each save; the keys it documents are
     * the field names of Data and its sections.
     */
    private static final String HEADER = "// =====================================================================\n"
            + "//  NationMines - Recompensas, loja, missoes, eventos, ranking, prestigio...\n"
            + "//  Edite pelo jogo: /minasadmin recompensas  (ou aqui e depois /minasadmin reload)\n"
            + "//\n"
            + "//  Toda recompensa aceita: dinheiro, tp, giros, giros_sorte, fragmentos,\n"
            + "//    xp_passe (XP do passe, usa passe.comando) e comandos (%player%).\n"
            + "//  loja: precos em dinheiro (1000000 = 1kk); passivas custam GIROS.\n"
            + "//  niveis: lista = nivel exato; repetir = a cada X niveis.\n"
            + "//  minas: blocos para concluir cada mina + titulo. zerar: todas as minas.\n"
            + "//  conquistas.tipo: BLOCOS NIVEL MINAS GIROS RAROS DINHEIRO PASSIVAS REBIRTH\n"
            + "//    BLOCO_RARO PRESTIGIO MISSOES. bonus_* sao % permanentes que somam.\n"
            + "//  missoes.tipo: BLOCOS BLOCOS_MINA PASSIVA GIROS RAROS DINHEIRO NIVEL\n"
            + "//    BLOCO_RARO VENDA FRAGMENTOS ENCANTAR EVENTO (mina = id ou vazio).\n"
            + "//  eventos.tipo: DINHEIRO XP DROP FRAGMENTOS (valor = multiplicador),\n"
            + "//    GIROS (valor = % por bloco), BLOCO_RARO (multiplica a chance).\n"
            + "//    dias: 1=seg 2=ter 3=qua 4=qui 5=sex 6=sab 7=dom, vazio = todo dia.\n"
            + "//    Horario de Brasilia.\n"
            + "//  encantamentos.tipo: EXPLOSAO DINHEIRO DROP XP GIRO FRAGMENTO.\n"
            + "//  venda.precos: \"mod:item@meta\": preco por unidade (0 = nao vende).\n"
            + "// =====================================================================\n";
    /**
     * Reward fields shared by level rewards, mine goals, the finale, achievements, missions, the
     * rare block and its tiers, ranking prizes, collection rewards and the prestige prize.
     */
    public static class Reward {
        public double dinheiro;
        public int tp;
        public int giros;
        public int giros_sorte;
        public int fragmentos;
        public int xp_passe;
        public List<String> comandos;
        /**
         * Turns a NaN or infinite dinheiro into 0, raises every negative amount to 0 and replaces
         * a null command list with an empty one; normalize calls it on each reward after its own
         * checks.
         */
        void clean() {
            dinheiro = Math.max(0, RewardConfig.clean(dinheiro));
            tp = Math.max(0, tp);
            giros = Math.max(0, giros);
            giros_sorte = Math.max(0, giros_sorte);
            fragmentos = Math.max(0, fragmentos);
            xp_passe = Math.max(0, xp_passe);
            if (comandos == null) comandos = new ArrayList<String>();
        }
        /**
         * True only when nothing would be given: every amount is zero or less and the command list
         * is null or empty, so a reward holding just tp 1 is not empty.
         */
        public boolean empty() {
            return dinheiro <= 0 && tp <= 0 && giros <= 0 && giros_sorte <= 0
                    && fragmentos <= 0 && xp_passe <= 0
                    && (comandos == null || comandos.isEmpty());
        }
    }
    /**
     * Reward for reaching exactly nivel; normalize raises nivel to at least 1 and sorts the list
     * by it.
     */
    public static final class LevelReward extends Reward {
        public int nivel;
        public String descricao;
    }
    /**
     * Reward given every a_cada levels; normalize keeps a_cada at 0 or more, and the defaults use
     * 10.
     */
    public static final class RepeatReward extends Reward {
        public int a_cada;
    }
    public static final class Levels {
        public List<LevelReward> lista;
        public RepeatReward repetir;
    }
    /**
     * Blocks needed to complete one mine, matched to the mine by id without regard to case;
     * normalize keeps blocos at least 1.
     */
    public static final class MineGoal extends Reward {
        public String mina;
        public int blocos;
        public String titulo;
    }
    /**
     * Reward and title for clearing all mines; normalize turns a negative or non-finite
     * bonus_dinheiro into 0.
     */
    public static final class Finale extends Reward {
        public String titulo;
        public double bonus_dinheiro;
    }
    /**
     * normalize upper-cases tipo but does not check it against a list; a null tipo becomes BLOCOS
     * and meta is kept at 1 or more.
     */
    public static final class Achievement extends Reward {
        public String id;
        public String nome;
        public String descricao;
        public String tipo;
        public long meta;
        public double bonus_dinheiro;
        public double bonus_xp;
        public String titulo;
    }
    /**
     * Command templates run when a title is applied or removed; the defaults use the %player% and
     * %titulo% placeholders.
     */
    public static final class Titles {
        public List<String> aplicar;
        public List<String> remover;
    }
    public static final class PassXp {
        /** Comando usado para dar o xp_passe das recompensas. */
        public String comando;
    }
    /**
     * One daily or weekly mission; mina may be empty, and meta is kept at 1 or more.
     */
    public static final class MissionDef extends Reward {
        public String id;
        public String nome;
        public String tipo;
        public String mina;
        public long meta;
    }
    /**
     * How many missions are handed out per day and per week; both counts are kept at 0 or more.
     */
    public static final class Missions {
        public boolean ativo;
        public int diarias_por_dia;
        public int semanais_por_semana;
        public List<MissionDef> diarias;
        public List<MissionDef> semanais;
    }
    /**
     * One scheduled event; normalize rewrites inicio as a valid HH:MM and keeps duracao_minutos
     * within 1 to 1440.
     */
    public static final class EventDef {
        public boolean ativo;
        public String id;
        public String nome;
        public String descricao;
        /** Instrucoes para participar. */
        public String como_participar;
        public String tipo;
        public double valor;
        public String mina;
        /**
         * Weekdays numbered 1 to 7; normalize drops any other value.
         */
        public List<Integer> dias;
        public String inicio;
        public int duracao_minutos;
    }
    /**
     * Base rare block settings; a tier with a blank bloco or a null particula takes the value from
     * here.
     */
    public static final class RareBlock extends Reward {
        public boolean ativo;
        public double chance_por_reset;
        public String bloco;
        public int meta;
        public String particula;
        public List<RareTier> tiers;
    }
    /**
     * One rare tier with a selection weight peso kept at 0 or more; the default tiers weigh 70, 22
     * and 8, which add up to 100.
     */
    public static final class RareTier extends Reward {
        public String id;
        public String nome;
        public double peso;
        public String bloco;
        public int meta;
        public String particula;
    }
    /**
     * Prize for one ranking position range, with the suffix that the sufixo commands apply.
     */
    public static final class RankPrize extends Reward {
        public String sufixo;
        public String descricao;
    }
    /**
     * premios is keyed by position text such as "1" or "4-10"; only players with at least
     * minimo_blocos blocks are meant to rank.
     */
    public static final class Ranking {
        public boolean ativo;
        public int minimo_blocos;
        public Map<String, RankPrize> premios;
        public List<String> sufixo_aplicar;
        public List<String> sufixo_remover;
    }
    /**
     * Cost per level comes from prestigeCost; every bonus and cost is made finite and non-negative
     * by normalize.
     */
    public static final class Prestige {
        public boolean ativo;
        public int maximo;
        public double custo_base;
        public double custo_por_nivel;
        public double bonus_dinheiro;
        public double bonus_xp;
        public double bonus_drop;
        public double bonus_fragmentos;
        public boolean resetar_recompensas_nivel;
        public List<String> titulos;
        public Reward premio;
    }
    /**
     * chance is a percentage clamped to 0 to 100, and maximo is raised to minimo when it is lower.
     */
    public static final class Fragments {
        public String nome;
        public double chance;
        public int minimo;
        public int maximo;
    }
    /**
     * Upgrade cost comes from enchantCost; max_nivel is kept at 1 or more.
     */
    public static final class EnchantDef {
        public String id;
        public String nome;
        public String descricao;
        public String tipo;
        public int max_nivel;
        public double valor_por_nivel;
        public int custo_base;
        public int custo_por_nivel;
        public int blocos;
    }
    /**
     * Pity threshold in spins, kept at 0 or more; the default is 50.
     */
    public static final class Pity {
        public boolean ativo;
        public int giros;
    }
    /**
     * Reward for reaching quantidade items collected; quantidade is kept at 0 or more.
     */
    public static final class CollectionReward extends Reward {
        public int quantidade;
    }
    /**
     * imposto is clamped to 0 to 100, and limite_diario is kept at 0 or more.
     */
    public static final class Sell {
        public boolean ativa;
        /** "mod:item@meta" -> preco por unidade em dinheiro. */
        public Map<String, Double> precos;
        public double imposto;
        public double limite_diario;
    }
    /**
     * Upgrade levels in order; backpackCapacity reads entry n for level n.
     */
    public static final class Backpack {
        public boolean ativa;
        public List<BackpackLevel> niveis;
    }
    public static final class BackpackLevel {
        public int capacidade;
        public double preco;
    }
    public static final class Hud {
        public boolean ativo;
    }
    /** Bonus por jogador minerando em grupo. */
    public static final class Group {
        public boolean ativo;
        public double bonus_por_jogador;
        public double bonus_maximo;
        public int janela_segundos;
    }
    public static final class Notices {
        public int minutos_antes_evento;
    }
    public static final class Logs {
        public boolean ativo;
        public int dias_guardar;
    }

    /**
     * A passive's price by id in preco_passiva wins over its rarity price; these prices are whole
     * numbers of spins, while the spin prices are money.
     */
    public static final class Shop {
        public boolean ativa;
        public double preco_giro;
        public double preco_giro_sorte;
        public Map<String, Integer> preco_passiva_por_raridade;
        public Map<String, Integer> preco_passiva;
        public Map<String, Double> peso_giro_sorte;
    }
    /**
     * Root of the JSON file. Any section missing from the file arrives as null, and normalize
     * replaces it with the matching section of a fresh defaults().
     */
    public static final class Data {
        public Shop loja;
        public Levels niveis;
        public List<MineGoal> minas;
        public Finale zerar;
        public List<Achievement> conquistas;
        public Titles titulos;
        public boolean anunciar_no_chat;
        public PassXp passe;
        public Missions missoes;
        public List<EventDef> eventos;
        public RareBlock bloco_raro;
        public Ranking ranking;
        public Prestige prestigio;
        public Fragments fragmentos;
        public List<EnchantDef> encantamentos;
        public Pity pity;
        public List<CollectionReward> colecao;
        public Sell venda;
        public Backpack mochila;
        public Hud hud;
        public Group grupo;
        public Notices avisos;
        public Logs logs;


    }

    /**
     * Always throws, so RewardConfig is used only through its static members.
     */
    private RewardConfig() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Synchronized like the other mutators, so a reload cannot interleave with replace, save or
     * normalize.
     */
    public static synchronized void load(File file) {
        if (LOG == null) LOG = Logger.getLogger(Refs.NAME);
        // The type arrays are rebuilt on every load; normalize, oneOf and shortName read them.
        TITLE_COLORS = new String[] {"\u00a7", "&"};
        MISSION_TYPES = new String[] {"BLOCOS", "BLOCOS_MINA", "PASSIVA", "GIROS", "RAROS", "DINHEIRO", "NIVEL",
                "BLOCO_RARO", "VENDA", "FRAGMENTOS", "ENCANTAR", "EVENTO"};
        EVENT_TYPES = new String[] {"DINHEIRO", "XP", "DROP", "FRAGMENTOS", "GIROS", "BLOCO_RARO"};
        ENCHANT_TYPES = new String[] {"EXPLOSAO", "DINHEIRO", "DROP", "XP", "GIRO", "FRAGMENTO"};
        RewardConfig.file = file;
        Data loaded = null;
        boolean broken = false;
        // A missing file skips parsing, which leaves loaded null and makes the defaults get
        // written out below.
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                loaded = MineConfig.GSON.fromJson(reader, Data.class);
            } catch (Exception e) {
                // Marks the file as broken so that the fallback data is never written over it.
                broken = true;
                LOG.log(Level.SEVERE, "[" + Refs.NAME + "] " + file + " invalido (" + e.getMessage() + "); usando "
                        + (DATA == null ? "os padroes" : "a configuracao atual") + " sem gravar o arquivo.");
            }
        }
        // Parsed data wins. A file that parses to null gets defaults. A broken file keeps the
        // current DATA when one exists, and only falls back to defaults on the first load.
        if (loaded != null) DATA = loaded;
        else if (!broken || DATA == null) DATA = defaults();
        // Both steps run even for a broken file so that the in-memory fallback is complete; their
        // results decide below whether to save.
        boolean corrected = normalize();
        boolean synced = syncMines();
        // Returning before save leaves the unparsable file on disk untouched, so it can be edited
        // and reloaded.
        if (broken) return;
        if (loaded != null && corrected) LOG.warning("[" + Refs.NAME + "] Valores invalidos ou ausentes corrigidos em " + file + ".");
        // Saves when the file was absent or parsed to null, or when normalize or syncMines changed
        // anything; a valid file with nothing to fix is not rewritten.
        if (loaded == null || corrected || synced) save();
    }

    /**
     * Returns null on success or an error text otherwise. On success the parsed JSON replaces DATA
     * as a whole and is then normalized, synced with the mines and saved; a parse error leaves
     * DATA untouched.
     */
    public static synchronized String replace(String text) {
        Data parsed;
        try {
            parsed = MineConfig.GSON.fromJson(text, Data.class);
        } catch (Exception e) {
            // Some exceptions have no message, so toString supplies at least the exception type.
            return e.getMessage() == null ? e.toString() : e.getMessage();
        }
        // A parse that yields no object is reported as empty JSON rather than wiping DATA.
        if (parsed == null) return "JSON vazio";
        DATA = parsed;
        normalize();
        syncMines();
        save();
        return null;
    }

    /**
     * Does nothing before load has set file or DATA; a write failure is only logged, and DATA
     * stays as it is in memory.
     */
    public static synchronized void save() {
        if (file == null || DATA == null) return;
        try {
            MineConfig.writeJson(MineConfig.GSON, file, HEADER, DATA, Data.class);
        } catch (IOException e) {
            LOG.log(Level.WARNING, "[" + Refs.NAME + "] Falha ao salvar " + file + ": " + e.getMessage());
        }
    }

    /**
     * Returns true when it added any goal, which makes load save. Goals whose mine no longer
     * exists are left in place.
     */
    public static synchronized boolean syncMines() {
        if (DATA == null || MineConfig.DATA == null) return false;
        boolean changed = false;
        for (MineConfig.MineDef mine : MineConfig.DATA.mines) {
            // Skips null mines and mines without an id, and skips mines that already have a goal;
            // goal compares ids without regard to case.
            if (mine == null || mine.id == null || mine.id.isEmpty() || goal(mine.id) != null) continue;
            // Every mine gets a completion goal; blocksForLevel sets its size when given.
            MineGoal goal = new MineGoal();
            goal.mina = mine.id;
            // A mine with blocksForLevel 0 or less gets the fallback of 10000 blocks, for example.
            goal.blocos = mine.blocksForLevel > 0 ? mine.blocksForLevel : 10000;
            goal.titulo = "minerador-" + shortName(mine.name);
            // Fills in the empty command list and clamps the amounts, just as normalize does for
            // goals read from the file.
            goal.clean();
            DATA.minas.add(goal);
            changed = true;
        }
        return changed;
    }

    /**
     * Removes each TITLE_COLORS marker along with the one character after it, then hands the rest
     * to MineConfig.cleanId with "mina" as fallback; for example "&aNova" becomes "Nova" before
     * cleanId, and a null name becomes "".
     */
    private static String shortName(String name) {
        String text = name == null ? "" : name;
        for (String marker : TITLE_COLORS) text = text.replaceAll(Pattern.quote(marker) + ".?", "");
        return MineConfig.cleanId(text, "mina");
    }

    /**
     * Linear search that ignores case, where the first match wins; a null id, no DATA or no match
     * gives null.
     */
    public static MineGoal goal(String mina) {
        if (mina == null || DATA == null) return null;
        for (MineGoal goal : DATA.minas) if (goal != null && mina.equalsIgnoreCase(goal.mina)) return goal;
        return null;
    }

    /**
     * Same first-match search as goal, over the achievements.
     */
    public static Achievement achievement(String id) {
        if (id == null || DATA == null) return null;
        for (Achievement achievement : DATA.conquistas) if (achievement != null && id.equalsIgnoreCase(achievement.id)) return achievement;
        return null;
    }

    /**
     * Daily missions are searched before weekly ones, so an id used in both lists resolves to the
     * daily mission; cleanMissions removes duplicates only within one list.
     */
    public static MissionDef mission(String id) {
        if (id == null || DATA == null) return null;
        for (MissionDef mission : DATA.missoes.diarias) if (mission != null && id.equalsIgnoreCase(mission.id)) return mission;
        for (MissionDef mission : DATA.missoes.semanais) if (mission != null && id.equalsIgnoreCase(mission.id)) return mission;
        return null;
    }

    /**
     * Same first-match search over the enchantments; their ids are not deduplicated, so the first
     * one wins.
     */
    public static EnchantDef enchant(String id) {
        if (id == null || DATA == null) return null;
        for (EnchantDef enchant : DATA.encantamentos) if (enchant != null && id.equalsIgnoreCase(enchant.id)) return enchant;
        return null;
    }

    /**
     * Uses the current DATA; the two-argument form can price against a Data that is not yet
     * installed.
     */
    public static int passivePrice(MineConfig.PassiveDef def) {
        return passivePrice(DATA, def);
    }

    /**
     * Gives 0 when data or def is null or no price is found, and raises a negative price to 0. The
     * rarity key is the rarity's text trimmed and upper-cased, so with the defaults a rarity
     * "raro" without an id price costs 25.
     */
    public static int passivePrice(Data data, MineConfig.PassiveDef def) {
        if (data == null || def == null) return 0;
        // A price by id wins over the price of the passive's rarity.
        Integer price = data.loja.preco_passiva.get(def.id);
        if (price == null) price = data.loja.preco_passiva_por_raridade.get(String.valueOf(def.rarity).trim().toUpperCase(Locale.ROOT));
        return price == null ? 0 : Math.max(0, price);
    }

    /**
     * Uses the current DATA; the two-argument form reads another Data.
     */
    public static double luckWeight(String key) {
        return luckWeight(DATA, key);
    }

    /**
     * A missing rarity weighs 1, and a NaN, infinite or negative weight counts as 0; with the
     * defaults "lendario" gives 4.0 and "COMUM" gives 0.0. A null key is looked up as "".
     */
    public static double luckWeight(Data data, String key) {
        if (data == null) return 1D;
        Double weight = data.loja.peso_giro_sorte.get(key == null ? "" : key.trim().toUpperCase(Locale.ROOT));
        return weight == null ? 1D : Math.max(0D, clean(weight));
    }

    /**
     * Computes custo_base + custo_por_nivel × level in long so that large values cannot wrap, then
     * clamps the result to the int range; a negative level counts as 0. The default explosivo
     * (base 3, 6 per level) costs 15 at level 2.
     */
    public static int enchantCost(EnchantDef def, int level) {
        if (def == null) return 0;
        long cost = def.custo_base + (long) def.custo_por_nivel * Math.max(0, level);
        return (int) Math.max(0L, Math.min(Integer.MAX_VALUE, cost));
    }

    /**
     * Linear in the level, with negative levels counted as 0; with the defaults level 2 costs
     * 1,000,000,000 + 2 × 500,000,000 = 2,000,000,000.
     */
    public static double prestigeCost(Data data, int level) {
        return data.prestigio.custo_base + data.prestigio.custo_por_nivel * Math.max(0, level);
    }

    public static int backpackCapacity(Data data, int level) {
        // Level n uses entry n, as the upgrade to level n + 1 pays entry n + 1; levels past the list keep the last one.
        if (data == null || data.mochila.niveis.isEmpty()) return 0;
        // With the five default levels, level 7 reads index 4 (5000) and level -1 reads index 0
        // (200).
        return data.mochila.niveis.get(Math.max(0, Math.min(level, data.mochila.niveis.size() - 1))).capacidade;
    }

    /**
     * Repairs DATA in place and reports whether anything changed. It compares the JSON of the tree
     * before and after instead of tracking each fix, and creates defaults when DATA is null.
     */
    public static synchronized boolean normalize() {
        if (DATA == null) DATA = defaults();
        String before = MineConfig.GSON.toJson(DATA);
        // A new defaults tree is made on every call, so any section given to DATA is not shared
        // with another Data.
        Data d = defaults();
        // A missing loja becomes an empty Shop here, and the blank-shop check below then gives it
        // the standard prices.
        if (DATA.loja == null) DATA.loja = d.loja;
        if (DATA.niveis == null) DATA.niveis = d.niveis;
        if (DATA.minas == null) DATA.minas = d.minas;
        if (DATA.zerar == null) DATA.zerar = d.zerar;
        if (DATA.conquistas == null) DATA.conquistas = d.conquistas;
        if (DATA.titulos == null) DATA.titulos = d.titulos;
        if (DATA.passe == null) DATA.passe = d.passe;
        if (DATA.missoes == null) DATA.missoes = d.missoes;
        if (DATA.eventos == null) DATA.eventos = d.eventos;
        if (DATA.bloco_raro == null) DATA.bloco_raro = d.bloco_raro;
        if (DATA.ranking == null) DATA.ranking = d.ranking;
        if (DATA.prestigio == null) DATA.prestigio = d.prestigio;
        if (DATA.fragmentos == null) DATA.fragmentos = d.fragmentos;
        if (DATA.encantamentos == null) DATA.encantamentos = d.encantamentos;
        if (DATA.pity == null) DATA.pity = d.pity;
        if (DATA.colecao == null) DATA.colecao = d.colecao;
        if (DATA.venda == null) DATA.venda = d.venda;
        if (DATA.mochila == null) DATA.mochila = d.mochila;
        if (DATA.hud == null) DATA.hud = d.hud;
        if (DATA.grupo == null) DATA.grupo = d.grupo;
        if (DATA.avisos == null) DATA.avisos = d.avisos;
        if (DATA.logs == null) DATA.logs = d.logs;

        Shop shop = DATA.loja;
        // Applies only when every shop field is unset; a shop with any price, flag or map of its
        // own keeps its values.
        if (!shop.ativa && shop.preco_giro <= 0 && shop.preco_giro_sorte <= 0 && shop.preco_passiva_por_raridade == null
                && shop.preco_passiva == null && shop.peso_giro_sorte == null) {
            // An empty shop section gets the standard shop.
            shop.ativa = true;
            shop.preco_giro = 250000;
            shop.preco_giro_sorte = 5000000;
        }
        // NaN or infinite prices become 0 first, and negative prices are then raised to 0.
        shop.preco_giro = Math.max(0, clean(shop.preco_giro));
        shop.preco_giro_sorte = Math.max(0, clean(shop.preco_giro_sorte));
        // Rarity keys are written upper-case to match the upper-cased lookup in passivePrice.
        if (shop.preco_passiva_por_raridade == null) {
            shop.preco_passiva_por_raridade = new TreeMap<String, Integer>();
            shop.preco_passiva_por_raridade.put("COMUM", 10);
            shop.preco_passiva_por_raridade.put("RARO", 25);
            shop.preco_passiva_por_raridade.put("EPICO", 60);
            shop.preco_passiva_por_raridade.put("LENDARIO", 150);
            shop.preco_passiva_por_raridade.put("MITICO", 400);
        }
        if (shop.preco_passiva == null) shop.preco_passiva = new TreeMap<String, Integer>();
        if (shop.peso_giro_sorte == null) {
            // The luck spin never draws COMUM and favours the top rarities.
            shop.peso_giro_sorte = new TreeMap<String, Double>();
            shop.peso_giro_sorte.put("COMUM", 0D);
            shop.peso_giro_sorte.put("RARO", 1D);
            shop.peso_giro_sorte.put("EPICO", 2D);
            shop.peso_giro_sorte.put("LENDARIO", 4D);
            shop.peso_giro_sorte.put("MITICO", 6D);
        }
        // Drops map entries whose value is null, so passivePrice and luckWeight never unbox a
        // null.
        shop.preco_passiva_por_raridade.values().removeAll(Collections.singleton(null));
        shop.preco_passiva.values().removeAll(Collections.singleton(null));
        shop.peso_giro_sorte.values().removeAll(Collections.singleton(null));

        if (DATA.niveis.lista == null) DATA.niveis.lista = new ArrayList<LevelReward>();
        // Null entries are removed before the loop dereferences them; the same step precedes each
        // list loop below.
        DATA.niveis.lista.removeAll(Collections.singleton(null));
        for (LevelReward level : DATA.niveis.lista) {
            // nivel values below 1 become 1, and the sort after the loop then orders the list
            // ascending, so 25, 5, 10 becomes 5, 10, 25.
            level.nivel = Math.max(1, level.nivel);
            if (level.descricao == null) level.descricao = "";
            level.clean();
        }
        Collections.sort(DATA.niveis.lista, new LevelRewardComparator());
        // A missing repetir becomes an empty RepeatReward whose a_cada is 0.
        if (DATA.niveis.repetir == null) DATA.niveis.repetir = new RepeatReward();
        DATA.niveis.repetir.a_cada = Math.max(0, DATA.niveis.repetir.a_cada);
        DATA.niveis.repetir.clean();

        DATA.minas.removeAll(Collections.singleton(null));
        for (MineGoal goal : DATA.minas) {
            if (goal.mina == null) goal.mina = "";
            goal.blocos = Math.max(1, goal.blocos);
            if (goal.titulo == null) goal.titulo = "";
            goal.clean();
        }
        // The finale's title and bonus are made valid before its shared reward fields are cleaned.
        if (DATA.zerar.titulo == null) DATA.zerar.titulo = "";
        DATA.zerar.bonus_dinheiro = Math.max(0, clean(DATA.zerar.bonus_dinheiro));
        DATA.zerar.clean();

        DATA.conquistas.removeAll(Collections.singleton(null));
        Set<String> ids = new HashSet<String>();
        // Ids are cleaned before the duplicate check, so two ids that cleanId turns into the same
        // value count as duplicates; the first is kept and each later one is logged and removed.
        for (Iterator<Achievement> it = DATA.conquistas.iterator(); it.hasNext();) {
            Achievement a = it.next();
            a.id = MineConfig.cleanId(a.id, "conquista");
            if (!ids.add(a.id)) {
                LOG.warning("[" + Refs.NAME + "] Conquista repetida removida: " + a.id);
                it.remove();
                continue;
            }
            // A blank name falls back to the cleaned id.
            if (a.nome == null || a.nome.trim().isEmpty()) a.nome = a.id;
            if (a.descricao == null) a.descricao = "";
            a.tipo = a.tipo == null ? "BLOCOS" : a.tipo.trim().toUpperCase(Locale.ROOT);
            a.meta = Math.max(1L, a.meta);
            a.bonus_dinheiro = Math.max(0, clean(a.bonus_dinheiro));
            a.bonus_xp = Math.max(0, clean(a.bonus_xp));
            if (a.titulo == null) a.titulo = "";
            a.clean();
        }
        if (DATA.titulos.aplicar == null) DATA.titulos.aplicar = new ArrayList<String>();
        if (DATA.titulos.remover == null) DATA.titulos.remover = new ArrayList<String>();
        if (DATA.passe.comando == null) DATA.passe.comando = "";

        if (DATA.missoes.diarias == null) DATA.missoes.diarias = new ArrayList<MissionDef>();
        if (DATA.missoes.semanais == null) DATA.missoes.semanais = new ArrayList<MissionDef>();
        // Each list is deduplicated on its own, and kind only labels the log message.
        cleanMissions(DATA.missoes.diarias, "diaria");
        cleanMissions(DATA.missoes.semanais, "semanal");
        DATA.missoes.diarias_por_dia = Math.max(0, DATA.missoes.diarias_por_dia);
        DATA.missoes.semanais_por_semana = Math.max(0, DATA.missoes.semanais_por_semana);

        DATA.eventos.removeAll(Collections.singleton(null));
        for (EventDef event : DATA.eventos) {
            event.id = MineConfig.cleanId(event.id, "evento");
            if (event.nome == null || event.nome.trim().isEmpty()) event.nome = event.id;
            if (event.descricao == null) event.descricao = "";
            if (event.como_participar == null) event.como_participar = "";
            // An unknown or null type falls back to DINHEIRO.
            event.tipo = oneOf(event.tipo, EVENT_TYPES, "DINHEIRO");
            event.valor = Math.max(0, clean(event.valor));
            if (event.mina == null) event.mina = "";
            if (event.dias == null) event.dias = new ArrayList<Integer>();
            // Drops null days and days outside 1 to 7, so [0, 3, 8, null] becomes [3].
            for (Iterator<Integer> it = event.dias.iterator(); it.hasNext();) {
                Integer day = it.next();
                if (day == null || day < 1 || day > 7) it.remove();
            }
            // With no colon, substring throws, and so does parseInt on non-digits; either way hour
            // or minute stays at -1.
            String start = event.inicio == null ? "" : event.inicio.trim();
            int colon = start.indexOf(':');
            int hour = -1, minute = -1;
            try {
                hour = Integer.parseInt(start.substring(0, colon));
                minute = Integer.parseInt(start.substring(colon + 1));
            } catch (RuntimeException ignored) {
                // a missing or non-numeric time falls back below
            }
            // A time that is unparsed or out of range becomes 00:00, and a valid time is
            // zero-padded, so "7:5" becomes "07:05" and "24:00" becomes "00:00".
            event.inicio = hour < 0 || hour > 23 || minute < 0 || minute > 59 ? "00:00" : String.format(Locale.ROOT, "%02d:%02d", hour, minute);
            // Keeps the duration between 1 minute and a full day, so 0 becomes 1 and 2000 becomes
            // 1440.
            event.duracao_minutos = Math.max(1, Math.min(1440, event.duracao_minutos));
        }

        RareBlock rare = DATA.bloco_raro;
        rare.chance_por_reset = Math.max(0, clean(rare.chance_por_reset));
        // A blank block falls back to the default block from defaults().
        if (rare.bloco == null || rare.bloco.trim().isEmpty()) rare.bloco = d.bloco_raro.bloco;
        // Keeps meta within 0 to 15; tiers follow the same range.
        rare.meta = Math.max(0, Math.min(15, rare.meta));
        if (rare.particula == null) rare.particula = "";
        // Null tiers get the three default tiers, while an explicitly empty list stays empty.
        if (rare.tiers == null) rare.tiers = defaultTiers();
        rare.tiers.removeAll(Collections.singleton(null));
        for (RareTier tier : rare.tiers) {
            tier.id = MineConfig.cleanId(tier.id, "tier");
            if (tier.nome == null || tier.nome.trim().isEmpty()) tier.nome = tier.id;
            tier.peso = Math.max(0, clean(tier.peso));
            // rare.bloco was repaired above, before this loop, so a tier that inherits it never
            // gets a blank block.
            if (tier.bloco == null || tier.bloco.trim().isEmpty()) tier.bloco = rare.bloco;
            tier.meta = Math.max(0, Math.min(15, tier.meta));
            if (tier.particula == null) tier.particula = rare.particula;
            tier.clean();
        }
        rare.clean();

        Ranking ranking = DATA.ranking;
        ranking.minimo_blocos = Math.max(0, ranking.minimo_blocos);
        if (ranking.premios == null) ranking.premios = new TreeMap<String, RankPrize>();
        // Null prizes are removed before the loop reads their fields.
        ranking.premios.values().removeAll(Collections.singleton(null));
        for (RankPrize prize : ranking.premios.values()) {
            if (prize.sufixo == null) prize.sufixo = "";
            if (prize.descricao == null) prize.descricao = "";
            prize.clean();
        }
        if (ranking.sufixo_aplicar == null) ranking.sufixo_aplicar = new ArrayList<String>();
        if (ranking.sufixo_remover == null) ranking.sufixo_remover = new ArrayList<String>();

        Prestige prestige = DATA.prestigio;
        prestige.maximo = Math.max(0, prestige.maximo);
        prestige.custo_base = Math.max(0, clean(prestige.custo_base));
        prestige.custo_por_nivel = Math.max(0, clean(prestige.custo_por_nivel));
        prestige.bonus_dinheiro = Math.max(0, clean(prestige.bonus_dinheiro));
        prestige.bonus_xp = Math.max(0, clean(prestige.bonus_xp));
        prestige.bonus_drop = Math.max(0, clean(prestige.bonus_drop));
        prestige.bonus_fragmentos = Math.max(0, clean(prestige.bonus_fragmentos));
        if (prestige.titulos == null) prestige.titulos = new ArrayList<String>();
        // A missing prize becomes an empty Reward, which clean then gives an empty command list.
        if (prestige.premio == null) prestige.premio = new Reward();
        prestige.premio.clean();

        Fragments fragments = DATA.fragmentos;
        // A blank name falls back to the default fragment name.
        if (fragments.nome == null || fragments.nome.trim().isEmpty()) fragments.nome = d.fragmentos.nome;
        fragments.chance = Math.max(0, Math.min(100, clean(fragments.chance)));
        fragments.minimo = Math.max(0, fragments.minimo);
        // Runs after minimo is clamped, so minimo 5 with maximo 2 becomes the range 5 to 5.
        fragments.maximo = Math.max(fragments.minimo, fragments.maximo);

        DATA.encantamentos.removeAll(Collections.singleton(null));
        for (EnchantDef enchant : DATA.encantamentos) {
            // Ids are cleaned but not deduplicated, unlike achievements and missions.
            enchant.id = MineConfig.cleanId(enchant.id, "encanto");
            if (enchant.nome == null || enchant.nome.trim().isEmpty()) enchant.nome = enchant.id;
            if (enchant.descricao == null) enchant.descricao = "";
            enchant.tipo = oneOf(enchant.tipo, ENCHANT_TYPES, "DINHEIRO");
            // A max_nivel below 1 becomes 1, so each enchantment has at least one level.
            enchant.max_nivel = Math.max(1, enchant.max_nivel);
            enchant.valor_por_nivel = Math.max(0, clean(enchant.valor_por_nivel));
            enchant.custo_base = Math.max(0, enchant.custo_base);
            enchant.custo_por_nivel = Math.max(0, enchant.custo_por_nivel);
            enchant.blocos = Math.max(0, enchant.blocos);
        }
        DATA.pity.giros = Math.max(0, DATA.pity.giros);

        DATA.colecao.removeAll(Collections.singleton(null));
        for (CollectionReward reward : DATA.colecao) {
            reward.quantidade = Math.max(0, reward.quantidade);
            reward.clean();
        }

        Sell sell = DATA.venda;
        if (sell.precos == null) sell.precos = new TreeMap<String, Double>();
        // Removes entries whose price is null and makes the others finite and non-negative;
        // setValue writes the fixed price back into the map in place.
        for (Iterator<Map.Entry<String, Double>> it = sell.precos.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Double> price = it.next();
            if (price.getValue() == null) it.remove();
            else price.setValue(Math.max(0D, clean(price.getValue())));
        }
        // The tax is kept within 0 to 100.
        sell.imposto = Math.max(0, Math.min(100, clean(sell.imposto)));
        sell.limite_diario = Math.max(0, clean(sell.limite_diario));

        if (DATA.mochila.niveis == null) DATA.mochila.niveis = new ArrayList<BackpackLevel>();
        DATA.mochila.niveis.removeAll(Collections.singleton(null));
        // Capacities and prices are made non-negative, but the list is neither sorted nor
        // deduplicated.
        for (BackpackLevel level : DATA.mochila.niveis) {
            level.capacidade = Math.max(0, level.capacidade);
            level.preco = Math.max(0, clean(level.preco));
        }
        DATA.grupo.bonus_por_jogador = Math.max(0, clean(DATA.grupo.bonus_por_jogador));
        DATA.grupo.bonus_maximo = Math.max(0, clean(DATA.grupo.bonus_maximo));
        DATA.grupo.janela_segundos = Math.max(0, DATA.grupo.janela_segundos);
        DATA.avisos.minutos_antes_evento = Math.max(0, DATA.avisos.minutos_antes_evento);
        // Logs are kept for at least one day.
        DATA.logs.dias_guardar = Math.max(1, DATA.logs.dias_guardar);
        // True when the serialized tree differs, for example when a negative tp became 0 or a
        // missing section was filled in.
        return !before.equals(MineConfig.GSON.toJson(DATA));
    }

    /**
     * Drops nulls and duplicate ids within one list, keeping the first and logging each removed
     * one. It then fills name, type, mina and meta, with an unknown type becoming BLOCOS.
     */
    private static void cleanMissions(List<MissionDef> list, String kind) {
        list.removeAll(Collections.singleton(null));
        Set<String> ids = new HashSet<String>();
        for (Iterator<MissionDef> it = list.iterator(); it.hasNext();) {
            MissionDef mission = it.next();
            mission.id = MineConfig.cleanId(mission.id, "missao");
            if (!ids.add(mission.id)) {
                LOG.warning("[" + Refs.NAME + "] Missao " + kind + " repetida removida: " + mission.id);
                it.remove();
                continue;
            }
            if (mission.nome == null || mission.nome.trim().isEmpty()) mission.nome = mission.id;
            mission.tipo = oneOf(mission.tipo, MISSION_TYPES, "BLOCOS");
            if (mission.mina == null) mission.mina = "";
            mission.meta = Math.max(1L, mission.meta);
            mission.clean();
        }
    }

    /**
     * Trims and upper-cases the value and returns the matching option, or the fallback when
     * nothing matches; " giros " gives "GIROS", while "xyz" or null gives the fallback.
     */
    private static String oneOf(String value, String[] options, String fallback) {
        String key = value == null ? "" : value.trim().toUpperCase(Locale.ROOT);
        for (String option : options) if (option.equals(key)) return option;
        return fallback;
    }

    /**
     * Maps NaN and both infinities to 0 and leaves every finite value as it is, negatives
     * included; callers apply Math.max themselves.
     */
    static double clean(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) ? 0D : value;
    }

    /**
     * Builds the whole default tree, used both for a new file and section by section by normalize.
     * loja is left as an empty Shop, and normalize's blank-shop check gives it its prices.
     */
    private static Data defaults() {
        Data d = new Data();
        d.loja = new Shop();
        d.niveis = new Levels();
        d.niveis.lista = new ArrayList<LevelReward>();
        // Arguments are level, money, tp, spins, luck spins and description.
        d.niveis.lista.add(level(5, 50000, 50, 5, 0, "Inicio forte"));
        d.niveis.lista.add(level(10, 250000, 120, 12, 0, "Comecando a pegar"));
        d.niveis.lista.add(level(25, 1000000, 300, 30, 1, "Minerador de verdade"));
        d.niveis.lista.add(level(50, 5000000, 700, 60, 2, "Veterano"));
        d.niveis.lista.add(level(75, 15000000, 1200, 100, 3, "Elite"));
        d.niveis.lista.add(level(100, 50000000, 2500, 200, 5, "Lenda das minas"));
        // Every 10 levels repeat 25,000,000 money, 800 tp and 80 spins.
        d.niveis.repetir = new RepeatReward();
        d.niveis.repetir.a_cada = 10;
        d.niveis.repetir.dinheiro = 25000000;
        d.niveis.repetir.tp = 800;
        d.niveis.repetir.giros = 80;
        d.minas = new ArrayList<MineGoal>();
        MineGoal g = new MineGoal();
        g.mina = "nova";
        g.blocos = 10000;
        g.tp = 500;
        g.giros = 100;
        g.titulo = "minerador-nova";
        d.minas.add(g);
        g = new MineGoal();
        g.mina = "nova2";
        g.blocos = 25000;
        g.tp = 1000;
        g.giros = 200;
        g.titulo = "minerador-nova2";
        d.minas.add(g);
        d.zerar = new Finale();
        d.zerar.dinheiro = 100000000;
        d.zerar.tp = 5000;
        d.zerar.giros = 500;
        d.zerar.giros_sorte = 5;
        d.zerar.titulo = "dono-das-minas";
        d.conquistas = new ArrayList<Achievement>();
        // Arguments are id, name, description, type, goal, money bonus, xp bonus, tp, spins and
        // title.
        d.conquistas.add(ach("primeiro-milhao", "Primeiro Milhao", "Acumule R$1M vendido.", "DINHEIRO", 1000000, 1.0, 1.0, 500, 50, "milionario"));
        d.conquistas.add(ach("colecionador-raros", "Colecionador", "Receba 100 blocos raros.", "RAROS", 100, 1.0, 1.0, 1000, 100, "colecionador"));
        d.conquistas.add(ach("jogador-50", "Jogador 50", "Alcance o nivel 50.", "NIVEL", 50, 1.0, 1.0, 1000, 75, "veterano"));
        d.titulos = new Titles();
        d.titulos.aplicar = new ArrayList<String>();
        d.titulos.aplicar.add("lp user %player% parent add mina-%titulo%");
        d.titulos.remover = new ArrayList<String>();
        d.titulos.remover.add("lp user %player% parent remove mina-%titulo%");
        d.anunciar_no_chat = true;
        d.passe = new PassXp();
        d.passe.comando = "pp xp user add %player% %valor%";
        d.missoes = new Missions();
        d.missoes.ativo = true;
        d.missoes.diarias_por_dia = 3;
        d.missoes.semanais_por_semana = 3;
        d.missoes.diarias = new ArrayList<MissionDef>();
        // Arguments are id, name, type, mine, goal, tp, spins, luck spins, money and pass xp; the
        // mine is empty for these defaults.
        d.missoes.diarias.add(mission("minerar-blocos", "Minerar Blocos", "BLOCOS", "", 2000, 30, 2, 0, 0, 25));
        d.missoes.diarias.add(mission("lucrar", "Lucrar", "DINHEIRO", "", 250000, 40, 2, 0, 0, 35));
        d.missoes.diarias.add(mission("garimpar-raros", "Garimpar Raros", "RAROS", "", 15, 60, 1, 0, 0, 50));
        d.missoes.semanais = new ArrayList<MissionDef>();
        d.missoes.semanais.add(mission("colosso-minerador", "Colosso Minerador", "BLOCOS", "", 50000, 500, 20, 2, 0, 250));
        d.missoes.semanais.add(mission("rei-dos-raros", "Rei dos Raros", "RAROS", "", 150, 800, 30, 3, 0, 400));
        d.eventos = new ArrayList<EventDef>();
        // An empty day list with start 00:00 and 1440 minutes covers the whole of every day.
        d.eventos.add(event("calor-dobrado", "Calor Dobrado", "Dinheiro x2 o dia inteiro.", "DINHEIRO", 2.0, new Integer[0], "00:00", 1440, ""));
        d.eventos.add(event("noite-de-sorte", "Noite de Sorte", "Drop x2 das 20h as 22h.", "DROP", 2.0, new Integer[0], "20:00", 120, ""));
        d.bloco_raro = new RareBlock();
        d.bloco_raro.ativo = true;
        d.bloco_raro.chance_por_reset = 0.35;
        d.bloco_raro.bloco = "minecraft:diamond_ore";
        d.bloco_raro.meta = 0;
        d.bloco_raro.particula = "flame";
        d.bloco_raro.giros_sorte = 1;
        // The rare block gives 1 luck spin on top of its tiers' own rewards.
        d.bloco_raro.tiers = defaultTiers();
        d.ranking = new Ranking();
        d.ranking.ativo = true;
        d.ranking.minimo_blocos = 25000;
        // TreeMap orders the keys as text, so "11-25" is saved before "2".
        d.ranking.premios = new TreeMap<String, RankPrize>();
        d.ranking.premios.put("1", prize("\u00a76\u00a7lKING", 500000, 2500, 150, 1, 0, "1o lugar: R$500k, 150 giros, 2500 TP e 1 giro sorte"));
        d.ranking.premios.put("2", prize("\u00a7f\u00a7lQUEEN", 250000, 1500, 100, 0, 0, "2o lugar: R$250k, 100 giros e 1500 TP"));
        d.ranking.premios.put("3", prize("\u00a7f\u00a7lPRINCE", 125000, 1000, 60, 0, 0, "3o lugar: R$125k, 60 giros e 1000 TP"));
        d.ranking.premios.put("4-10", prize("\u00a7f\u00a7lDUKE", 50000, 500, 25, 0, 0, "4o ao 10o lugar: R$50k, 25 giros e 500 TP"));
        d.ranking.premios.put("11-25", prize("\u00a77\u00a7lKNIGHT", 10000, 200, 10, 0, 0, "11o ao 25o lugar: R$10k, 10 giros e 200 TP"));
        d.ranking.sufixo_aplicar = new ArrayList<String>();
        d.ranking.sufixo_aplicar.add("lp user %player% meta addsuffix 100 %sufixo%");
        d.ranking.sufixo_remover = new ArrayList<String>();
        d.ranking.sufixo_remover.add("lp user %player% meta removesuffix 100 %sufixo%");
        d.prestigio = new Prestige();
        d.prestigio.ativo = true;
        d.prestigio.maximo = 10;
        // With these values, prestige level 0 costs 1,000,000,000 and each further level adds
        // 500,000,000.
        d.prestigio.custo_base = 1000000000;
        d.prestigio.custo_por_nivel = 500000000;
        d.prestigio.bonus_dinheiro = 0.15;
        d.prestigio.bonus_xp = 0.1;
        d.prestigio.bonus_drop = 0.05;
        d.prestigio.bonus_fragmentos = 0.1;
        d.prestigio.resetar_recompensas_nivel = false;
        d.prestigio.titulos = new ArrayList<String>();
        d.prestigio.titulos.add("nx-prestigio-%nivel%-aplicar");
        d.prestigio.titulos.add("lp user %player% parent remove nx-prestigio-%anterior%-aplicar");
        d.prestigio.premio = new Reward();
        d.prestigio.premio.dinheiro = 5000000;
        d.prestigio.premio.giros_sorte = 5;
        d.prestigio.premio.comandos = new ArrayList<String>();
        d.prestigio.premio.comandos.add("cr givekey %player% lendaria 1");
        d.fragmentos = new Fragments();
        d.fragmentos.nome = "Fragmento de Nation";
        d.fragmentos.chance = 2.5;
        d.fragmentos.minimo = 1;
        d.fragmentos.maximo = 3;
        d.encantamentos = new ArrayList<EnchantDef>();
        // Arguments are id, name, description, type, max level, value per level, base cost, cost
        // per level and blocks.
        d.encantamentos.add(enchant("fortuna", "Fortuna", "+% de dinheiro por minerado.", "DINHEIRO", 10, 0.08, 1, 2, 0));
        d.encantamentos.add(enchant("sorte", "Sorte", "+% de chance de drop.", "DROP", 10, 0.05, 2, 3, 0));
        d.encantamentos.add(enchant("explosivo", "Explosivo", "Quebra blocos em volta.", "EXPLOSAO", 4, 1.0, 3, 6, 2));
        d.pity = new Pity();
        d.pity.ativo = true;
        d.pity.giros = 50;
        d.colecao = new ArrayList<CollectionReward>();
        CollectionReward cr = new CollectionReward();
        cr.quantidade = 100;
        cr.dinheiro = 2000000;
        cr.tp = 1000;
        cr.comandos = new ArrayList<String>();
        d.colecao.add(cr);
        cr = new CollectionReward();
        cr.quantidade = 500;
        cr.dinheiro = 10000000;
        cr.tp = 3000;
        cr.comandos = new ArrayList<String>();
        d.colecao.add(cr);
        d.venda = new Sell();
        d.venda.ativa = true;
        d.venda.precos = new TreeMap<String, Double>();
        // Prices per unit; these default keys have no @meta part.
        d.venda.precos.put("minecraft:cobblestone", 0.05);
        d.venda.precos.put("minecraft:coal", 0.5);
        d.venda.precos.put("minecraft:coal_ore", 0.4);
        d.venda.precos.put("minecraft:iron_ingot", 2.0);
        d.venda.precos.put("minecraft:iron_ore", 1.5);
        d.venda.precos.put("minecraft:gold_ingot", 5.0);
        d.venda.precos.put("minecraft:gold_ore", 4.0);
        d.venda.precos.put("minecraft:diamond", 250.0);
        d.venda.precos.put("minecraft:diamond_ore", 200.0);
        d.venda.precos.put("minecraft:emerald", 400.0);
        d.venda.precos.put("minecraft:emerald_ore", 300.0);
        d.venda.precos.put("minecraft:redstone", 1.0);
        d.venda.precos.put("minecraft:lapis_ore", 1.2);
        d.venda.imposto = 0.1;
        d.venda.limite_diario = 0;
        d.mochila = new Backpack();
        d.mochila.ativa = true;
        d.mochila.niveis = new ArrayList<BackpackLevel>();
        // Index 0 is the capacity at level 0 as read by backpackCapacity, here 200 blocks for a
        // price of 500,000.
        d.mochila.niveis.add(backpack(200, 500000));
        d.mochila.niveis.add(backpack(500, 2000000));
        d.mochila.niveis.add(backpack(1000, 8000000));
        d.mochila.niveis.add(backpack(2500, 30000000));
        d.mochila.niveis.add(backpack(5000, 100000000));
        d.hud = new Hud();
        d.hud.ativo = true;
        d.grupo = new Group();
        d.grupo.ativo = true;
        d.grupo.bonus_por_jogador = 0.05;
        d.grupo.bonus_maximo = 0.3;
        d.grupo.janela_segundos = 600;
        d.avisos = new Notices();
        d.avisos.minutos_antes_evento = 3;
        d.logs = new Logs();
        d.logs.ativo = false;
        d.logs.dias_guardar = 14;
        return d;
    }
    /**
     * Returns a new list on each call, so every RareBlock owns its own tiers.
     */
    private static List<RareTier> defaultTiers() {
        List<RareTier> tiers = new ArrayList<RareTier>();
        tiers.add(tier("epico", "\u00a75\u00a7lEPICO", 70, "minecraft:gold_block", "enchant", 1000000, 0, 0, 0, 0));
        tiers.add(tier("lendario", "\u00a76\u00a7lLENDARIO", 22, "minecraft:diamond_block", "flame", 0, 60, 2, 0, 0));
        tiers.add(tier("mitico", "\u00a7b\u00a7lMITICO", 8, "minecraft:beacon", "flame", 0, 0, 1, 250, 0));
        return tiers;
    }
    /**
     * Arguments after particula are money, spins, luck spins, tp and block meta.
     */
    private static RareTier tier(String id, String nome, double peso, String bloco, String particula,
                                 double dinheiro, int giros, int sorte, int tp, int meta) {
        RareTier t = new RareTier();
        t.id = id; t.nome = nome; t.peso = peso; t.bloco = bloco; t.particula = particula;
        t.dinheiro = dinheiro; t.giros = giros; t.giros_sorte = sorte; t.tp = tp; t.meta = meta;
        return t;
    }

    /**
     * Same first-match search that ignores case, over the rare tiers.
     */
    public static RareTier tier(String id) {
        if (id == null || DATA == null) return null;
        for (RareTier tier : DATA.bloco_raro.tiers) if (tier != null && id.equalsIgnoreCase(tier.id)) return tier;
        return null;
    }

    /**
     * Sets only the fields that the default levels use; the others keep their zero or null values
     * until clean runs.
     */
    private static LevelReward level(int n, double dinheiro, int tp, int giros, int sorte, String descricao) {
        LevelReward l = new LevelReward();
        l.nivel = n;
        l.dinheiro = dinheiro;
        l.tp = tp;
        l.giros = giros;
        l.giros_sorte = sorte;
        l.descricao = descricao;
        return l;
    }
    private static Achievement ach(String id, String nome, String desc, String tipo, long meta,
                                   double bonusMoney, double bonusXp, int tp, int giros, String titulo) {
        Achievement a = new Achievement();
        a.id = id;
        a.nome = nome;
        a.descricao = desc;
        a.tipo = tipo;
        a.meta = meta;
        a.bonus_dinheiro = bonusMoney;
        a.bonus_xp = bonusXp;
        a.tp = tp;
        a.giros = giros;
        a.titulo = titulo;
        return a;
    }
    private static MissionDef mission(String id, String nome, String tipo, String mina, long meta,
                                      int tp, int giros, int sorte, double dinheiro, int xpPasse) {
        MissionDef m = new MissionDef();
        m.id = id; m.nome = nome; m.tipo = tipo; m.mina = mina; m.meta = meta;
        m.tp = tp; m.giros = giros; m.giros_sorte = sorte; m.dinheiro = dinheiro; m.xp_passe = xpPasse;
        return m;
    }
    private static EventDef event(String id, String nome, String desc, String tipo, double valor,
                                  Integer[] dias, String inicio, int minutos, String mina) {
        EventDef e = new EventDef();
        e.id = id; e.nome = nome; e.descricao = desc; e.tipo = tipo; e.valor = valor;
        e.dias = new ArrayList<Integer>();
        // Copies the array into a new ArrayList so that normalize can later remove out-of-range
        // days from it.
        for (Integer d : dias) {
            e.dias.add(d);
        }
        e.inicio = inicio;
        e.duracao_minutos = minutos;
        e.mina = mina;
        return e;
    }
    /**
     * Arguments are suffix, money, tp, spins, luck spins, fragments and description.
     */
    private static RankPrize prize(String sufixo, double dinheiro, int tp, int giros, int sorte, int fragmentos, String desc) {
        RankPrize p = new RankPrize();
        p.sufixo = sufixo;
        p.dinheiro = dinheiro;
        p.tp = tp;
        p.giros = giros;
        p.giros_sorte = sorte;
        p.fragmentos = fragmentos;
        p.descricao = desc;
        return p;
    }
    private static EnchantDef enchant(String id, String nome, String desc, String tipo, int maxNivel,
                                      double valor, int custoBase, int custoNivel, int blocos) {
        EnchantDef e = new EnchantDef();
        e.id = id; e.nome = nome; e.descricao = desc; e.tipo = tipo; e.max_nivel = maxNivel;
        e.valor_por_nivel = valor; e.custo_base = custoBase; e.custo_por_nivel = custoNivel; e.blocos = blocos;
        return e;
    }

    /**
     * One backpack level with its capacity and upgrade price.
     */
    private static BackpackLevel backpack(int capacidade, double preco) {
        BackpackLevel b = new BackpackLevel();
        b.capacidade = capacidade;
        b.preco = preco;
        return b;
    }
}
