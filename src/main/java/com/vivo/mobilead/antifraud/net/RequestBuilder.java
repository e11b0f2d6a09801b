/*
 * Sends a byte body by HTTP POST, optionally gzipped, with the caller's channel, app id and app
 * key as query parameters, and reports either the reply text or an error code to a
 * ResponseCallback. The callback's RequestInfo is state shared by both sides: send clears
 * pendingRetry before each attempt, onFailure sets it when another try is allowed, and send loops,
 * raising retryCount, until no retry is pending or cancelled is set. Without a callback, one
 * attempt is made and any IOException is swallowed. Each attempt blocks the calling thread for up
 * to the connect and read timeouts.
 */
package com.vivo.mobilead.antifraud.net;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Posts a body to the anti-fraud server and hands the reply or the failure to a ResponseCallback,
 * sending again while the callback asks for a retry.
 */
public final class RequestBuilder {
    /**
     * Codes passed to onFailure: ERROR_IO for network or stream failures, ERROR_HTTP for any
     * status other than 200, and ERROR_EMPTY for a 200 reply with no body.
     */
    public static final int ERROR_IO = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_EMPTY = 3;

    // the server's address is hidden and not in the tree
    private static final String SERVER_URL = "";
    /**
     * Used for both connecting and reading, so one stalled attempt can take about twice this long.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * While this is null, the channel, appId and appKey query parameters are left off.
     */
    private Request request;

    public RequestBuilder withRequest(Request request) {
        this.request = request;
        return this;
    }

    public void send(byte[] body, boolean compress, Object tag, ResponseCallback<?> callback) {
        if (callback == null) {
            try {
                post(body, compress);
            } catch (IOException ignored) {
            }
            return;
        }
        // Body and tag are stored on the callback's own RequestInfo, so onResponse and onFailure
        // can see what was sent.
        RequestInfo info = callback.requestInfo;
        info.body = body;
        info.tag = tag;
        while (true) {
            // Cleared on each round, so only an onFailure call made during this round can ask for
            // another attempt; onResponse leaves it false, which ends the loop.
            info.pendingRetry = false;
            String response = null;
            String error = null;
            int code = 0;
            try {
                response = post(info.body, compress);
                // A 200 reply with an empty body still counts as a failure.
                if (response.length() == 0) {
                    error = "empty response";
                    code = ERROR_EMPTY;
                }
            } catch (HttpStatusException e) {
                error = e.getMessage();
                code = ERROR_HTTP;
            } catch (IOException e) {
                // valueOf keeps error non-null even when the exception has no message, so the
                // failure branch is still taken.
                error = String.valueOf(e.getMessage());
                code = ERROR_IO;
            }
            if (error == null) {
                callback.onResponse(response);
            } else {
                callback.onFailure(error, code);
            }
            // The return value of onFailure is ignored; only pendingRetry and cancelled decide.
            // With maxRetries 3, failures at retryCount 0 and 1 ask for a retry, and at 2 the
            // check 2+1>=3 gives up, so three posts are made in all.
            if (!info.pendingRetry || info.cancelled) {
                return;
            }
            info.retryCount++;
        }
    }

    private String post(byte[] body, boolean compress) throws IOException {
        Uri.Builder uri = Uri.parse(SERVER_URL).buildUpon();
        if (request != null) {
            uri.appendQueryParameter("channel", request.channel)
                    .appendQueryParameter("appId", request.appId)
                    .appendQueryParameter("appKey", request.appKey);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            byte[] data = body;
            // The Content-Encoding header tells the server that the body is gzipped; close must
            // run before toByteArray so the gzip trailer is included.
            if (compress) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(zipped);
                gzip.write(body);
                gzip.close();
                data = zipped.toByteArray();
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // Any status other than 200, including other 2xx codes, becomes an
            // HttpStatusException.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(status);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                // The reply is fully buffered and then decoded as UTF-8, whatever charset the
                // response declares.
                while ((n = in.read(buffer)) > 0) {
                    reply.write(buffer, 0, n);
                }
                return new String(reply.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, including when writing, the status check or reading throws.
            connection.disconnect();
        }
    }

    /**
     * Marks a status failure so that send can tell it apart from other IOExceptions; its message
     * is HTTP followed by the code, for example HTTP 503.
     */
    private static final class HttpStatusException extends IOException {
        HttpStatusException(int status) {
            super("HTTP " + status);
        }
    }

    /**
     * Per-callback state. The owner can set cancelled to stop further retries, and pendingRetry is
     * package-private, so only code in this class, such as onFailure, sets it.
     */
    public static final class RequestInfo {
        public boolean cancelled;
        public int retryCount;
        public int maxRetries;
        public byte[] body;
        public Object tag;
        boolean pendingRetry;
    }

    public abstract static class ResponseCallback<T> {
        public final RequestInfo requestInfo = new RequestInfo();

        public ResponseCallback(boolean retry, int maxRetries) {
            // Without retry, maxRetries is 1, so onFailure gives up after the first attempt; with
            // retry, the value counts total attempts, not extra ones.
            requestInfo.maxRetries = retry ? maxRetries : 1;
        }

        public abstract void onResponse(String response);

        // true: give up; false: the request is sent again
        public boolean onFailure(String message, int errorCode) {
            // retryCount counts the retries already made, so retryCount+1 is the number of
            // attempts so far. An override that skips this method never sets pendingRetry, so send
            // stops after that attempt.
            if (requestInfo.cancelled || requestInfo.retryCount + 1 >= requestInfo.maxRetries) {
                return true;
            }
            requestInfo.pendingRetry = true;
            return false;
        }
    }
}
