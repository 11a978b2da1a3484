/*
 * Gates a random mining spin drop per holder. tryAward succeeds only once the cooldown has passed
 * and a roll in [0,100) falls below the chance percent. Each success starts a ten-minute cooldown.
 */
package com.ixvitor.nationmines.data;

import java.util.concurrent.ThreadLocalRandom;

public final class MiningSpinDrop {
    public long nextEligibleAt;

    public static final long COOLDOWN_MS = 10 * 60 * 1000L;

    public MiningSpinDrop() {
    }

    public boolean tryAward(long epochMillis, double chance) {
        if (epochMillis < nextEligibleAt || !(ThreadLocalRandom.current().nextDouble() * 100D < chance)) return false;
        nextEligibleAt = epochMillis + COOLDOWN_MS;
        return true;
    }
}
