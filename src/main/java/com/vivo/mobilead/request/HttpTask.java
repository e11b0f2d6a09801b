/*
 * Runs one HTTP exchange for an AbstractRequest and can repeat it a bounded number of times.
 * execute first checks a global block flag and the request's cancel state. It then form-encodes
 * the parameters for type 2 requests, opens the connection, writes any body, and reads the status
 * code. On HTTP 200 it hands the response stream and headers to request.parse, notifies the
 * request's listener and returns the parsed object. Every other outcome ends in disconnect and a
 * RequestException, except that Throwables caught by the last handler are rethrown as they are.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import obfuscation.strings.core.decoder.impl.StringDecoder;
import obfuscation.strings.core.decoder.impl.StringDecoder3;

/**
 * HTTP请求执行任务
 */
public class HttpTask extends BaseTask {

    /**
     * Source of everything execute uses: the URL, the request type, the body parameters, the
     * charset name for the body, the parser, the listener and the cancel and finish state.
     */
    private AbstractRequest request;

    /**
     * The request is kept as given, and every call to execute reads its current state again.
     */
    public HttpTask(AbstractRequest request) {
        this.request = request;
    }

    /**
     * Calls execute up to maxRetryCount times and returns the first result. With maxRetryCount 0
     * or less the loop body never runs and code 40216 is thrown at once.
     */
    @Override
    public Object executeWithRetry(int maxRetryCount) throws RequestException {
        for (int i = 0; i < maxRetryCount; i++) {
            String msg = StringDecoder3.decode(new byte[]{}, 64) + i;
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 15), msg);
            try {
                // Only RequestException is caught here, so it is logged and the next attempt
                // starts; any other exception leaves this method on the first try.
                return execute();
            } catch (RequestException e) {
                LogUtil.error(StringDecoder3.decode(new byte[]{}, 34), StringDecoder3.decode(new byte[]{}, 238));
            }
        }
        // Reached only after every attempt failed, for example 3 failures when maxRetryCount is 3.
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 226));
    }

    /**
     * Always returns the parsed object of an HTTP 200 response or throws; no path returns without
     * one of these outcomes.
     */
    @Override
    public Object execute() throws RequestException {
        // The block check runs only when AdManager2 has a context, so with a null context it is
        // skipped and the request goes ahead.
        if (AdManager2.getInstance().getContext() != null) {
            if (CheckUtil.isRequestBlocked(AdManager2.getInstance().getContext())) {
                throw new RequestException(40216, StringDecoder3.decode(new byte[]{}, 249));
            }
        }
        String url = request.getUrl();
        // A cancelled request that has already finished is not rejected here; only cancelled and
        // unfinished fails, with code 402127.
        if (this.request.isCancelled() && !this.request.isFinished()) {
            throw new RequestException(402127, StringDecoder.decode(new byte[]{}, 130));
        }
        String currentUrl = StringDecoder3.decode(new byte[]{}, 5) + url + StringDecoder.decode(new byte[]{}, 135);
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 65), currentUrl);

        int requestType = request.getRequestType();
        OutputStream outputStream = null;
        BufferedOutputStream writer = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;

        // For requests that are not type 2 the builder stays empty, so getEncodedQuery returns
        // null and bodyContent becomes an empty string.
        Uri.Builder uriBuilder = new Uri.Builder();
        // request type 2 sends the parameters as the request body
        if (requestType == 2) {
            Map<String, String> postData = request.getHeaders();
            if (postData == null) {
                postData = new HashMap<String, String>();
            }
            Iterator<Map.Entry<String, String>> iterator = postData.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Uri.Builder percent-encodes keys and values, so parameters {a=1, b="x y"} give
        // "a=1&b=x%20y".
        String bodyContent = uriBuilder.build().getEncodedQuery();
        if (bodyContent == null) {
            bodyContent = "";
        }
        String msg = StringDecoder.decode(new byte[]{}, 19) + url;
        LogUtil.debug(StringDecoder3.decode(new byte[]{}, 41), msg);

        try {
            // openConnection runs inside the try, so a malformed URL or a failure to open the
            // connection goes to the catch clauses below instead of leaving execute directly.
            connection = openConnection(url);
            // Both timeouts are 10000 ms and apply separately to connecting and to each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (requestType == 2) {
                connection.setDoOutput(true);
                // The fixed length is taken from getBytes() with the platform charset, while the
                // write below encodes with the charset named by request.getPath().
                connection.setFixedLengthStreamingMode(bodyContent.getBytes().length);
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 140));
                outputStream = connection.getOutputStream();
                writer = new BufferedOutputStream(outputStream);
                // getBytes(String) throws UnsupportedEncodingException, an IOException, if the
                // name returned by getPath is not a known charset.
                writer.write(bodyContent.getBytes(this.request.getPath()));
                writer.flush();
                writer.close();
                // streams closed here are not closed again on later failures
                writer = null;
                outputStream.close();
                outputStream = null;
            }
            // setRequestMethod must come before getHeaderFields below, because reading the headers
            // connects, and the method cannot be reset after that.
            if (requestType == 1) {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 243));
            }
            // This call makes the connection and sends the request if writing the body has not
            // already done so. It also collapses any repeated header names to one value each.
            Map<String, String> headers = UrlUtils.toSingleValueMap(connection.getHeaderFields());
            LogUtil.debug(StringDecoder3.decode(new byte[]{}, 157), StringDecoder3.decode(new byte[]{}, 191) +
                    connection.getResponseCode());
            // Only status 200 counts as success; any other code, including 204 or redirects that
            // were not followed, drops to the failure at the end.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                Object parseObject;

                try {
                    ResponseData responseData = new ResponseData(inputStream, headers);
                    // A RequestException from parse is rethrown and then goes to whichever outer
                    // catch clause matches its type, not to the success cleanup below.
                    parseObject = this.request.parse(responseData);
                    if (parseObject != null) {
                        request.notifyListener(parseObject);
                    }
                } catch (RequestException e) {
                    throw e;
                }
                // On success the stream and the connection are released here, because the shared
                // cleanup after the try is skipped by the return.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        String msg1 = StringDecoder3.decode(new byte[]{}, 225) + e;
                        LogUtil.error(StringDecoder.decode(new byte[]{}, 201), msg1);
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return parseObject;
            } else {
                // A non-200 status is only logged, and control falls through to the disconnect and
                // exception after the try.
                String msg2 = StringDecoder3.decode(new byte[]{}, 249);
                LogUtil.debug(msg2, StringDecoder.decode(new byte[]{}, 42) + "false");
            }
        } catch (EOFException e) {
            // EOFException is an IOException, so it has to be listed before that clause; the
            // clauses then share the same stream cleanup.
            LogUtil.errorWithCause(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 29), e);
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e1) {
                    String msg3 = StringDecoder.decode(new byte[]{}, 211) + e1;
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 166), msg3);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e1) {
                    String msg4 = StringDecoder3.decode(new byte[]{}, 125) + e1;
                    LogUtil.error(StringDecoder3.decode(new byte[]{}, 193), msg4);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    String msg5 = StringDecoder3.decode(new byte[]{}, 30) + e1;
                    LogUtil.error(StringDecoder3.decode(new byte[]{}, 53), msg5);
                }
            }
        } catch (IOException e) {
            // The exception is logged and not rethrown, so the method goes on to disconnect and
            // throw code 40216.
            LogUtil.errorWithCause(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 22), e);
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e1) {
                    String msg3 = StringDecoder.decode(new byte[]{}, 21) + e1;
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 103), msg3);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e1) {
                    String msg4 = StringDecoder.decode(new byte[]{}, 93) + e1;
                    LogUtil.error(StringDecoder3.decode(new byte[]{}, 205), msg4);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    String msg5 = StringDecoder.decode(new byte[]{}, 115) + e1;
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 69), msg5);
                }
            }
        } catch (Exception e) {
            // Covers runtime failures such as the ClassCastException from openConnection for a URL
            // that is not HTTP, which then also end in code 40216.
            LogUtil.errorWithCause(StringDecoder3.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 199), e);
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e1) {
                    String msg3 = StringDecoder3.decode(new byte[]{}, 154) + e1;
                    LogUtil.error(StringDecoder3.decode(new byte[]{}, 44), msg3);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e1) {
                    String msg4 = StringDecoder.decode(new byte[]{}, 123) + e1;
                    LogUtil.error(StringDecoder3.decode(new byte[]{}, 96), msg4);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    String msg5 = StringDecoder.decode(new byte[]{}, 10) + e1;
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 195), msg5);
                }
            }
        } catch (Throwable t) {
            // This clause does not log. Unlike the clauses above, it disconnects here because it
            // rethrows and so never reaches the shared disconnect.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    String msg3 = StringDecoder3.decode(new byte[]{}, 103) + e;
                    LogUtil.error(StringDecoder3.decode(new byte[]{}, 149), msg3);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    String msg4 = StringDecoder3.decode(new byte[]{}, 89) + e;
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 7), msg4);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    String msg5 = StringDecoder3.decode(new byte[]{}, 178) + e;
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 166), msg5);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // Rethrows the original Throwable unchanged, so its type and stack trace reach the
            // caller.
            throw t;
        }
        // The shared exit for a non-200 status and for the swallowed exceptions above: the
        // connection is released, then code 40216 is thrown.
        if (connection != null) {
            connection.disconnect();
        }
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 54));
    }

    /**
     * Opens a connection for the URL without connecting it, so timeouts and the method can still
     * be set.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        URL url1 = new URL(url);
        URLConnection urlConnection = url1.openConnection();
        // Only HTTPS connections pass through UrlUtils.useDefaultSslFactory; plain HTTP
        // connections are returned untouched.
        if (urlConnection instanceof HttpsURLConnection) {
            HttpsURLConnection connection = (HttpsURLConnection) urlConnection;
            UrlUtils.useDefaultSslFactory(connection);
        }
        // The cast fails with ClassCastException for schemes whose connection is not an
        // HttpURLConnection.
        return (HttpURLConnection) urlConnection;
    }
}
