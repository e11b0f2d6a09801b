/*
 * Loads a URL and reports the outcome to an optional LoadListener and as the Callable result: 0
 * for success, 1 for failure. A URL already in the first cache level succeeds without any request;
 * otherwise a CachedRequest goes through HttpTask.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.MultiLevelCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import CyreTra.util.crypto.Session.strings.StringDecoder;
import CyreTra.util.crypto.Session.strings.StringDecoder3;

public class ConnectTask implements Callable<Integer> {
    // 保存从外层传进来的url
    private String url;
    // 保存外层设置的监听事件
    private LoadListener listener;

    public ConnectTask(String key, String url, LoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {

        // A null URL fails at once with error 402122, before the cache is checked.
        if (url == null) {
            if (listener != null)
                listener.onError(new AdError(402122, StringDecoder3.decode(new byte[]{}, 180), null, null));
            return 1;
        }

        // 如果已经在缓存中,调用成功
        boolean inMemery = MultiLevelCache.getInstance().containsFirst(url);
        LogUtil.i(StringDecoder3.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 158) + inMemery);
        // A first-level cache hit counts as loaded, so no network request is made.
        if (inMemery){
            if (listener != null)
                listener.onSuccess();
            return 0;
        }

        CachedRequest request = new CachedRequest(url, null);

        HttpTask task = new HttpTask(request);
        try {
            // The request runs through executeWithRetry with 3 as its argument; a
            // RequestException's code and message go straight to the listener.
            task.executeWithRetry(3);
        } catch (RequestException e) {
            if (listener != null)
                listener.onError(new AdError(e.getCode(), e.getMessage(), null, null));
            return 1;
        }

        if (listener != null) {
            listener.onSuccess();
        }

        return 0;
    }

}
