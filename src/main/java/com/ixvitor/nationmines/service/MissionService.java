package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.PlayerMineData;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * The static initializer always throws, so every call here, including find, fails with
 * ExceptionInInitializerError the first time and NoClassDefFoundError after.
 */
public final class MissionService {
    /**
     * View is its own class and loads without MissionService, but its constructor throws, so no
     * View is built.
     */
    public static final class View {
        public String id;
public String nome;
public String tipo;
public String mina;
public long meta;
public long progress;
public boolean done;
public boolean weekly;
public double dinheiro;
public int giros;
public int giros_sorte;
public int fragmentos;
public int xp_passe;
public int tp;

public View() {
    throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
}
    }

    /**
     * Never assigned, so roll has no random source, though it throws before needing one.
     */
    private static Random RANDOM;

    static {
        // always fails; the guard lets the initializer compile
        if (true) throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private MissionService() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * ensure never reports true or false; callers see the error.
     */
    public static boolean ensure(PlayerMineData.Record data) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean valid(List<PlayerMineData.MissionState> states, List<RewardConfig.MissionDef> all) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static List<PlayerMineData.MissionState> roll(List<RewardConfig.MissionDef> missions, int count) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Package-private rather than private, yet it throws like the rest, so same-package callers
     * get the same error.
     */
    static RewardConfig.MissionDef find(List<RewardConfig.MissionDef> all, String id) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static void add(EntityPlayerMP player, PlayerMineData.Record data, String type, String target, long amount) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void advance(EntityPlayerMP player, PlayerMineData.Record data, List<PlayerMineData.MissionState> states, List<RewardConfig.MissionDef> all, String type, String target, long amount, boolean weekly) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static boolean matches(RewardConfig.MissionDef mission, String type, String target) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static List<View> views(PlayerMineData.Record data) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void fill(List<View> out, List<PlayerMineData.MissionState> states, List<RewardConfig.MissionDef> all, boolean weekly) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
