/*
 * Forwards both cutout queries to one checker held in a field, so cutout presence and the inset
 * rectangle come from the same object; reflection exceptions from the check pass to the caller.
 */
package app.display.cutout;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

/**
 * Brand cutout helper that asks the FlagReflectionChecker.
 */
public final class Notifier extends CutoutHelper {
    /**
     * Created with the helper and never replaced.
     */
    public final NotchChecker checker = new FlagReflectionChecker();

    @Override
    public boolean isCutoutEnabled(Context context) throws IllegalAccessException, InvocationTargetException {
        return checker.hasNotch(context);
    }

    @Override
    public Rect getCutoutRect(Context context) {
        return checker.getInsets(context);
    }
}
