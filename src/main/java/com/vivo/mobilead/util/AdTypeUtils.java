package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdTypeUtils {

    // an app ad shows its end page (the app's facts) after the video
    public static boolean hasEndPage(AdItem item) {
        return item != null && item.getAppInfo() != null;
    }
}
