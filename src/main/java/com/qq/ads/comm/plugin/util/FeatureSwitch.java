/*
 * Reads integer switches from the GDTADManager settings object and turns them into yes/no answers.
 * reportAction also sends a request built from the click action when its switch allows it.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class FeatureSwitch {

    public static void reportAction(String clickAction) {
        // The default is 1, so the request goes out unless the setting is explicitly 0. A null or
        // empty clickAction also returns early.
        int clickActionEnable = GDTADManager.getInstance().getSM().getInteger(
                StringDecoder3.INSTANCE(new byte[] {},
                91), 1);
        if (clickActionEnable == 0 || TextUtils.isEmpty(clickAction)) {
            return;
        }
        com.tencent.ams.a.a.a.a.a().b(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM().getString(
                StringDecoder3.INSTANCE(new byte[] {},
                32)));
        RequestSender.get(com.tencent.ams.a.a.a.a.a().a(clickAction));
    }

    public static boolean isFeatureOneDisabled() {
        // The default is 0 here and in the two methods below, so an absent setting counts as
        // disabled and only a non-zero value enables the feature.
        return GDTADManager.getInstance().getSM().getInteger(
                StringDecoder3.INSTANCE(new byte[] {},
                133), 0
        ) == 0;
    }

    public static boolean isFeatureTwoDisabled() {
        return GDTADManager.getInstance().getSM().getInteger(
                StringDecoder3.INSTANCE(new byte[] {},
                223), 0
        ) == 0;
    }

    public static boolean isFeatureThreeDisabled() {
        return GDTADManager.getInstance().getSM().getInteger(
                StringDecoder.timer(new byte[] {},
                        97), 0
        ) == 0;
    }
}
