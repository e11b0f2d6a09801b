package com.vivo.unionsdk;

// Tells the union SDK's own pages from the game's activities.
public class UnionSdkChecker {

    public static boolean isSdkActivity(String className) {
        return className != null
                && (className.startsWith("com.vivo.unionsdk.") || className.startsWith("com.vivo.sdkplugin."));
    }
}
