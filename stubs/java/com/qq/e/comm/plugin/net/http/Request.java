// Stand-in for the outside ad SDK's HTTP request.
package com.qq.e.comm.plugin.net.http;

public abstract class Request {

    public enum Method {
        GET
    }

    protected Request(String url, Method method) {
    }

    public void addHeader(String name, String value) {
    }
}
