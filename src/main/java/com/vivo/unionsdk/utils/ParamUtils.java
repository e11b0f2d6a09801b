package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.web.ParamSigner;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.sdk.common.context.holder.AppContextHolder;

// Query strings of the SDK's pages and requests, and the signature pair added to each request.
public class ParamUtils {
    private static final String CHARSET = "UTF-8";
    private static final String SIGN_KEY = "sign";

    // The base address with the parameters appended as an encoded query.
    public static String fillParams(String base, Map params) {
        StringBuilder sb = new StringBuilder(base == null ? "" : base);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        boolean hasQuery = sb.indexOf("?") >= 0;
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey() == null) {
                continue;
            }
            char last = sb.length() == 0 ? '?' : sb.charAt(sb.length() - 1);
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            sb.append(encode(String.valueOf(entry.getKey()))).append('=');
            sb.append(entry.getValue() == null ? "" : encode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    // The decoded query parameters of an address.
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(url) || url.indexOf('?') < 0) {
            return result;
        }
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].length() == 0) {
                continue;
            }
            int eq = pairs[i].indexOf('=');
            String key = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
            String value = eq < 0 ? "" : pairs[i].substring(eq + 1);
            result.put(decode(key), decode(value));
        }
        return result;
    }

    // The address without its query and fragment, as sent in a referring header.
    public static String normalizeUrl(String url) throws Exception {
        URI uri = new URI(url);
        return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString();
    }

    // The signature of a request's parameters as {key, value}.
    public static String[] signParams(HashMap params) {
        Context context = AppContextHolder.getInstance().getContext();
        String sign = ParamSigner.signParams(context, params);
        return new String[]{SIGN_KEY, sign};
    }

    public static void putDeviceInfo(Activity activity, HashMap params) {
        params.put("model", DeviceInfoUtils.getDeviceName());
        params.put("imei", DeviceIdCache.getDeviceId());
        params.put("oaid", DeviceIdCache.getOaid(activity));
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("package", activity.getPackageName());
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, CHARSET);
        } catch (Exception e) {
            return value;
        }
    }
}
