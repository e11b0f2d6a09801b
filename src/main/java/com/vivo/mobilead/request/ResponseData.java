package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/**
 * An HTTP answer: its body stream and its headers (one value each).
 */
public class ResponseData {
    public final InputStream inputStream;
    public final Map<String, String> headers;

    public ResponseData(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
    }
}
