package com.vivo.mobilead.model;

/**
 * The app's say over what the ad SDK may read of the device; the app overrides nothing, so the SDK's own rules hold.
 */
public abstract class VCustomController {
}
