package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * Whether a click downloads the ad's app at once, from the ad's feature flags (bit 1: from the reward dialog,
 * bit 2: from the exit dialog).
 */
public class ClickUtils {

    public static boolean isRewardAutoDownload(AdItem item) {
        return item != null && item.getConfig() != null && LandingUtil.getBit(item.getConfig().getFeatureFlags(), 1) == 1;
    }

    public static boolean isDialogAutoDownload(AdItem item) {
        return item != null && item.getConfig() != null && LandingUtil.getBit(item.getConfig().getFeatureFlags(), 2) == 1;
    }
}
