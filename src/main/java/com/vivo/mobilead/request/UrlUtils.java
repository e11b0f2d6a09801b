/*
 * Prepares ad tracking URLs and request data. It parses a URL's query part into a map, appends an
 * encoded parameter, fills placeholder tokens in a URL template from click, thumbnail and display
 * values, and attaches a signature computed by RequestSigner. requestAndMerge chains parseParams,
 * RequestSigner.sign and appendQueryParam. sendMergedRequest merges two parsed maps before
 * signing, and requestInto writes the signature into the caller's map. Tokens, separators and
 * charset names come from StringDecoder.timer and StringDecoder2.INSTANCE calls, and every method
 * is static, so no state is shared between calls.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdDisplayInfo;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * Extends BaseTask but adds only static helpers, so nothing here reads or writes instance state.
 */
public class UrlUtils extends BaseTask {

    /**
     * Keeps only the first value for each non-null key, and a null or empty input gives an empty
     * map; each value list must be non-null and non-empty, because get(0) is called without a
     * check.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> headers) {
        Map<String, String> singleMap = new HashMap<>();

        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null) {
                    // 只取第一个值作为单值
                    singleMap.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }

        return singleMap;
    }



    /**
     * Encodes the string's default-charset bytes with NO_WRAP, so the result has no line breaks;
     * on any exception the error is logged and the input is returned unchanged.
     */
    public static String base64Encode(String str) {
        String info = str;
        try {
            byte[] encode = Base64.encode(str.getBytes(), Base64.NO_WRAP);
            // The charset name comes from StringDecoder.timer; if that name is unsupported the
            // constructor throws, and info keeps the original str.
            info = new String(encode, StringDecoder.timer(new byte[]{},86));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.timer(new byte[]{},67), StringDecoder2.INSTANCE(new byte[]{},150), e);
        }
        return info;
    }

    /**
     * Any exception, such as an unsupported charset name, is logged and the input is returned as
     * it was, so callers always get a string back.
     */
    public static String urlEncode(String str) {
        String enc = StringDecoder2.INSTANCE(new byte[]{},117);
        String info = str;
        try {
            info = URLEncoder.encode(str, enc);

        } catch (Exception e) {
            LogUtil.error(StringDecoder.timer(new byte[]{},136), StringDecoder.timer(new byte[]{},31), e);
        }
        return info;
    }


    /**
     * 获取签名参数并添加到URL中
     */
    public static String requestAndMerge(String url) {
        // Parses the URL's own parameters with URL decoding before signing; if signing or
        // appending throws, the catch leaves url as passed in, so the caller gets it without a
        // signature parameter.
        HashMap merge = parseParams(url, true);
        String sign;
        try {
            sign = RequestSigner.sign( StringDecoder2.INSTANCE(new byte[]{},152), url, merge);
            LogUtil.debug( StringDecoder2.INSTANCE(new byte[]{},253), StringDecoder2.INSTANCE(new byte[]{},41) + sign);
            url = appendQueryParam(url, StringDecoder2.INSTANCE(new byte[]{},195), sign);

        }catch (Exception e){
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Looks up one entry of urlParam, splits it into segments and returns the value of the first
     * segment whose key matches; a missing entry or no match returns defaultValue.
     */
    public static String extractParam(Map<String, String> urlParam, String defaultValue){
        String query = urlParam.get( StringDecoder.timer(new byte[]{},163));
        if (query != null){
            String[] parts = query.split( StringDecoder2.INSTANCE(new byte[]{},169));
            // Starts at index 1, so the first segment is never checked as a key/value pair.
            for (int i = 1; i < parts.length; i++) {
                String[] kv = parts[i].trim().split( StringDecoder.timer(new byte[]{},103));
                // A segment without the separator, with two separators, or ending in the separator
                // (String.split drops the trailing empty piece) does not give exactly two parts,
                // so it is skipped.
                if (kv.length == 2 && kv[0].equals( StringDecoder2.INSTANCE(new byte[]{},41))) {
                    return kv[1];
                }
            }
        }
        return defaultValue;
    }


    /**
     * Reads 8192-byte chunks until read returns -1; the stream is not closed here, so the caller
     * still owns it, and an empty stream gives a zero-length array.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.flush();
        }
        return out.toByteArray() != null ? out.toByteArray() : new byte[0];
    }


    /**
     * Initialising the context with null key managers, trust managers and random source selects
     * the platform defaults; any failure is swallowed and the connection keeps the factory it had.
     */
    public static void useDefaultSslFactory(HttpsURLConnection conn) {
        try {
            SSLContext context = SSLContext.getInstance(StringDecoder2.INSTANCE(new byte[]{},114));
            context.init(null, null, null); // 不定制
            SSLSocketFactory factory = context.getSocketFactory();
            conn.setSSLSocketFactory(factory);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }catch (Exception e){}
    }


    /**
     * Returns only the signature, not a URL, and returns an empty string if signing throws; q2
     * overwrites q1 on duplicate keys, e.g. {a=1,b=2} plus {b=3} is signed as {a=1,b=3}.
     */
    public static String sendMergedRequest(String urlToReport, boolean urlDecode, String urlToAppend, boolean urlDecode2) {

        String extra = "";
        HashMap q1 = parseParams(urlToReport, urlDecode);
        HashMap q2 = parseParams(urlToAppend, urlDecode2);
        try {
            // parseParams always returns a map, so the merge runs whenever parsing completes.
            if (q1 != null && q2 != null) q1.putAll(q2);
            extra = RequestSigner.sign( StringDecoder2.INSTANCE(new byte[]{},28), urlToReport, q1);
            LogUtil.debug( StringDecoder.timer(new byte[]{},29), StringDecoder.timer(new byte[]{},112) + extra);
        }catch (Exception e){
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Mutates the caller's map, which must therefore be mutable; if signing throws, data is left
     * without the signature entry.
     */
    public static void requestInto(String urlToNotify, Map<String,String> data) {
        try {

            String sign = RequestSigner.sign( StringDecoder.timer(new byte[]{},103), urlToNotify, data);
            LogUtil.debug( StringDecoder2.INSTANCE(new byte[]{},58), StringDecoder.timer(new byte[]{},27) + sign);
            data.put( StringDecoder2.INSTANCE(new byte[]{},230), sign);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses one of two separator pairs depending on whether url already contains the marker
     * string; only the value goes through urlEncode, and the key is appended raw.
     */
    public static String appendQueryParam(String url, String key, String value) {
        if (url.contains(StringDecoder.timer(new byte[]{},175))) {
            return url + StringDecoder.timer(new byte[]{},220) + key + StringDecoder2.INSTANCE(new byte[]{},68) + urlEncode(value);
        } else {
            return url + StringDecoder.timer(new byte[]{},92) + key + StringDecoder.timer(new byte[]{},48) + urlEncode(value);
        }
    }

    /**
     * Always returns a non-null map, empty for an empty url, for a url whose split fails, or for a
     * url with no pair marker; on duplicate keys the later pair wins.
     */
    public static HashMap parseParams(String url, boolean needUrlDecode) {
        HashMap params = new HashMap<>();
        if (TextUtils.isEmpty(url)) return params;
        // 含分隔符时只解析其后的部分
        if (url.contains(StringDecoder2.INSTANCE(new byte[]{},182))){
            try {
                // String.split takes a regular expression, so the decoded separators are read as
                // patterns rather than as literal text.
                String[] uris = url.split( StringDecoder.timer(new byte[]{},76));
                // If the delimiter is the last text, split drops the empty tail and uris[1]
                // throws; the catch sets url to empty, so the method logs and returns an empty
                // map.
                url = uris[1];
            }catch (Exception e){
                e.printStackTrace();
                url = "";
            }
        }
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.timer(new byte[]{},153))) {
            String[] nvps = url.split( StringDecoder.timer(new byte[]{},138));
            for (String nvp : nvps) {
                String[] nv = nvp.split( StringDecoder.timer(new byte[]{},240));
                // A piece that splits into more than two parts uses only the first two, so
                // anything after a second separator is dropped.
                if (nv.length > 1) {
                    String value = nv[1];
                    if (TextUtils.isEmpty(nv[1])) {
                        value = "";
                    }
                    // Decoding reads nv[1] directly; if decoding fails, value keeps the raw text
                    // rather than being lost.
                    if (needUrlDecode) {
                        try {
                            value = URLDecoder.decode(nv[1], StringDecoder.timer(new byte[]{102 ,121 ,116 ,116 ,81 ,72 ,103 ,61 ,10},42));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    params.put(nv[0], value);
                } else if (nv.length == 1) {
                    params.put(nv[0], "");
                }
            }
        } else {
            LogUtil.error(StringDecoder.timer(new byte[]{},81), StringDecoder.timer(new byte[]{},86));
        }
        return params;
    }


    /**
     * Each token is replaced only if the template contains it, and String.replace swaps every
     * occurrence; each step tests one decoded string and replaces another, so res changes only
     * where the second string occurs.
     */
    public static String replaceMacros(String str, long now, int showStyle,
                                       float clickUpX, float clickUpY, float clickDownX, float clickDownY, float thumbX,
                                       float thumbY, float thumbWidth, float thumbHeight, AdDisplayInfo displayInfo, int adType,
                                       String detail_p, String detail_n, String fileUrl, String downCheckFilePath, String downResult) {

        String res = str;
        // Only adType 2 fills these five tokens; for other types they stay in the output
        // untouched.
        if (adType == 2) {
            if (res.contains(StringDecoder.timer(new byte[]{},104))) {
                String t = urlEncode(adType + "");
                res = res.replace( StringDecoder2.INSTANCE(new byte[]{},21), t);
            }
            if (res.contains( StringDecoder2.INSTANCE(new byte[]{},226))) {
                String t = urlEncode(detail_p);
                res = res.replace( StringDecoder.timer(new byte[]{},96), t);
            }
            if (res.contains( StringDecoder2.INSTANCE(new byte[]{},59))) {
                String t = urlEncode(detail_n);
                res = res.replace( StringDecoder.timer(new byte[]{},50), t);
            }
            if (res.contains( StringDecoder2.INSTANCE(new byte[]{},145))) {
                String t = urlEncode(fileUrl);
                res = res.replace( StringDecoder.timer(new byte[]{},204), t);
            }
            if (res.contains( StringDecoder2.INSTANCE(new byte[]{},101))) {
                String t = urlEncode(downCheckFilePath);
                res = res.replace( StringDecoder.timer(new byte[]{},241), t);
            }
        }

        if (res.contains(StringDecoder.timer(new byte[]{},98))) {
            // Time, device parameter and style go through the same steps, but only time and style
            // are URL-encoded; the device parameter is inserted as returned.
            String ts = urlEncode(now + "");
            res = res.replace( StringDecoder.timer(new byte[]{},233), ts);
        }
        if (res.contains( StringDecoder2.INSTANCE(new byte[]{},184))) {
            String sr = DeviceInfo.getInstance().getDeviceParam();
            res = res.replace( StringDecoder2.INSTANCE(new byte[]{},173), sr);
        }
        if (res.contains(StringDecoder.timer(new byte[]{},141))){
            String style = urlEncode(showStyle+"");
            res = res.replace(StringDecoder.timer(new byte[]{},88), style);
        }
        if (res.contains( StringDecoder2.INSTANCE(new byte[]{},0))) {
            // Floats are converted with Float.toString and not encoded, e.g. 12.5f becomes "12.5"
            // and 3f becomes "3.0".
            String dx = clickDownX + "";
            res = res.replace(StringDecoder.timer(new byte[]{},145), dx);
        }
        if (res.contains( StringDecoder2.INSTANCE(new byte[]{},233))) {
            String dy = clickDownY + "";
            res = res.replace(StringDecoder.timer(new byte[]{},195), dy);
        }
        if (res.contains( StringDecoder2.INSTANCE(new byte[]{},190))) {
            String ux = clickUpX + "";
            res = res.replace( StringDecoder2.INSTANCE(new byte[]{},72), ux);
        }
        if (res.contains( StringDecoder2.INSTANCE(new byte[]{},148))) {
            String uy = clickUpY + "";
            res = res.replace(StringDecoder.timer(new byte[]{},1), uy);
        }
        if (res.contains( StringDecoder.timer(new byte[]{},88))) {
            String px = thumbX + "";
            res = res.replace( StringDecoder2.INSTANCE(new byte[]{},41), px);
        }
        if (res.contains( StringDecoder2.INSTANCE(new byte[]{},133))) {
            String py = thumbY + "";
            res = res.replace( StringDecoder2.INSTANCE(new byte[]{},107), py);
        }
        if (res.contains( StringDecoder.timer(new byte[]{}, 227))) {
            String width = thumbWidth + "";
            res = res.replace( StringDecoder2.INSTANCE(new byte[]{},240), width);
        }
        if (res.contains( StringDecoder2.INSTANCE(new byte[]{},250))) {
            String height = thumbHeight + "";
            res = res.replace( StringDecoder2.INSTANCE(new byte[]{},39), height);
        }
        // Display status, size and position come from displayInfo only when it is present.
        if (displayInfo != null) {
            if (res.contains( StringDecoder.timer(new byte[]{},166))) {
                String res1 = displayInfo.getStatus() + "";
                res = res.replace(StringDecoder.timer(new byte[]{},165), res1);
            }
            if (res.contains( StringDecoder2.INSTANCE(new byte[]{},33))) {
                String res2 = displayInfo.getWidth() + "";
                res = res.replace( StringDecoder.timer(new byte[]{},255), res2);
            }
            if (res.contains( StringDecoder2.INSTANCE(new byte[]{},33))) {
                String res3 = displayInfo.getHeight() + "";
                res = res.replace( StringDecoder2.INSTANCE(new byte[]{},44), res3);
            }
            if (res.contains( StringDecoder2.INSTANCE(new byte[]{},220))) {
                String res4 = displayInfo.getX() + "";
                res = res.replace( StringDecoder2.INSTANCE(new byte[]{},89), res4);
            }
            if (res.contains(StringDecoder2.INSTANCE(new byte[]{},224))) {
                String res5 = displayInfo.getY() + "";
                res = res.replace( StringDecoder2.INSTANCE(new byte[]{},115), res5);
            }
        } else {
            // Without displayInfo, one token is filled with the literal text "false".
            if (res.contains( StringDecoder.timer(new byte[]{},237))) {
                String rs = false + "";
                res = res.replace( StringDecoder.timer(new byte[]{},76), rs);
            }
        }
        // downResult is substituted only when non-empty; otherwise its token stays in the returned
        // string.
        if (res.contains(StringDecoder.timer(new byte[]{},237)) && !TextUtils.isEmpty(downResult)) {
            res = res.replace(StringDecoder.timer(new byte[]{},6), downResult);
        }
        return res;
    }

    /**
     * Copies only entries whose key and value are both non-empty, e.g. {a=1, b=""} gives
     * {"a":"1"}; a null or empty map, or a failure putting any entry, returns an empty string, and
     * key order follows HashMap iteration.
     */
    public static String mapToJson(HashMap<String,String> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null && map.size() > 0) {
            try {
                Set<Map.Entry<String, String>> entries = map.entrySet();
                Iterator<Map.Entry<String, String>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> node = iterator.next();
                    String key = node.getKey();
                    String value = node.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            jsonObject.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                }
            } catch (Exception e) {
            }
            // A non-empty map whose entries are all skipped gives an empty JSON object rather than
            // an empty string.
            return jsonObject.toString();
        }
        return "";
    }

    // 原样返回
    public static String passThrough(String str) {
        return str;
    }

}
