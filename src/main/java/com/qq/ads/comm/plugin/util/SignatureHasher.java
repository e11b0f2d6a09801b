/*
 * Produces a text digest of the running app's signing certificates. Each certificate is hashed,
 * written as uppercase hex, and joined to the others with a separator.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import CyreTra.util.util.Session.Session.StringDecoder;
import CyreTra.util.util.Session.Session.StringDecoder3;

public class SignatureHasher {
  private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
    '6', '7', '8',
    '9', 'A', 'B', 'C',
    'D', 'E', 'F'};

  /**
   * 获取当前应用的签名信息
   */
  public static String getSignatureDigest(Context ctx) {
    // Stays null if the package lookup or any step outside the per-certificate handler throws. An
    // app with no signatures yields an empty string.
    String sig = null;
    try {
      PackageInfo info = ctx
          .getPackageManager()
          .getPackageInfo(ctx.getPackageName(),
              PackageManager.GET_SIGNATURES);
      Signature[] signs = info.signatures;
      int count = signs.length;
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < count; i++) {
        Signature sign = signs[i];
        try {
          MessageDigest digest = MessageDigest
              .getInstance(StringDecoder3.INSTANCE(new byte[]{}, 207));
          byte[] hashed = digest.digest(sign.toByteArray());
          builder.append(toHex(hashed));

          // The separator is appended only when i is not the last index, so it never follows the
          // last certificate.
          if (i != count - 1) {
            builder.append(StringDecoder3.INSTANCE(new byte[]{}, 26));
          }
        } catch (NoSuchAlgorithmException e) {
          Logger.log(
              StringDecoder.timer(new byte[]{}, 53) + e.getMessage(), new Object[0]);
        }
      }

      sig = builder.toString();
    } catch (Exception e) {
      Logger.log(StringDecoder3.INSTANCE(new byte[]{}, 96) + e.getMessage(), new Object[0]);
    }

    return sig;
  }

  private static String toHex(byte[] bytes) {
    char[] chars = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++) {
      byte b = bytes[i];
      // The byte widens to an int with sign extension. Because >>> binds tighter than &, the 0xf
      // mask then keeps just the high nibble. Example: 0xA7 gives 'A' and then '7'.
      chars[i * 2] = HEX_DIGITS[b >>> 4 & 0xf];
      chars[i * 2 + 1] = HEX_DIGITS[b & 0xf];
    }

    return new String(chars);
  }
}
