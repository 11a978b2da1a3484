package com.ixvitor.nationmines.client.gui;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.service.AreaFiles;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public final class GuiMineTools extends ScaledGui {
    private GuiScreen parent;
    private int selected;
    private int scroll;
    private int page;
    private int fileIndex;
    private int listScroll;
    private boolean confirm;
    private String confirmToken;
    private long polled;
    private MenuRequest request;
    private List<int[]> fileHits;

    /**
     * Java requires the superclass call first, so ScaledGui(0, 0) always runs before the throw. No
     * GuiMineTools is ever returned to the caller.
     */
    public GuiMineTools(GuiScreen parent, String preferred) {
        super(0, 0);
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * The class is final and its only constructor throws. These instance methods therefore cannot
     * be reached through an object built with new, and each would throw IllegalStateException
     * anyway.
     */
    public void receiveFeedback(String message) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public void serverDataUpdated() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private MineConfig.MineDef mine() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private AreaFiles.Backup file() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private boolean matchingPreview() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public void func_73866_w_() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    @Override
    protected void drawBackdrop() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void text(String value, int x, int y, int color) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    /**
     * This is static, so it needs no instance, but it still throws for any coordinates and sizes,
     * zero or negative included.
     */
    private static boolean inside(int x, int y, int width, int height, int mx, int my) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void add(int id, int x, int y, int width, String label, boolean enabled) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void buttons() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public void func_73876_c() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private int row(String label, String value, int y, int height, int width, int action) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    @Override
    protected void drawVirtual(int mx, int my, float partialTicks) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void drawBackups(int x, int y, int action) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void status(int width) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    private void send(String value, String argument) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    protected void func_146284_a(GuiButton button) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    @Override
    protected void virtualClick(int x, int y, int button) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    @Override
    protected void virtualWheel(int mx, int my, int wheel) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
    public boolean func_73868_f() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
}
