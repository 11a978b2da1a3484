package com.ixvitor.nationmines;

public final class Refs {
    private Refs() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static final String MODID = "nationmines";
    public static final String NAME = "NationMines";
    /**
     * Also the only remote version NationMines accepts, through its bracketed range.
     */
    public static final String VERSION = "2.4.0";
}
