package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The outcome of starting the ad SDK.
 */
public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
