package com.ixvitor.nationmines.service;

import java.util.Comparator;

/**
 * Comparator over Discovery for the library: the rarest first, then by name.
 */
final class Fieldwork$1 implements Comparator<Fieldwork.Discovery> {

    Fieldwork$1() {
    }

    @Override
    public int compare(Fieldwork.Discovery left, Fieldwork.Discovery right) {
        int rank = MineService.rarityRank(right.rarity) - MineService.rarityRank(left.rarity);
        return rank != 0 ? rank : String.valueOf(left.name).compareToIgnoreCase(String.valueOf(right.name));
    }
}
