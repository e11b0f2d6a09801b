/*
 * Callback that receives one integer status.
 */
package com.vivo.sdkplugin.callback;

public interface ResultCallback {
    void onResult(int status);
}
