/*
 * Resolves the class names used for the ad activities and the download component. Each getter asks
 * the GDTADManager singleton for its configured name and, when that value is null, returns a fixed
 * built-in default instead. Nothing is cached, so every call reflects the manager's configuration
 * at that moment.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import stringguard.runtime.text.codec.impl.StringDecoder;
import stringguard.runtime.text.codec.impl.StringDecoder3;

public class AdActivityNames {
    public static String getAdActivityClazz() {
        String adActivityClazz = GDTADManager.getInstance().getADActivityClazz();
        // Only null selects the default. An empty configured name is returned as it is, because no
        // emptiness check is made.
        return adActivityClazz == null ? StringDecoder3.decode(new byte[]{}, 113) : adActivityClazz;
    }

    public static String getPortraitAdActivityClazz() {
        String portraitADActivityClazz = GDTADManager.getInstance().getPortraitADActivityClazz();
        return portraitADActivityClazz == null ? StringDecoder.decode(new byte[]{}, 111) : portraitADActivityClazz;
    }

    public static String getLandscapeAdActivityClazz() {
        String landscapeADActivityClazz = GDTADManager.getInstance().getLandscapeADActivityClazz();
        return landscapeADActivityClazz == null ? StringDecoder.decode(new byte[]{}, 247) : landscapeADActivityClazz;
    }

    public static String getRewardvideoPortraitAdActivityClazz() {
        String rewardvideoPortraitADActivityClazz = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
        // The orientation-specific and reward-video getters follow the same null-only rule, each
        // with its own default.
        return rewardvideoPortraitADActivityClazz == null ? StringDecoder.decode(new byte[]{}, 168) : rewardvideoPortraitADActivityClazz;
    }

    public static String getRewardvideoLandscapeAdActivityClazz() {
        String rewardvideoLandscapeADActivityClazz = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
        return rewardvideoLandscapeADActivityClazz == null ? StringDecoder.decode(new byte[]{}, 47) : rewardvideoLandscapeADActivityClazz;
    }

    public static String getDownloadClazz() {
        String downLoadClazz = GDTADManager.getInstance().getDownLoadClazz();
        return downLoadClazz == null ? StringDecoder.decode(new byte[]{}, 107) : downLoadClazz;
    }
}
