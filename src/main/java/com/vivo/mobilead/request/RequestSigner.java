/*
 * Signs a request. The upper-cased HTTP method, the URL path and a canonical query string are
 * joined with carriage returns and hex-digested by DigestUtil. The query string URL-encodes each
 * non-empty value, orders parameters by key, joins them with separators and ends with a fixed
 * suffix.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import CyreTra.util.crypto.Session.strings.StringDecoder;
import CyreTra.util.crypto.Session.strings.StringDecoder3;

public class RequestSigner {
    
    /**
     * 对参数, 生成签名
     */
    public static String sign(String httpMethod, String urlString,
            Map<String, String> params) throws Exception {

        URL url = new URL(urlString);
        // The prefixed path is only logged; the signed text uses the bare url.getPath().
        String path = StringDecoder3.decode(new byte[]{}, 166) + url.getPath();
        LogUtil.d(StringDecoder3.decode(new byte[]{}, 42), path);
        return DigestUtil.toHexDigest(httpMethod.toUpperCase() + "\r" + url.getPath() + "\r"
                + buildQueryString(params));
    }
    
    /**
     * 构造参数为待签名的query string
     */
    private static String buildQueryString(Map<String, String> params)
            throws Exception{
        // A TreeMap sorts by key, so {b=2, a=1} and {a=1, b=2} give the same signed text whatever
        // the input map's order.
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        String value;
        StringBuilder queryString = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty values are kept unencoded; a null value is later appended as the
                // text null.
                value = TextUtils.isEmpty(entry.getValue()) ? entry.getValue() :
                        URLEncoder.encode(entry.getValue(),
                                StringDecoder3.decode(new byte[]{}, 83));
                sortedMap.put(entry.getKey(), value);
            }

            for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                // The separator goes only between pairs, never before the first one.
                if (queryString.length() > 0) {
                    queryString.append(StringDecoder.decode(new byte[]{}, 102));
                }
                queryString.append(entry.getKey()).append(StringDecoder3.decode(new byte[]{}, 159))
                    .append(entry.getValue());
            }
            queryString.append(StringDecoder3.decode(new byte[]{}, 147)).append(StringDecoder3.decode(new byte[]{}, 139))
                    .append(StringDecoder.decode(new byte[]{}, 230)).append(StringDecoder3.decode(new byte[]{}, 201));

        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return queryString.toString();
    }
}
