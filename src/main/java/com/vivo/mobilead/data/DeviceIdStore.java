package com.vivo.mobilead.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * OAID and VAID read once from the vendor's id provider through DataUriClient: the first provider
 * (sources 0 and 1) and, when it has no OAID, the second (sources 3 and 4). The source is the
 * index the OAID came from.
 */
public final class DeviceIdStore {
    private static boolean loaded;
    private static String oaid;
    private static String vaid;
    private static String source;

    public static synchronized void load(Context context) {
        if (loaded || context == null) {
            return;
        }
        DataUriClient client = new DataUriClient(context);
        String pkg = context.getPackageName();
        oaid = client.queryData(0, pkg);
        if (!TextUtils.isEmpty(oaid)) {
            vaid = client.queryData(1, pkg);
            source = "0";
        } else {
            oaid = client.queryData(3, pkg);
            if (!TextUtils.isEmpty(oaid)) {
                vaid = client.queryData(4, pkg);
                source = "3";
            }
        }
        loaded = true;
    }

    public static String getOaid(Context context) {
        load(context);
        return oaid;
    }

    public static String getVaid(Context context) {
        load(context);
        return vaid;
    }

    public static String getSource(Context context) {
        load(context);
        return source;
    }
}
