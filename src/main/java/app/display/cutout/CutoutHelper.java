package app.display.cutout;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;

/**
 * Default cutout helper, for brands with no helper of their own: reports no cutout.
 */
public class CutoutHelper extends StringDecoder {

    public boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return isCutoutEnabled(activity);
    }
}
