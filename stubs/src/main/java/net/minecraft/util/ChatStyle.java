// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.util;

public class ChatStyle {
    EnumChatFormatting color;
    Boolean bold;
    net.minecraft.event.ClickEvent click;

    public ChatStyle func_150238_a(EnumChatFormatting color) { this.color = color; return this; }

    public ChatStyle func_150227_a(Boolean bold) { this.bold = bold; return this; }

    public EnumChatFormatting func_150215_a() { return color; }

    public ChatStyle func_150241_a(net.minecraft.event.ClickEvent click) { this.click = click; return this; }

    public net.minecraft.event.ClickEvent func_150235_h() { return click; }

    /**
     * Only color and bold are written; Minecraft's style writes every flag that is set.
     */
    String prefix() { return (color == null ? "" : color.toString()) + (Boolean.TRUE.equals(bold) ? EnumChatFormatting.BOLD.toString() : ""); }
}
