/*
 * Looks up three metadata values through EmuiRomHelper.getMetaData. Each lookup tries a plain key
 * first and then a key prefixed with AdStatTracker.fp. The second and third lookups also fall back
 * to a fixed decoded default, so only resolveFirst can end up empty.
 */
package app.worker.pool.core.pelrevo;

import android.content.Context;
import android.text.TextUtils;
import app.crypto.session.strings.codec.StringDecoder;
import app.crypto.session.strings.codec.StringDecoder2;

public class AppContextHolder {

    public static String resolveFirst(Context context) {
        String value = EmuiRomHelper.getMetaData(context, StringDecoder.decode(new byte[]{}, 129));
        // TextUtils.isEmpty treats null and an empty string alike, so either one triggers the
        // prefixed lookup.
        if (TextUtils.isEmpty(value)) {
            value = EmuiRomHelper.getMetaData(context, withPrefix(StringDecoder2.decode(new byte[]{}, 117)));
        }
        return value;
    }

    public static String resolveSecond(Context context) {
        String value = EmuiRomHelper.getMetaData(context, StringDecoder.decode(new byte[]{}, 234));
        if (TextUtils.isEmpty(value)) {
            value = EmuiRomHelper.getMetaData(context, withPrefix(StringDecoder2.decode(new byte[]{}, 236)));
        }
        if (TextUtils.isEmpty(value)) {
            value = StringDecoder.decode(new byte[]{}, 107);
        }
        return value;
    }

    public static String resolveThird(Context context) {
        String value = EmuiRomHelper.getMetaData(context, StringDecoder.decode(new byte[]{}, 188));
        if (TextUtils.isEmpty(value)) {
            value = EmuiRomHelper.getMetaData(context, withPrefix(StringDecoder2.decode(new byte[]{}, 70)));
        }
        if (TextUtils.isEmpty(value)) {
            value = StringDecoder2.decode(new byte[]{}, 78);
        }
        return value;
    }

    public static String withPrefix(String origin) {
        // Java string concatenation turns a null fp into the text "null" placed in front of
        // origin.
        return AdStatTracker.fp + origin;
    }
}
