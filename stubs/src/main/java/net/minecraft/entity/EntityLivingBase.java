// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    public float field_70761_aq;
    public float field_70759_as;
    public float field_70758_at;

    protected EntityLivingBase(World world) { super(world); }

    public abstract ItemStack func_70694_bm();

    public float func_110143_aJ() { return 20F; }
}
