package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;

import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Janelas de evento por horário e duração.
 */
public final class MineEvents {

    /**
     * This field and the sets below stay null, and primed stays false, because the initializer
     * throws first.
     */
    private static Random RANDOM;
    private static Set<String> RUNNING;
    private static Set<String> WARNED;
    private static boolean primed;

    static {
        // Needed so the always-throwing block still compiles, since Java forbids an initializer
        // that cannot complete normally.
        if (true) {
            // Any static call into MineEvents hits this on first use. Afterwards the class is
            // marked erroneous and calls fail with NoClassDefFoundError.
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class View {
        public String id;
        public String nome;
        public String descricao;
        public String como_participar;
        public String tipo;
        public String mina;
        public double valor;
        public List<Integer> dias;
        public String inicio;
        public int duracao_minutos;
        public boolean ativo;
        public boolean habilitado;
        public long ateMs;
        public long proximoMs;

        /**
         * View initializes independently of MineEvents. Its constructor throws on its own.
         */
        public View() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Private and throwing, so MineEvents is never instantiated.
     */
    private MineEvents() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static List<RewardConfig.EventDef> active(long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean applies(RewardConfig.EventDef event, String mineId) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Multiplicador dos eventos ativos que tocam a mina/alvo. */
    public static double multiplier(String mineId, String target) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Soma dos valores dos eventos ativos que tocam a mina/alvo. */
    public static double sum(String mineId, String target) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Verdadeiro enquanto houver um evento ligado à mina. */
    public static boolean anyActive(String mineId) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void tick() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static List<String> activeKeys(String mineId) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static RewardConfig.EventDef byId(String key) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** Snapshot exibido pela GUI. */
    public static List<View> views() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void afterReset(MineConfig.MineDef mineConfig, WorldServer world) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * mineId is an int here, while multiplier, sum, anyActive and activeKeys take a String mine
     * id. The two forms are not interchangeable at call sites.
     */
    public static boolean isRare(int mineId, int x, int y, int z) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Takes a World, whereas afterReset requires a WorldServer.
     */
    public static void claim(EntityPlayerMP player, MineConfig.MineDef mineConfig, World world, int x, int y, int z) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void sparkle() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static List<String> rareMines() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static RewardConfig.RareTier pickTier() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Block block(String id) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
