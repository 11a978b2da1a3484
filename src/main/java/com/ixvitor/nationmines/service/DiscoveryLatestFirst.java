package com.ixvitor.nationmines.service;

import java.util.Comparator;

/**
 * Second Comparator over Discovery: the most recently seen first, so the last one is the stalest.
 */
final class DiscoveryLatestFirst implements Comparator<Fieldwork.Discovery> {

    DiscoveryLatestFirst() {
    }

    @Override
    public int compare(Fieldwork.Discovery left, Fieldwork.Discovery right) {
        if (left.last != right.last) return left.last > right.last ? -1 : 1;
        return String.valueOf(left.key).compareTo(String.valueOf(right.key));
    }
}
