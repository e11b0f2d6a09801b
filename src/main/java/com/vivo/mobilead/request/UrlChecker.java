/*
 * Tests whether a URL answers an HTTP request with a success or redirect status. checkUrl gets its
 * connection from openConnection, which applies the UrlUtils SSL setup to HTTPS connections. It
 * then sends a request with a client-info header and 10-second timeouts and reads only the status
 * code. An exception is logged by its type and leaves the result false. The connection is
 * disconnected on both the normal and the error path.
 */
package com.vivo.mobilead.request;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import appref.util.crypto.session.decoder.StringDecoder;
import appref.util.crypto.session.decoder.StringDecoder3;

public class UrlChecker extends BaseTask {

    public boolean checkUrl(String url) {
        Context context = AdManager2.getInstance().getContext();
        boolean reachable = false;
        // With a context that CheckUtil reports as restricted, the method returns false before any
        // network access. With no context at all, the check still goes ahead.
        if (context != null && CheckUtil.isRestricted(AdManager2.getInstance().getContext())) {
            return false;
        }
        HttpURLConnection connection = null;
        // Remembers which failure occurred, so the cleanup below logs the matching message
        Exception failure = null;
        try {
            try {
                connection = this.openConnection(new URL(url));
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // No request body is sent and caches are bypassed, so the status reflects the
                // server's answer at this moment.
                connection.setDoOutput(false);
                connection.setUseCaches(false);
                connection.setRequestMethod(StringDecoder3.decode(new byte[0], 193));
                String headerName = StringDecoder.decode(new byte[0], 19);
                connection.setRequestProperty(headerName, DeviceInfo.getInstance().getClientInfo());
                int responseCode = connection.getResponseCode();
                String tag = StringDecoder.decode(new byte[0], 149);
                LogUtil.debug(tag, StringDecoder3.decode(new byte[0], 54) + responseCode);
                // Any status from 200 to 399 counts as reachable, so redirects pass: 301 gives
                // true and 404 gives false.
                reachable = responseCode >= 200 && responseCode <= 399;
            } catch (Exception e) {
                // Kept so the cleanup below can choose its log message by the kind of failure.
                // Since every Exception is caught here, only an Error reaches the outer handler.
                failure = e;
                if (e instanceof EOFException) {
                    LogUtil.error(StringDecoder3.decode(new byte[0], 152), StringDecoder3.decode(new byte[0], 106), e);
                } else if (e instanceof IOException) {
                    LogUtil.error(StringDecoder.decode(new byte[0], 130), StringDecoder.decode(new byte[0], 190), e);
                } else {
                    LogUtil.error(StringDecoder.decode(new byte[0], 13), StringDecoder.decode(new byte[0], 141), e);
                }
            }
        } catch (Throwable t) {
            // Disconnects before rethrowing, so an Error still releases the connection on its way
            // out.
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                String message = StringDecoder.decode(new byte[0], 194) + e;
                LogUtil.error(StringDecoder.decode(new byte[0], 164), message);
            }
            throw t;
        }

        // Cleanup for the normal path. A failure while disconnecting is logged with a message
        // chosen by the earlier failure, if any, and never changes the returned result.
        try {
            IoUtils.closeQuietly(new Closeable[]{null});
            IoUtils.closeQuietly(new Closeable[]{null});
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            if (failure == null) {
                String message = StringDecoder3.decode(new byte[0], 110) + e;
                LogUtil.error(StringDecoder3.decode(new byte[0], 39), message);
            } else if (failure instanceof EOFException) {
                String message = StringDecoder.decode(new byte[0], 193) + e;
                LogUtil.error(StringDecoder.decode(new byte[0], 255), message);
            } else if (failure instanceof IOException) {
                String message = StringDecoder.decode(new byte[0], 59) + e;
                LogUtil.error(StringDecoder3.decode(new byte[0], 47), message);
            } else {
                String message = StringDecoder3.decode(new byte[0], 180) + e;
                LogUtil.error(StringDecoder3.decode(new byte[0], 17), message);
            }
        }
        return reachable;
    }

    /**
     * Opening does not connect yet; getResponseCode in checkUrl makes the connection after the
     * timeouts and headers are set.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Only HTTPS connections get the SSL setup; plain HTTP connections are returned unchanged.
        if (connection instanceof HttpsURLConnection) {
            UrlUtils.useDefaultSslFactory((HttpsURLConnection) connection);
        }

        return connection;
    }
}
