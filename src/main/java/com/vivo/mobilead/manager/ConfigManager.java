package com.vivo.mobilead.manager;

/**
 * The ad SDK's switches: whether a downloaded app is installed at once (on unless set off).
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return SettingsManager.getPreferences().getBoolean("autoInstall", true);
    }
}
