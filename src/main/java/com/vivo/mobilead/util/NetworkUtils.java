package com.vivo.mobilead.util;

import java.util.TimeZone;

public class NetworkUtils {

    // the device's time zone id, such as "Asia/Shanghai"
    public static String getZoneId() {
        return TimeZone.getDefault().getID();
    }
}
