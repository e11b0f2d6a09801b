/*
 * Runs ReceiptValidator on the given string and, only when RemoteConfig.instance exists, sends the
 * string and a "1"/"0" validity flag as a two-entry map under one fixed event name.
 */
package app.pelrevo;

import android.content.Context;

import com.validation.ReceiptValidator;

import java.util.HashMap;

import app.util.text.codec.crypto.StringDecoder;
import app.util.text.codec.crypto.StringDecoder2;
import app.sdk.common.internal.config.RemoteConfig;

public class EventReporter {
    public static void report(Context context, String str) {
        int isValid = ReceiptValidator.isValid(str) ? 1 : 0;
        if (RemoteConfig.instance != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 85), str);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 221), isValid + "");
            RemoteConfig.instance.send(context, StringDecoder.decode(new byte[]{}, 72), hashMap);
        }
    }
}
