/*
 * Chooses which token to hand out by comparing the age of the stored token with the refresh and
 * expiry intervals held in TokenStore. A token younger than the refresh interval is returned as
 * is, and one past refresh but within expiry is still returned while a new token and config fetch
 * are started. A missing or expired token is replaced at once by a new one. The method is
 * synchronized on the class, so two threads cannot both see an expired token and each issue one.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class TokenCache {

    public static synchronized String getToken(Context context, SharedPreferences preferences) {
        TokenStore store = TokenStore.create(context, preferences);
        long now = System.currentTimeMillis();
        String cached = store.getStoredToken();
        long timestamp = store.getTimestamp();
        // Math.abs counts a timestamp ahead of the clock as age too; with the defaults of 14400
        // and 28800 seconds, a token stored 5 hours ago (18000 s) is past refresh but within
        // expiry.
        long elapsedSec = Math.abs(now - timestamp) / 1000;

        // With no stored timestamp, getTimestamp gives 0, so the age exceeds any realistic expiry
        // and a new token is issued.
        if (!TextUtils.isEmpty(cached) && elapsedSec <= store.getExpireInterval()) {
            if (elapsedSec > store.getRefreshInterval()) {
                // past the refresh interval: a new token is made for the next calls
                ConfigFetcher.requestConfigAsync(context, store, now);
                if (DebugLog.enabled) {
                    String msg = StringDecoder.decode(new byte[]{}, 245) + cached + StringDecoder.decode(new byte[]{}, 247) + timestamp + StringDecoder2.decode(new byte[]{}, 196) + store.getRefreshInterval();
                    DebugLog.log(StringDecoder2.decode(new byte[]{}, 91), msg);
                }
                return cached;
            } else {
                if (DebugLog.enabled) {
                    String msg = StringDecoder2.decode(new byte[]{}, 230) + cached + StringDecoder.decode(new byte[]{}, 243) + timestamp + StringDecoder2.decode(new byte[]{}, 198) + store.getRefreshInterval();
                    DebugLog.log(StringDecoder2.decode(new byte[]{}, 40), msg);
                }
                return cached;
            }
        }

        // The new token is returned immediately, even though its config fetch has not run yet.
        String fresh = ConfigFetcher.requestConfigAsync(context, store, now);
        if (DebugLog.enabled) {
            String msg = StringDecoder.decode(new byte[]{}, 231) + fresh + StringDecoder.decode(new byte[]{}, 164) + timestamp + StringDecoder2.decode(new byte[]{}, 80) + store.getExpireInterval();
            DebugLog.log(StringDecoder.decode(new byte[]{}, 162), msg);
        }
        return fresh;
    }
}
