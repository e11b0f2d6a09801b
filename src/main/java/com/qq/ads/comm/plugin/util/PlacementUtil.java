/*
 * Reads per-placement settings: one method delegates a string lookup with a default to
 * StringUtil2, and the other fetches a list through GDTADManager's getSM(), splits it into
 * integers and tests whether a given value is among them.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;

import stringguard.runtime.internal.codec.decoder.StringDecoder;
import stringguard.runtime.internal.codec.decoder.StringDecoder2;

public class PlacementUtil {
    private final static String TAG = StringDecoder2.decode(new byte[]{}, 250);

    public static String getStringOrDefault(String str, String defaultValue) {
        return com.qq.ads.comm.plugin.util.StringUtil2.getForPlacement(str, StringDecoder2.decode(new byte[]{}, 222), defaultValue);
    }

    public static boolean isPlacementTypeEnabled(String str, int i) {
        // The list is fetched with a decoded key and a decoded default, then split on a decoded
        // separator.
        String[] split = GDTADManager.getInstance().getSM().getStringForPlacement(StringDecoder.timer(new byte[]{}, 192), str, StringDecoder.timer(new byte[]{}, 240)).split(StringDecoder.timer(new byte[]{}, 209));
        HashSet hashSet = new HashSet();
        // The try surrounds the whole loop, so the first unparsable entry ends parsing. Entries
        // parsed before it are kept and later ones are lost; for entries 1, x, 3, only 1 can
        // match.
        try {
            for (String value : split) {
                hashSet.add(Integer.parseInt(value));
            }
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
        return hashSet.contains(i);
    }

}
