/*
 * Appends timestamped lines to one file per owner under the config folder's logs directory, and
 * trims or reads them back. log writes only while logging is switched on; prune drops lines older
 * than the configured number of days, rewriting or deleting files; tail returns the last lines for
 * a menu. log is synchronized and prune locks the same class monitor, so a write never lands in
 * the middle of a rewrite.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.common.FailureLog;
import com.ixvitor.nationmines.config.RewardConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps one file per owner in the logs folder, written only while RewardConfig's logs.ativo is on.
 */
public final class MineLog {

    private MineLog() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * A fresh File each call; log creates the folder when needed.
     */
    private static File dir() {
        return new File(NationMines.configDir, "logs");
    }

    /**
     * Case is folded and every other character becomes '_': "Ab.Cd 1" gives "ab_cd_1", and an
     * empty or null name gives "_".
     */
    private static String clean(String value) {
        // Names become file names: only letters, digits, '_' and '-' are kept.
        String text = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' ? c : '_');
        }
        return out.length() == 0 ? "_" : out.toString();
    }

    /** Grava uma linha no registro. */
    public static synchronized void log(String owner, String category, String message) {
        // Also silent while RewardConfig has not loaded yet.
        if (RewardConfig.DATA == null || !RewardConfig.DATA.logs.ativo) return;
        // Made per call and set to MineTime's zone so times match the day keys prune compares
        // with.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(MineTime.ZONE);
        // Line breaks in the message become spaces, so one entry is one line as prune and tail
        // expect.
        String line = format.format(new Date()) + " [" + category + "] " + String.valueOf(message).replace('\r', ' ').replace('\n', ' ');
        File dir = dir();
        dir.mkdirs();
        // The stream opens in append mode and is closed by the try block; a failed write is only
        // reported to FailureLog.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, clean(owner) + ".log"), true), StandardCharsets.UTF_8)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            FailureLog.warn("minelog", e);
        }
    }

    /**
     * A line is kept when it sorts at or after the cutoff day key; a file with no line kept is
     * deleted, and one is rewritten only if something was dropped.
     */
    public static void prune() {
        if (RewardConfig.DATA == null) return;
        // Lines start with their date, so older lines sort before the first day kept.
        String oldest = MineTime.dayKey(System.currentTimeMillis() - RewardConfig.DATA.logs.dias_guardar * 86400000L);
        File[] files = dir().listFiles();
        if (files == null) return;
        // The folder is listed outside the lock, so a file created meanwhile waits for the next
        // prune.
        synchronized (MineLog.class) {
            for (File file : files) {
                if (!file.getName().endsWith(".log")) continue;
                try {
                    List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                    List<String> kept = new ArrayList<String>();
                    for (String line : lines) if (line.compareTo(oldest) >= 0) kept.add(line);
                    if (kept.isEmpty()) Files.delete(file.toPath());
                    else if (kept.size() < lines.size()) Files.write(file.toPath(), kept, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    FailureLog.warn("minelog", e);
                }
            }
        }
    }

    /** Lê as últimas linhas de um registro. */
    public static List<String> tail(String id, int limit) {
        // Uses the same name cleaning as log, so any spelling of an owner reaches the same file;
        // 10 lines with limit 3 give the last 3, returned as a copy.
        File file = new File(dir(), clean(id) + ".log");
        if (limit <= 0 || !file.isFile()) return new ArrayList<String>();
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            return new ArrayList<String>(lines.subList(Math.max(0, lines.size() - limit), lines.size()));
        } catch (IOException e) {
            FailureLog.warn("minelog", e);
            return new ArrayList<String>();
        }
    }
}
