package com.ixvitor.nationmines.client.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

/**
 * Any new GuiRewardEditor(...) or call to parseNumber first initializes the class, and the static
 * block below throws. The first attempt gets ExceptionInInitializerError and every later one gets
 * NoClassDefFoundError, so constructor and method bodies are never entered.
 */
public final class GuiRewardEditor extends ScaledGui {
    private static final int ROW_H = 18;

    private GuiScreen parent;
    private JsonObject root;
    private List<String> path;
    private int selected;
    private int scroll;
    private boolean dirty;
    private boolean confirmDiscard;
    private boolean confirmRemove;
    private boolean confirmClose;
    private GuiTextField valueField;
    private GuiTextField keyField;
    private String status;
    private String lastLoaded;
    private long statusAt;
    private java.util.List<int[]> rows;
    private java.util.List<String> tooltip;
    /**
     * MAPS and HELP could only be filled by static code, and the static block throws before
     * assigning anything.
     */
    private static Set<String> MAPS;
    private int keepWasFor;
    private static Map<String, String> HELP;

    static {
        // The always-true condition is what lets this initializer throw and still compile. Without
        // it, an initializer that cannot complete normally is rejected.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    /**
     * Class initialization fails before this runs. Even past that, ScaledGui(0, 0) would run and
     * the body would then throw, so no editor is produced.
     */
    public GuiRewardEditor(GuiScreen parent) {
        super(0, 0);
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
    private void load() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public void receiveFeedback(String message) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void status(String message) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public void func_73866_w_() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public void func_146281_b() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public void func_73876_c() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public boolean func_73868_f() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    @Override
    protected void drawBackdrop() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private JsonElement current() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static JsonElement child(JsonElement parent, String key) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private java.util.List<String> keys(JsonElement selected) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private String containerKey() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private String lastKey() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private boolean isMap() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private String label(String key, JsonElement value, boolean array) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private String preview(JsonElement e) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static String trimNumber(double value) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static String pretty(String key) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private int split() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void rebuild() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private JsonElement selectedElement() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    @Override
    protected void drawVirtual(int mouseX, int mouseY, float partialTicks) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    @Override
    protected void drawForeground(int mouseX, int mouseY) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    @Override
    protected void virtualClick(int mouseX, int mouseY, int button) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    @Override
    protected void virtualWheel(int mouseX, int mouseY, int wheel) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    @Override
    protected void func_73869_a(char typed, int keyCode) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    protected void func_146284_a(GuiButton button) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private void back() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void close() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private void click() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private void changed(String name) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private void save() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private void applyValue() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private void set(JsonElement value) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private void replaceCurrent(JsonArray next) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private void addKey() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private JsonElement template(JsonArray existing) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    private static void uniqueId(JsonElement element, JsonArray existing) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    /**
     * Package-visible and static, yet calling it triggers the failing class initialization. It
     * throws an Error and never returns a Double or null, whatever the input, empty included.
     */
    static Double parseNumber(String value) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private static String help(String key) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void section(String title, int x, int y, int width) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void text(String value, int x, int y, int color) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void right(String value, int x, int y, int color) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void centered(String value, int x, int y, int color) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private String trim(String value, int width) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
}
