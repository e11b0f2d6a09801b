/*
 * One generic result as three strings: a key, the result and extra data.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String key, String result, String extra);
}
