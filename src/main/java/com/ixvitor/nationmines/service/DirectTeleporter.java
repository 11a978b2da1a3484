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
        super(world);
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * Each override below ignores its arguments by name: the player lands on the stored spot and
     * no portal is searched for or built.
     */
    @Override
    public void func_77185_a(Entity entity, double ignoredX, double ignoredY, double ignoredZ, float ignoredYaw) {
        entity.func_70012_b(x, y, z, yaw, pitch);
    }

    @Override
    public boolean func_77184_b(Entity entity, double ignoredX, double ignoredY, double ignoredZ, float ignoredYaw) {
        func_77185_a(entity, ignoredX, ignoredY, ignoredZ, ignoredYaw);
        return true;
    }

    @Override
    public boolean func_85188_a(Entity entity) {
        return true;
    }

    @Override
    public void func_85189_a(long ignoredWorldTime) {
        // No portals are kept, so there is nothing to forget.
    }
}
