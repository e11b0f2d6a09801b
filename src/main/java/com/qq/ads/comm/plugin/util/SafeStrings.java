/*
 * Joins two strings only while their combined length stays within a cap read from the settings
 * manager, and checks a string against a pattern via StringUtil2.matches. The two append methods
 * share the same logic but use different setting keys, separators and event codes, so oversize
 * joins can be told apart in reports.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringCipher;
import com.qq.e.comm.plugin.report.EventReporter;

public class SafeStrings {

    public static boolean isAllowed(String regex) {
        return StringUtil2.matches(regex, StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 188));
    }

    public static String concatIfFits(String result, String toAppend) {
        // If either input is null or empty, result is returned unchanged, with no length check and
        // no report.
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(toAppend)) {
            int maxLength = GDTADManager.getInstance().getSM().getInteger(StringCipher.decode(new byte[]{}, 163), 2000);
            // The separator is not counted toward the cap. With the default of 2000, a 1500-char
            // result plus a 500-char suffix is joined, while 1500 plus 501 is logged, reported as
            // event 100022, and returns the original result.
            if (result.length() + toAppend.length() <= maxLength) {
                result = StringUtil2.join(result,
                        StringCipher.decode(new byte[]{}, 252),
                        toAppend);
            } else {
                Logger.log(StringCipher.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 110), new Object[]{result, toAppend});
                EventReporter.report(100022, null);
            }
        }
        return result;
    }

    public static String appendLimited(String result, String append) {
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(append)) {
            int i = GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 132), 2000);
            // Same rule as concatIfFits, except that a rejected join is reported as event 100162.
            if (result.length() + append.length() <= i) {
                result = StringUtil2.join(result,
                        StringDecoder.decode(new byte[]{}, 212),
                        append);
            } else {
                Logger.log(StringCipher.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 60), new Object[]{result, append});
                EventReporter.report(100162, null);
            }
        }
        return result;
    }
}
