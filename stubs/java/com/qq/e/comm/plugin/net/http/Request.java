// Stand-in for the outside ad SDK's HTTP request.
package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request {

    public enum Method {
        GET, POST
    }

    private final String url;
    private final Method method;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    protected Request(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String toString() {
        return method + " " + url + " " + headers;
    }
}
