package com.ixvitor.nationmines.data;

/**
 * Both methods throw before the fields activeUntil or readyAt are read or written.
 */
public final class PassiveActivation {
    public String pickaxeId;
    public String passiveId;
    public long activeUntil;
    public long readyAt;

    public PassiveActivation() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public boolean isActive(long now, String pickaxeId, String passiveId) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public boolean tryStart(long now, String pickaxeId, String passiveId, int durationSeconds, int cooldownSeconds, double buffFactor, double cooldownFactor) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
