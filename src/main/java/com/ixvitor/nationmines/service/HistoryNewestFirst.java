/*
 * Sorts history entries by time, newest first; ties go to the larger id string, and a null id
 * compares as "null".
 */
package com.ixvitor.nationmines.service;

import java.util.Comparator;

final class HistoryNewestFirst implements Comparator<AdminHistory.Entry> {
    HistoryNewestFirst() {
    }

    @Override
    public int compare(AdminHistory.Entry a, AdminHistory.Entry b) {
        if (a.time != b.time) return a.time > b.time ? -1 : 1;
        return String.valueOf(b.id).compareTo(String.valueOf(a.id));
    }
}
