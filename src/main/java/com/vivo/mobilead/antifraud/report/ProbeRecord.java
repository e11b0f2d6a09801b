package com.vivo.mobilead.antifraud.report;

/**
 * The server's retry settings: how many one-second waits before a device id request, and whether
 * the extended facts are sent.
 */
public final class ProbeRecord {
    private final int maxRetries;
    private final boolean enabled;

    public ProbeRecord(int maxRetries, boolean enabled) {
        this.maxRetries = maxRetries;
        this.enabled = enabled;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
