/*
 * Decides whether a URL may receive the SDK's cookies by checking its prefix and matching its host
 * against a fixed list of two allowed hosts. isAllowedUrl builds the list and hands it to
 * hostMatches. hostMatches rewrites listed characters through ESCAPE_MAP, parses the result with
 * java.net.URI and compares host suffixes.
 */
package com.vivo.unionsdk.web;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public final class UrlValidator {
   /**
    * Filled once in the static block and only read afterwards. It maps single characters,
    * including '%' and space, to replacement strings.
    */
   private static final HashMap ESCAPE_MAP = new HashMap();

   static {
      ESCAPE_MAP.put('|', StringDecoder.decode(new byte[0], 124));
      ESCAPE_MAP.put('>', StringDecoder.decode(new byte[0], 95));
      ESCAPE_MAP.put('<', StringDecoder.decode(new byte[0], 120));
      ESCAPE_MAP.put('%', StringDecoder2.decode(new byte[0], 234));
      ESCAPE_MAP.put('{', StringDecoder.decode(new byte[0], 174));
      ESCAPE_MAP.put('}', StringDecoder.decode(new byte[0], 36));
      ESCAPE_MAP.put('^', StringDecoder.decode(new byte[0], 41));
      ESCAPE_MAP.put('`', StringDecoder2.decode(new byte[0], 223));
      ESCAPE_MAP.put(' ', StringDecoder.decode(new byte[0], 129));
      ESCAPE_MAP.put('"', StringDecoder2.decode(new byte[0], 80));
   }

   /**
    * Any character that is not a key in ESCAPE_MAP is copied unchanged. A null URL would throw,
    * but callers have already rejected empty input.
    */
   private static String escapeSpecialChars(String url) {
      StringBuilder escaped = new StringBuilder();

      for(int i = 0; i < url.length(); ++i) {
         char ch = url.charAt(i);
         if (ESCAPE_MAP.containsKey(ch)) {
            escaped.append((String)ESCAPE_MAP.get(ch));
         } else {
            escaped.append(ch);
         }
      }

      return escaped.toString();
   }

   public static boolean isAllowedUrl(String url) {
      if (TextUtils.isEmpty(url)) {
         return false;
      } else if (!url.startsWith(StringDecoder2.decode(new byte[0], 88)) && !url.startsWith(StringDecoder.decode(new byte[0], 133))) {
         return false;
      } else {
         ArrayList<String> whiteHosts = new ArrayList();
         whiteHosts.add(StringDecoder.decode(new byte[0], 83));
         whiteHosts.add(StringDecoder2.decode(new byte[0], 53));

         // A URISyntaxException or any other failure from parsing is logged and treated as not
         // allowed.
         try {
            return hostMatches(url, whiteHosts);
         } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 34), StringDecoder.decode(new byte[0], 250), e);
            return false;
         }
      }
   }

   public static boolean hostMatches(String url, ArrayList whiteHosts) throws URISyntaxException {
      if (!url.startsWith(StringDecoder2.decode(new byte[0], 12))) {
         return false;
      } else {
         // Escaping happens before new URI so that the listed characters are rewritten before the
         // parser sees them.
         url = escapeSpecialChars(url);
         URI uri = new URI(url);
         String host = uri.getHost();
         if (TextUtils.isEmpty(host)) {
            return false;
         } else {
            // The same decoded prefix is placed before the parsed host and, below, before each
            // list entry that lacks it, so the suffix comparison runs on equally prefixed strings.
            host = StringDecoder.decode(new byte[0], 143) + host;
            Iterator iterator = whiteHosts.iterator();

            String whiteHost;
            do {
               if (!iterator.hasNext()) {
                  return false;
               }

               whiteHost = (String)iterator.next();
               if (!whiteHost.startsWith(StringDecoder2.decode(new byte[0], 217))) {
                  whiteHost = StringDecoder.decode(new byte[0], 179) + whiteHost;
               }
            } while(!host.endsWith(whiteHost) || whiteHost.length() < 2);

            return true;
         }
      }
   }
}
