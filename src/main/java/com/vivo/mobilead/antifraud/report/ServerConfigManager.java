/*
 * Turns the stored retry settings into a new ProbeRecord on each call; enabled is true only when
 * the stored interval is above zero.
 */
package com.vivo.mobilead.antifraud.report;

import com.vivo.mobilead.antifraud.report.retry.RetryConfig;

public final class ServerConfigManager {
    private static final ServerConfigManager INSTANCE = new ServerConfigManager();

    public static ServerConfigManager getInstance() {
        return INSTANCE;
    }

    // null until the server has sent its retry settings
    public ProbeRecord getRecord() {
        RetryConfig config = RetryConfig.getInstance();
        // A negative maxRetries, including its starting value of -1, means the server has not sent
        // settings yet.
        if (!config.isSet()) {
            return null;
        }
        return new ProbeRecord(config.getMaxRetries(), config.getInterval() > 0);
    }
}
