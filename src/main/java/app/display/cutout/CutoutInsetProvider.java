/*
 * Reports whether the display has a notch and what its cutout insets are, using a dimension
 * resource first and then a reflective lookup. getInsets resolves a dimension resource by name. A
 * positive pixel size goes to buildInsets; otherwise the superclass result is used. hasNotch gets
 * a string from invokeLookup and passes it to AccessHelper.isAllowed. invokeLookup loads the class
 * named by className, calls its two-String method and falls back to the passed value on failure.
 */
package app.display.cutout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

import PayListener.util.checks.AccessHelper;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecoder2;

/*
Resource and reflection (PrivateApi) notch detection
 */
public final class CutoutInsetProvider extends NotchChecker {

    public final String className = StringDecoder.decode(new byte[]{}, 244);

    @Override
    public Rect getInsets(Context context) {
        AccessHelper.checkAccess(context, StringDecoder2.decode(new byte[]{}, 245));
        int resIdNotch = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 177));
        // getIdentifier returns 0 when the name is not found, so only a positive id is read; an id
        // of 0 gives width 0 and sends control to the superclass.
        int resourceIdNotchWidth = resIdNotch > 0 ? (context.getResources().getDimensionPixelSize(resIdNotch)) : 0;
        // Without a dimension resource the base implementation decides
        return resourceIdNotchWidth == 0 ? super.getInsets(context) : buildInsets(context, resourceIdNotchWidth);
    }

    @Override
    public boolean hasNotch(Context context) {
        AccessHelper.checkAccess(context, StringDecoder2.decode(new byte[]{}, 197));
        String property = invokeLookup(StringDecoder.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 70));
        return AccessHelper.isAllowed(property, StringDecoder2.decode(new byte[]{}, 143));
    }

    /*
     * Calls a static (String, String) method by reflection; returns the given value if the call fails.
     */
    @SuppressLint("PrivateApi")
    public final String invokeLookup(String key, String value) {
        AccessHelper.checkAccess(key, StringDecoder.decode(new byte[]{}, 217));
        AccessHelper.checkAccess(value, StringDecoder.decode(new byte[]{}, 56));

        try {
            Class<?> targetClass = Class.forName(className);
            AccessHelper.makeAccessible(targetClass, StringDecoder.decode(new byte[]{}, 191));
            String methodName = StringDecoder.decode(new byte[]{}, 205);
            Method lookupMethod = targetClass.getMethod(methodName, String.class, String.class);
            AccessHelper.makeAccessible(lookupMethod, StringDecoder2.decode(new byte[]{}, 74));
            Object x = lookupMethod.invoke(targetClass, key, value);
            // A null result is turned into an exception, so control reaches the catch and the
            // default value is returned instead of null.
            if (x != null)
                return (String) x;
            else throw new NullPointerException(StringDecoder.decode(new byte[]{}, 131));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        // Reached after any caught failure. For example, if the class cannot be loaded, the caller
        // gets its own value back unchanged.
        return value;
    }
}
