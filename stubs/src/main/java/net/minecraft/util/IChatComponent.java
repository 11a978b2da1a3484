// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.util;

public interface IChatComponent {
    String func_150260_c();

    String func_150254_d();

    String func_150261_e();

    IChatComponent func_150258_a(String text);

    IChatComponent func_150257_a(IChatComponent sibling);

    IChatComponent func_150255_a(ChatStyle style);

    ChatStyle func_150256_b();
}
