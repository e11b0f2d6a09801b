/*
 * Sends one HTTP request on an AsyncTask worker thread and reports the outcome through
 * DataLoadCallback. doInBackground opens the connection and, when params exist, signs them and
 * writes them as a JSON or URL-encoded body. It reads a 200 response into one string, parses it as
 * a JSONObject and hands it to DataParser. The parsed result or a LoadError goes to the callback.
 * Because the callback runs from doInBackground, it is called on the worker thread, and the task's
 * own return value is null.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.core.ReportManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

import CyreTra.app.util.crypto.Session.StringDecoder;
import CyreTra.app.util.crypto.Session.StringDecoder2;

public class HttpTask extends AsyncTask {
   private DataLoadCallback callback;
   private String url;
   private DataParser parser;
   private HashMap params;
   /**
    * When true, params are sent as a JSON object with an extra request header; otherwise they are
    * URL-encoded.
    */
   private boolean jsonBody = false;

   public HttpTask(HashMap params, String url, DataLoadCallback callback, DataParser parser) {
      this.params = params;
      this.url = url;
      this.callback = callback;
      this.parser = parser;
   }

   @Override
   public Object doInBackground(Object[] param) {
      // With reporting disabled, returns without connecting or calling the callback.
      if(!ReportManager.getInstance().isEnabled()) {
         return null;
      }

      HttpURLConnection connection = null;
      InputStream is = null;
      Exception failure = null;

      try {
         try {
            URL requestUrl = new URL(this.url);
            connection = (HttpURLConnection)requestUrl.openConnection();
            connection.setRequestMethod(StringDecoder.decode(new byte[0], 227));
            // The char literal equals 5000, so the connect timeout is five seconds in
            // milliseconds.
            connection.setConnectTimeout('\u1388');
            connection.setDoInput(true);
            if(this.jsonBody) {
               connection.setRequestProperty(StringDecoder.decode(new byte[0], 216), StringDecoder2.decode(new byte[0], 250));
            }

            if(this.params != null) {
               // Only a result with at least two entries counts. Its first two become one extra
               // key and value, stored into the caller's own map, so that entry is part of the
               // body sent.
               String[] signature = ParamUtils.signParams(this.params);
               String key;
               String value;
               if(signature.length > 1) {
                  key = signature[0];
                  value = signature[1];
               } else {
                  key = null;
                  value = null;
               }

               // An empty key or value means no signature entry is added.
               if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                  this.params.put(key, value);
               }

               // Output is enabled only when params exist; without them no body is written.
               connection.setDoOutput(true);
               PrintWriter writer = new PrintWriter(connection.getOutputStream());
               if(this.jsonBody) {
                  writer.write((new JSONObject(this.params)).toString());
               } else {
                  String str = this.encodeParams(this.params, StringDecoder2.decode(new byte[0], 130));
                  writer.write(str);
               }

               writer.flush();
               writer.close();
            }

            // A non-200 code, or a 200 with no parser, reports error code 2 without reading the
            // body.
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK && this.parser != null) {
               is = connection.getInputStream();
               BufferedReader br = new BufferedReader(new InputStreamReader(is, StringDecoder.decode(new byte[0], 22)));
               StringBuffer sb = new StringBuffer();
               String line;

               while((line = br.readLine()) != null) {
                  // A separator is appended after each line because readLine strips line endings.
                  sb.append(line).append(StringDecoder2.decode(new byte[0], 5));
               }

               try {
                  // Any parse or JSON error reports code 1; the callback receives data only on
                  // success.
                  ParseResult data = this.parser.parseData(new JSONObject(sb.toString()));
                  if(this.callback != null) {
                     this.callback.onDataLoadSucceeded(data);
                  }
               } catch (Exception e) {
                  if(this.callback != null) {
                     this.callback.onDataLoadFailed(new LoadError(1));
                  }

                  Logger.error(StringDecoder.decode(new byte[0], 101), StringDecoder2.decode(new byte[0], 8), e);
               }
            } else if(this.callback != null) {
               this.callback.onDataLoadFailed(new LoadError(2));
            }
         } catch (Exception e) {
            // Connection, write or read errors are kept here and reported below as code 0.
            failure = e;
         }

         if(failure != null) {
            if(this.callback != null) {
               this.callback.onDataLoadFailed(new LoadError(0));
            }

            Logger.error(StringDecoder2.decode(new byte[0], 97), StringDecoder2.decode(new byte[0], 195), failure);
         }
      } catch (Throwable t) {
         if(is != null) {
            try {
               is.close();
            } catch (IOException e) {
               Logger.error(StringDecoder2.decode(new byte[0], 2), StringDecoder.decode(new byte[0], 234), e);
               if(this.callback != null) {
                  this.callback.onDataLoadFailed(null);
               }
            }
         }

         if(connection != null) {
            connection.disconnect();
         }

         throw t;
      }

      // the failed and the regular path each log a failed close with their own messages
      if(is != null) {
         try {
            is.close();
         } catch (IOException e) {
            // A failed close also calls onDataLoadFailed with null, which can follow an earlier
            // failure callback for the same request.
            if(failure != null) {
               Logger.error(StringDecoder2.decode(new byte[0], 194), StringDecoder2.decode(new byte[0], 137), e);
            } else {
               Logger.error(StringDecoder2.decode(new byte[0], 248), StringDecoder.decode(new byte[0], 158), e);
            }

            if(this.callback != null) {
               this.callback.onDataLoadFailed(null);
            }
         }
      }

      if(connection != null) {
         connection.disconnect();
      }

      return null;
   }

   /**
    * Joins entries as key=value pairs, each followed by '&', encoding both parts with the given
    * charset; a null value becomes empty. For example, a single entry a→"x y" gives "a=x+y&". Pair
    * order follows the map's iteration. Returns null if the charset is unsupported.
    */
   private String encodeParams(Map params, String charset) {
      StringBuilder encodedParams = new StringBuilder();

      try {
         Iterator iterator = params.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry param = (Entry)iterator.next();
            encodedParams.append(URLEncoder.encode((String)param.getKey(), charset));
            encodedParams.append('=');
            String value = (String)param.getValue();
            encodedParams.append(value == null?"":URLEncoder.encode(value, charset));
            encodedParams.append('&');
         }

         return encodedParams.toString();
      } catch (UnsupportedEncodingException e) {
         return null;
      }
   }
}
