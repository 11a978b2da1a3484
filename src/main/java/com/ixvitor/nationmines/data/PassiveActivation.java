/*
 * Tracks one timed passive. tryStart records which passive and pickaxe fired and sets both
 * deadlines, and isActive matches the time and both ids, ignoring case. Example: now 1000,
 * duration 5 s and cooldown 10 s give activeUntil 6000 and readyAt 16000.
 */
package com.ixvitor.nationmines.data;

/**
 * A timed passive: active until activeUntil, startable again from readyAt.
 */
public final class PassiveActivation {
    public String pickaxeId;
    public String passiveId;
    public long activeUntil;
    public long readyAt;

    public PassiveActivation() {
        pickaxeId = "";
        passiveId = "";
    }

    public boolean isActive(long now, String passiveId, String pickaxeId) {
        return now < activeUntil && passiveId != null && passiveId.equalsIgnoreCase(this.passiveId)
                && pickaxeId != null && pickaxeId.equalsIgnoreCase(this.pickaxeId);
    }

    public boolean tryStart(long now, String passiveId, String pickaxeId, int durationSeconds, int cooldownSeconds, double procChance, double roll) {
        // The roll is compared strictly below procChance, so a procChance of 0 never starts; both
        // must be on the same scale.
        if (now < readyAt || !(roll < procChance)) return false;
        this.pickaxeId = pickaxeId;
        this.passiveId = passiveId;
        activeUntil = now + Math.max(0, durationSeconds) * 1000L;
        readyAt = activeUntil + Math.max(0, cooldownSeconds) * 1000L;
        return true;
    }
}
