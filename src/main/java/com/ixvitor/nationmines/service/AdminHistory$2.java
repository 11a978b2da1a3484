package com.ixvitor.nationmines.service;

import java.util.Comparator;

final class AdminHistory$2 implements Comparator<AdminHistory.Entry> {
    AdminHistory$2() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public int compare(AdminHistory.Entry a, AdminHistory.Entry b) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
