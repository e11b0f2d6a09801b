package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

public class StringUtil2 {

    // the setting for the placement, or the default
    public static String getForPlacement(String posId, String key, String defaultValue) {
        return GDTADManager.getInstance().getSM().getStringForPlacement(key, posId, defaultValue);
    }

    // whether the value matches the pattern from the settings (or the default pattern)
    public static boolean matches(String value, String key, String defaultPattern) {
        String pattern = GDTADManager.getInstance().getSM().getString(key, defaultPattern);
        return value != null && pattern != null && value.matches(pattern);
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
