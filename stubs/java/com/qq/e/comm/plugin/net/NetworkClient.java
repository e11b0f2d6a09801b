// Stand-in for the outside ad SDK's network client: sends nothing and answers every request with an error.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;

import java.io.IOException;

public class NetworkClient {

    private static final NetworkClient INSTANCE = new NetworkClient();

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public void submit(Request request, NetTask.Priority priority, NetCallback callback) {
        if (callback != null) {
            callback.onException(new IOException("not sent: no network client here"));
        }
    }
}
