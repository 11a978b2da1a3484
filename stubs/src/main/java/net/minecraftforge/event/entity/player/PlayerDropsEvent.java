// Stand-in for Forge for Minecraft 1.7.10 (not its code): only the members this mod calls.
package net.minecraftforge.event.entity.player;

import java.util.ArrayList;

import cpw.mods.fml.common.eventhandler.Cancelable;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;

@Cancelable
public class PlayerDropsEvent extends PlayerEvent {
    public final ArrayList<EntityItem> drops;
    public final boolean recentlyHit;

    public PlayerDropsEvent(EntityPlayer player, Object source, ArrayList<EntityItem> drops, boolean recentlyHit) {
        super(player);
        this.drops = drops;
        this.recentlyHit = recentlyHit;
    }
}
