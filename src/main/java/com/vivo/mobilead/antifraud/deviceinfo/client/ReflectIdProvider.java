/*
 * Gets an identifier by loading a class by name, creating an instance with its no-argument
 * constructor and invoking a method that takes the stored Context and returns a String.
 */
package com.vivo.mobilead.antifraud.deviceinfo.client;

import android.content.Context;

import java.lang.reflect.Method;

import CyreTra.util.util.crypto.crypto.StringDecoder;
import CyreTra.util.util.crypto.crypto.StringDecoder3;

/**
 * Reads the identifier through a class loaded by reflection.
 */

public final class ReflectIdProvider extends IdProvider {

    private Context context;

    public ReflectIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        // Any failure in loading, instantiating, method lookup or invocation, including a result
        // that is not a String, is swallowed and turns into an empty string.
        try {
            Class<?> clz = Class.forName(StringDecoder.timer(new byte[]{}, 200));
            Object object = clz.newInstance();
            Method method = clz.getMethod(StringDecoder3.INSTANCE(new byte[]{}, 172), android.content.Context.class);
            return (String) method.invoke(object, context);
        } catch (Exception e) {
        }
        return "";
    }
}
