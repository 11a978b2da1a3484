package com.ixvitor.nationmines.data;

/**
 * There is no static initializer, so the class loads. Each call throws IllegalStateException
 * whatever its arguments.
 */
public final class MiningSpeed {
    private MiningSpeed() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static float apply(float breakSpeed, double passive) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * All eight parameters are ignored; no multiplier is ever computed or returned.
     */
    public static double multiplier(double passive, double control, int level, int count, double softCap, double passiveCap, double tPassive, double tControl) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean instantUnlocked(int miningLevel) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static float instant(float blockHardness, float breakSpeed) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
