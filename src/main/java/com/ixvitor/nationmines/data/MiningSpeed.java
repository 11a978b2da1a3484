package com.ixvitor.nationmines.data;

/**
 * There is no static initializer, so the class loads.
 */
public final class MiningSpeed {
    private MiningSpeed() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static float apply(float breakSpeed, double passive) {
        return passive > 0D ? (float) (breakSpeed * passive) : breakSpeed;
    }

    /**
     * Base speed plus the upgrade share of the max upgrade bonus (weighted by tControl) plus the
     * rebirth bonus, scaled by tPassive, then raised by the passive's percent bonus.
     */
    public static double multiplier(double passive, double control, int level, int count, double softCap, double passiveCap, double tPassive, double tControl) {
        double upgrade = count <= 0 ? 0D : control * Math.min(count, Math.max(0, level)) / count;
        double speed = (passive + upgrade * Math.max(1D, tControl) + softCap) * Math.max(1D, tPassive);
        return Math.max(0D, speed * (1D + passiveCap / 100D));
    }

    public static boolean instantUnlocked(int miningLevel) {
        return miningLevel >= 10;
    }

    public static float instant(float blockHardness, float breakSpeed) {
        return blockHardness < 0F ? breakSpeed : Math.max(breakSpeed, blockHardness * 100F + 1F);
    }
}
