package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class StyleUtils {

    // the mute button's style from the ad's feature flags: 4 shows the button
    public static int getMuteStyle(AdItem item) {
        if (item == null || item.getConfig() == null) {
            return 0;
        }
        return LandingUtil.getBit(item.getConfig().getFeatureFlags(), 4) == 1 ? 4 : 0;
    }
}
