/*
 * Wraps Java reflection so that lookups, instantiation, invocation and field writes return null or
 * false instead of throwing checked exceptions. Lookups take a flag choosing between public
 * members, inherited ones included, and members declared on the class itself at any visibility.
 * Callers can chain getField or getMethod into setFieldValue or invokeMethod, which accept the
 * null a failed lookup returns and pass it on as null or false. Only the Class-based setFieldValue
 * turns failure into a ReflectException.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ReflectUtil {
    public static class ReflectException extends Exception {
        public ReflectException(String msg) {
            super(msg);
        }
    }

    /**
     * Logs a missing class and returns null; other failures of Class.forName, such as an error in
     * a static initializer, are not caught.
     */
    public static Class forName(String className) {
        Class clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.log(e.toString(), new Object[0]);
        }
        return clz;
    }

    /**
     * Needs an accessible no-argument constructor; on failure the stack trace is printed and null
     * returned.
     */
    public static Object newInstance(Class clz) {
        if (clz != null) {
            try {
                return clz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * setAccessible is only called when the flag is false and the method is not yet accessible, so
     * the overload below, which passes true, never changes access. A null result covers failure, a
     * void method and a method returning null alike; unchecked errors such as a wrong argument
     * count propagate.
     */
    public static Object invokeMethod(Object object, Method method, boolean accessible, Object... args) {
        if (object != null && method != null) {
            try {
                if (!accessible && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method.invoke(object, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object object, Method method, Object... args) {
        return invokeMethod(object, method, true, args);
    }

    public static Field getField(Class klass, String name) {
        return getField(klass, name, true);
    }

    /**
     * publicOnly true uses getField, which also searches superclasses but only for public fields;
     * false uses getDeclaredField, limited to this class. A null class or empty name returns null.
     */
    public static Field getField(Class klass, String name, boolean publicOnly) {
        if (klass != null && !TextUtils.isEmpty(name)) {
            try {
                return publicOnly ? klass.getField(name) : klass.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class klass, String name, boolean publicOnly, Class... parameterTypes) {
        if (klass != null && !TextUtils.isEmpty(name)) {
            try {
                return publicOnly ? klass.getMethod(name, parameterTypes) : klass.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class klass, String name, Class... parameterTypes) {
        return getMethod(klass, name, true, parameterTypes);
    }

    /**
     * fieldAccess both selects the lookup and, when false, makes the field accessible, so false
     * reaches private fields of this class. The two exceptions separate a missing field from a
     * failed write, which includes a null target object; it never returns false.
     */
    public static boolean setFieldValue(Class klass, String fieldName, Object object, boolean fieldAccess, Object value) throws ReflectException {
        Field field = getField(klass, fieldName, fieldAccess);
        if (field == null) {
            throw new ReflectException(StringDecoder.decode(new byte[]{}, 54));
        }
        if (!setFieldValue(field, object, fieldAccess, value)) {
            throw new ReflectException(StringDecoder3.decode(new byte[]{}, 210));
        }
        return true;
    }

    public static boolean setFieldValue(Field field, Object object, Object value) {
        return setFieldValue(field, object, true, value);
    }

    public static boolean setFieldValue(Field field, Object object, boolean fieldAccess, Object value) {
        if (field != null && object != null) {
            try {
                // Access is only forced when fieldAccess is false; a value of the wrong type
                // throws IllegalArgumentException, which is not caught here.
                if (!fieldAccess && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(object, value);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
