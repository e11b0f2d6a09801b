/*
 * Assigns a fresh random id to an ad item when its material has a nonzero duration or ending-slide
 * duration. If the item still has no id after that check, it gets one when the first image's
 * picture size is above 10. Items with null material are left unchanged.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;

import java.util.List;
import java.util.UUID;

import CyreTra.util.crypto.Session.decoder.StringDecoder;

public class AdIdHelper {

    public static String generateUuid() {
        // The random UUID text has every occurrence of the string returned by StringDecoder.timer
        // removed, so the final form depends on that decoded string.
        return UUID.randomUUID().toString().replace(StringDecoder.timer(new byte[]{},99), "");
    }

    /**
     * The duration check runs first and overwrites any existing id. The image check runs only
     * while the id is still null or empty, so an existing id survives when both durations are
     * zero.
     */
    public static void fillAdId(AdItem adItem) {

        if (adItem == null || adItem.getAdMaterial() == null) {
            return;
        }

        AdMaterial adMaterial = adItem.getAdMaterial();
        int duration = adMaterial.getDuration();
        int endingSlideDuration = adMaterial.getEndingSlideDuration();
        // Any nonzero value triggers this, negative ones included.
        if (duration != 0 || endingSlideDuration != 0) {
            adItem.setUuid(AdIdHelper.generateUuid());
        }

        if (TextUtils.isEmpty(adItem.getUuid())) {
            List<AdImage> list = adItem.getAdMaterial().getImages();
            if (list != null && list.size() > 0) {
                AdImage adImage = list.get(0);
                if (adImage != null) {
                    int picSize = adImage.getPicSize();
                    // For example, picSize 11 assigns an id, while picSize 10 or less leaves the
                    // id empty.
                    if (picSize > 10) {
                        adItem.setUuid(AdIdHelper.generateUuid());
                    }
                }
            }
        }
    }
}
