/*
 * Picks and shows ad images. getTypeKey sorts an AdPosType into one of three groups, builds a
 * settings key from the group's prefix and reads the value stored under it from the SDK settings.
 * showImage then hands that value to the shared ImageLoader as the image source for an ImageView.
 * showLogo loads one fixed source whatever the ad type.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.ad.AdPosType;
import com.qq.e.comm.plugin.image.ImageLoader;

import stringguard.runtime.text.codec.impl.StringDecoder;
import stringguard.runtime.text.codec.impl.StringDecoder3;

public class AdImageLoader {
    /**
     * Returns the image key for the given ad type. The SDK settings may override it;
     * otherwise a built-in default for the type's group is used.
     */
    public static String getTypeKey(AdPosType adPosType) {
        String typePrefix;
        // Native express and native unified share one prefix, the four full ad formats share
        // another, and every other type gets a third. The fallback switch below uses the same
        // grouping.
        switch (adPosType) {
            case NATIVE_EXPRESS:
            case NATIVE_UNIFIED:
                typePrefix = StringDecoder3.decode(new byte[]{}, 177);
                break;
            case SPLASH:
            case BANNER:
            case INTERSTITIAL:
            case REWARD_VIDEO:
                typePrefix = StringDecoder3.decode(new byte[]{}, 52);
                break;
            default:
                typePrefix = StringDecoder.decode(new byte[]{}, 59);
                break;
        }
        SM sm = GDTADManager.getInstance().getSM();
        String typeKey;
        // Without a settings object the lookup is skipped and the group default is used.
        if (sm != null) {
            typeKey = sm.getString(typePrefix + StringDecoder3.decode(new byte[]{}, 224));
        } else {
            typeKey = null;
        }
        // TextUtils.isEmpty catches both a missing and an empty setting, so a blank override never
        // takes the place of the default.
        if (TextUtils.isEmpty(typeKey)) {
            switch (adPosType) {
                case NATIVE_EXPRESS:
                case NATIVE_UNIFIED:
                    typeKey = StringDecoder3.decode(new byte[]{}, 199);
                    break;
                case SPLASH:
                case BANNER:
                case INTERSTITIAL:
                case REWARD_VIDEO:
                    typeKey = StringDecoder3.decode(new byte[]{}, 252);
                    break;
                default:
                    typeKey = StringDecoder3.decode(new byte[]{}, 111);
                    break;
            }
        }
        return typeKey;
    }

    public static void showLogo(ImageView imageView) {
        ImageLoader.getInstance().load(StringDecoder3.decode(new byte[]{}, 72), imageView);
    }

    public static void showImage(ImageView imageView, AdPosType adPosType) {
        String typeKey = getTypeKey(adPosType);
        // A null view or an empty key leaves the view untouched.
        if (imageView != null && !TextUtils.isEmpty(typeKey)) {
            ImageLoader.getInstance().load(typeKey, imageView);
        }
    }
}
