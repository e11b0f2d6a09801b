/*
 * Starts a ManifestCheckTask for the given context only when PayHelper reports self-check mode;
 * otherwise it does nothing.
 */
package com.vivo.unionsdk.check;

import android.content.Context;

import com.vivo.unionsdk.core.PayHelper;
import com.vivo.unionsdk.utils.Logger;

import CyreTra.app.util.crypto.Session.StringDecoder;
import CyreTra.app.util.crypto.Session.StringDecoder2;

public class PackageInfoScanner {
   public static void scan(Context context) {
      if(PayHelper.getInstance().isSelfCheck()) {
         Logger.log(StringDecoder2.decode(new byte[0], 149), StringDecoder.decode(new byte[0], 175));
         ManifestCheckTask r = new ManifestCheckTask(context);
         // execute receives a single null Void argument.
         Void[] haltendActvities = new Void[]{null};
         r.execute(haltendActvities);
      }

   }
}
