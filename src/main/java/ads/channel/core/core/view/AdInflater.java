/*
 * A single shared instance gives the loading layout's resource id and inflates any layout id it is
 * handed.
 */
package ads.channel.core.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ex.wtdr.vivo.R;

/**
 * Inflates the view shown while a splash ad loads.
 */
public class AdInflater {
    private static final AdInflater INSTANCE = new AdInflater();

    public static AdInflater getInstance() {
        return INSTANCE;
    }

    public int getLayoutId() {
        return R.layout.ad_loading;
    }

    public View inflate(Context context, int layoutId) {
        // A null root returns the view unattached and without parent layout params, so the caller
        // adds it to its own container.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
