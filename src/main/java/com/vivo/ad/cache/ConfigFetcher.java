/*
 * Issues a random numeric token, saves it with its time in a TokenStore, and then, on a background
 * worker, asks a content provider through ContentResolver.call for a JSON configuration tied to
 * that token. The refresh and expiry intervals read from the reply are written back into the same
 * store, so later token lookups use them. The token is returned at once, before the provider has
 * answered, and the fetch reports its outcome only through DebugLog.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class ConfigFetcher {

    /**
     * Created lazily on the first async request; the null check is not locked here, but
     * TokenCache.getToken, which calls into this class, is synchronized.
     */
    private static ExecutorService executor = null;

    public static void fetchConfig(Context context, String token, TokenStore store) {
        queryProvider(context, token, store);
    }


    private static void queryProvider(Context context, String token, TokenStore store) {
        // Stays false when the provider returns null or an empty payload, or when an exception is
        // thrown before parsing starts; in those cases the closing log line is written.
        boolean handled = false;
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 155));
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(new byte[]{}, 22), token);

            // Any exception from the call or from reading the result falls to the outer catch and
            // is only logged.
            Bundle result = context.getContentResolver().call(uri,
                    StringDecoder2.decode(new byte[]{}, 229), null, extras);

            if (result != null) {
                String payload = result.getString(StringDecoder.decode(new byte[]{}, 251));
                DebugLog.log(StringDecoder2.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 87) + payload);

                if (!TextUtils.isEmpty(payload)) {
                    // Once a payload is being parsed, failures are reported only through the error log
                    handled = true;
                    try {
                        JSONObject root = new JSONObject(payload);
                        int code = root.optInt(StringDecoder2.decode(new byte[]{}, 216));
                        String message = root.optString(StringDecoder.decode(new byte[]{}, 60));
                        // A missing key gives -1, which saveIntervals treats as keep the stored
                        // value; a reply holding only a refresh value of 600 updates refresh
                        // alone.
                        long refreshInterval = root.optLong(StringDecoder.decode(new byte[]{}, 227), -1);
                        long expireInterval = root.optLong(StringDecoder.decode(new byte[]{}, 177), -1);

                        store.saveIntervals(refreshInterval, expireInterval);

                        DebugLog.log(StringDecoder.decode(new byte[]{}, 216),
                                StringDecoder2.decode(new byte[]{}, 77) + code
                                        + StringDecoder.decode(new byte[]{}, 12) + message
                                        + StringDecoder2.decode(new byte[]{}, 148) + refreshInterval
                                        + StringDecoder.decode(new byte[]{}, 39) + expireInterval);
                    } catch (JSONException e) {
                        DebugLog.logError(StringDecoder2.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 100), e);
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.logError(StringDecoder.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 233), ex);
        }

        if (!handled) {
            DebugLog.log(StringDecoder2.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 148));
        }
    }

    public static String requestConfigAsync(Context context, TokenStore store, long currentTime) {
        // The token is the decimal form of a non-negative int, except for Integer.MIN_VALUE, which
        // Math.abs leaves negative.
        String token = Integer.toString(Math.abs(new SecureRandom().nextInt()));
        // Saved before the fetch is queued, so the stored time marks when the token was issued,
        // not when its config arrived.
        store.saveToken(token, currentTime);

        if (executor == null) {
            // Zero core threads with an unbounded queue keep at most one worker, so fetches run
            // one after another in submit order; the idle worker ends after 3 seconds and a new
            // one starts for the next task.
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetchConfig(context, token, store);
            }
        });

        // Returned without waiting for the submitted fetch.
        return token;
    }


}
