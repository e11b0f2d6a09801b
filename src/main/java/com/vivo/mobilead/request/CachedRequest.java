/*
 * Parses an HTTP response into a Response2 by recording a content length and handing the body
 * stream to MultiLevelCache, keyed by the URL given at construction. The length is first read from
 * the stream's available() count and, only if that is still 0, from a response header. The whole
 * parse runs under a lock shared by every instance, so cache writes from different requests never
 * overlap through this class.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.MultiLevelCache;

import java.io.IOException;
import java.util.Map;

import stringcrypt.runtime.core.codec.decode.StringDecoder;

public class CachedRequest extends AbstractRequest<CachedRequest.Response2>  {

    /**
     * Empty array used only as a monitor; being static, it serializes parse across all instances.
     */
    private static byte[] LOCK = new byte[0];

    private String url2;
    public CachedRequest(String url, RequestConfig requestConfig) {
        super(1, url, requestConfig);
        url2 = url;
    }

    @Override
    public Response2 parse(ResponseData response) {
        Response2 rsp;
        // The lock covers the cache write as well, not only the length reads.
        synchronized (LOCK) {
            rsp = new Response2();
            try {
                if (response != null && response.inputStream != null) {
                    // available() counts bytes readable without blocking and can be below the full
                    // body size; a 0 here triggers the header fallback.
                    rsp.contentLength = response.inputStream.available();
                }
            } catch (IOException e) {
                // length stays 0 and is taken from the headers below
            }
            try {
                if (rsp.contentLength == 0 && response != null && response.headers != null && response.headers.containsKey(StringDecoder.decode(new byte[]{}, 62))) {
                    String contentSize = response.headers.get(StringDecoder.decode(new byte[]{}, 115));
                    if (!TextUtils.isEmpty(contentSize)) {
                        rsp.contentLength =  Long.parseLong(contentSize);
                    }
                }
            } catch (Exception e) {
                // ignore an unparsable header
            }

            if (response != null && response.inputStream != null) {
                // success stays false when there is no response or stream; otherwise it is
                // whatever putFile reports.
                rsp.success = MultiLevelCache.getInstance().putFile(url2, response.inputStream);
            }
        }
        return rsp;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns null rather than an empty map, so callers must handle null.
        return null;
    }

    public static class Response2 {
        public long contentLength;
        public boolean success;
    }
}
