package com.config;

import java.util.HashMap;

/**
 * Values of the remote config, by key. The app receives no remote config (its server's address is
 * hidden), so a key reads as absent: null.
 */
public class RemoteConfig {

    private static final HashMap<String, String> values = new HashMap<String, String>();

    public static String getString(String key) {
        return values.get(key);
    }

    public static String fetch(String key) {
        return getString(key);
    }

    public static String getValue(String key) {
        return getString(key);
    }
}
