/*
 * Converts between a parameter map and a query string. encodeParams URL-encodes each non-empty key
 * and value, joins the pairs with separators in key-set order, then URL-encodes the whole joined
 * string again. decodeParams takes the text after a marker in a URL, splits it into pairs in
 * insertion order, and returns null for malformed or duplicate entries.
 */
package com.vivo.secboxsdk.utils;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public final class UrlCodec {
    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        String key;
        StringBuilder stringBuilder = new StringBuilder();
        // The iteration order is the map's key-set order, so a LinkedHashMap keeps insertion
        // order. An empty map encodes to an empty string.
        ArrayList list = new ArrayList(map.keySet());
        for (int i = 0; i < list.size(); i = i + 1) {
            key = (String) list.get(i);
            String value = map.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.timer(new byte[]{}, 92));
            }
            // Empty values are not encoded, and a null value is appended by StringBuilder as the
            // text "null".
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.timer(new byte[]{}, 211));
            }
            // The last pair gets no trailing separator.
            if (i == list.size() - 1) {
                stringBuilder.append(key).append(StringDecoder3.INSTANCE(new byte[]{}, 202)).append(value);
            } else {
                stringBuilder.append(key).append(StringDecoder.timer(new byte[]{}, 129)).append(value).append(StringDecoder.timer(new byte[]{}, 237));
            }
        }
        // The second encoding also covers the already-encoded text, so each % from the first pass
        // becomes %25.
        return URLEncoder.encode(stringBuilder.toString(), StringDecoder3.INSTANCE(new byte[]{}, 19));
    }

    public static Map<String, String> decodeParams(String url) {
        Map<String, String> linkedHashMap = new LinkedHashMap();
        // A null or empty url gives an empty map, not null.
        if (TextUtils.isEmpty(url)) {
            return linkedHashMap;
        }
        String params = null;
        if (url.contains(StringDecoder3.INSTANCE(new byte[]{}, 51))) {
            // The limit of 2 splits only at the first match and keeps a trailing empty part. A url
            // ending at the marker therefore yields empty params and an empty map.
            String[] split = url.split(StringDecoder3.INSTANCE(new byte[]{}, 110), 2);
            if (split != null && 2 == split.length) {
                params = split[1];
            }
        }
        if (!TextUtils.isEmpty(params)) {
            Scanner scanner = null;
            try {
                String[] pair;
                scanner = new Scanner(params);
                scanner.useDelimiter(StringDecoder.timer(new byte[]{}, 154));
                while (scanner.hasNext()) {
                    // The limit of 2 keeps any later separator inside the value. A piece without a
                    // separator maps its key to "".
                    pair = scanner.next().split(StringDecoder.timer(new byte[]{}, 186), 2);
                    String value;
                    if (pair.length > 2) {
                        throw new SecBoxCipherException(StringDecoder3.INSTANCE(new byte[]{}, 9), -1000);
                    }
                    url = pair[0];
                    if (pair.length == 1) {
                        value = "";
                    } else {
                        value = pair[1];
                    }
                    // A repeated key throws, and the catch below turns that into a null result.
                    if (linkedHashMap.containsKey(url)) {
                        throw new SecBoxCipherException(StringDecoder.timer(new byte[]{}, 236), -1000);
                    }
                    linkedHashMap.put(url, value);
                }
            } catch (Exception e) {
                // malformed or duplicate parameters yield null
                SecLog.logError(StringDecoder3.INSTANCE(new byte[]{}, 18),
                        new StringBuilder(StringDecoder3.INSTANCE(new byte[]{}, 205)).append(e.getMessage()).toString());
                return null;
            } finally {
                // The Scanner is closed on both the normal and the null-returning path.
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return linkedHashMap;
    }
}
