// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.event;

/** What a click on a chat line does: its action and the text it carries. */
public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) { this.action = action; this.value = value; }

    public Action func_150669_a() { return action; }

    public String func_150668_b() { return value; }

    public static enum Action { OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND }
}
