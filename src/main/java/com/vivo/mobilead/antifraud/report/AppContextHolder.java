package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * Context and server-issued device id of the anti-fraud part; VivoAntiFraud.init sets the context.
 */
public final class AppContextHolder {
    public static Context context;
    public static String deviceId;
}
