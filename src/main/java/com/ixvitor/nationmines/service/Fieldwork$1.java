package com.ixvitor.nationmines.service;

import java.util.Comparator;

/**
 * Comparator over Discovery. Constructing it always throws, so no instance of it can sort a list.
 */
final class Fieldwork$1 implements Comparator<Fieldwork.Discovery> {

    Fieldwork$1() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public int compare(Fieldwork.Discovery left, Fieldwork.Discovery right) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
