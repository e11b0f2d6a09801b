package com.vivo.unionsdk.core;

// Told when CookieSyncer has put the stored account cookies back.
public interface CookieCallback {
    void onDone();
}
