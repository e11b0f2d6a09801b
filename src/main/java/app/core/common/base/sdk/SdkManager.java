package app.core.common.base.sdk;

import app.core.common.base.sdk.stats.SpendTracker;

/**
 * Holds the SDK's spend tracker, when one is set.
 */
public class SdkManager {
    public static SpendTracker tracker;
}
