// Stand-in for the outside ad SDK's network callback.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

public interface NetCallback {

    void onException(Exception e);

    void onResponse(Request request, Response response);
}
