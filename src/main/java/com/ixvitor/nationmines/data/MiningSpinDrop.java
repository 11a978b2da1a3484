package com.ixvitor.nationmines.data;

public final class MiningSpinDrop {
    public long nextEligibleAt;

    /**
     * 10 * 60 * 1000 = 600,000 ms, ten minutes. A compile-time constant is inlined into callers,
     * so they must be recompiled after a change.
     */
    public static final long COOLDOWN_MS = 10 * 60 * 1000L;

    public MiningSpinDrop() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public boolean tryAward(long epochMillis, double chance) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
