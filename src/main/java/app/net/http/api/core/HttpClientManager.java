/*
 * Lazily created, process-wide holder of one OkHttpClient that runs GET and POST requests and
 * packs the status code, message and body into HttpResponse objects. getInstance creates the
 * manager under instanceLock, and the constructor builds the client from a fresh HttpConfig's
 * timeouts with proxying disabled. The synchronous methods block the caller and return a response
 * even when the call fails, while getAsync enqueues the request and reports through an
 * ApiClient.ResponseListener. The GET methods share buildUrl for query strings, and the post
 * helpers differ only in media type and in whether the reply is read as text or bytes.
 */
package app.net.http.api.core;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.common.strings.codec.impl.StringDecoder;
import app.common.strings.codec.impl.StringDecoder2;
import app.pelrevo.LogHelper;

public class HttpClientManager {
    public static HttpClientManager instance;
    public static ReentrantLock instanceLock = new ReentrantLock();
    public OkHttpClient client;
    public HttpConfig config;
    public static String tag = "HttpClientManager"; // 日志TAG


    /**
     * Code given to the listener when an asynchronous request fails before any HTTP response
     * arrives, so it cannot clash with a real HTTP status.
     */
    public static int initialStatus = -1;
    public static String getTag() {
        return tag;
    }

    public HttpClientManager() {
        try {
            config = new HttpConfig();

            // Each timeout is taken in seconds from HttpConfig, so with its defaults connecting,
            // reading and writing may each last up to 60 seconds. Proxy.NO_PROXY makes connections
            // go direct even if a system proxy is set.
            client = new OkHttpClient.Builder()
                    .connectTimeout(this.config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(this.config.ignored, TimeUnit.SECONDS)
                    .writeTimeout(this.config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();

        } catch (Exception e) {

        }

    }
    /**
     * 获取实例
     */
    public static HttpClientManager getInstance() {
        // The unlocked check skips locking once the instance exists; the second check under the
        // lock stops two threads that both saw null from each creating a manager.
        if (instance == null) {

            instanceLock.lock();

            if (instance == null) {

                instance = new HttpClientManager();
            }

            instanceLock.unlock();
        }

        return instance;
    }


    public void getAsync(String url, Map<String, String> param,
                         final ApiClient.ResponseListener listener, String tag)
    {
        try {
            Request.Builder builders = new Request.Builder()
                    .url(buildUrl(url, param))
                    .tag(tag)
                    .get();
            Request request = builders.build();
            // One result object is created per call and filled by whichever callback OkHttp
            // invokes, on its own background thread rather than the caller's.
            final HttpResponse Ihttpresult = new HttpResponse();

            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogHelper.log(HttpClientManager.getTag(),StringDecoder2.decode(new byte[]{}, 178)+e.toString());
                    if (listener != null) {
                        Ihttpresult.setCode(initialStatus);
                        Ihttpresult.setMessage(e.getMessage());
                        listener.onResponse(Ihttpresult);
                    }
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogHelper.log(HttpClientManager.getTag(),StringDecoder2.decode(new byte[]{}, 184)+response.toString());
                    if (listener != null) {
                        Ihttpresult.setCode(response.code());
                        Ihttpresult.setMessage(response.message());
                        // body().string() reads the whole body into memory and works once per
                        // response; if it throws, the IOException leaves the callback before the
                        // listener is called.
                        Ihttpresult.setBody( response.body().string());
                        listener.onResponse(Ihttpresult);
                    }
                }
            });

        }catch (Exception e) {
             e.printStackTrace();
        }
    }

    /**
     * Returns url unchanged when param is null or empty. Otherwise the first entry gets a leading
     * separator only if url lacks the decoded marker; every later entry, and also the first when
     * the marker is present, gets the other separator. For example, two entries on a url without
     * the marker give url, first separator, k1, joiner, v1, second separator, k2, joiner, v2. Keys
     * and values go in as given, in the map's iteration order.
     */
    public final String buildUrl(String url, Map<String, String> param) {
         if (param == null)
        {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (isFirst && !url.contains(StringDecoder2.decode(new byte[]{}, 163))) {
                builder.append(StringDecoder2.decode(new byte[]{}, 140));
                builder.append(entry.getKey());
                builder.append(StringDecoder2.decode(new byte[]{}, 59));
                builder.append(entry.getValue());
                isFirst = false;
                continue;
            }
            builder.append(StringDecoder2.decode(new byte[]{}, 153));
            builder.append(entry.getKey());
            builder.append(StringDecoder.decode(new byte[]{}, 128));
            builder.append(entry.getValue());
        }
        return builder.toString();
    }

    public HttpResponse postForBytes(String uri, RequestBody body)
    {
        LogHelper.log(tag,StringDecoder.decode(new byte[]{}, 224)+uri+StringDecoder2.decode(new byte[]{}, 255)+body.toString());
        Request.Builder builders = new Request.Builder()
                .url(uri)
                .post(body);

        Request request = builders.build();
        HttpResponse httpresult = new HttpResponse();
        try
        {
            // execute blocks the calling thread until the response arrives or a timeout fires; on
            // any exception the partly filled httpresult is still returned and the error is only
            // logged.
            Response response = this.client
                    .newCall(request)
                    .execute();
            httpresult.setCode(response.code());
            httpresult.setMessage(response.message());
            // The reply is stored through setBytes rather than setBody, so callers of this path
            // read bytes from the result.
            httpresult.setBytes(response.body().bytes());
        }
        catch (Exception e)
        {
            LogHelper.error(tag, e.getMessage());
        }
        return httpresult;
    }

    public HttpResponse postBytes(String uri, byte[] values)
    {
        return postForBytes(uri,RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 79)), values));
    }
    public HttpResponse postForString(String uri, RequestBody body)
    {
        LogHelper.log(tag,StringDecoder2.decode(new byte[]{}, 172)+uri+StringDecoder.decode(new byte[]{}, 101)+body.toString());
        Request.Builder builders = new Request.Builder()
                .url(uri)
                .post(body);

        Request request = builders.build();
        HttpResponse httpresult = new HttpResponse();
        try
        {
            Response response = this.client
                    .newCall(request)
                    .execute();
            httpresult.setCode(response.code());
            httpresult.setMessage(response.message());
            httpresult.setBody( response.body().string());
        }
        catch (Exception e)
        {
            LogHelper.error(tag, e.getMessage());
        }
        return httpresult;
    }
    public HttpResponse getForString(String uri, Map<String, String> param)
    {
        Request.Builder builders = new Request.Builder()
                .url(buildUrl(uri, param))
                .get();

        Request request = builders.build();
        HttpResponse httpresult = new HttpResponse();
        try
        {
            Response response = this.client
                    .newCall(request)
                    .execute();
            httpresult.setCode((response.code()));
            httpresult.setMessage(response.message());
            httpresult.setBody(response.body().string());
        }
        catch (Exception e)
        {
            // Failures are printed to stderr rather than sent to LogHelper, and the caller still
            // gets an HttpResponse holding whatever was set before the exception.
            e.printStackTrace();
        }
        return httpresult;
    }
    /**
     * Sends a byte payload like postBytes but reads the reply as text through postForString, with
     * a media type from a different decoded string.
     */
    public HttpResponse postBytesForString(String uri, byte[] values)
    {
        return postForString(uri,RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 219)), values));
    }
    public HttpResponse postTextForString(String uri, String text)
    {
        return postForString(uri,RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 242)), text));
    }

    public HttpResponse getForStringSimple(String uri){
        return getForString( uri,null);
    }


}
