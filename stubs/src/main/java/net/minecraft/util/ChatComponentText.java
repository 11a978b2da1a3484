// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public class ChatComponentText implements IChatComponent {
    private final String text;
    private final List<IChatComponent> siblings = new ArrayList<IChatComponent>();
    private ChatStyle style = new ChatStyle();

    public ChatComponentText(String text) { this.text = text == null ? "" : text; }

    public String func_150265_g() { return text; }

    public String func_150261_e() { return text; }

    public String func_150260_c() {
        StringBuilder out = new StringBuilder(text);
        for (IChatComponent sibling : siblings) out.append(sibling.func_150260_c());
        return out.toString();
    }

    public String func_150254_d() {
        // Unlike Minecraft, no reset code follows each part, and siblings do not inherit this
        // style.
        StringBuilder out = new StringBuilder(style.prefix()).append(text);
        for (IChatComponent sibling : siblings) out.append(sibling.func_150254_d());
        return out.toString();
    }

    public IChatComponent func_150258_a(String more) { return func_150257_a(new ChatComponentText(more)); }

    public IChatComponent func_150257_a(IChatComponent sibling) { siblings.add(sibling); return this; }

    public IChatComponent func_150255_a(ChatStyle style) { this.style = style; return this; }

    public ChatStyle func_150256_b() { return style; }

    @Override public String toString() { return func_150260_c(); }
}
