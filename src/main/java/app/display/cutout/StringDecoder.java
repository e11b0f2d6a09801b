/*
 * Computes a display cutout inset from a dimension resource looked up by name and turns it into a
 * Rect on the side given by the current display rotation. getCutoutRect resolves the resource and
 * passes its pixel size to buildRect. isCutoutEnabled reports false.
 */
package app.display.cutout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import app.strings.StringDecoder2;
import app.strings.TextDecoder;
import lib.runtime.checks.AccessHelper;

public class StringDecoder {
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getCutoutRect(Context context) {
        AccessHelper.enable(context, TextDecoder.decode(new byte []{}, 93));
        
        // getIdentifier returns 0 when no resource matches, which the check below turns into a
        // zero inset. Otherwise the dimension is converted to whole pixels.
        int identifier = context.getResources().getIdentifier(StringDecoder2.decode(new byte []{}, 55), StringDecoder2.decode(new byte []{}, 5), TextDecoder.decode(new byte []{}, 88));
        return buildRect(context, identifier > 0 ? context.getResources().getDimensionPixelOffset(identifier) : 0);
    }

    public boolean isCutoutEnabled(Context context) throws IllegalAccessException, InvocationTargetException {
        AccessHelper.enable(context, StringDecoder2.decode(new byte []{}, 89));

        // Returns false on every device, whatever the resource lookup would find.
        return false;
    }

    // Places the inset on the side matching the current display rotation
    public final Rect buildRect(Context context, int i) {
        AccessHelper.enable(context, StringDecoder2.decode(new byte []{}, 188));
        // A null service throws NullPointerException instead of yielding an empty rect.
        Object systemService = context.getSystemService(TextDecoder.decode(new byte []{}, 180));
        if (systemService == null) {
            throw new NullPointerException(TextDecoder.decode(new byte []{}, 159));
        } else {
            Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();

            AccessHelper.enableDisplay(defaultDisplay, StringDecoder2.decode(new byte []{}, 80));

            int rotation = defaultDisplay.getRotation();
            // Rect arguments are left, top, right, bottom. Rotation 0 puts the inset at the top, 1
            // on the left, 3 on the right, and any other value, such as 2, gives an empty rect.
            // For example, i = 80 with rotation 1 gives Rect(80, 0, 0, 0).
            return rotation != 0 ? rotation != 1 ? rotation != 3 ? new Rect(0, 0, 0, 0) : new Rect(0, 0, i, 0) : new Rect(i, 0, 0, 0) : new Rect(0, i, 0, 0);
        }
    }
}
