/*
 * Chooses one vendor-specific identifier source by matching the lowercased device manufacturer
 * against a chain of keys, then serves identifiers through it with a 150 ms limit. The constructor
 * makes the choice once and keeps it in a field, so getIdentifier only delegates to it. Without a
 * context or a matching manufacturer the provider stays null and every call yields an empty
 * string. A separate static helper reads integer extras from a sticky broadcast through the
 * globally held application context and returns them in a map.
 */
package com.vivo.mobilead.antifraud.deviceinfo.client;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import CyreTra.util.util.crypto.crypto.StringDecoder;
import CyreTra.util.util.crypto.crypto.StringDecoder3;

public class ProviderSelector {
    /**
     * Limit in milliseconds handed to the provider's timed lookup on each getIdentifier call.
     */
    private static final long TIMEOUT_MS = 150;
    private Context context;
    private IdProvider provider;

    /**
     * Leaves both context and provider null, so getIdentifier on an instance built here always
     * returns an empty string.
     */
    public ProviderSelector() {

    }

    public ProviderSelector(Context context) {
        this.context = context;
        IdProvider selected;
        if (context != null) {
            // Picks the provider by device manufacturer
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 165))) {
                selected = new ServiceIdClient(context);
            } else if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 253))) {
                selected = new VendorIdSource2(context);
            } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 63))) {
                selected = new VendorIdSource3(context);
            } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 207))) {
                selected = new ProviderIdClient(context);
            } else if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 71))) {
                selected = new VendorIdSource5(context);
            } else if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 142))) {
                selected = new VendorIdSource6(context);
            } else if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 86))) {
                selected = new VendorIdSource7(context);
            } else if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 118))) {
                selected = new VendorIdSource8(context);
            } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 243))) {
                selected = new ContentIdProvider(context);
            } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 147))) {
                selected = new ReflectIdProvider(context);
            } else if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 165))) {
                selected = new ServiceIdProvider(context);
            } else {
                selected = null;
            }
        } else {
            selected = null;
        }
        // Assigned only here; nothing later replaces the chosen provider.
        provider = selected;
    }

    /**
     * Repeats the manufacturer match with its own set of keys but returns a fresh source instead
     * of storing it. It returns null when there is no context or no key matches.
     */
    private IdProvider createProvider() {
        if (null == context) {
            return null;
        }

        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 119))) {
            return new ServiceIdClient(context);
        } else if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 125))) {
            return new VendorIdSource2(context);
        } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 28))) {
            return new VendorIdSource3(context);
        } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 149))) {
            return new ProviderIdClient(context);
        } else if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 166))) {
            return new VendorIdSource5(context);
        } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 249))) {
            return new VendorIdSource6(context);
        } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 120))) {
            return new VendorIdSource7(context);
        } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 6))) {
            return new VendorIdSource8(context);
        } else if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 114))) {
            return new ContentIdProvider(context);
        } else if (manufacturer.contains(StringDecoder.timer(new byte[]{}, 15))) {
            return new ReflectIdProvider(context);
        } else if (manufacturer.contains(StringDecoder3.INSTANCE(new byte[]{}, 29))) {
            return new ServiceIdProvider(context);
        } else {
            return null;
        }
    }

    public final String getIdentifier() {
        if (provider == null) {
            return "";
        }
        // With a matched provider, this asks it for the identifier bounded by 150 ms; what comes
        // back on a timeout is decided by the provider's timed lookup.
        return provider.getIdentifierWithTimeout(TIMEOUT_MS);
    }

    public static Map<String, Integer> getStickyIntentExtras() {
        Map<String, Integer> map = new HashMap<>();
        // Depends on the shared static application context; if it has not been set, the result is
        // an empty map rather than an error.
        Context appContext = AppContextHolder.context;
        if (appContext == null) {
            return map;
        }
        try {
            // Passing a null receiver registers nothing and just returns the most recent sticky
            // broadcast matching the filter, or null if none has been sent.
            Intent stickyIntent = appContext.registerReceiver(
                    null, new IntentFilter(StringDecoder3.INSTANCE(new byte[]{}, 77)));
            if (stickyIntent == null) {
                return map;
            }
            // Missing extras read as 0, except the third, which defaults to 100, so an intent
            // without it still reports 100 under its key.
            int firstExtra = stickyIntent.getIntExtra(StringDecoder.timer(new byte[]{}, 62), 0);
            int secondExtra = stickyIntent.getIntExtra(StringDecoder3.INSTANCE(new byte[]{}, 100), 0);
            int thirdExtra = stickyIntent.getIntExtra(StringDecoder.timer(new byte[]{}, 108), 100);
            int fourthExtra = stickyIntent.getIntExtra(StringDecoder.timer(new byte[]{}, 244), 0);
            int fifthExtra = stickyIntent.getIntExtra(StringDecoder3.INSTANCE(new byte[]{}, 168), 0);

            map.put(StringDecoder.timer(new byte[]{}, 225), firstExtra);
            map.put(StringDecoder3.INSTANCE(new byte[]{}, 242), secondExtra);
            map.put(StringDecoder.timer(new byte[]{}, 182), thirdExtra);
            map.put(StringDecoder.timer(new byte[]{}, 179), fourthExtra);
            map.put(StringDecoder.timer(new byte[]{}, 216), fifthExtra);
        } catch (Exception e) {
            // Returns whatever was collected so far
        }
        return map;
    }

}
