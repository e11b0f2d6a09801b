package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;

/**
 * The device-id pair (advertising id first, then the phone id), read once from the SDK's id providers.
 */
public class IdProvider {

    private static volatile Pair<String, String> idPair;

    public static synchronized void init() {
        if (idPair == null) {
            Context context = GDTADManager.getInstance().getAppContext();
            idPair = new Pair<>(DeviceIdType.AAID.getProvider().getId(context),
                    DeviceIdType.IMEI.getProvider().getId(context));
        }
    }

    public static Pair<String, String> getIdPair() {
        init();
        return idPair;
    }
}
