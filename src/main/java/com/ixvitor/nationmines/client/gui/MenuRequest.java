package com.ixvitor.nationmines.client.gui;

public final class MenuRequest {
    private boolean pending;
    private long sentAt;
    private long visibleUntil;
    private String text;

    /**
     * The only constructor throws. Begin, reply, dataUpdated, tick and text can therefore never be
     * called on an instance made with new.
     */
    public MenuRequest() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public boolean begin(long now) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public boolean pending() { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public void reply(String value, long now) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public void dataUpdated(long now) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public boolean tick(long now) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }

    public String text(long now) { throw new IllegalStateException("Use o JAR completo no Forge 1.7.10."); }
}
