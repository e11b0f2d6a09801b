/*
 * Calls methods and reads fields by name through reflection. It searches the target's class and
 * then each superclass for a declared member, so private and inherited members are found, and it
 * makes each found member accessible before use. Any failure reaches the caller as an exception
 * from the reflection API.
 */
package com.vivo.mobilead.antifraud.io;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionUtils {

    public static Object invoke(Object target, String methodName) throws Exception {
        return invoke(target, methodName, new Class[0], new Object[0]);
    }

    /**
     * types must match the declared parameter types exactly, because getDeclaredMethod does no
     * boxing or widening; Integer.class will not find an int parameter.
     */
    public static Object invoke(Object target, String methodName, Class[] types, Object[] args) throws Exception {
        Method method = findMethod(target.getClass(), methodName, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    // Static method of the named class
    public static Object invoke(String className, String methodName, Class[] types, Object[] args) throws Exception {
        Method method = findMethod(Class.forName(className), methodName, types);
        method.setAccessible(true);
        // The null receiver only works for a static method; Method.invoke throws
        // NullPointerException when the method is an instance method.
        return method.invoke(null, args);
    }

    public static Object getFieldValue(Object target, String fieldName) throws Exception {
        Field field = findField(target.getClass(), fieldName);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Returns only the fields that class itself declares, not inherited ones, in no fixed order.
     */
    public static Field[] getFields(String className) throws Exception {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getStaticField(String className, String fieldName) throws Exception {
        Field field = findField(Class.forName(className), fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    private static Method findMethod(Class<?> type, String name, Class[] types) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        // Reached only after no class in the chain declares the method; getMethod then also covers
        // public interface methods, and it throws NoSuchMethodException if none match.
        return type.getMethod(name, types);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // There is no getField fallback here, unlike findMethod, so a public field declared only
        // on an interface is not found.
        throw new NoSuchFieldException(name);
    }
}
