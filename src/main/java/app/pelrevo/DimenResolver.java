/*
 * Looks up a dimension resource whose name, type and package come from StringDecoder output, and
 * returns its size in pixels, or 0 when Resources.getIdentifier finds no such resource.
 */
package app.pelrevo;

import android.content.Context;
import android.content.res.Resources;

import app.util.internal.crypto.Session.StringDecoder;
import app.util.internal.crypto.Session.StringDecoder2;

public class DimenResolver {
    public static int getDimensionSize(Context context) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 6));
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }
}
