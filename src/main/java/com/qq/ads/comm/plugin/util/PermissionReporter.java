/*
 * Reports whether the user agreed to reading the device ID and the Android ID, each once per
 * process. It maps the GlobalSetting answer to a code and sends it with EventReporter under a
 * distinct event number. Later calls only log and return.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringCipher;
import com.qq.e.comm.plugin.report.EventReporter;

public class PermissionReporter {

    private static final String tag = StringDecoder.decode(new byte[]{}, 156);
    private static boolean deviceIdReported = false;
    private static boolean androidIdReported = false;

    public static void reportDeviceIdAgreement() {
        if (deviceIdReported) {
            Logger.log(tag, StringDecoder.decode(new byte[]{}, 234));
            return;
        }
        deviceIdReported = true;

        // Codes: -1 when no answer has been set (null), 1 for agreed, 2 for refused. For example,
        // Boolean.FALSE yields 2.
        int result = -1;
        Boolean resultObj = GlobalSetting.getAgreeReadDeviceId();
        if (resultObj != null) {
            result = resultObj ? 1 : 2;
        }
        Logger.log(tag, StringCipher.decode(new byte[]{}, 98) + result);

        EventReporter.report(1130035, null, result);
    }

    public static void reportAndroidIdAgreement() {
        if (androidIdReported) {
            Logger.log(tag, StringCipher.decode(new byte[]{}, 251));
            return;
        }
        androidIdReported = true;

        // Same mapping as the device ID path, but reported under 1130036 instead of 1130035.
        int result = -1;
        Boolean resultObj = GlobalSetting.getAgreeReadAndroidId();
        if (resultObj != null) {
            result = resultObj ? 1 : 2;
        }
        Logger.log(tag, StringCipher.decode(new byte[]{}, 178) + result);

        EventReporter.report(1130036, null, result);
    }
}
