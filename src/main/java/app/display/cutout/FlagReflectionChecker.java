/*
 * Detects a notch by asking a reflectively loaded class whether either of two integer flags is
 * set. hasNotch checks 0x20 and 0x08 through isFlagEnabled and combines the answers. A missing
 * class or method counts as no notch, while access and invocation errors propagate as declared.
 */
package app.display.cutout;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import PayListener.util.checks.AccessHelper;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecoder2;

/*
Reflection (PrivateApi) Notch Detection
 */
public final class FlagReflectionChecker extends NotchChecker {

    @Override
    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        AccessHelper.checkAccess(context, StringDecoder.decode(new byte[]{}, 143));
        // The non-short-circuit | runs both lookups even when the first returns true.
        return isFlagEnabled(0x00000020) | isFlagEnabled(0x00000008);
    }

    /*
     * Asks a static (int) method found by reflection whether the given flag is set.
     */
    @SuppressLint("PrivateApi")
    public final boolean isFlagEnabled(int flagAsInt) throws IllegalAccessException, InvocationTargetException {
        // Stays false when the class or method is not found, because both catch blocks fall
        // through to the return.
        boolean hasCutout = false;
        try {
            Class<?> targetClass = (Class.forName(StringDecoder.decode(new byte[]{}, 46)));
            AccessHelper.makeAccessible(targetClass, StringDecoder.decode(new byte[]{}, 195));
            String methodName = StringDecoder2.decode(new byte[]{}, 25);
            Object result = targetClass.getMethod(methodName, int.class).invoke(targetClass, flagAsInt);
            // A null result throws NullPointerException, which neither catch handles, so it
            // reaches the caller.
            if (result != null)
                hasCutout = (boolean) result;
            else throw new NullPointerException(StringDecoder.decode(new byte[]{}, 139));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return hasCutout;
    }
}
