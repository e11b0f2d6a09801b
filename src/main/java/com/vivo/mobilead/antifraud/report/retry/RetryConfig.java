/*
 * Holds the interval and retry count as one synchronized pair, so threads see values that were set
 * together; both stay -1 until set is first called.
 */
package com.vivo.mobilead.antifraud.report.retry;

/**
 * Retry settings from the server's last reply.
 */
public final class RetryConfig {
    private static final RetryConfig INSTANCE = new RetryConfig();
    private int interval = -1;
    private int maxRetries = -1;

    public static RetryConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void set(int interval, int maxRetries) {
        this.interval = interval;
        this.maxRetries = maxRetries;
    }

    public synchronized boolean isSet() {
        // Only maxRetries marks the config as set: set(-1, 5) counts as set, while set(5, -1) does
        // not.
        return maxRetries >= 0;
    }

    public synchronized int getInterval() {
        return interval;
    }

    public synchronized int getMaxRetries() {
        return maxRetries;
    }
}
