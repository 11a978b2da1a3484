// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord implements ISound {
    private final ResourceLocation location;

    public PositionedSoundRecord(ResourceLocation location) { this.location = location; }

    public static PositionedSoundRecord func_147674_a(ResourceLocation location, float pitch) { return new PositionedSoundRecord(location); }

    public ResourceLocation func_147650_b() { return location; }
}
