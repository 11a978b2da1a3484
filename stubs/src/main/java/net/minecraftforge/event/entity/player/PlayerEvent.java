// Stand-in for Forge for Minecraft 1.7.10 (not its code): only the members this mod calls.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Cancelable;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.EntityEvent;

public class PlayerEvent extends EntityEvent {
    public final EntityPlayer entityPlayer;

    public PlayerEvent(EntityPlayer player) { super(player); this.entityPlayer = player; }

    @Cancelable
    public static class BreakSpeed extends PlayerEvent {
        public final Block block;
        public final int metadata;
        public final float originalSpeed;
        public float newSpeed;
        public final int x;
        public final int y;
        public final int z;

        public BreakSpeed(EntityPlayer player, Block block, int metadata, float original, int x, int y, int z) {
            super(player);
            this.block = block; this.metadata = metadata; this.originalSpeed = original; this.newSpeed = original; this.x = x; this.y = y; this.z = z;
        }
    }
}
