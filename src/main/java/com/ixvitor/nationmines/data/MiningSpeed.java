package com.ixvitor.nationmines.data;

/**
 * Break-speed rules of a pickaxe: the stored multiplier, the upgrade and rebirth formula and the
 * level that breaks blocks at once.
 */
public final class MiningSpeed {
    private MiningSpeed() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static float apply(float breakSpeed, double speedMultiplier) {
        return speedMultiplier > 0D ? (float) (breakSpeed * speedMultiplier) : breakSpeed;
    }

    /**
     * Base speed plus the upgrade share of the max upgrade bonus (weighted by upgradeScale) plus the
     * rebirth bonus, scaled by speedScale, then raised by the passive's percent bonus.
     */
    public static double multiplier(double baseSpeed, double maxUpgradeBonus, int upgradeLevel, int maxUpgrades, double rebirthBonus, double passiveBonusPercent, double speedScale, double upgradeScale) {
        double upgrade = maxUpgrades <= 0 ? 0D : maxUpgradeBonus * Math.min(maxUpgrades, Math.max(0, upgradeLevel)) / maxUpgrades;
        double speed = (baseSpeed + upgrade * Math.max(1D, upgradeScale) + rebirthBonus) * Math.max(1D, speedScale);
        return Math.max(0D, speed * (1D + passiveBonusPercent / 100D));
    }

    public static boolean instantUnlocked(int miningLevel) {
        return miningLevel >= 10;
    }

    public static float instant(float blockHardness, float breakSpeed) {
        return blockHardness < 0F ? breakSpeed : Math.max(breakSpeed, blockHardness * 100F + 1F);
    }
}
