/*
 * Moves data between the WebView CookieManager and the SDK: it reads cookies for a URL into
 * key/value maps to build PayParams or ChannelInfo, and writes device, OS, package and channel
 * values back as cookies. syncCookies is the entry point for writing and first calls
 * refreshCookies. When the URL already has cookies, refreshCookies pulls two values from them,
 * builds a signed map of device identifiers through collectDeviceInfo and writes it. When it
 * returns false, syncCookies builds that signed map itself with null values. Both paths pass
 * UrlValidator.isAllowedUrl, and setCookies does the writing, one setCookie call per map entry.
 */
package com.vivo.unionsdk.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.pay.ChannelInfo;
import com.vivo.unionsdk.utils.DeviceIdCache;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class CookieHelper {
   /**
    * Returns the raw cookie string exactly as CookieManager stores it for the URL, or null when it
    * holds none.
    */
   public static String getCookie2(String url) {
      return CookieManager.getInstance().getCookie(url);
   }

   /**
    * Never returns null: an empty or missing cookie string yields an empty map, so callers can
    * look up keys without a null check.
    */
   private static Map parseCookies(String url) {
      String cookie = CookieManager.getInstance().getCookie(url);
      Map cookieMap = new HashMap();
      if (TextUtils.isEmpty(cookie)) {
         return cookieMap;
      } else {
         // Both separators come from StringDecoder, so this split and the one below must stay in
         // step with the decoded values used by refreshCookies.
         String[] rawCookies = cookie.split(StringDecoder.decode(new byte[0], 18));
         int count = rawCookies.length;

         for(int i = 0; i < count; ++i) {
            String rawCookie = rawCookies[i];
            if (!TextUtils.isEmpty(rawCookie)) {
               String[] cookieKeyVal = rawCookie.split(StringDecoder.decode(new byte[0], 7));
               // A pair is kept only when it splits into exactly two parts, so a value containing
               // the separator is dropped. Only the key is trimmed. A repeated key keeps the last
               // value because HashMap.put overwrites.
               if (cookieKeyVal.length == 2) {
                  cookieMap.put(cookieKeyVal[0].trim(), cookieKeyVal[1]);
               }
            }
         }

         return cookieMap;
      }
   }

   /**
    * Any key absent from the cookies leaves the matching PayParams field null; no field is
    * validated here.
    */
   public static PayParams parseAccountInfo(String url) {
      Map cookieMap = parseCookies(url);
      String accountName = (String)cookieMap.get(StringDecoder.decode(new byte[0], 15));
      String accountNum = (String)cookieMap.get(StringDecoder2.decode(new byte[0], 43));
      String openId = (String)cookieMap.get(StringDecoder2.decode(new byte[0], 158));
      String userName = (String)cookieMap.get(StringDecoder2.decode(new byte[0], 162));
      String token = (String)cookieMap.get(StringDecoder2.decode(new byte[0], 246));
      // The log line contains openId, accountNum, userName and accountName but not the token.
      String msg = StringDecoder.decode(new byte[0], 221) + openId + StringDecoder2.decode(new byte[0], 201) + accountNum + StringDecoder2.decode(new byte[0], 233) + userName + StringDecoder2.decode(new byte[0], 115) + accountName;
      Logger.info(StringDecoder.decode(new byte[0], 129), msg);
      PayParams payParams = new PayParams();
      payParams.setLabel(userName);
      payParams.setId(openId);
      payParams.setNote(accountNum);
      payParams.setLink(accountName);
      payParams.setKey(token);
      return payParams;
   }

   /**
    * As in parseAccountInfo, each of the three fields is null when its cookie is absent.
    */
   public static ChannelInfo parseUserInfo(String url) {
      Map cookieMap = parseCookies(url);
      String openId = (String)cookieMap.get(StringDecoder.decode(new byte[0], 156));
      String userName = (String)cookieMap.get(StringDecoder2.decode(new byte[0], 66));
      String photoUrl = (String)cookieMap.get(StringDecoder2.decode(new byte[0], 21));
      return new ChannelInfo(openId, userName, photoUrl);
   }

   /**
    * Nothing is written when the context is null or the URL fails the host check.
    */
   public static void syncCookies(Context context, String url) {
      if (context != null && UrlValidator.isAllowedUrl(url)) {
         HashMap identifier;
         // refreshCookies has already written the signed device map when it returns true, so only
         // the plain entries added below are needed and the map starts empty.
         if (refreshCookies(context, url)) {
            identifier = new HashMap();
         } else {
            // No cookies existed for the URL, so no openId or token could be read; both go in as
            // null before encoding.
            identifier = collectDeviceInfo(context, (String)null, (String)null);
         }

         String androidVersionCode = String.valueOf(android.os.Build.VERSION.SDK_INT);
         identifier.put(StringDecoder2.decode(new byte[0], 70), androidVersionCode);
         String androidVersion = android.os.Build.VERSION.RELEASE;
         identifier.put(StringDecoder2.decode(new byte[0], 179), androidVersion);
         String pkgName = context.getPackageName();
         identifier.put(StringDecoder2.decode(new byte[0], 103), pkgName);
         //判断当前url是否包含指定字符串
         if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[0], 183))) {
            //解析url中的参数
            Map queryMap = ParamUtils.parseQuery(url);
            //判断map中是否包含指定参数
            if (queryMap != null && queryMap.containsKey(StringDecoder2.decode(new byte[0], 198))) {
               Object param = queryMap.get(StringDecoder2.decode(new byte[0], 24));
               identifier.put(StringDecoder2.decode(new byte[0], 221), param);
            }
         }

         // The value is always the string form of 0.
         String defaultDevice = String.valueOf(0);
         identifier.put(StringDecoder2.decode(new byte[0], 224), defaultDevice);
         String defaultChannel = DeviceInfoUtils.getDefaultChannel(context);
         identifier.put(StringDecoder2.decode(new byte[0], 86), defaultChannel);
         String channel = ChannelInfoManager.getInstance().getChannel();
         identifier.put(StringDecoder2.decode(new byte[0], 69), channel);
         // Which of the two decoded strings is written depends only on
         // DeviceInfoUtils.isOemDevice().
         String isOemDevice = DeviceInfoUtils.isOemDevice() ? StringDecoder.decode(new byte[0], 135) : StringDecoder.decode(new byte[0], 228);
         identifier.put(StringDecoder2.decode(new byte[0], 30), isOemDevice);
         identifier.put(StringDecoder.decode(new byte[0], 204), StringDecoder.decode(new byte[0], 14));
         // These entries go to a decoded URL, not to the url argument, so they may land on a
         // different host than the signed map written by refreshCookies.
         setCookies(StringDecoder2.decode(new byte[0], 67), identifier);
      }
   }

   @TargetApi(21)
   public static void clearCookies() {
      CookieManager cookieManager = CookieManager.getInstance();
      // removeAllCookies is used from API 21 on. Older devices fall back to removeAllCookie.
      if (android.os.Build.VERSION.SDK_INT >= 21) {
         cookieManager.removeAllCookies(null);
      } else {
         cookieManager.removeAllCookie();
      }

      // flush persists the removal to storage instead of leaving it in memory only.
      cookieManager.flush();
   }

   /**
    * A null URL, a null map or an empty map writes nothing.
    */
   private static void setCookies(String url, Map map) {
      if (url != null && map != null && map.size() > 0) {
         CookieManager cookieManager = CookieManager.getInstance();
         // Cookie acceptance is switched on before writing so that the setCookie calls below take
         // effect.
         cookieManager.setAcceptCookie(true);
         Iterator iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry)iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes its own cookie string of key, separator, value and suffix. A null
            // value is concatenated as the text "null".
            String cookie = key + StringDecoder.decode(new byte[0], 224) + value + StringDecoder.decode(new byte[0], 233);
            cookieManager.setCookie(url, cookie);
         }

      }
   }

   /**
    * On API 28 and above, three MIIT ids are added. If they cannot be obtained, the same slots are
    * filled with empty strings.
    */
   private static void putIdentifiers(HashMap map, Context context) {
      String oaid;
      if (android.os.Build.VERSION.SDK_INT >= 28) {
         MiitHelper.MiitIdResult miitResult = DeviceIdCache.initMiitIds(context);
         if (miitResult != null) {
            oaid = SdkManager.encodeValue(miitResult.getOaid());
            map.put(StringDecoder.decode(new byte[0], 234), oaid);
            String asset = SdkManager.encodeValue(miitResult.getVaid());
            map.put(StringDecoder.decode(new byte[0], 113), asset);
            String uuid = SdkManager.encodeValue(miitResult.getAaid());
            map.put(StringDecoder.decode(new byte[0], 157), uuid);
         } else {
            map.put(StringDecoder2.decode(new byte[0], 33), "");
            map.put(StringDecoder2.decode(new byte[0], 188), "");
            map.put(StringDecoder.decode(new byte[0], 202), "");
         }
      }

      // The extra OAID entry is added only when a stored preference flag is true. With a null
      // context the flag stays false.
      boolean isUploadOaid = false;
      if (context != null) {
         isUploadOaid = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[0], 113), false);
      }

      if (isUploadOaid) {
         oaid = SdkManager.encodeValue(DeviceIdCache.getOaid(context));
         map.put(StringDecoder2.decode(new byte[0], 247), oaid);
      }

   }

   /**
    * Every value is passed through SdkManager.encodeValue before it is stored, including null
    * openId and token.
    */
   private static HashMap collectDeviceInfo(Context context, String openId, String token) {
      HashMap map = new HashMap();
      putIdentifiers(map, context);
      String imei = SdkManager.encodeValue(DeviceIdCache.getDeviceId());
      map.put(StringDecoder2.decode(new byte[0], 109), imei);
      String serialNumber = SdkManager.encodeValue(DeviceIdCache.getSerialNumber());
      map.put(StringDecoder.decode(new byte[0], 77), serialNumber);
      String encodeToken = SdkManager.encodeValue(token);
      map.put(StringDecoder.decode(new byte[0], 231), encodeToken);
      String encodeOpenId = SdkManager.encodeValue(openId);
      map.put(StringDecoder2.decode(new byte[0], 55), encodeOpenId);
      // elapsedRealtime counts milliseconds since boot, not wall-clock time, so the value resets
      // on reboot.
      String timestamp = SdkManager.encodeValue(String.valueOf(SystemClock.elapsedRealtime()));
      map.put(StringDecoder.decode(new byte[0], 34), timestamp);
      // The signature is computed only over entries present at this point. It must be added last,
      // and anything added after this call is not covered by it.
      String signature = ParamSigner.signParams(context, map);
      map.put(StringDecoder2.decode(new byte[0], 60), signature);
      return map;
   }

   /**
    * Returns true only when the URL passed the host check and already had a non-empty cookie
    * string. In that case it has already written the signed device map.
    */
   public static boolean refreshCookies(Context context, String url) {
      if (context != null && UrlValidator.isAllowedUrl(url)) {
         String cookie = CookieManager.getInstance().getCookie(url);
         if (TextUtils.isEmpty(cookie)) {
            return false;
         } else {
            String[] cookies = cookie.split(StringDecoder.decode(new byte[0], 178));
            String openId = "";
            String token = "";
            int count = cookies.length;

            for(int i = 0; i < count; ++i) {
               String rawCookie = cookies[i];
               if (!TextUtils.isEmpty(rawCookie)) {
                  String[] cookieKeyVal = rawCookie.split(StringDecoder2.decode(new byte[0], 164));
                  // Only two keys are looked for. If either is missing, its variable stays the
                  // empty string and is still encoded and sent.
                  if (cookieKeyVal.length == 2) {
                     if (TextUtils.equals(cookieKeyVal[0].trim(), StringDecoder.decode(new byte[0], 140))) {
                        openId = cookieKeyVal[1];
                     } else if (TextUtils.equals(cookieKeyVal[0].trim(), StringDecoder.decode(new byte[0], 73))) {
                        token = cookieKeyVal[1];
                     }
                  }
               }
            }

            // When the URL contains the decoded marker, the cookies are written to a fixed decoded
            // URL instead of the one passed in.
            if (url.contains(StringDecoder.decode(new byte[0], 212))) {
               url = StringDecoder.decode(new byte[0], 223);
            }

            setCookies(url, collectDeviceInfo(context, openId, token));
            return true;
         }
      } else {
         return false;
      }
   }
}
