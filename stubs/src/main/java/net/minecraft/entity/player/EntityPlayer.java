// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

import stubhost.HostLog;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71069_bz = new Container();
    public Container field_71070_bA = field_71069_bz;
    public int field_71068_ca;
    private final GameProfile profile;
    /** Every chat message this player was sent, in order. */
    public final List<String> chat = new ArrayList<String>();

    protected EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.profile = profile;
        // Minecraft derives an offline UUID from the name when the profile has no id; this stub
        // keeps the profile's id, so the UUID can be null.
        this.entityUniqueID = profile.getId();
    }

    public GameProfile func_146103_bH() { return profile; }

    @Override public String func_70005_c_() { return profile.getName(); }

    public String getDisplayName() { return profile.getName(); }

    @Override public IChatComponent func_145748_c_() { return new net.minecraft.util.ChatComponentText(func_70005_c_()); }

    @Override
    public void func_145747_a(IChatComponent message) {
        String text = message.func_150260_c();
        chat.add(text);
        HostLog.add("[chat " + func_70005_c_() + "] " + text);
    }

    public ItemStack func_71045_bC() { return field_71071_by.func_70448_g(); }

    @Override public ItemStack func_70694_bm() { return func_71045_bC(); }

    public void func_85030_a(String sound, float volume, float pitch) {}

    /**
     * Minecraft reads the sneaking flag from the entity's watched data; this stub always answers
     * false.
     */
    public boolean func_70093_af() { return false; }

    @Override public ChunkCoordinates func_82114_b() { return new ChunkCoordinates((int) Math.floor(field_70165_t), (int) Math.floor(field_70163_u + 0.5D), (int) Math.floor(field_70161_v)); }

    @Override public World func_130014_f_() { return field_70170_p; }

    public boolean func_71064_a(Object stat) { return false; }
}
