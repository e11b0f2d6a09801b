/*
 * A request that puts device info into its parameters, builds its URL lazily and caches it, and
 * parses the response body as JSON for an optional BaseParser. For request type 1 the parameters
 * are appended to the URL and the whole URL is encrypted. For other types selected parameters are
 * encrypted and merged back into the map. getUrl and getHeaders share that map, so getHeaders
 * reflects getUrl's additions and removals once getUrl has run. The cancelled flag set in the
 * constructor is what turns the encryption steps on in getUrl.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ParamReplacer;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.CryptoHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class EncryptedRequest extends AbstractRequest {

    private BaseParser resultParser;
    private String cachedResult;
    public HashMap<String, String> params;

    public EncryptedRequest(
            int requestType, String baseUrl, HashMap<String, String> params, RequestConfig requestConfig, BaseParser resultParser) {
        super(requestType, baseUrl, requestConfig);
        this.params = params;
        this.resultParser = resultParser;
        // getUrl reads this flag to decide whether to attempt encryption.
        setCancelled(true);
        // A null map is replaced so putDeviceInfo and getUrl can add entries without a null check.
        if (this.params == null)
            this.params = new HashMap<>();

        UrlParams.putDeviceInfo(this.params);
    }

    @Override
    public Object parse(ResponseData res) throws RequestException {
        try {
            // Starts empty so an IOException while reading is only printed and parsing continues
            // on a zero-length body.
            byte[] bytes = new byte[0];
            try {
                bytes = UrlUtils.readAllBytes(res.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset name comes from the response headers; an unsupported name throws
            // UnsupportedEncodingException, caught by the outer handler.
            String encoding = UrlUtils.extractParam(res.headers, StringDecoder3.INSTANCE(new byte[]{}, 219));
            String body = new String(bytes, encoding);
            String content;
            JSONObject json;
            try {
                // JSON errors here become RequestException 402120, any other failure in this block
                // becomes 402121.
                content = UrlUtils.passThrough(body);
                json = new JSONObject(content);
                LogUtil.d(StringDecoder.timer(new byte[]{},136), StringDecoder.timer(new byte[]{},114) + content);
            } catch (JSONException e) {
                String tag = StringDecoder3.INSTANCE(new byte[]{},44);
                LogUtil.e(tag, StringDecoder.timer(new byte[]{},208), e);
                throw new RequestException(402120, StringDecoder.timer(new byte[]{},83));
            } catch (Exception ex) {
                String tag = StringDecoder3.INSTANCE(new byte[]{},234);
                LogUtil.e(tag, StringDecoder3.INSTANCE(new byte[]{},145), ex);
                throw new RequestException(402121, StringDecoder3.INSTANCE(new byte[]{},147));
            }
            // Returns null when no parser was supplied, even though the body parsed.
            return resultParser != null ? resultParser.parse(json) : null;
        } catch (UnsupportedEncodingException e) {
            String tag = StringDecoder3.INSTANCE(new byte[]{},116);
            LogUtil.e(StringDecoder.timer(new byte[]{},123), tag, e);
        } catch (JSONException e) {
            LogUtil.e(StringDecoder.timer(new byte[]{},251), StringDecoder.timer(new byte[]{},97), e);
        }
        // Both outer catches fall through to here, so encoding and parser JSON errors end as code
        // 402121.
        throw new RequestException(402121, StringDecoder.timer(new byte[]{},7));
    }

    @Override
    public String getUrl() {
        // The URL is built once per instance; later calls return cachedResult unchanged unless the
        // result was empty.
        if (TextUtils.isEmpty(cachedResult)) {
            String result;
            CryptoHelper cryptoHelper = CryptoHelper.getInstance();
            String baseUrl = super.getUrl();
            boolean isValidRequest = true;
            String defaultSessionKey = "";
            if (getRequestType() == 1) {
                String finalUrl = UrlParams.appendParams(baseUrl, params);
                if (isCancelled()) {
                    try {
                        // If encryption throws, isValidRequest becomes false and the plain-URL
                        // branch below is taken instead.
                        defaultSessionKey = cryptoHelper.encryptUrl(finalUrl, cryptoHelper.getKey());
                    } catch (Throwable p) {
                        String message = p.getMessage();
                        message = StringDecoder3.INSTANCE(new byte[]{},54) + message;
                        VOpenLog.w(StringDecoder.timer(new byte[]{},237), message);
                        isValidRequest = false;
                    }
                }
                // The encrypted branch passes the encrypted URL with flag false; the fallback
                // passes the plain finalUrl with flag true.
                if (isCancelled() && isValidRequest) {
                    String response = UrlUtils.sendMergedRequest(finalUrl, false, defaultSessionKey, false);
                    String msg = StringDecoder.timer(new byte[]{},96);
                    result = UrlUtils.appendQueryParam(defaultSessionKey, msg, response);
                } else {
                    String response = UrlUtils.sendMergedRequest(finalUrl, true, defaultSessionKey, false);
                    String msg = StringDecoder.timer(new byte[]{},30);
                    result = UrlUtils.appendQueryParam(finalUrl, msg, response);
                }
                String logMessage = StringDecoder3.INSTANCE(new byte[]{},215) + result;
                String tag = StringDecoder.timer(new byte[]{},133);
                LogUtil.d(tag, logMessage);
                cachedResult = result;
            } else {
                // For non-type-1 requests the URL stays the base URL and encryption only changes
                // the parameter map.
                String encryptedQuery = baseUrl;
                cachedResult = encryptedQuery;
                if (isCancelled()) {
                    try {
                        byte[] keyBase = cryptoHelper.getKey();
                        // Only the parameters whose keys are in UrlParams.getKeys() are encrypted.
                        Map<String, String> sessionParams = cryptoHelper.encryptParams(
                                UrlParams.filterParams(params, UrlParams.getKeys()), keyBase);
                        if (sessionParams != null && sessionParams.size() > 0) {
                            params.putAll(sessionParams);
                        }
                    } catch (Throwable p) {
                        ParamReplacer.getInstance().report(p);
                        String message = p.getMessage();
                        message = StringDecoder.timer(new byte[]{},233) + message;
                        VOpenLog.w(StringDecoder3.INSTANCE(new byte[]{},139), message);
                        isValidRequest = false;
                    }
                }
                // requestInto receives the map after encrypted entries were merged but before the
                // plain keys are removed.
                UrlUtils.requestInto(cachedResult, params);
                // Plain copies of the key list are removed only when encryption succeeded, so
                // after a failure the map still holds them unencrypted.
                if (isCancelled() && isValidRequest) {
                    for (String key : UrlParams.getKeys()) {
                        params.remove(key);
                    }
                }
            }
            // True when encryption succeeded or was not attempted, since isValidRequest starts
            // true.
            setFinished(isValidRequest);
        }
        return cachedResult;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live params map, not a copy, so callers see and can change getUrl's edits.
        return params;
    }
}
