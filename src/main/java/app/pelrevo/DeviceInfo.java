package app.pelrevo;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

/**
 * Screen facts of the device.
 */
public class DeviceInfo {

    // Width and height of the screen in pixels.
    public static Size getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
