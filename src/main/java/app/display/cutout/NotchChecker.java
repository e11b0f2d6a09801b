package app.display.cutout;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

/**
 * Base of the notch checkers: no notch by default, and insets from the cutout dimension resource.
 */
public class NotchChecker extends StringDecoder {

    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        return isCutoutEnabled(context);
    }

    public Rect getInsets(Context context) {
        return getCutoutRect(context);
    }

    // An inset of the given size on the side matching the display rotation
    public final Rect buildInsets(Context context, int size) {
        return buildRect(context, size);
    }
}
