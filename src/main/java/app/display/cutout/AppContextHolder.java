/*
 * Reports a display cutout inset by calling static no-argument methods on a class loaded by
 * reflection through the context's class loader. getCutoutRect reads a Boolean and an int array,
 * takes the array's second element as the inset when the flag is true, and passes it to the
 * inherited buildRect. isCutoutEnabled delegates to queryFlag. Both overridden methods call
 * AccessHelper.enable before doing any work.
 */
package app.display.cutout;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

import app.strings.StringDecoder2;
import app.strings.TextDecoder;
import lib.runtime.checks.AccessHelper;

public final class AppContextHolder extends CutoutHelper {
    @Override
    public Rect getCutoutRect(Context context) {
        AccessHelper.enable(context, StringDecoder2.decode(new byte []{}, 170));

        // Stays 0 unless both reflective calls succeed and the flag is true, so every failure path
        // yields a rect with no inset.
        int i = 0;
        Object invoke;

        // Reads a flag and a size array from static methods of a class found by reflection
        try {
            Class<?> loadClass = context.getClassLoader().loadClass(StringDecoder2.decode(new byte []{}, 80));
            try {
                // The receiver argument has no effect for a static method. A null or non-Boolean
                // result throws inside this block and is caught below, leaving the inset at 0.
                invoke = loadClass.getMethod(TextDecoder.decode(new byte []{}, 109)).invoke(loadClass);
                if (invoke == null) {
                    throw new NullPointerException(TextDecoder.decode(new byte []{}, 169));
                } else {
                    boolean z = (Boolean) invoke;
                    invoke = loadClass.getMethod(TextDecoder.decode(new byte []{}, 89)).invoke(loadClass);
                    if (invoke == null) {
                        throw new NullPointerException(StringDecoder2.decode(new byte []{}, 207));
                    } else {
                        if (z) {
                            // Element 1 of the array is the inset, and parsing its string form
                            // returns the same int, e.g. {100, 80} gives 80. An array shorter than
                            // two elements throws and is caught below.
                            i = Integer.parseInt(String.valueOf(((int[]) invoke)[1]));
                        }
                    }
                }
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } catch (ClassNotFoundException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }

        // buildRect comes from CutoutHelper, and i is 0 whenever the class, a method or a result
        // was missing or unusable.
        return buildRect(context, i);
    }

    @Override
    public boolean isCutoutEnabled(Context context) throws IllegalAccessException, InvocationTargetException {
        AccessHelper.enable(context, TextDecoder.decode(new byte []{}, 252));

        return queryFlag(context);
    }

    /**
     * Unlike getCutoutRect, only a missing class or method maps to false here. A null result
     * throws NullPointerException, and access, invocation or cast failures propagate to the
     * caller.
     */
    public final boolean queryFlag(Context context) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> loadClass = context.getClassLoader().loadClass(TextDecoder.decode(new byte []{}, 171));
            try {
                Object invoke = loadClass.getMethod(TextDecoder.decode(new byte []{}, 54)).invoke(loadClass);
                if (invoke != null) {
                    return (Boolean) invoke;
                }
                throw new NullPointerException(TextDecoder.decode(new byte []{}, 251));
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
                return false;
            }
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
            return false;
        }
    }
}
