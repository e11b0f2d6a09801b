package com.vivo.mobilead.manager;

/**
 * The advertising id kept in the SDK's settings, used when the device gives none.
 */
public class b {
    private static final b INSTANCE = new b();

    public static b getInstance() {
        return INSTANCE;
    }

    public String getGaid() {
        return SettingsManager.getPreferences().getString("gaid", "");
    }
}
