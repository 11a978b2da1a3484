package com.ixvitor.nationmines.client.gui;

public final class MenuRequest {
    private static final long TIMEOUT_MILLIS = 8000L;
    private static final long VISIBLE_MILLIS = 4000L;
    private boolean pending;
    private long sentAt;
    private long visibleUntil;
    private String text;

    /**
     * Tracks one request at a time: begin marks it pending, and a reply, a data update or the
     * timeout in tick clears it. Reply texts stay visible for a few seconds.
     */
    public MenuRequest() { this.text = ""; }

    public boolean begin(long now) { if (this.pending) return false; this.pending = true; this.sentAt = now; return true; }

    public boolean pending() { return this.pending; }

    public void reply(String value, long now) { this.pending = false; this.text = value == null ? "" : value; this.visibleUntil = this.text.isEmpty() ? 0L : now + VISIBLE_MILLIS; }

    public void dataUpdated(long now) { this.pending = false; }

    public boolean tick(long now) {
        boolean changed = false;
        if (this.pending && now - this.sentAt >= TIMEOUT_MILLIS) { this.pending = false; this.text = "Sem resposta do servidor. Tente novamente."; this.visibleUntil = now + VISIBLE_MILLIS; changed = true; }
        if (!this.text.isEmpty() && now >= this.visibleUntil) { this.text = ""; changed = true; }
        return changed;
    }

    public String text(long now) { if (this.pending) return "Aguardando resposta do servidor..."; return now < this.visibleUntil ? this.text : ""; }
}
