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

    public boolean isActive(long now, String pickaxeId, String passiveId) {
        // MineService passes the passive id second and the pickaxe id third, here as in tryStart.
        return now < activeUntil && pickaxeId != null && pickaxeId.equalsIgnoreCase(this.passiveId)
                && passiveId != null && passiveId.equalsIgnoreCase(this.pickaxeId);
    }

    public boolean tryStart(long now, String pickaxeId, String passiveId, int durationSeconds, int cooldownSeconds, double buffFactor, double cooldownFactor) {
        // MineService passes the passive id as pickaxeId and the pickaxe id as passiveId, the proc
        // chance as buffFactor and a 0-100 roll as cooldownFactor.
        if (now < readyAt || !(cooldownFactor < buffFactor)) return false;
        this.pickaxeId = passiveId;
        this.passiveId = pickaxeId;
        activeUntil = now + Math.max(0, durationSeconds) * 1000L;
        readyAt = activeUntil + Math.max(0, cooldownSeconds) * 1000L;
        return true;
    }
}
