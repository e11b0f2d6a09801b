/*
 * Builds integer bit masks that describe what an ad request or placement supports, from remote
 * settings, device orientation, request data and helper checks. getPlacementFlags gives the shared
 * base mask. computeAdFlags adds request-dependent bits on top of it. getOrientationFlags adds the
 * orientation bit and forces bits 6 and 11. The only shared state is the cached adTypeIds set,
 * which isAllowedAdType builds on its first call.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdPosType;
import com.qq.e.comm.plugin.ad.AdRequestParams;
import com.qq.e.comm.plugin.intersitial3.InterstitialHelper;
import com.qq.e.comm.plugin.splash.SplashHelper;

import java.util.HashSet;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class AdFlagUtil {
    /**
     * Null until the first isAllowedAdType call, then kept for the life of the process; it is
     * never rebuilt, even if parsing left it empty or partly filled.
     */
    private static HashSet<Integer> adTypeIds;

    /**
     * The per-placement setting defaults to 1, so a placement with no setting counts as enabled.
     */
    private static boolean isPlacementEnabled(String placementId) {
        return 1 == GDTADManager.getInstance().getSM().getIntegerForPlacement(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 5), placementId, 1);
    }

    public static int computeAdFlags(AdRequestParams info) {
        int flags = getPlacementFlags(info.getPlacementId());

        boolean isVerticalScreen = GDTADManager.getInstance().getSM().getInteger(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 30), 0) == 1;
        // Bit 0 needs the global switch (default 1) to be on, plus either the vertical-screen
        // setting equal to 1 (default 0) or the device orientation matching the configured string.
        if (1 == GDTADManager.getInstance().getSM().getInteger(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 214), 1)) {
            if (isVerticalScreen || u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 23).equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
                flags |= 1;
            }
        }

        if (info.hasExtraFlag()) {
            flags |= 1 << 1;
        }

        if (isAllowedAdType(info.getAdType())) {
            flags |= 1 << 6;
        }

        if (SplashHelper.isEnabled(info)) {
            flags |= 1 << 11;
        }
        return flags;
    }

    private static int getPlacementFlags(String placementId) {
        // 188 is binary 10111100 (bits 2, 3, 4, 5 and 7) and 60 is 111100 (bits 2 to 5), so an
        // enabled placement only adds bit 7; with bits 9 and 10 this gives 1724 or 1596, and 9916
        // or 9788 once bit 13 is added below.
        int flags = (isPlacementEnabled(placementId) ? 188 : 60) | 1 << 9 | 1 << 10;
        if (InterstitialHelper.isEnabled(placementId)) {
            flags |= 1 << 12;
        }
        flags |= 1 << 13;
        return flags;
    }

    private static boolean isAllowedAdType(int adType) {
        if (null == adTypeIds) {
            // The set is assigned before parsing, so a failed parse leaves the cache non-null and
            // later calls never retry.
            adTypeIds = new HashSet<>();
            try {
                String[] ids = GDTADManager.getInstance().getSM().getString(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 13), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 50)).split(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 37));
                for (String id : ids) {
                    // A non-numeric entry throws NumberFormatException into the catch below; ids
                    // parsed before it stay in the set and the rest are dropped.
                    adTypeIds.add(Integer.parseInt(id));
                }
            } catch (Exception e) {
                Logger.debug(e.getMessage(), e);
            }
        }

        // 配置列表命中时直接允许，否则按默认支持的广告类型判断
        return (!adTypeIds.isEmpty() && adTypeIds.contains(adType)) || (adType == AdPosType.EXPRESS2.getValue() || adType == AdPosType.NATIVEUNIFIEDAD.getValue()
                || adType == AdPosType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()
                || adType == AdPosType.INTERSTITIAL3_FULL.getValue()
                || adType == AdPosType.REWARDVIDEOAD.getValue()
                || adType == AdPosType.REWARDVIDEOAD2.getValue()
        );
    }

    public static int getOrientationFlags(String placementId) {
        int orientationFlags = getPlacementFlags(placementId);
        if (u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 23).equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
            orientationFlags |= 1;
        }


        // Unlike computeAdFlags, bits 6 and 11 are set here without checking the ad type or splash
        // state, and bit 1 is never set.
        orientationFlags = orientationFlags | (1 << 6) | (1 << 11);
        return orientationFlags;
    }
}
