/*
 * request copies the params into a new HashMap, or passes null when there are none, and starts an
 * HttpTask on AsyncTask's thread pool. send and post only forward to request, so all three behave
 * alike.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

// Runs one HttpTask per request on the thread pool.
public class NetworkRequest {

   public static void request(String url, Map params, DataLoadCallback callback, DataParser parser) {
      // The shallow copy keeps later changes to the caller's map out of the running task.
      HashMap body = params == null ? null : new HashMap(params);
      new HttpTask(body, url, callback, parser).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
   }

   public static void send(String url, Map params, DataLoadCallback callback, DataParser parser) {
      request(url, params, callback, parser);
   }

   public static void post(String url, Map params, DataLoadCallback callback, DataParser parser) {
      request(url, params, callback, parser);
   }
}
