package com.ixvitor.nationmines.common;

/**
 * The class is not final, so a subclass can override registerHandlers.
 */
public class CommonProxy {
    public CommonProxy() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public void registerHandlers() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
