package app.display.cutout;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;

/**
 * A cutout helper chosen by brand. This default one, for other brands, reports no cutout;
 * the brand helpers answer through their notch checkers.
 */
public class CutoutHelper extends StringDecoder {

    public boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return isCutoutEnabled(activity);
    }
}
