/*
 * Delegates to SdkManager.getString, which yields "" when the name is unknown.
 */
package com.vivo.unionsdk;

public class ResourceUtils {

    public static String getString(String name) {
        return SdkManager.getString(name);
    }
}
