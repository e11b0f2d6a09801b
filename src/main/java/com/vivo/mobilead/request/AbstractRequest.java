/*
 * Base for typed requests: subclasses supply the headers and turn a ResponseData into a T, while
 * the base holds the request type, the target URL and an optional RequestConfig that
 * notifyListener hands the parsed result to. The cancelled and finished flags are volatile, so a
 * value set on one thread is seen on another without locking.
 */
package com.vivo.mobilead.request;

import java.util.Map;

import appref.util.crypto.session.decoder.StringDecoder3;

public abstract class AbstractRequest<T> extends BaseTask {
    public RequestConfig listener;
    private final int requestType;
    private final String url;
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;

    public AbstractRequest(int requestType, String url, RequestConfig listener) {
        this.requestType = requestType;
        this.url = url;
        this.listener = listener;
    }

    public abstract Map<String, String> getHeaders();

    public abstract T parse(ResponseData responseData) throws RequestException;

    /**
     * Returns a decoded constant path; subclasses can override this public, non-final method.
     */
    public String getPath() {
        return StringDecoder3.decode(new byte[0], 63);
    }

    /**
     * Does nothing when no listener was given, so a request built with a null RequestConfig
     * completes without reporting.
     */
    public void notifyListener(T t) {
        RequestConfig requestConfig = this.listener;
        if (requestConfig != null) {
            requestConfig.onResult(t);
        }
    }

    public int getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
