package com.ixvitor.nationmines.service;

import net.minecraft.entity.Entity;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

final class DirectTeleporter extends Teleporter {
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    DirectTeleporter(WorldServer world, double x, double y, double z, float yaw, float pitch) {
        // Java requires super(world) to come first, so the Teleporter base is constructed before
        // the throw.
        super(world);
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Each override below ignores its arguments by name and always throws.
     */
    @Override
    public void func_77185_a(Entity entity, double ignoredX, double ignoredY, double ignoredZ, float ignoredYaw) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public boolean func_77184_b(Entity entity, double ignoredX, double ignoredY, double ignoredZ, float ignoredYaw) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public boolean func_85188_a(Entity entity) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void func_85189_a(long ignoredWorldTime) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
