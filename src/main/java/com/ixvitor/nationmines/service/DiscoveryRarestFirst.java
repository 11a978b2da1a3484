package com.ixvitor.nationmines.service;

import java.util.Comparator;

/**
 * Comparator over Discovery for the library: the rarest first, then by name.
 */
final class DiscoveryRarestFirst implements Comparator<Fieldwork.Discovery> {

    DiscoveryRarestFirst() {
    }

    @Override
    public int compare(Fieldwork.Discovery left, Fieldwork.Discovery right) {
        int rank = MineService.rarityRank(right.rarity) - MineService.rarityRank(left.rarity);
        return rank != 0 ? rank : String.valueOf(left.name).compareToIgnoreCase(String.valueOf(right.name));
    }
}
