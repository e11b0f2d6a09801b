/*
 * Loads a class by a decoded name through reflection, creates one instance of it in the
 * constructor, and later calls a decoded method on it with the Context to read the OAID. fetchOaid
 * reports the result to an IdCallback. A non-empty string goes to onIdReceived; a missing class,
 * an empty result or any reflective failure goes to onIdError.
 */
package com.vivo.mobilead.oaid.reflect;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import com.vivo.mobilead.oaid.api.DebugLog;
import com.vivo.mobilead.oaid.api.IdCallback;
import com.vivo.mobilead.oaid.api.IdException;
import com.vivo.mobilead.oaid.api.OaidProvider;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ReflectOaidProvider implements OaidProvider {

   private final Context context;
   private Class<?> clazz;
   private Object instance;

   @SuppressLint("PrivateApi")
   public ReflectOaidProvider(final Context context) {
      this.context = context;

      try {
         // If loading or instantiating fails, the exception is logged and clazz or instance stays
         // null, which isAvailable and fetchOaid check later.
         clazz = Class.forName(StringDecoder.decode(new byte[]{}, 249));
         instance = clazz.newInstance();
      } catch (final Exception e) {
         DebugLog.log(e);
      }
   }

   private String readOaid() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
      // The named method must be public and take a single Context; reflective failures propagate
      // to the catch in fetchOaid.
      return (String) clazz.getMethod(StringDecoder.decode(new byte[]{}, 46), Context.class).invoke(instance, context);
   }

   @Override
   public boolean isAvailable() {
      return instance != null;
   }

   @Override
   public void fetchOaid(final IdCallback callback) {
      // Without a context or a callback, nothing is reported at all, not even an error.
      if (context == null || callback == null) {
         return;
      }

      if (clazz == null || instance == null) {
         callback.onIdError(new IdException(StringDecoder.decode(new byte[]{}, 185)));
         return;
      }

      try {
         String id = readOaid();
         // An empty or null result is treated as failure, so it reaches onIdError through the
         // catch below rather than onIdReceived.
         if (id == null || id.length() == 0) {
            throw new IdException(StringDecoder3.decode(new byte[]{}, 215));
         }

         DebugLog.log(StringDecoder.decode(new byte[]{}, 161) + id);
         callback.onIdReceived(id);
      } catch (final Exception e) {
         DebugLog.log(e);
         callback.onIdError(e);
      }
   }
}
