package com.ixvitor.nationmines.service;

import java.util.Comparator;

/**
 * Second Comparator over Discovery. Its constructor always throws, so it can never be handed to a
 * sort.
 */
final class Fieldwork$2 implements Comparator<Fieldwork.Discovery> {

    Fieldwork$2() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public int compare(Fieldwork.Discovery left, Fieldwork.Discovery right) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
