// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.audio;

/** No sound is played in the stand-in. */
public class SoundHandler {
    public void func_147682_a(ISound sound) {}
}
