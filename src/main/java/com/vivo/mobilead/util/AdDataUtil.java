package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdData;

/**
 * What a widget shows of an ad: its icon address, its name, its button's text.
 */
public class AdDataUtil {

    public static String getIconUrl(AdData data) {
        return data.getIconUrl();
    }

    public static String getName(AdData data) {
        return data.getName();
    }

    // the ad's own button text
    public static String getActionText(Context context, AdData data) {
        return data.getActionText();
    }
}
