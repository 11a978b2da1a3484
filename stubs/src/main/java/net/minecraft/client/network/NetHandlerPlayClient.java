// Stand-in for Forge/FML for Minecraft 1.7.10 (not their code): only the members this mod calls.
package net.minecraft.client.network;

public class NetHandlerPlayClient {}
