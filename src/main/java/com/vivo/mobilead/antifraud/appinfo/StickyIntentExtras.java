/*
 * Reads five integer extras from the current sticky broadcast for an action named by an encoded
 * string, and returns them under five encoded keys. The map is empty when there is no stored
 * context, when no matching sticky broadcast is held, or when reading an extra throws.
 */
package com.vivo.mobilead.antifraud.appinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import CyreTra.util.crypto.Session.text.StringDecoder;
import CyreTra.util.crypto.Session.text.StringDecoder3;

public final class StickyIntentExtras {

    public static Map<String, Integer> getExtras() {
        Map<String, Integer> result = new HashMap<>();
        Context context = AppContextHolder.context;
        if (context == null) {
            return result;
        }
        try {
            // Reads the last sticky broadcast without registering a real receiver
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder3.decode(new byte[]{}, 133)));
            // A null result means no sticky broadcast matching the filter is currently held.
            if (intent == null) {
                return result;
            }

            // getIntExtra returns the given default when an extra is missing, so absent extras do
            // not throw.
            int firstExtra = intent.getIntExtra(StringDecoder3.decode(new byte[]{}, 61), 0);
            int secondExtra = intent.getIntExtra(StringDecoder3.decode(new byte[]{}, 9), 0);
            // The default is 100 here rather than 0, so a missing third extra is reported as 100.
            int thirdExtra = intent.getIntExtra(StringDecoder3.decode(new byte[]{}, 31), 100);
            int fourthExtra = intent.getIntExtra(StringDecoder3.decode(new byte[]{}, 38), 0);
            int fifthExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 70), 0);

            // The result keys are their own decoded strings, separate from the extra names read
            // above. All five reads finish before any put, so a failure while reading leaves the
            // map empty.
            result.put(StringDecoder.decode(new byte[]{}, 204), firstExtra);
            result.put(StringDecoder3.decode(new byte[]{}, 253), secondExtra);
            result.put(StringDecoder3.decode(new byte[]{}, 163), thirdExtra);
            result.put(StringDecoder3.decode(new byte[]{}, 88), fourthExtra);
            result.put(StringDecoder3.decode(new byte[]{}, 132), fifthExtra);
        } catch (Exception ex) {
            // Ignored; whatever was collected so far is returned
        }

        return result;
    }
}
