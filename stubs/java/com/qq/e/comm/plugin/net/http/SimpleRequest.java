// Stand-in for the outside ad SDK's plain HTTP request with an optional body.
package com.qq.e.comm.plugin.net.http;

public class SimpleRequest extends Request {

    public SimpleRequest(String url, Method method, byte[] body) {
        super(url, method);
    }
}
