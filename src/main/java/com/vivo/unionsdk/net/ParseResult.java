/*
 * Holds one parsed server reply: an untyped payload, a message and an int code. Subclasses such as
 * RealNameInfo add their own fields.
 */
package com.vivo.unionsdk.net;

public class ParseResult {
   private Object data;
   private String message;
   /**
    * Stays 0, as data and message stay null, until a parser sets it.
    */
   private int code;

   public Object getData() {
      return this.data;
   }

   public void setData(Object data) {
      this.data = data;
   }

   public String getMessage() {
      return this.message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public int getCode() {
      return this.code;
   }

   public void setCode(int code) {
      this.code = code;
   }
}
