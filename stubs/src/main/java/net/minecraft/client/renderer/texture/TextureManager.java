// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** No texture is read in the stand-in: binding only remembers the last location. */
public class TextureManager {
    public ResourceLocation bound;

    public void func_110577_a(ResourceLocation location) { bound = location; }
}
