package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;

import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Contratos, biblioteca de geodos, colecionáveis e maestria.
 */
public final class Fieldwork {

    /**
     * A compile-time constant, so other classes copy 512 into their own code and reading it never
     * runs this class's initializer. Changing the value means recompiling those callers.
     */
    public static final int MAX_DISCOVERIES = 512;
    /**
     * Stays null. The static initializer throws before any field can be assigned.
     */
    private static Map<MineConfig.DropDef, String> DROP_KEYS;
    /**
     * Keeps its default of 0 for the same reason.
     */
    private static long dropRevision;

    static {
        // The constant condition is required because Java rejects a static initializer that can
        // never complete normally. This way the block compiles and still always throws.
        if (true) {
            // Thrown on the first active use of Fieldwork and wrapped in
            // ExceptionInInitializerError. Every later use in the same class loader gets
            // NoClassDefFoundError instead.
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Private and always throwing, so no instance can be made, not even through reflection.
     */
    private Fieldwork() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** CONTRATOS -------------------------------------------------------------- */

    public static void fix(PlayerMineData.Record record) {
        // Any call to a static method here starts class initialization first, and that throws
        // before this body runs.
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean ensure(PlayerMineData.Record record, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void add(PlayerMineData.Record record, String id, String name, String type, String target, int goal,
            int fragments) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void advance(PlayerMineData.Record record, String mine, String blockKey, int amount, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** GEODOS ----------------------------------------------------------------- */

    public static boolean discover(PlayerMineData.Record record, String key, String name, String rarity, String kind,
            double chance, int amount, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String blockKey(String name, int meta) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static String dropKey(String item) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void manual(EntityPlayerMP player, MineConfig.MineDef def, String key, int amount, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void drop(EntityPlayerMP player, MineConfig.MineDef def, MineConfig.DropDef drop, int amount, String rarity) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** MAESTRIA --------------------------------------------------------------- */

    public static int next(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** RECOMPENSAS EMBALADAS ------------------------------------------------- */

    public static boolean claimContract(PlayerMineData.Record record, String id, long now) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean claimCollection(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void fragments(PlayerMineData.Record record, int amount) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Overload of claimCollection. A call with only a record binds to the one-argument version.
     */
    public static boolean claimCollection(PlayerMineData.Record record, String owner) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** ENTREGA ---------------------------------------------------------------- */

    public static void claim(EntityPlayerMP player, String kind, boolean all) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void notify(EntityPlayerMP player, String message) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** VIEW ------------------------------------------------------------------- */

    public static View view(PlayerMineData.Record record) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /** A view pronta para a GUI. */
    public static final class View {
        public List<Contract> contracts;
        public List<Discovery> discoveries;
        /** Total já encontrado. */
        public int found;
        /** Próxima meta da maestria. */
        public int nextMilestone;
        /** Recompensa embalada da maestria. */
        public int reward;
        public boolean collectionReady;
        public long renewIn;

        /**
         * Nested classes are initialized on their own, so creating a View does not run Fieldwork's
         * static initializer. This constructor throws by itself.
         */
        public View() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class Contract {
        public String id;
        public String name;
        public String type;
        public String target;
        public String mine;
        public int goal;
        public int progress;
        public int fragments;
        public boolean claimed;

        /**
         * As with View, this constructor alone decides the outcome, because the outer initializer
         * is not involved.
         */
        public Contract() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class Discovery {
        public String key;
        public String name;
        public String kind;
        public String mine;
        public String rarity;
        public long count;
        public long first;
        public long last;
        public double chance;

        /**
         * Same as Contract: constructing a Discovery always throws here, independent of Fieldwork.
         */
        public Discovery() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
