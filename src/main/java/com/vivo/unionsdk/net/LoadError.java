/*
 * Carries HttpTask's error code: 0 for a request failure, 1 for a parse failure, and 2 for a
 * non-200 response or no parser.
 */
package com.vivo.unionsdk.net;

import CyreTra.app.util.crypto.Session.StringDecoder;

public class LoadError {
   private String message;
   private int errorCode;
   private boolean finished;

   public LoadError(int errorCode) {
      this.finished = false;
      this.errorCode = errorCode;
      // Only code 0 gets a message; getMessage returns null for the others.
      if(errorCode == 0) {
         this.message = StringDecoder.decode(new byte[0], 41);
      }

   }

   public String getMessage() {
      return this.message;
   }

   public int getErrorCode() {
      return this.errorCode;
   }
}
